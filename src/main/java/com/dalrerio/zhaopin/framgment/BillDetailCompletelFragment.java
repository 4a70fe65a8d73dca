/*
 * Shows a paged list of orders for the logged-in user, loaded through WebBillManager.orderList
 * into a BillAdapter inside a pull-to-refresh layout. The flag App.mIdentity picks one of two
 * fixed argument pairs for the request, and both branches install listeners that handle replies
 * and failures almost identically. onCreateView reads the user, wires the views, builds the
 * adapter and requests page 1. After that, pull-down, pull-up and the public refresh methods drive
 * requestWebBillComplete through the shared mCurrentPage field. That field decides on each reply
 * whether rows are replaced or appended and which spinner closes, while an image overlay shows a
 * no-data or network-error picture.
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
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.OrderInfoComponment;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IBillMangerList;
import com.dalrerio.zhaopin.webmamager.WebBillManager;

/**
 *
 * @ClassName: BillDetailCompletelFragment
 * @Description: 完成订单列表Fragment
 */
public class BillDetailCompletelFragment extends Fragment
{
	private Context mContext;

	private MaterialRefreshLayout mSwipeLayout;

	private ListView mLvloadMoreListView;

	private BillAdapter mBillAdapter;

	private View mViewLayout;

	private ImageView mIvDataInfo;

	/**
	 * Page last requested, starting at 1. The reply and error handlers branch on this field at the
	 * moment they run, not on the page they were asked for.
	 */
	private int mCurrentPage = 1;

	/**
	 * Read before initView, so every request this fragment starts finds the token available.
	 */
	private User mUser;
	/**
	 * Same image options as the other order list: a default photo for loading, empty URI and
	 * failure, disk cache, whole-number subsampling and RGB_565 decoding.
	 */
	private DisplayImageOptions mOptionsStyle = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_default_photo)
			.showImageForEmptyUri(R.drawable.ic_default_photo)
			.showImageOnFail(R.drawable.ic_default_photo)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Hands the refresh to the layout, whereas refreshBillStatus resets to page 1 and requests
	 * without it.
	 */
	public void refreshData()
	{
		mSwipeLayout.autoRefresh();
	}

	private void initView(View view)
	{
		mViewLayout = view.findViewById(R.id.inclde_data_info);
		mIvDataInfo = (ImageView) mViewLayout.findViewById(R.id.iv_data_info);

		mLvloadMoreListView = (ListView) view
				.findViewById(R.id.pull_refresh_list);
		mSwipeLayout = (MaterialRefreshLayout) view
				.findViewById(R.id.swipe_container);

		mSwipeLayout
				.setProgressColors(getResources().getIntArray(
						R.array.material_colors));// 圆形进度条颜色.
		mSwipeLayout.autoRefresh();

		mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener()
		{
			@Override
			public void onRefresh(final MaterialRefreshLayout materialRefreshLayout)
			{
				// 第一次刷新
				mCurrentPage = 1;
				// 请求服务器数据
				requestWebBillComplete(mCurrentPage);

				// Closes the pull-down spinner after 3000 ms whatever the request does, so it
				// closes even if neither reply nor error arrives. orderList or netWorkError may
				// close it sooner.
				materialRefreshLayout.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						materialRefreshLayout.finishRefresh();
					}
				}, 3000);
			}

			@Override
			public void onfinish()
			{

			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout)
			{
				// 加载更多
				mCurrentPage++;
				requestWebBillComplete(mCurrentPage);
			}

		});

	}

	private void initData()
	{
		// Starts with no rows and also receives row clicks. It must exist before any reply reaches
		// refreshDataSetChange or addTailBillList.
		mBillAdapter = new BillAdapter(mContext, null, mOptionsStyle,
				getActivity());
		mLvloadMoreListView.setAdapter(mBillAdapter);
		mLvloadMoreListView.setOnItemClickListener(mBillAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mContext = getActivity();
		View viewLayout = inflater.inflate(R.layout.fragment_bill_detail,
				container, false);

		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		// 初始化界面
		initView(viewLayout);

		// 初始化加载数据
		initData();
		// Asks for page 1 directly when the view is created.
		requestWebBillComplete(mCurrentPage);

		return viewLayout;
	}

	/**
	 * Reloads page 1 without going through the refresh layout. A reply to an earlier load-more
	 * that arrives afterwards is handled as page 1, because the field is already 1.
	 */
	public void refreshBillStatus()
	{
		mCurrentPage = 1;
		requestWebBillComplete(mCurrentPage);
	}

	/**
	 * @Title: requestWebBillComplete
	 * @Description: 请求服务器数据
	 */
	private void requestWebBillComplete(int curentPage)
	{
		// The flag chooses the two fixed arguments after the token (0 and 3 here, 1 and 1 below).
		// Beyond that, the listeners differ only in whether finishRefresh or refreshDataSetChange
		// comes first on page 1.
		if (App.mIdentity)
		{

			WebBillManager.getInstance(mContext).orderList(mContext,
					mUser.getDalrerioToken(), 0, 3, 10, curentPage, new IBillMangerList()
					{
						/**
						 * 预支付功能
						 */
						@Override
						public void payCharge(PreChargeBean bean)
						{

						}

						@Override
						public void orderView(OrderInfoComponment data) {

						}

						/**
						 * 获取订单列表数据返回数据源
						 */
						@Override
						public void orderList(OrderListBean bean)
						{

							// Page 1 replaces the rows, null data included. A later page appends
							// only non-empty data and otherwise calls endRefresh while keeping the
							// counter advanced, so after an empty page 3 the next pull-up asks for
							// page 4.
							if (mCurrentPage == 1)
							{
								mSwipeLayout.finishRefresh();
								mBillAdapter
										.refreshDataSetChange(bean.getData());
							} else
							{
								if (bean.getData() != null
										&& bean.getData().size() > 0)
								{
									mBillAdapter.addTailBillList(
											bean.getData(), true);
								} else
								{
									mBillAdapter.endRefresh();
								}
								mSwipeLayout.finishRefreshLoadMore();
							}

							// The code takes a single null item as the adapter's empty state and
							// shows the no-data picture for it.
							if (mBillAdapter.getCount() == 1
									&& mBillAdapter.getItem(0) == null)
							{
								mIvDataInfo
										.setImageResource(R.drawable.ic_non_data);
								mIvDataInfo.setVisibility(View.VISIBLE);
							} else
							{
								mIvDataInfo.setVisibility(View.GONE);
							}

						}

						@Override
						public void updateBillStatus(ResultNonBean bean,
								int billState)
						{

						}

						@Override
						public void orderComplete(ResultNonBean bean)
						{

						}

						// Does nothing, so an earlier no-data or error picture stays until a reply
						// reaches orderList and hides it.
						@Override
						public void startNetWorkRequest(String message)
						{

						}

						@Override
						public void endNetWorkRequest(String message)
						{

						}

						@Override
						public void netWorkError(String message)
						{
							// On a later page only the load-more spinner closes and the counter
							// steps back, for example from 3 to 2, keeping the rows already shown.
							if (mCurrentPage == 1)
							{
								mSwipeLayout.finishRefresh();

							} else
							{
								mSwipeLayout.finishRefreshLoadMore();
								mCurrentPage--;
								return;
							}
							// A failure on page 1 wipes all rows already shown and switches to
							// the network error image.
							mBillAdapter.refreshDataSetChange(null);
							mIvDataInfo.setVisibility(View.VISIBLE);
							mIvDataInfo
									.setImageResource(R.drawable.ic_network_error);
						}

						@Override
						public void payAlipay(ResultBean resultBean)
						{

						}
					});

		}
		else
		{
			WebBillManager.getInstance(mContext).orderList(mContext,
					mUser.getDalrerioToken(), 1, 1, 10, curentPage, new IBillMangerList()
					{
						@Override
						public void orderView(OrderInfoComponment data) {

						}

						@Override
						public void updateBillStatus(ResultNonBean bean,
								int billState)
						{

						}

						/**
						 * 预支付功能
						 */
						@Override
						public void payCharge(PreChargeBean bean)
						{

						}

						/**
						 * 请求订单数据
						 */
						@Override
						public void orderList(OrderListBean bean)
						{
							// Same handling as the other branch, except that the rows are replaced
							// before the spinner closes.
							if (mCurrentPage == 1)
							{
								mBillAdapter
										.refreshDataSetChange(bean.getData());
								mSwipeLayout.finishRefresh();
							} else
							{
								if (bean.getData() != null
										&& bean.getData().size() > 0)
								{
									mBillAdapter.addTailBillList(
											bean.getData(), true);
								} else
								{
									mBillAdapter.endRefresh();
								}
								mSwipeLayout.finishRefreshLoadMore();
							}

							// Same empty-state test: one null item means the no-data picture is
							// shown.
							if (mBillAdapter.getCount() == 1
									&& mBillAdapter.getItem(0) == null)
							{
								mIvDataInfo
										.setImageResource(R.drawable.ic_non_data);
								mIvDataInfo.setVisibility(View.VISIBLE);
							} else
							{
								mIvDataInfo.setVisibility(View.GONE);
							}
						}

						@Override
						public void orderComplete(ResultNonBean bean)
						{

						}

						@Override
						public void startNetWorkRequest(String message)
						{

						}

						@Override
						public void endNetWorkRequest(String message)
						{

						}

						@Override
						public void netWorkError(String errMsg)
						{
							// As in the other branch, a failed later page steps the counter back,
							// for example from 4 to 3, so the next pull-up repeats it. A failed
							// page 1 clears the rows and shows the error picture.
							if (mCurrentPage == 1)
							{
								mSwipeLayout.finishRefresh();

							} else
							{
								mSwipeLayout.finishRefreshLoadMore();
								mCurrentPage--;
								return;
							}
							mBillAdapter.refreshDataSetChange(null);
							mIvDataInfo.setVisibility(View.VISIBLE);
							mIvDataInfo
									.setImageResource(R.drawable.ic_network_error);
						}

						@Override
						public void payAlipay(ResultBean resultBean)
						{

						}
					});
		}
	}

}
