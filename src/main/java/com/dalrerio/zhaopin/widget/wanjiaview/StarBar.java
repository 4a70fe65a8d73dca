/*
 * Measures itself as one row of equal squares and draws each square as an empty star. It then
 * overdraws a filled star, clipped to the part of that square the mark covers, and turns touches
 * into a mark rounded up to a half star. setStarMark is the single path for changes from both code
 * and touch: it clamps the mark, notifies the listener and redraws.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalrerio.zhaopin.R;

/**
 * 星级评分条
 * A row of starCount stars (default 5) filled up to the mark, in half-star steps when touched.
 * The stars are the starEmpty and starFill pictures when given, else drawn grey and orange.
 */
public class StarBar extends View {

    /** Told of every new mark, from a touch or from setStarMark. */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    /**
     * Used only when the matching drawable attribute is absent, as the colors of the built-in star
     * path.
     */
    private static final int EMPTY_COLOR = 0xFFDDDDDD;
    private static final int FILL_COLOR = 0xFFFFB300;

    private final int mStarCount;
    private final int mStarSize;
    private final int mStarDistance;
    private final Drawable mStarEmpty;
    private final Drawable mStarFill;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mStarMark;
    private OnStarChangeListener mOnStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // There is always at least one star, so the width formula in onMeasure never gets a
        // negative gap count.
        mStarCount = Math.max(1, a.getInteger(R.styleable.RatingBar_starCount, 5));
        mStarSize = a.getDimensionPixelSize(R.styleable.RatingBar_starSize, (int) (20 * dp));
        mStarDistance = a.getDimensionPixelSize(R.styleable.RatingBar_starDistance, (int) (5 * dp));
        mStarEmpty = a.getDrawable(R.styleable.RatingBar_starEmpty);
        mStarFill = a.getDrawable(R.styleable.RatingBar_starFill);
        a.recycle();
        // The path is built once here, because the star size cannot change afterwards.
        buildStarPath();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        mOnStarChangeListener = onStarChangeListener;
    }

    /** The mark is kept between 0 and the star count. */
    public void setStarMark(float mark) {
        mStarMark = Math.max(0, Math.min(mark, mStarCount));
        if (mOnStarChangeListener != null) {
            mOnStarChangeListener.onStarChange(mStarMark);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stars plus the gaps between them: 5 stars of 20px with 5px gaps need 5 * 20 + 4 * 5 =
        // 120px, plus padding.
        int width = getPaddingLeft() + getPaddingRight() + mStarSize * mStarCount + mStarDistance * (mStarCount - 1);
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mStarCount; i++) {
            int left = getPaddingLeft() + i * (mStarSize + mStarDistance);
            int top = getPaddingTop();
            drawStar(canvas, mStarEmpty, EMPTY_COLOR, left, top);
            // How much of star i the mark covers. A mark of 3.5 gives 1 for stars 0 to 2, 0.5 for
            // star 3 (only its left half is clipped in), and a negative value for star 4, which is
            // then not filled.
            float fill = Math.min(1f, mStarMark - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                drawStar(canvas, mStarFill, FILL_COLOR, left, top);
                canvas.restore();
            }
        }
    }

    private void drawStar(Canvas canvas, Drawable drawable, int color, int left, int top) {
        if (drawable != null) {
            drawable.setBounds(left, top, left + mStarSize, top + mStarSize);
            drawable.draw(canvas);
        } else {
            mPaint.setColor(color);
            canvas.save();
            // The path is built at the origin, so the canvas is moved to the star's square.
            canvas.translate(left, top);
            canvas.drawPath(mStarPath, mPaint);
            canvas.restore();
        }
    }

    /** A five-pointed star filling a square of the star size. */
    private void buildStarPath() {
        float r = mStarSize / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points, starting at the top (-90 degrees) and 36 degrees apart, alternate
            // between the outer radius and 0.4 of it, tracing the five points and the notches
            // between them.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = (float) (r + radius * Math.cos(angle));
            float y = (float) (r + radius * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Padding is taken off so that x counts from the first star; negative values are
                // clamped to 0 by setStarMark.
                float x = event.getX() - getPaddingLeft();
                // Each star plus its gap counts as one unit, and the count is rounded up to the
                // next half. With 20px stars and 5px gaps, x = 12 gives 0.48 and ceil(0.96) / 2 =
                // 0.5, while x = 13 gives 0.52 and ceil(1.04) / 2 = 1.
                float stars = x / (mStarSize + mStarDistance);
                setStarMark((float) Math.ceil(stars * 2) / 2f);
                // The down event must be consumed for the move and up events to follow.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
