/*
 * Shows a paged list of bill orders for the logged-in user, with pull-down reload of page 1 and
 * load-more for later pages. Every load goes through requestBillDetail. That includes the refresh
 * layout's listener, refreshBillStatus and onCreateView. Its callback either replaces the adapter
 * rows (page 1) or appends to them. The shared mCurrentPage field decides which of the two
 * happens, and load-more advances it before the request. The mIvDataInfo image shows either an
 * empty list or a page-1 network error.
 */
package com.dalrerio.zhaopin.framgment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.BillAdapter;
import com.dalrerio.zhaopin.bean.OrderInfoComponment;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IBillMangerList;
import com.dalrerio.zhaopin.webmamager.WebBillManager;

public class BillPayFragment extends Fragment {

	/**列表的当前页*/
	private int mCurrentPage = 1;

	private Context mContext;

	private MaterialRefreshLayout mSwipeLayout;

	private User mUser;

	private BillAdapter mBillAdapter;

	private DisplayImageOptions mOptionsStyle = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_photo)
			.showImageForEmptyUri(R.drawable.ic_default_photo).showImageOnFail(R.drawable.ic_default_photo)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	private ListView mLvloadMoreListView;



	private View mViewLayout;

	private ImageView mIvDataInfo;


	/**
	 * Goes through the refresh layout's autoRefresh, unlike refreshBillStatus, which resets to
	 * page 1 and requests directly. Both need onCreateView to have run first, because the layout,
	 * user and adapter are set there.
	 */
	public void refreshData() {
		mSwipeLayout.autoRefresh();

	}



	/**
	 * The page-1 reply replaces the adapter data, so rows added by earlier load-more calls are
	 * dropped.
	 */
	public void refreshBillStatus() {
		mCurrentPage = 1;
		requestBillDetail(mCurrentPage);
	}

	/**
	 * 初始化View
	 */
	private void initView(View view) {
		mLvloadMoreListView = (ListView) view.findViewById(R.id.pull_refresh_list);
		mViewLayout = view.findViewById(R.id.inclde_data_info);

		mIvDataInfo = (ImageView) mViewLayout.findViewById(R.id.iv_data_info);
		mLvloadMoreListView = (ListView) view.findViewById(R.id.pull_refresh_list);
		mSwipeLayout = (MaterialRefreshLayout) view.findViewById(R.id.swipe_container);
		mSwipeLayout.setProgressColors(getResources().getIntArray(R.array.material_colors));
		mSwipeLayout.autoRefresh();
		mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

				// Restarting at 1 makes the reply replace the list instead of appending to it.
				mCurrentPage = 1;
				requestBillDetail(mCurrentPage);
			}
			@Override
			public void onfinish() {

			}
			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// The page is advanced before the request and is rolled back if loading that
				// page fails.
				mCurrentPage = mCurrentPage + 1;
				requestBillDetail(mCurrentPage);
			}
		});
	}

	private void initData() {

		// The adapter starts with no data and is filled from the orderList callback. It also
		// handles row clicks.
		mBillAdapter = new BillAdapter(mContext,null,mOptionsStyle,getActivity());
		mLvloadMoreListView.setAdapter(mBillAdapter);
		mLvloadMoreListView.setOnItemClickListener(mBillAdapter);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View viewLayout = inflater.inflate(R.layout.fragment_bill_detail, container, false);
		// Every request reads its token from this user.
		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		initView(viewLayout);
		initData();

		requestBillDetail(mCurrentPage);
		return viewLayout;
	}

	/**
	 * 获取列表
	 */
	private void requestBillDetail(int currentPage) {
		// Only orderList and netWorkError react; the other callback methods are empty.
		WebBillManager.getInstance(mContext).orderList(mContext, mUser.getDalrerioToken(),
				0,1,10,currentPage,new IBillMangerList() {
						@Override
						public void payCharge(PreChargeBean resultBean) {

						}
						@Override
						public void updateBillStatus(ResultNonBean orderItemBean,int currentPage) {

						}

						@Override
						public void orderList(OrderListBean orderListBean) {
							// For a later page, a null or empty reply calls endRefresh instead of
							// appending, and the counter is not stepped back. For example, if page
							// 3 comes back empty, the rows stay and the next load-more asks for
							// page 4.
							if (mCurrentPage == 1) {
								mBillAdapter.refreshDataSetChange(orderListBean.getData());
								mSwipeLayout.finishRefresh();
							} else {

								if(orderListBean.getData()!=null&&orderListBean.getData().size()>0){
									mBillAdapter.addTailBillList(orderListBean.getData(), true);
								}else{

									mBillAdapter.endRefresh();
								}
								mSwipeLayout.finishRefreshLoadMore();
							}

							// The adapter counts as empty when it reports exactly one item and
							// that item is null. Only in that case is the no-data image shown;
							// otherwise the image is hidden.
							if(mBillAdapter.getCount()==1&&mBillAdapter.getItem(0)==null) {
								mIvDataInfo.setImageResource(R.drawable.ic_non_data);
								mIvDataInfo.setVisibility(View.VISIBLE);
							}else{

								mIvDataInfo.setVisibility(View.GONE);
							}
						}


						@Override
				public void orderComplete(ResultNonBean resultBean) {

				}

				@Override
				public void orderView(OrderInfoComponment data) {

				}

				@Override
				public void startNetWorkRequest(String text) {

				}

				@Override
				public void endNetWorkRequest(String text) {

				}

				@Override
				public void netWorkError(String text) {

					// A failed load-more keeps the loaded rows. Stepping back from 3 to 2 makes
					// the next load-more ask for page 3 again.
					if (mCurrentPage == 1) {
						mSwipeLayout.finishRefresh();
					} else {
						mSwipeLayout.finishRefreshLoadMore();
						mCurrentPage--;
						return;
					}

						// A network error on page 1 clears the whole list and shows the error
						// image.
						mBillAdapter.refreshDataSetChange(null);
						mIvDataInfo.setVisibility(View.VISIBLE);
					    mIvDataInfo.setImageResource(R.drawable.ic_network_error);
				}

				@Override
				public void payAlipay(ResultBean otherBillBean) {

				}

			});
	}






	@Override
	public void onResume() {
		super.onResume();
	}


}
