/*
 * Shows a paged list of orders for the logged-in user, loaded through WebBillManager.orderList
 * into a BillAdapter inside a pull-to-refresh layout. onCreateView wires the views, reads the
 * logged-in user from UserDAO, builds the adapter and requests page 1. Pulling down resets
 * mCurrentPage to 1 and pulling up increments it, and both then call requestBillAck. When a reply
 * or error arrives, the shared mCurrentPage field decides whether rows are replaced or appended
 * and which spinner closes. An image overlay shows a no-data or network-error picture, or is
 * hidden.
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

/**
 * 
 * @ClassName: BillAckFragment
 * @Description: 显示正在进行中状态订单列表
 */
public class BillAckFragment extends Fragment
{
	private Context mContext;

	private MaterialRefreshLayout mSwipeLayout;

	private ListView mLvloadMoreListView;

	private BillAdapter mBillAdapter;

	private ImageView mIvDataInfo;

	private View mViewLayout;

	/**
	 * Page last requested, starting at 1. The callbacks read this field, not the page argument,
	 * when a reply arrives, so it has to still describe the request in flight.
	 */
	private int mCurrentPage = 1;

	/**
	 * Logged-in user; requestBillAck takes the token from it, so it must be set before any request
	 * is made.
	 */
	private User mUser;
	/**
	 * Image options handed to the adapter: the same default photo while loading, for an empty URI
	 * and on failure, cached on disk, subsampled by whole-number factors and decoded as RGB_565 (2
	 * bytes per pixel instead of 4).
	 */
	private DisplayImageOptions mOptionsStyle = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_default_photo)
			.showImageForEmptyUri(R.drawable.ic_default_photo)
			.showImageOnFail(R.drawable.ic_default_photo)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Starts a refresh through the layout, whereas refreshBillStatus resets to page 1 and requests
	 * at once.
	 */
	public void refreshData()
	{
		mSwipeLayout.autoRefresh();
	}

	public void refreshBillStatus()
	{

		mCurrentPage = 1;
		requestBillAck(mCurrentPage);
	}

	private void initView(View view)
	{

		mLvloadMoreListView = (ListView) view
				.findViewById(R.id.pull_refresh_list);
		mViewLayout = view.findViewById(R.id.inclde_data_info);
		mIvDataInfo = (ImageView) mViewLayout.findViewById(R.id.iv_data_info);

		mSwipeLayout = (MaterialRefreshLayout) view
				.findViewById(R.id.swipe_container);
		mSwipeLayout
				.setProgressColors(getResources().getIntArray(
						R.array.material_colors));// 圆形进度条颜色.
		mSwipeLayout.autoRefresh();
		mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener()
		{
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
			{
				// 第一次刷新

				mCurrentPage = 1;
				requestBillAck(mCurrentPage);// 刷新时,请求第一页数据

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
				requestBillAck(mCurrentPage);
			}

		});

	}

	private void initData()
	{
		// Starts with no rows and also receives row clicks. It must exist before any reply calls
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
		// 初始化界面
		initView(viewLayout);

		// Must come before the request below, because requestBillAck reads mUser's token.
		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		// 初始化加载数据
		initData();
		requestBillAck(mCurrentPage);

		return viewLayout;
	}

	/**
	 *
	 * @Title: requestBillAck
	 * @Description: 请求进行中的订单状态
	 * @param currentPage
	 * @return void
	 */
	private void requestBillAck(int currentPage)
	{
		// Sends the user's token, fixed arguments and the page. Only orderList,
		// startNetWorkRequest and netWorkError act; the other callbacks are empty.
		WebBillManager.getInstance(mContext).orderList(mContext,
				mUser.getDalrerioToken(), 0, 0, 10, currentPage, new IBillMangerList()
				{
					@Override
					public void orderView(OrderInfoComponment data) {

					}

					@Override
					public void updateBillStatus(ResultNonBean bean, int billStatus)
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
					 * 获取订单列表数据返回数据源
					 */
					@Override
					public void orderList(OrderListBean bean)
					{

						// Page 1 replaces every row, even with null data, and closes the pull-down
						// spinner. A later page appends only non-empty data, otherwise calls
						// endRefresh, and closes the load-more spinner. An empty page stays
						// counted, so after an empty page 3 the next pull-up asks for page 4.
						if (mCurrentPage == 1)
						{
							mBillAdapter.refreshDataSetChange(bean.getData());
							mSwipeLayout.finishRefresh();
						} else
						{
							if (bean.getData() != null
									&& bean.getData().size() > 0)
							{
								mBillAdapter.addTailBillList(bean.getData(),
										true);
							} else
							{
								mBillAdapter.endRefresh();
							}
							mSwipeLayout.finishRefreshLoadMore();
						}

						// The code treats a single null item as the adapter's empty state and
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

					/**
					 * 开始请求
					 */
					@Override
					public void startNetWorkRequest(String message)
					{

						// Hides any earlier no-data or error picture as soon as a request starts.
						mIvDataInfo.setVisibility(View.GONE);

					}

					/**
					 * 结束请求
					 */
					@Override
					public void endNetWorkRequest(String message)
					{

					}

					/**
					 * 网络请求失败
					 */
					@Override
					public void netWorkError(String message)
					{

						if (mCurrentPage == 1)
						{
							mSwipeLayout.finishRefresh();

						} else
						{
							mSwipeLayout.finishRefreshLoadMore();
							mCurrentPage--;
							return;
						}
						// A failure on page 1 clears every loaded row and shows the network error
						// image; a failed later page keeps the rows and is asked for again.
						mBillAdapter.refreshDataSetChange(null);
						mIvDataInfo.setVisibility(View.VISIBLE);
						mIvDataInfo
								.setImageResource(R.drawable.ic_network_error);
					}

					@Override
					public void orderComplete(ResultNonBean bean)
					{

					}

					@Override
					public void payAlipay(ResultBean resultBean)
					{

					}
				});
	}

	@Override
	public void onResume()
	{
		// No reload happens on resume; new data comes only from creation, the refresh layout or
		// the public refresh methods.
		super.onResume();

	}
}
