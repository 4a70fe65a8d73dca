/**
 * Stand-in for the MaterialRefreshLayout library's circle progress bar (com.cjj), written for this
 * project; it is not the real library. While visible it draws a spinning arc whose colour steps
 * through the colours given to setColorSchemeColors.
 */
package com.cjj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WJCircleProgressBar extends View {

    private static final int DEFAULT_COLOR = 0xFF1976D2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int[] mColors = new int[] { DEFAULT_COLOR };
    private long mStartTime = System.currentTimeMillis();

    public WJCircleProgressBar(Context context) {
        this(context, null);
    }

    public WJCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WJCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** The arc changes to the next colour on each turn; no colours keeps the current ones. */
    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors.clone();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke * 2) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke;
        mOval.set(left, top, left + size - stroke * 2, top + size - stroke * 2);
        // One turn per second; the arc grows and shrinks within the turn.
        long elapsed = System.currentTimeMillis() - mStartTime;
        int turn = (int) (elapsed / 1000);
        float fraction = (elapsed % 1000) / 1000f;
        float sweep = 30 + 240 * (fraction < 0.5f ? fraction * 2 : (1 - fraction) * 2);
        mPaint.setColor(mColors[turn % mColors.length]);
        canvas.drawArc(mOval, fraction * 360 - 90, sweep, false, mPaint);
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            postInvalidateDelayed(16);
        }
    }
}
