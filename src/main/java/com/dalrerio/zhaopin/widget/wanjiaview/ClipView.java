/*
 * Computes the crop square from the view's current size each time it is asked, and paints a mask
 * over the four bands around it plus a white outline. ClipImageLayout reads the same square to
 * place, bound and crop the picture.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 裁剪框
 * Darkens everything but a centred square, 20dp in from the sides, and outlines the square in
 * white; the square is the part of the picture that is kept.
 */
public class ClipView extends View {

    private static final int MASK_COLOR = 0xAA000000;
    private static final int BORDER_COLOR = 0xFFFFFFFF;

    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHorizontalPadding;
    private final Rect mClipRect = new Rect();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mHorizontalPadding = (int) (20 * dp);
        mMaskPaint.setColor(MASK_COLOR);
        mBorderPaint.setColor(BORDER_COLOR);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(Math.max(1, dp));
    }

    /** The kept square in this view's coordinates. */
    public Rect getClipRect() {
        // The shorter side minus both paddings, never negative. At density 3 a 1080x1920 view gets
        // a 960px square at (60, 480). The same Rect is overwritten on every call, so callers copy
        // it to keep it.
        int side = Math.max(0, Math.min(getWidth(), getHeight()) - 2 * mHorizontalPadding);
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        mClipRect.set(left, top, left + side, top + side);
        return mClipRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect clip = getClipRect();
        int width = getWidth();
        int height = getHeight();
        // Top and bottom bands span the full width and the side bands only the square's height, so
        // no area is masked twice.
        canvas.drawRect(0, 0, width, clip.top, mMaskPaint);
        canvas.drawRect(0, clip.bottom, width, height, mMaskPaint);
        canvas.drawRect(0, clip.top, clip.left, clip.bottom, mMaskPaint);
        canvas.drawRect(clip.right, clip.top, width, clip.bottom, mMaskPaint);
        canvas.drawRect(clip, mBorderPaint);
    }
}
