package com.dalrerio.zhaopin.widget.wanjiaview;

/**
 * 选项监听事件
 * 
 */
public interface IOnItemClickListener {
    /**
     * 选项监听事件
     * @param position 位置
     * @param isScroll 是否滚动
     */
    void onItemClick(int position, boolean isScroll);
}
