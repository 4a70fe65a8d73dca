/*
 * Shows header views above a grid's items by wrapping the adapter. HeaderAdapter puts one full row
 * of cells per header before the wrapped items. It returns the header as the row's first cell and
 * blank views of matching height for the rest. setAdapter wraps only when headers exist, and
 * addHeaderView re-wraps the last adapter given.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加 header 的 GridView：每个 header 占一整行，放在该行第一格，其余格为同高的空白
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<View> mHeaderViews = new ArrayList<View>();
	/**
	 * The adapter as passed in, unwrapped, so it can be wrapped again when a header is added.
	 */
	private ListAdapter mInnerAdapter;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds a header row above the grid's items; call it before setAdapter. */
	public void addHeaderView(View v) {
		mHeaderViews.add(v);
		if (mInnerAdapter != null) {
			setAdapter(mInnerAdapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mInnerAdapter = adapter;
		super.setAdapter(mHeaderViews.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private int columns() {
		return Math.max(1, getNumColumns());
	}

	/** The items of the wrapped adapter after the header rows. */
	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter mAdapter;

		HeaderAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			// Forwards the wrapped adapter's change notices so the grid refreshes along with it.
			mAdapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			// Example: 2 headers and 3 columns take 6 cells; position 4 is a blank in header row
			// 1, and position 7 is item 1 of the wrapped adapter.
			return mHeaderViews.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : mAdapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : mAdapter.getItemId(position - headerCells());
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerCells() && mAdapter.isEnabled(position - headerCells());
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// IGNORE_ITEM_VIEW_TYPE keeps header and blank views out of recycling, so they never
			// reach the wrapped adapter as convertView.
			return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				return mAdapter.getView(position - headerCells(), convertView, parent);
			}
			View header = mHeaderViews.get(position / columns());
			if (position % columns() == 0) {
				return header;
			}
			View blank = new View(parent.getContext());
			ViewGroup.LayoutParams headerParams = header.getLayoutParams();
			// The blank takes the header's layout height, or its measured height if it has no
			// layout params, so the row lines up.
			blank.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					headerParams != null ? headerParams.height : header.getMeasuredHeight()));
			return blank;
		}
	}
}
