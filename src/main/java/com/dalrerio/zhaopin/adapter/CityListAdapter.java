/*
 * Feeds a ListView whose first two rows are grids, hot cities from the hot list and recent cities
 * built from plain names, and whose later rows are the cities of the full list with a letter
 * header on the first row of each group. The constructor fills alphaIndexer once from the full
 * list, so a side index can jump to a group's first row. A tap in either kind of row goes to
 * selectCity, which returns the chosen CityBean to the calling page or opens the search result
 * page, and then finishes the page.
 */
package com.dalrerio.zhaopin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.CityBean;
import com.dalrerio.zhaopin.ui.SearchCityResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 城市选择列表：第 0 行热门城市、第 1 行最近访问（都是宫格），其后按拼音首字母分组的全部城市。
 * type 为 1 时选中的城市以结果码 10020 返回给调用页，否则打开该城市的搜索结果页。
 */
public class CityListAdapter extends BaseAdapter {

	/** 开头两行（热门、最近访问）不是城市 **/
	private static final int HEAD_COUNT = 2;

	/**
	 * Must be an Activity, because selectCity casts it to set the result and to finish.
	 */
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Positions 0 and 1 are shown as grid rows, so this list must start with two entries that are
	 * never shown as cities. Real cities start at index 2 and must be sorted by pinyin for the
	 * letter headers to group.
	 */
	private List<CityBean> mAllCityList;
	private List<CityBean> mHotCityList;
	/**
	 * Names only; getGridRow wraps each one in a CityBean before it is shown or picked.
	 */
	private List<String> mRecentCityList;
	/**
	 * 1 returns the picked city to the caller; any other value opens the search result page.
	 */
	private int mType;
	/** 索引字母 → 该字母第一行的位置；"#" 对应列表顶部 **/
	public HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

	public CityListAdapter(Context context, List<CityBean> allCityList, List<CityBean> hotCityList,
			List<String> recentCityList, int type) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mAllCityList = allCityList;
		mHotCityList = hotCityList;
		mRecentCityList = recentCityList;
		mType = type;
		alphaIndexer.put("#", 0);
		// Only the first row of each letter is kept. For example, [_, _, Anshan, Anqing, Beijing]
		// gives A→2 and B→4. A non-letter pinyin never replaces "#", which stays at 0.
		for (int i = HEAD_COUNT; i < mAllCityList.size(); i++) {
			String alpha = getAlpha(i);
			if (!alphaIndexer.containsKey(alpha)) {
				alphaIndexer.put(alpha, i);
			}
		}
	}

	/** 城市拼音的大写首字母，非字母为 "#" **/
	private String getAlpha(int position) {
		String pinyin = mAllCityList.get(position).getPinyi();
		// Null, empty and non-letter pinyin all go to "#". Locale.US keeps the upper-casing the
		// same whatever the device language is.
		if (pinyin == null || pinyin.isEmpty() || !Character.isLetter(pinyin.charAt(0))) {
			return "#";
		}
		return pinyin.substring(0, 1).toUpperCase(Locale.US);
	}

	@Override
	public int getCount() {
		// Counts the two leading placeholder entries as rows too.
		return mAllCityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllCityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, so the list only hands back a recycled view of the same type; the tag casts
		// in getView and getGridRow rely on this.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < HEAD_COUNT ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < HEAD_COUNT) {
			return getGridRow(position, convertView, parent);
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_city_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mTvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
			viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CityBean city = mAllCityList.get(position);
		// Comparing with the previous row's letter depends on the sorted list. Position 2 always
		// gets a header, and the check stops there before it would read index 1.
		String alpha = getAlpha(position);
		// 每组第一行显示字母标题
		if (position == HEAD_COUNT || !alpha.equals(getAlpha(position - 1))) {
			viewHolder.mTvLetter.setVisibility(View.VISIBLE);
			viewHolder.mTvLetter.setText(alpha);
		} else {
			viewHolder.mTvLetter.setVisibility(View.GONE);
		}
		viewHolder.mTvName.setText(city.getName());
		// A new listener on every bind, so a recycled view always picks the city now at this
		// position.
		viewHolder.mTvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCity(city);
			}
		});
		return convertView;
	}

	/** 热门城市（第 0 行）或最近访问（第 1 行）的宫格 **/
	private View getGridRow(int position, View convertView, ViewGroup parent) {
		GridHolder gridHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_hot_city, parent, false);
			gridHolder = new GridHolder();
			gridHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_hot_title);
			gridHolder.mGvCity = (GridView) convertView.findViewById(R.id.gv_hot_city);
			gridHolder.mTvEmpty = (TextView) convertView.findViewById(R.id.tv_no_city);
			convertView.setTag(gridHolder);
		} else {
			gridHolder = (GridHolder) convertView.getTag();
		}
		// Rebuilt on every bind. The click listener below reads this same list, so a grid index
		// maps to the city shown at that index.
		final List<CityBean> cities = new ArrayList<CityBean>();
		if (position == 0) {
			gridHolder.mTvTitle.setText(mContext.getString(R.string.hot_city));
			cities.addAll(mHotCityList);
		} else {
			gridHolder.mTvTitle.setText(mContext.getString(R.string.recent_visit_city));
			for (String name : mRecentCityList) {
				// 与热门城市用 "2" 标记一样，最近访问用 "1"
				cities.add(new CityBean(name, "1"));
			}
		}
		List<String> names = new ArrayList<String>();
		for (CityBean city : cities) {
			names.add(city.getName());
		}
		gridHolder.mGvCity.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_gv_hot_city, R.id.tv_city, names));
		gridHolder.mGvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
				selectCity(cities.get(index));
			}
		});
		// An empty list hides the grid and shows the no-city text in its place.
		gridHolder.mGvCity.setVisibility(cities.isEmpty() ? View.GONE : View.VISIBLE);
		gridHolder.mTvEmpty.setVisibility(cities.isEmpty() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * type 1：整个 CityBean 以结果码 10020 返回；其他：打开该城市的搜索结果页。两种都关闭选择页
	 */
	private void selectCity(CityBean city) {
		Activity activity = (Activity) mContext;
		if (mType == 1) {
			Intent intent = new Intent();
			// Here "city" carries the whole CityBean, but the other branch puts only the name
			// String under that key, so each receiver must read the matching type. A recent-visit
			// pick carries pinyi "1".
			intent.putExtra("city", city);
			activity.setResult(10020, intent);
		} else {
			Intent intent = new Intent(mContext, SearchCityResultActivity.class);
			intent.putExtra("city", city.getName());
			mContext.startActivity(intent);
		}
		// Runs after both branches, so the picker closes whether it returned a result or started a
		// new page.
		activity.finish();
	}

	/**
	 * Keeps the header and name views of a city row, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView mTvLetter;
		TextView mTvName;
	}

	class GridHolder {
		TextView mTvTitle;
		GridView mGvCity;
		TextView mTvEmpty;
	}
}
