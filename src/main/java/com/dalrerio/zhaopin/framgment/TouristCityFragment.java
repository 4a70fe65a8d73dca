/*
 * Shows a pull-to-refresh list of random trip or city entries for the logged-in user and opens
 * city selection or friend search on tap. Each refresh gesture registers the fragment as the trip
 * callback on the shared WebServiceManager and calls tripRand with the user's token. The reply
 * comes back through tripRand or netWorkError, and mCurrentPage decides whether rows replace or
 * extend the list. onCreateView must load the user before building views, because the refresh
 * listener reads mUser, and must build views before the adapter, which attaches to the list view.
 */
package com.dalrerio.zhaopin.framgment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.TouristPlaceAdapter;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.TouristCity;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.ITouristList;
import com.dalrerio.zhaopin.impl.IWebTripService;
import com.dalrerio.zhaopin.ui.CitySelectActivity;
import com.dalrerio.zhaopin.ui.SearchFriendsActivity;
import com.dalrerio.zhaopin.webmamager.WebServiceManager;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

/**
 * <p>
 * Title: TouristCityFragment.java
 * </p>
 * <p>
 * Description: 开车城市列表
 * </p>
 */
public class TouristCityFragment extends Fragment implements View.OnClickListener,ITouristList,IWebTripService {

	protected View mMainView;
	protected Context mContext;

	private MaterialRefreshLayout mSwipeLayout;

	/** 列表展示 */
	private ListView mLvloadMoreListView;

	private TouristPlaceAdapter mTravelPlaceAdapter;

	private ImageView mIvDataInfo;

	/**
	 * Page counter shared by the refresh listener and the result callbacks. A value of 1 means the
	 * next result replaces the list, and above 1 means it is appended. A pull-down resets it, a
	 * pull-up raises it, and a failed later page lowers it again.
	 */
	private int mCurrentPage = 1;

	private LinearLayout mSearchView;

	protected DisplayImageOptions mOptionsStyle;

	public IWXAPI mWxApi;

	/**
	 * Read once in onCreateView. When it is null, both refresh gestures close their indicator at
	 * once and send no request.
	 */
	private User mUser;

	public TouristCityFragment() {
		// One placeholder image covers loading, empty URI and failure, while RGB_565 and in-sample
		// scaling keep decoded bitmaps small. The options are handed to the adapter.
		mOptionsStyle = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_city)
                .showImageForEmptyUri(R.drawable.bg_default_city)
                .showImageOnFail(R.drawable.bg_default_city)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
	}

	private void initView(View view) {

		mIvDataInfo = (ImageView) view.findViewById(R.id.iv_data_info);
		
		mSearchView = (LinearLayout) view.findViewById(R.id.ll_search);
		mSearchView.setOnClickListener(this);
		
		mLvloadMoreListView = (ListView) view.findViewById(R.id.pull_refresh_list);
		mSwipeLayout = (MaterialRefreshLayout) view.findViewById(R.id.swipe_container);
		mSwipeLayout.setProgressColors(getResources().getIntArray(R.array.material_colors));
		mSwipeLayout.autoRefresh();
		mSwipeLayout.setLoadMore(true);
		mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(
					final MaterialRefreshLayout materialRefreshLayout) {
				// A pull-down restarts at the first page, so tripRand replaces the whole list
				// instead of appending.
				mCurrentPage = 1;
				if (null == mUser) {
					materialRefreshLayout.finishRefresh();
					return;
				}
				// The fragment is registered again before every request, so the reply is delivered
				// to this fragment's callbacks.
				WebServiceManager.getInstance(mContext).setmIWebTripService(TouristCityFragment.this);
				WebServiceManager.getInstance(mContext).tripRand(mUser.getDalrerioToken());
			}

			@Override
			public void onfinish() {

			}

			@Override
			public void onRefreshLoadMore(
					MaterialRefreshLayout materialRefreshLayout) {
				super.onRefreshLoadMore(materialRefreshLayout);
				// 上拉加载下一页
				if (null == mUser) {
					materialRefreshLayout.finishRefreshLoadMore();
					return;
				}
				// Raised before the request so that tripRand sees a value above 1 and appends the
				// rows.
				mCurrentPage++;
				WebServiceManager.getInstance(mContext).setmIWebTripService(TouristCityFragment.this);
				WebServiceManager.getInstance(mContext).tripRand(mUser.getDalrerioToken());
			}
		});
	}

	/**
	 * <p>
	 * Title: initPullAndListView
	 * </p>
	 * <p>
	 * Description: 初始化列表和下拉操作
	 * </p>
	 */
	private void initPullAndListView() {
		if (null == mTravelPlaceAdapter) {
			// Created only once, with no data and the random flag set. The result callbacks fill
			// it later.
			mTravelPlaceAdapter = new TouristPlaceAdapter(mContext, null,mUser,mOptionsStyle,0);
			mTravelPlaceAdapter.setIsRandom(1);
			mLvloadMoreListView.setAdapter(mTravelPlaceAdapter);
		}
	}
	
	private void initUserData() {
		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
	}
	
	/**
	 * <p>
	 * Title: isLogin
	 * </p>
	 * <p>
	 * Description:获取当前登录状态
	 * </p>
	 * 
	 * @return 登录返回true 未登录false
	 */
	public boolean isLogin() {
		boolean result = false;
		User user = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		// A stored user whose token is null or empty counts as logged out.
		if (null != user && null != user.getDalrerioToken() && !user.getDalrerioToken().equals("")) {
			result = true;
		}
		return result;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_tourist_city, container,
				false);
		// Set before initUserData and initView, which both use it.
		mContext = getActivity();
		initUserData();
		initView(mMainView);
		initPullAndListView();
		
		mWxApi = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WECHAT_APP_ID");
		mWxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		return mMainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.ll_search:
			Intent intent = new Intent(mContext,CitySelectActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_right:
			// Friend search opens only for a logged-in user. Otherwise a toast says the user is
			// not logged in.
			if (isLogin()) {
				Intent searchIntent = new Intent(mContext,SearchFriendsActivity.class);
				startActivity(searchIntent);
			} else {
				WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void touristList(TouristCity bean) {
		// Closes the refresh indicator and hides the status image, and the bean's data is not
		// shown.
		mSwipeLayout.finishRefresh();
		mIvDataInfo.setVisibility(View.GONE);
	}

	@Override
	public void startNetWorkRequest(String message) {
		// Any earlier error or empty-data image is hidden as soon as a request starts.
		mIvDataInfo.setVisibility(View.GONE);
	}

	@Override
	public void endNetWorkRequest(String message) {
		mSwipeLayout.finishRefresh();
	}

	@Override
	public void netWorkError(String message) {
		// A failed later page keeps the loaded cities and only closes the load-more footer.
		if (mCurrentPage > 1) {
			// For example, a failed third page sets the counter back to 2, so the next pull-up
			// asks for page 3 again. Rows already loaded stay in place.
			mCurrentPage--;
			mSwipeLayout.finishRefreshLoadMore();
			return;
		}
		// A failed first page clears the list and shows the network-error image in its place.
		mTravelPlaceAdapter.updateTouristCityList(null, true);
		mSwipeLayout.finishRefresh();
		mIvDataInfo.setVisibility(View.VISIBLE);
		mIvDataInfo.setImageResource(R.drawable.ic_network_error);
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
		if (mCurrentPage == 1) {
			// A first page replaces the list, which may be null, and closes the pull-down
			// indicator.
			mTravelPlaceAdapter.updateTouristCityList(bean.getData(), true);
			mSwipeLayout.finishRefresh();
		} else {
			// A later page with null or empty data calls endRefresh on the adapter instead of
			// appending. The load-more footer is closed in both cases.
			if (null != bean.getData() && bean.getData().size() > 0) {
				mTravelPlaceAdapter.addTailNearList(bean.getData(), true);
			} else {
				mTravelPlaceAdapter.endRefresh();
			}
			mSwipeLayout.finishRefreshLoadMore();
		}
		// 列表只剩一个空占位项时显示无数据图
		if (mTravelPlaceAdapter.getCount() == 1 && mTravelPlaceAdapter.getItem(0) == null) {
			// After a reply, a list whose only row is a null placeholder counts as empty and shows
			// the no-data image.
			mIvDataInfo.setImageResource(R.drawable.ic_non_data);
			mIvDataInfo.setVisibility(View.VISIBLE);
		} else {
			mIvDataInfo.setVisibility(View.GONE);
		}
	}

	@Override
	public void tripListListener(TripListBean bean) {
		
	}


}
