/**
 * Stand-in for the baijiahulian image picker's GFViewPager, written for this project; it is not
 * the real library. A plain ViewPager for photo pages.
 */
package com.baijiahulian.common.crop.uikit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GFViewPager extends ViewPager {

    public GFViewPager(Context context) {
        super(context);
    }

    public GFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
