/*
 * Measures the grid with no practical height limit, so every row is laid out and an enclosing
 * scrolling list can size it fully.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 全部展开的GridView
 * Shows all its rows at full height, for a picture grid inside a list item.
 */
public class WJSpandGridView extends GridView {

    public WJSpandGridView(Context context) {
        super(context);
    }

    public WJSpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WJSpandGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec can hold;
        // with AT_MOST, the grid takes the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
