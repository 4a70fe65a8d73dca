/*
 * Shows a city picker with a full city list beside a letter index, plus a search box that swaps
 * the list for live results. onCreate reads the mode from the intent, finds the views, creates
 * empty lists, wires listeners, fills the full and hot city lists and only then builds the
 * adapters. Typing a non-empty query hides the list and index, queries CityDAO and rebuilds both
 * adapters around the new results. Clearing the box shows the list again. Tapping a result either
 * sends the chosen CityBean back to the caller or opens SearchCityResultActivity with the city
 * name, and closes the picker in both cases.
 */
package com.dalrerio.zhaopin.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.CityListAdapter;
import com.dalrerio.zhaopin.adapter.SearchResultAdapter;
import com.dalrerio.zhaopin.bean.CityBean;
import com.dalrerio.zhaopin.db.CityDAO;
import com.dalrerio.zhaopin.widget.wanjiaview.MyLetterView;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "MainActivity";
	private Context mContext;
	private MyLetterView myLetterView;// 字母索引
	private ListView lvCity;//城市名称展示
	private TextView tvDialog;// 字母显示
	private List<CityBean> allCityList;// 城市列表
	private List<CityBean> hotCityList;// 热门城市
	private List<String> recentCityList;// 最近访问的城市
	private List<CityBean> searchCityList;// 搜索到的城市
	private EditText etSearch;// 搜索输入框
	private ListView lvResult;// 搜索到的城市列表
	public CityListAdapter cityListAdapter;// 城市列表适配器
	private LinearLayout tvNoResult;//搜索无结果
	public SearchResultAdapter searchResultAdapter;// 搜索结果适配器
	private ImageView mIvBack;
	/**
	 * From the "type" extra, defaulting to 0. A value of 1 returns the picked city as an activity
	 * result, and any other value opens the search result screen. It is also passed to
	 * CityListAdapter.
	 */
	private int mType;
	/**
	 * Set true once the city list starts a touch scroll or fling, and reset to false whenever the
	 * letter index is slid.
	 */
	private boolean isScroll=false;
	
	private void getIntentData() {
		mType = getIntent().getIntExtra("type", 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		mContext=this;
		// Must run before setAdapter, which passes mType to CityListAdapter.
		getIntentData();
		initView();
		// The lists must exist before initAllCityData, initHotCityData and the search watcher add
		// to them.
		initData();
		setListener();
		initAllCityData();
		initHotCityData();
		// Runs last so the adapters are built over the already filled lists.
		setAdapter();
	}
	
	/**
	 * Called again on every non-empty search edit. Each call builds fresh adapters and a fresh
	 * click listener that read the current searchCityList, because the search replaces that list
	 * object and an older adapter would keep the old one.
	 */
	private void setAdapter() {
		// 初始化城市列表适配器
		cityListAdapter = new CityListAdapter(this, allCityList, hotCityList,recentCityList,mType);
		// 初始化搜索结果适配器
		searchResultAdapter = new SearchResultAdapter(this, searchCityList);
	    lvCity.setAdapter(cityListAdapter);
		lvResult.setAdapter(searchResultAdapter);
		lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type 1 returns the bean with result code 10020. The class named in the Intent
				// does not decide delivery: the result goes to whichever activity started this one
				// for a result.
				if(mType==1){
					CityBean cityBean=searchCityList.get(position);
					Intent intent=new Intent(mContext,ReleaseActivity.class);
					intent.putExtra("city", cityBean);
					setResult(10020, intent);
					finish();
					
				}else{
					// Any other type passes only the city name string on to
					// SearchCityResultActivity.
					String cityName=searchCityList.get(position).getName();
					Intent intent=new Intent(mContext,SearchCityResultActivity.class);
					intent.putExtra("city", cityName);
					mContext.startActivity(intent);
					finish();
				}
			}
		});
	}

	private void initView() {
		mIvBack=(ImageView)findViewById(R.id.iv_back);
		myLetterView = (MyLetterView) findViewById(R.id.my_letterview);//字母索引
		tvDialog = (TextView) findViewById(R.id.tv_dialog);//字母显示
		myLetterView.setTextView(tvDialog);//关联字母显示
		lvCity = (ListView) findViewById(R.id.lv_city);//城市列表
		etSearch = (EditText) findViewById(R.id.et_search);//搜索框
		lvResult = (ListView) findViewById(R.id.lv_result);//搜结果
		tvNoResult = (LinearLayout) findViewById(R.id.tv_noresult);//无结果
		mIvBack.setOnClickListener(this);
	}

	private void setListener() {
		myLetterView.setOnSlidingListener(new MyLetterView.OnSlidingListener() {
			@Override
			public void sliding(String str) {
				isScroll=false;
			    // alphaIndexer maps an index letter to a list position. A letter with no entry is
			    // skipped, so the list does not move, and the null check also avoids unboxing a
			    // null Integer.
			    if(cityListAdapter.alphaIndexer.get(str)!=null){
			        int position = cityListAdapter.alphaIndexer.get(str);
			        lvCity.setSelection(position);
			    }
			}
		});
		// 搜索框字段变化监听，用于动态更新搜索结果列表
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString() !=null && !"".equals(s.toString())) {
					searchCityList.clear();
					myLetterView.setVisibility(View.GONE);
				    lvCity.setVisibility(View.GONE);
					// Replaces the list reference rather than filling the cleared one, so
					// setAdapter must follow.
					searchCityList = CityDAO.getInstance(mContext).getResultCityList(s.toString());
					setAdapter();
					// An empty result shows the no-result panel in place of the result list.
					if (searchCityList.size() > 0) {
						lvResult.setVisibility(View.VISIBLE);
						tvNoResult.setVisibility(View.GONE);
					} else {
						lvResult.setVisibility(View.GONE);
						tvNoResult.setVisibility(View.VISIBLE);
					}
				} else {
					myLetterView.setVisibility(View.VISIBLE);
					lvCity.setVisibility(View.VISIBLE);
					lvResult.setVisibility(View.GONE);
					tvNoResult.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});

		lvCity.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 1 and 2 are SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING. Idle (0) leaves
				// the flag unchanged.
				if(scrollState==1 || scrollState==2){
					isScroll=true;
				}
			}
			
			@SuppressLint("DefaultLocale")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			    if(!isScroll){
			       
			    }
			}
		});
	}
	
	private void initData() {
		allCityList = new ArrayList<CityBean>();
		hotCityList = new ArrayList<CityBean>();
		searchCityList = new ArrayList<CityBean>();
		recentCityList = new ArrayList<String>();
	}

	// 初始化所有城市数据
	private void initAllCityData() {
	    // Two blank beans take positions 0 and 1, so the first database city lands at index 2 of
	    // allCityList.
	    CityBean currentHeadCity=new CityBean();
	    CityBean recentHeadCity=new CityBean();
	    allCityList.add(currentHeadCity);
	    allCityList.add(recentHeadCity);
		allCityList.addAll(CityDAO.getInstance(mContext).getCityList());//添加城市
	}

	// 初始化热门城市数据
	private void initHotCityData() {
		// Each name in hot_city_array becomes a CityBean whose second field is "2", in array
		// order.
		String[] string=mContext.getResources().getStringArray(R.array.hot_city_array);
		for(int i=0;i<string.length;i++){
		    CityBean hotCity=new CityBean(string[i], "2");
		    hotCityList.add(hotCity);
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			// Hides the letter popup when this Runnable is run.
			tvDialog.setVisibility(View.INVISIBLE);
		}

	}
}
