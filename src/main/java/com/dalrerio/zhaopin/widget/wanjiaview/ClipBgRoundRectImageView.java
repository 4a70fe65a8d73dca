/*
 * Draws its image clipped to a rounded rectangle covering the whole view, with the radius set
 * through setRoudpx.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A cover picture clipped to a rectangle with rounded corners of the radius given in pixels.
 */
public class ClipBgRoundRectImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mRoundPx;

    public ClipBgRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The corner radius in pixels. */
    public void setRoudpx(int roundPx) {
        mRoundPx = roundPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // Rebuilt on every draw so the shape follows size changes; a radius of 0 gives square
        // corners.
        mPath.addRoundRect(mRect, mRoundPx, mRoundPx, Path.Direction.CW);
        // save and restore keep the clip from affecting whatever is drawn after this view's
        // content.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
