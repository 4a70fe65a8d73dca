/*
 * Wraps ViewPager with a flag that, when false, stops it from intercepting or handling touches.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager
 * With setScrollble(false) swiping does nothing and pages change only through setCurrentItem.
 */
public class WJViewPaper extends ViewPager {

    private boolean mScrollble = true;

    public WJViewPaper(Context context) {
        super(context);
    }

    public WJViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        mScrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, false is returned without calling the pager, so touches go on to the
        // page's own children and no swipe starts.
        return mScrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollble && super.onTouchEvent(ev);
    }
}
