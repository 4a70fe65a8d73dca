/**
 * Stand-in for the baijiahulian image picker's GFImageView, written for this project; it is not
 * the real library. A plain ImageView that image loaders draw into.
 */
package com.baijiahulian.common.crop.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
