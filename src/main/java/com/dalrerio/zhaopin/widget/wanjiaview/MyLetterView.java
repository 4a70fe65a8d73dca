/*
 * Draws the 27 letters in equal rows down the padded height and maps a touch's y to a row. On down
 * or move, the touched row becomes chosen and the background is tinted. The listener and linked
 * TextView are told only when the row changes. Up or cancel clears the choice, the tint and the
 * TextView.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条
 * A column of "#" and A to Z. Touching or sliding over a letter tells the listener that letter
 * and shows it in the linked TextView, which hides again when the finger lifts.
 */
public class MyLetterView extends View {

    /** Gets the letter under the finger, once each time it changes. */
    public interface OnSlidingListener {
        void sliding(String str);
    }

    private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int CHOSEN_COLOR = 0xFF1976D2;
    private static final int TOUCHED_BACKGROUND = 0x33000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxTextSize;
    private OnSlidingListener mOnSlidingListener;
    private TextView mTextView;
    /**
     * Index of the chosen letter, or -1 when no finger is down.
     */
    private int mChoose = -1;

    public MyLetterView(Context context) {
        this(context, null);
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
        mOnSlidingListener = onSlidingListener;
    }

    /** The view that shows the touched letter large; it is hidden until a letter is touched. */
    public void setTextView(TextView textView) {
        mTextView = textView;
        if (mTextView != null) {
            mTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        // Text is at most 13sp but shrinks to 80% of a row on short views, so letters don't
        // overlap.
        mPaint.setTextSize(Math.min(mMaxTextSize, rowHeight * 0.8f));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? CHOSEN_COLOR : TEXT_COLOR);
            mPaint.setFakeBoldText(i == mChoose);
            // Centres the text in its row. Ascent is negative, so with a 40px row, ascent -30 and
            // descent 8, the baseline sits (40 + 30 - 8) / 2 = 31px below the row's top.
            float baseline = getPaddingTop() + rowHeight * i + (rowHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(TOUCHED_BACKGROUND);
                float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
                // Example: 540px high with no padding gives 20px rows, so y = 65 picks row 3, "C";
                // the clamp maps touches above or below the column to "#" or "Z".
                int index = (int) ((event.getY() - getPaddingTop()) / rowHeight);
                index = Math.max(0, Math.min(index, LETTERS.length - 1));
                if (index != mChoose) {
                    mChoose = index;
                    if (mOnSlidingListener != null) {
                        mOnSlidingListener.sliding(LETTERS[index]);
                    }
                    if (mTextView != null) {
                        mTextView.setText(LETTERS[index]);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN is what keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Resetting to -1 means the next touch always reports its letter, even when it is
                // the same one as before.
                mChoose = -1;
                if (mTextView != null) {
                    mTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
