/*
 * Callback contract that reports a selected item by its integer index.
 */
package com.dalrerio.zhaopin.widget.wheelview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
