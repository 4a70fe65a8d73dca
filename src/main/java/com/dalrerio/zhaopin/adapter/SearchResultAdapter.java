/*
 * Shows each CityBean of a search result as one row holding its name, and reuses row views through
 * a ViewHolder tag. It only binds names; the list's own item listener handles taps and can get the
 * city from getItem.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.CityBean;

import java.util.List;

/**
 * 城市搜索结果；点击由页面的列表监听处理
 */
public class SearchResultAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	/**
	 * May be null, in which case getCount reports zero rows and nothing is shown.
	 */
	private List<CityBean> mCityList;

	public SearchResultAdapter(Context context, List<CityBean> cityList) {
		mLayoutInflater = LayoutInflater.from(context);
		mCityList = cityList;
	}

	@Override
	public int getCount() {
		return mCityList == null ? 0 : mCityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_search_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rebinds the name on every call, so a recycled row never keeps the previous city's text.
		viewHolder.mTvName.setText(mCityList.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView mTvName;
	}
}
