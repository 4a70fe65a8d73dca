package com.dalrerio.zhaopin.widget.wheelview.adapter;

/**
 * indexOf maps an item back to its position, the reverse of getItem.
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    T getItem(int index);
    
    int indexOf(T o);
}
