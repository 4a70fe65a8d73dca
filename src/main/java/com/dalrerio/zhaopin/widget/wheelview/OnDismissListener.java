/*
 * Callback contract that receives an arbitrary object when a dismissal is reported.
 */
package com.dalrerio.zhaopin.widget.wheelview;

public interface OnDismissListener {
    void onDismiss(Object o);

}
