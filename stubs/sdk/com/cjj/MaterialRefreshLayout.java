/**
 * Stand-in for the MaterialRefreshLayout library (com.cjj), written for this project; it is not
 * the real library. A FrameLayout around one list child: pulling the list down from its top past
 * the header height, or autoRefresh, shows a spinning circle and calls onRefresh; pulling up at the
 * end of the list calls onRefreshLoadMore while load more is on, which it is unless setLoadMore(false). finishRefresh and finishRefreshLoadMore end each.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Touch handling and the public calls share the refresh and load-more flags. A pull starts only
 * while no refresh is running. Releasing it at or beyond the header height leaves the list held at
 * that height; a shorter pull slides it back. Load more is asked at most once per gesture and not
 * again until finishRefreshLoadMore clears mIsLoadingMore.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final int HEADER_HEIGHT_DP = 64;
    private static final int MAX_PULL_DP = 140;
    private static final int PROGRESS_SIZE_DP = 40;

    private View mChildView;
    private WJCircleProgressBar mProgressBar;
    private MaterialRefreshListener mListener;

    private boolean mIsRefreshing;
    private boolean mIsLoadingMore;
    private boolean mIsLoadMore = true;

    private final float mHeaderHeight;
    private final float mMaxPull;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mIsPulling;
    private boolean mLoadMoreAskedInGesture;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = HEADER_HEIGHT_DP * density;
        mMaxPull = MAX_PULL_DP * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int size = (int) (PROGRESS_SIZE_DP * density);
        mProgressBar = new WJCircleProgressBar(context);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) ((mHeaderHeight - size) / 2);
        mProgressBar.setLayoutParams(params);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mChildView = getChildAt(0);
        }
        // Added last so the circle is drawn above the list.
        addView(mProgressBar);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    public void setProgressColors(int[] colors) {
        mProgressBar.setColorSchemeColors(colors);
    }

    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    /** Shows the refresh circle and calls onRefresh once the layout runs its posted work. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!mIsRefreshing) {
                    startRefresh();
                }
            }
        });
    }

    public void finishRefresh() {
        boolean wasRefreshing = mIsRefreshing;
        mIsRefreshing = false;
        moveChildTo(0);
        if (wasRefreshing && mListener != null) {
            mListener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        mIsLoadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mChildView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsPulling = false;
                mLoadMoreAskedInGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !mIsRefreshing && !mChildView.canScrollVertically(-1)) {
                    mIsPulling = true;
                    mDownY = ev.getY();
                    return true;
                }
                if (dy < -mTouchSlop && !mChildView.canScrollVertically(1) && !mLoadMoreAskedInGesture) {
                    mLoadMoreAskedInGesture = true;
                    requestLoadMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mChildView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mIsPulling && dy > mTouchSlop && !mIsRefreshing && !mChildView.canScrollVertically(-1)) {
                    mIsPulling = true;
                    mDownY = ev.getY();
                    dy = 0;
                }
                if (mIsPulling) {
                    float offset = Math.max(0, Math.min(dy * 0.5f, mMaxPull));
                    mChildView.setTranslationY(offset);
                    mProgressBar.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
                    mProgressBar.setAlpha(Math.min(1f, offset / mHeaderHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsPulling) {
                    mIsPulling = false;
                    if (mChildView.getTranslationY() >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        moveChildTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        mIsRefreshing = true;
        moveChildTo(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void requestLoadMore() {
        if (!mIsLoadMore || mIsLoadingMore || mIsRefreshing || mListener == null) {
            return;
        }
        mIsLoadingMore = true;
        // Posted, so the listener never runs inside a drawing pass or a touch dispatch.
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefreshLoadMore(MaterialRefreshLayout.this);
                }
            }
        });
    }

    private void moveChildTo(float offset) {
        if (offset > 0) {
            mProgressBar.setAlpha(1f);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mChildView != null) {
            mChildView.animate().cancel();
            mChildView.animate().translationY(offset).setDuration(200).start();
        }
    }
}
