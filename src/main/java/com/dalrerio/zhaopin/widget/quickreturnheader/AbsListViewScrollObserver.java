/*
 * Rebuilds the content's scroll offset from child positions, since AbsListView reports only which
 * item comes first. Each onScroll stores the height of every visible row by adapter position and
 * adds up the stored heights of all rows above the first visible one. It subtracts that sum from
 * the first child's top and reports the change from the previous call. The first call after
 * construction only sets the baseline.
 */
package com.dalrerio.zhaopin.widget.quickreturnheader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

/**
 * 监听列表（ListView、GridView）的滚动，换算成内容实际移动的像素：delta 大于 0 为内容下移（向上翻），小于 0
 * 为内容上移（向下翻）；scrollPosition 为内容顶端相对列表顶端的位置（顶部为 0，向下翻为负）
 */
public class AbsListViewScrollObserver implements AbsListView.OnScrollListener {

	public interface OnAbsListViewScrollListener {
		/**
		 * @param delta          pixels the content moved since the last report, down positive
		 * @param scrollPosition the content's top relative to the list's top, 0 at the start
		 * @param exact          false when a row above the visible ones was never seen, so its
		 *                       height is taken as that of the nearest row seen
		 */
		void onScrollUpDownChanged(int delta, int scrollPosition, boolean exact);

		void onScrollIdle();
	}

	private final AbsListView mListView;
	private OnAbsListViewScrollListener mListener;
	/** Height of each row start seen so far, by its adapter position. */
	private final SparseIntArray mRowHeights = new SparseIntArray();
	private int mLastPosition;
	private boolean mStarted;

	public AbsListViewScrollObserver(AbsListView listView) {
		mListView = listView;
		// Replaces any scroll listener the list already had, since an AbsListView holds only one.
		mListView.setOnScrollListener(this);
	}

	public void setOnScrollUpAndDownListener(OnAbsListViewScrollListener listener) {
		mListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mListener != null) {
			mListener.onScrollIdle();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.getChildCount() == 0) {
			return;
		}
		int columns = columns(view);
		// 记录可见行的高度（GridView 一行取行首一格）
		for (int i = 0; i < view.getChildCount(); i += columns) {
			View child = view.getChildAt(i);
			// The divider or vertical spacing is included so stored heights add up to the distance
			// between row tops.
			mRowHeights.put(firstVisibleItem + i, child.getHeight() + dividerHeight(view));
		}
		boolean exact = true;
		int above = 0;
		// Steps through the row-start positions above the first visible row: with 3 columns and
		// first visible item 6, p runs 0 and 3. An unseen row borrows the first visible row's
		// height, stored just above.
		for (int p = firstVisibleItem % columns; p < firstVisibleItem; p += columns) {
			int index = mRowHeights.indexOfKey(p);
			if (index >= 0) {
				above += mRowHeights.valueAt(index);
			} else {
				exact = false;
				above += mRowHeights.get(firstVisibleItem);
			}
		}
		// Example with one column: rows 0 to 2 stored at 100px each, the first child's top at -30
		// and no padding give -30 - 300 = -330.
		int position = view.getChildAt(0).getTop() - view.getListPaddingTop() - above;
		if (!mStarted) {
			mStarted = true;
			mLastPosition = position;
			return;
		}
		int delta = position - mLastPosition;
		mLastPosition = position;
		if (delta != 0 && mListener != null) {
			mListener.onScrollUpDownChanged(delta, position, exact);
		}
	}

	private static int columns(AbsListView view) {
		if (view instanceof android.widget.GridView) {
			// A column count below 1 is taken as 1 so the loops above always step forward.
			return Math.max(1, ((android.widget.GridView) view).getNumColumns());
		}
		return 1;
	}

	private static int dividerHeight(AbsListView view) {
		if (view instanceof android.widget.ListView) {
			return ((android.widget.ListView) view).getDividerHeight();
		}
		if (view instanceof android.widget.GridView) {
			return ((android.widget.GridView) view).getVerticalSpacing();
		}
		return 0;
	}
}
