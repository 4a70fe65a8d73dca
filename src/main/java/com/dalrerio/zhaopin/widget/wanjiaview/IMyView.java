/*
 * Contract for anything that can supply a View to display.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.view.View;

public interface IMyView {
    /**
     * 获取视图, 该View可为任意View形式
     */
    View getView();
}
