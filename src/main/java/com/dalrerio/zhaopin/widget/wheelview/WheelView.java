/*
 * Keeps the wheel's position as one pixel offset, mScrollY, which touches, flings and settling
 * glides all move; drawing, getCurrentItem and the selection callback are all derived from it. A
 * drag moves the offset directly, and a release hands it to a Scroller for a fling or a short
 * glide. computeScroll, run on each frame, advances the Scroller. Once the Scroller stops,
 * computeScroll snaps the wheel to the nearest item and reports that item if it changed.
 */
package com.dalrerio.zhaopin.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.widget.wheelview.adapter.WheelAdapter;

/**
 * 滚轮
 * Five rows of the adapter's items; the middle one, between the two lines, is the current item.
 * Dragging or flinging scrolls it and it always settles on an item; cyclic wheels go round.
 * The listener hears the index each time the wheel settles on a new item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final int mItemHeight;
    private final Scroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private boolean mCyclic;
    /** How far the wheel has turned, in pixels; item i is centred at i * mItemHeight. */
    private int mScrollY;
    /**
     * The last item reported or set; computeScroll calls the listener only when the settled item
     * differs from this one.
     */
    private int mSelectedItem;
    private float mLastY;
    /**
     * True from release until the wheel has settled, so computeScroll knows a final snap and
     * report are still due.
     */
    private boolean mScrolling;
    private final int mTouchSlop;
    /**
     * Where the finger went down, used on release to tell a tap from a drag.
     */
    private float mDownY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // Row height is 2.2 times the text size: 18sp at density 2 is 36px of text, giving rows of
        // (int) 79.2 = 79px.
        mItemHeight = (int) (textSize * 2.2f);
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
        mOutPaint.setTextSize(textSize * 0.9f);
        mOutPaint.setTextAlign(Paint.Align.CENTER);
        mOutPaint.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
        mDividerPaint.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_divider));
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        // The old selection is kept if the new adapter still has that many items; otherwise it
        // moves to the new last item, or to 0 when the adapter is empty.
        setCurrentItem(Math.min(mSelectedItem, Math.max(0, getCount() - 1)));
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /** Moves straight to the item, without telling the listener. */
    public void setCurrentItem(int index) {
        // The running fling or glide is stopped and mScrolling is cleared, so computeScroll
        // neither moves the wheel away nor reports this item.
        mScroller.forceFinished(true);
        mScrolling = false;
        mSelectedItem = Math.max(0, index);
        mScrollY = mSelectedItem * mItemHeight;
        invalidate();
    }

    /** The item nearest the middle, also while the wheel is moving. */
    public int getCurrentItem() {
        return normalize(Math.round(mScrollY / (float) mItemHeight));
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        if (mCyclic) {
            // Wraps both ways: with 12 items, -1 gives ((-1 % 12) + 12) % 12 = 11, and 13 gives 1.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mDividerPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mDividerPaint);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // One extra row on each side is included so partly shown rows are drawn: with 79px rows
        // and mScrollY 250, floor(3.16) = 3 gives rows 0 to 7.
        int first = (int) Math.floor(mScrollY / (float) mItemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        for (int i = first; i <= last; i++) {
            if (!mCyclic && (i < 0 || i >= count)) {
                continue;
            }
            float y = centerY + i * mItemHeight - mScrollY;
            // Only the row whose centre lies within half a row of the middle, between the two
            // lines, uses the larger centre paint.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2f ? mCenterPaint : mOutPaint;
            // Moves the baseline so that the text's box, from ascent to descent, is centred on y.
            float baseline = y - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(mAdapter.getItem(normalize(i))), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not consumed, so it goes to the parent.
        if (getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mScrolling = false;
                mLastY = event.getY();
                mDownY = event.getY();
                // Keeps a scrolling parent from taking over the drag once the wheel has it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises mScrollY, which brings later items to the middle.
                mScrollY = clamp(mScrollY + Math.round(mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum. It is negated
                // for the fling because a finger moving up has a negative velocity but must
                // increase mScrollY.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mScrolling = true;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // A cyclic wheel has no item limits, so its bounds are set far beyond any
                    // fling distance.
                    int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = mCyclic ? Integer.MAX_VALUE / 2 : (getCount() - 1) * mItemHeight;
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, min, max);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - mDownY) < mTouchSlop
                        && Math.abs(event.getY() - getHeight() / 2f) > mItemHeight / 2f) {
                    // A tap on a row above or below the middle turns the wheel to that row.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    // A tap 1.3 rows below the middle gives round(1.3) = 1 step, so the next item
                    // glides to the middle; clamp keeps a non-cyclic wheel within its items.
                    settleAt(clamp((Math.round(mScrollY / (float) mItemHeight) + steps) * mItemHeight));
                } else {
                    settleAt(Math.round(mScrollY / (float) mItemHeight) * mItemHeight);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private int clamp(int scrollY) {
        return mCyclic ? scrollY : Math.max(0, Math.min(scrollY, (getCount() - 1) * mItemHeight));
    }

    private void settleAt(int target) {
        mScrolling = true;
        // Glides from the current offset to target in 200 ms; computeScroll applies each step.
        mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each invalidate asks for another frame until the Scroller is done.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
        } else if (mScrolling) {
            // A fling ends wherever its speed runs out, so one more glide onto the nearest row is
            // started before anything is reported.
            int target = Math.round(mScrollY / (float) mItemHeight) * mItemHeight;
            if (mScrollY != target) {
                settleAt(target);
            } else {
                mScrolling = false;
                int index = getCurrentItem();
                // Resets the offset to the normalized item. On a cyclic wheel this pulls a
                // wound-up offset back into the rows 0 to count - 1 with no visible jump: with 12
                // items, row -1 becomes row 11.
                mScrollY = index * mItemHeight;
                if (index != mSelectedItem) {
                    mSelectedItem = index;
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(index);
                    }
                }
                invalidate();
            }
        }
    }
}
