/*
 * Shows trips for a city name passed in the intent, 10 per request, in a list with pull-to-refresh
 * and load-more. A refresh reloads page 1 and load-more asks for the next page. Each request makes
 * this activity the receiver on the shared WebServiceManager. The replies, tripListListener or
 * netWorkError, use mCurrentPage to decide whether to replace or append and which spinner to stop.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.TouristPlaceAdapter;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;
import com.dalrerio.zhaopin.impl.IWebTripService;
import com.dalrerio.zhaopin.webmamager.WebServiceManager;

/**
 * Pageable list of trips for a searched city.
 */
public class SearchCityResultActivity extends BaseActivity implements
		IWebTripService, View.OnClickListener {

	private ImageView mIvBack;
	private TouristPlaceAdapter mTravelPlaceAdapter;
    private MaterialRefreshLayout mSwipeLayout;
	private ListView mLvloadMoreListView;
	private ImageView mIvDataInfo;
    private TextView mTvTitle;
    
	/**
	 * One-based page of the last request. The reply handlers also read it to tell a refresh (1)
	 * from a load-more (above 1).
	 */
	private int mCurrentPage = 1;
    private String mCity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result_city);
		// Must run before initView and initPullAndListView, which both read mCity for the title
		// and the adapter.
		getIntentData();
		initView();
		initPullAndListView();

	}

	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvDataInfo = (ImageView) findViewById(R.id.iv_data_info);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
		mLvloadMoreListView = (ListView) findViewById(R.id.pull_refresh_list);
		mTvTitle.setText(mCity);
        mSwipeLayout = (MaterialRefreshLayout) findViewById(R.id.swipe_container);
		mIvBack.setOnClickListener(this);
		mSwipeLayout.setProgressColors(getResources().getIntArray(R.array.material_colors));

		mSwipeLayout.autoRefresh();
		mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Back to page 1, so the reply replaces the list instead of appending to it.
				mCurrentPage = 1;
				WebServiceManager.getInstance(mContext).setmIWebTripService(SearchCityResultActivity.this);
				WebServiceManager.getInstance(mContext).tripList(mCity, 10, mCurrentPage,mUser.getDalrerioToken());
			}

			@Override
			public void onfinish() {
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// The page count is raised before the request; it is lowered again if the load fails
				// but not if it comes back empty.
				mCurrentPage++;
				WebServiceManager.getInstance(mContext).setmIWebTripService(SearchCityResultActivity.this);
				WebServiceManager.getInstance(mContext).tripList(mCity, 10, mCurrentPage,mUser.getDalrerioToken());
			}
		});
	
	}
	

	private void getIntentData() {
		mCity = getIntent().getStringExtra("city");
	}

    private void initPullAndListView() {
        if (mTravelPlaceAdapter == null) {
            // Built only once, with no items. All content arrives later through tripListListener.
            mTravelPlaceAdapter = new TouristPlaceAdapter(mContext, null,
                    mUser, mOptionsStyle, 0);
            mTravelPlaceAdapter.setmSelectCity(mCity);
            mTravelPlaceAdapter.setIsRandom(0);
            mLvloadMoreListView.setAdapter(mTravelPlaceAdapter);

        }

        
    }




	@Override
	public void startNetWorkRequest(String type) {

	}

	@Override
	public void endNetWorkRequest(String type) {

	}

	@Override
	public void netWorkError(String errorTag) {
		// A failed load-more is rolled back so the next load-more asks for the same page again,
		// e.g. page 3 fails, the count returns to 2, and the next load-more asks for 3 again.
		if (mCurrentPage == 1) {
			mSwipeLayout.finishRefresh();
		} else {
			mCurrentPage--;
			mSwipeLayout.finishRefreshLoadMore();
		}
	}

	@Override
	public void tripListListener(TripListBean bean) {
		// Page 1 replaces the adapter's content even when it is empty. Later pages append only
		// non-empty data and otherwise call endRefresh on the adapter.
		if (mCurrentPage == 1) {
			mTravelPlaceAdapter.updateTouristCityList(bean.getData(), true);
			mSwipeLayout.finishRefresh();
		} else {
			if (bean.getData() != null && bean.getData().size() > 0) {
				mTravelPlaceAdapter.addTailNearList(bean.getData(), true);

			} else {
				mTravelPlaceAdapter.endRefresh();
			}
			mSwipeLayout.finishRefreshLoadMore();
		}
		// A single null item is treated as an empty list, which shows the no-data image. Any other
		// content hides it.
		if (mTravelPlaceAdapter.getCount() == 1 && mTravelPlaceAdapter.getItem(0) == null) {
			mIvDataInfo.setImageResource(R.drawable.ic_non_data);
			mIvDataInfo.setVisibility(View.VISIBLE);
		} else {
			mIvDataInfo.setVisibility(View.GONE);
		}

	}

	@Override
	public void tripPublish(TripPublicBean bean) {

	}

	@Override
	public void tripComment(TripCommentBean bean) {

	}

	@Override
	public void tripCommentList(ListCommentBean bean) {

	}

	@Override
	public void tripHome(TripHome bean) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }

	}

	@Override
	public void tripRand(TripListBean bean) {

	}


}
