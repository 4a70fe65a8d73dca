/*
 * Shows a paged list of trips for one place, whose name arrives in the "title" extra and is used
 * as the screen title and the query. Pages hold 10 entries. Page 1, from the first load or a
 * pull-to-refresh, replaces the list; later pages from load-more are appended. The shared
 * mCurrentPage tells tripListListener and netWorkError which indicator to stop and whether to
 * replace or append. mIvDataInfo shows a no-data or a network-error image.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.TouristCityAdapter;
import com.dalrerio.zhaopin.adapter.TouristPlaceAdapter;
import com.dalrerio.zhaopin.bean.AccountVideoComponment;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.impl.IWebTripService;
import com.dalrerio.zhaopin.webmamager.WebServiceManager;

import java.util.List;

public class TravelPlaceDetailActivity extends BaseActivity implements IListenerNetWorkStatus, TouristCityAdapter.IHotVideoListener, View.OnClickListener, IWebTripService {

    private ListView mLvloadMoreListView;
    private TouristPlaceAdapter mTravelPlaceAdapter;
    /**
     * A 1-based page number; the value 1 means a refresh that replaces the list.
     */
    private int mCurrentPage = 1;
    private String mPlaceName;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private LinearLayout mLLBack;
    private MaterialRefreshLayout mSwipeLayout;
    //无数据或网络错误时显示的提示布局和ImageView
    private View mViewLayout;
    private ImageView mIvDataInfo;

    /**
     * The null check makes the adapter be created and attached only once.
     */
    private void initPullAndListView() {
        if (mTravelPlaceAdapter == null) {
            mTravelPlaceAdapter = new TouristPlaceAdapter(mContext, null, mUser, mOptionsStyle, 0);
            mLvloadMoreListView.setAdapter(mTravelPlaceAdapter);
        }
    }

    /**
     * This reads mPlaceName for the title, so getIntentData must run before it, as onCreate does.
     */
    private void initView() {
        mViewLayout = findViewById(R.id.inclde_data_info);
        mIvDataInfo = (ImageView) mViewLayout.findViewById(R.id.iv_data_info);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mLvloadMoreListView = (ListView) findViewById(R.id.pull_refresh_list);
        // The image loader keeps loading while the list scrolls and pauses only during a fling.
        mLvloadMoreListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        mIvRight.setVisibility(View.GONE);
        mTvTitle.setText(mPlaceName);
        mLLBack.setOnClickListener(this);
        mLvloadMoreListView = (ListView) findViewById(R.id.pull_refresh_list);
        mSwipeLayout = (MaterialRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setProgressColors(getResources().getIntArray(R.array.material_colors));
        mSwipeLayout.autoRefresh();
        mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 1 makes the reply replace the list and close the refresh indicator.
                mCurrentPage = 1;
                // The activity registers itself as the trip listener again before every request.
                WebServiceManager.getInstance(mContext).setmIWebTripService(TravelPlaceDetailActivity.this);
                WebServiceManager.getInstance(mContext).tripList(mPlaceName, 10, mCurrentPage, mUser.getDalrerioToken());
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onfinish() {

            }


            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page moves forward before the response; a failed load-more moves it back,
                // so the next attempt asks for the same page again.
                mCurrentPage++;
                WebServiceManager.getInstance(mContext).setmIWebTripService(TravelPlaceDetailActivity.this);
                WebServiceManager.getInstance(mContext).tripList(mPlaceName, 10, mCurrentPage, mUser.getDalrerioToken());

            }

        });
    }

    private void getIntentData() {
        mPlaceName = getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_place_detail);
        getIntentData();
        initView();
        initPullAndListView();
        // The first load asks for page 1 with 10 entries.
        WebServiceManager.getInstance(mContext).setmIWebTripService(TravelPlaceDetailActivity.this);
        WebServiceManager.getInstance(mContext).tripList(mPlaceName, 10, mCurrentPage, mUser.getDalrerioToken());
    }

    @Override
    public void startNetWorkRequest(String flag) {
        // Any earlier no-data or error image is hidden while a request runs.
        mIvDataInfo.setVisibility(View.GONE);
    }

    @Override
    public void endNetWorkRequest(String flag) {

    }

    @Override
    public void netWorkError(String flag) {
        // On error the pages already shown stay in the list.
        // The page number decides which indicator is stopped, since refresh and load-more finish
        // separately.
        if (mCurrentPage == 1) {
            mSwipeLayout.finishRefresh();
        } else {
            mSwipeLayout.finishRefreshLoadMore();
            // For example, if loading page 3 fails, the counter returns to 2, and the next
            // load-more asks for 3 again.
            mCurrentPage--;
        }
        mIvDataInfo.setVisibility(View.VISIBLE);
        // The same image view shows either the network-error or the no-data picture, depending on
        // which path set it last.
        mIvDataInfo.setImageResource(R.drawable.ic_network_error);
    }

    @Override
    public void getHotVideoList(List<AccountVideoComponment> dataList) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void tripListListener(TripListBean bean) {
        if (mCurrentPage == 1) {
            // Page 1 replaces the adapter's contents.
            mTravelPlaceAdapter.updateTouristCityList(bean.getData(), true);
            mSwipeLayout.finishRefresh();
        } else {
            // An empty or null later page adds nothing but still stops the load-more indicator;
            // the counter stays advanced, so the next load-more asks for the following page.
            if (bean.getData() != null && bean.getData().size() > 0) {
                mTravelPlaceAdapter.addTailNearList(bean.getData(), true);
            }
            mSwipeLayout.finishRefreshLoadMore();
            mTravelPlaceAdapter.endRefresh();
        }
        // The adapter counts as empty when it holds exactly one null item; only then is the
        // no-data image shown.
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
    public void tripRand(TripListBean bean) {

    }




}
