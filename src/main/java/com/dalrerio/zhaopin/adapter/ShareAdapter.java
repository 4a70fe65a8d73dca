/*
 * Lists share targets in a grid. Each cell shows the icon from mResDrawable above the label from
 * mResInfo at the same index. getItem returns the label, and cell views are recycled through a
 * ViewHolder tag.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;

/**
 * 分享窗口里的分享目标：图标和下面的文字，两个数组下标一一对应
 */
public class ShareAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	/**
	 * Drawable resource ids, matched to mResInfo by index.
	 */
	private int[] mResDrawable;
	private String[] mResInfo;

	public ShareAdapter(Context context, int[] resDrawable, String[] resInfo) {
		mLayoutInflater = LayoutInflater.from(context);
		mResDrawable = resDrawable;
		mResInfo = resInfo;
	}

	@Override
	public int getCount() {
		// Using the shorter length keeps getView from reading past the end of either array when
		// the lengths differ. For example, 5 icons and 4 labels give 4 cells.
		return Math.min(mResDrawable.length, mResInfo.length);
	}

	@Override
	public Object getItem(int position) {
		return mResInfo[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_gv_share, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_share_icon);
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_share_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mIvIcon.setImageResource(mResDrawable[position]);
		viewHolder.mTvName.setText(mResInfo[position]);
		return convertView;
	}

	class ViewHolder {
		ImageView mIvIcon;
		TextView mTvName;
	}
}
