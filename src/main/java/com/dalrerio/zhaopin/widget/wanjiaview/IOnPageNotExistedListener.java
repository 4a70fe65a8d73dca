/*
 * Callback with a single action, moveToLastPage, for a page that does not exist.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

/**
 * 页面不存在监听事件
 */
public interface IOnPageNotExistedListener {
    void moveToLastPage();
}
