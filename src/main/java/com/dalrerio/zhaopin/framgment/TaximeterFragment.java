/*
 * Shows a paged list of taximeter orders with pull-to-refresh and load-more. It moves each order
 * through status changes sent to WebTaximeterManager, and the replies come back through the
 * ITaximeterListener callbacks implemented here. App.mIdentity picks the branch. When it is true,
 * an accepted order stores its id under the "orderId" preference and starts the AMap location
 * client, whose fixes are thinned to points at least 200 m apart and uploaded as JSON batches.
 * When it is false, accepting starts a 5-second meter poll, and finishing opens payment or a
 * completion dialog. The stored order id links these paths and outlives the view.
 */
package com.dalrerio.zhaopin.framgment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.TaximeterAdapter;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.GpsBean;
import com.dalrerio.zhaopin.bean.OrderInfoComponment;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.TaximeterBean;
import com.dalrerio.zhaopin.bean.TaximeterCompoment;
import com.dalrerio.zhaopin.bean.TaxitmeterCBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IBillMangerList;
import com.dalrerio.zhaopin.impl.ITaximeterListener;
import com.dalrerio.zhaopin.logmanager.Logger;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;
import com.dalrerio.zhaopin.ui.PaySelelctActivity;
import com.dalrerio.zhaopin.webmamager.WebBillManager;
import com.dalrerio.zhaopin.webmamager.WebTaximeterManager;
import com.dalrerio.zhaopin.widget.wanjiaview.TaximeterDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the adapter's row listener and as the network listener; mCurrentTaximeterBean remembers
 * the row last acted on, and later replies write their status into it.
 */
public class TaximeterFragment extends Fragment implements TaximeterAdapter.ITaximetrStatusListener, ITaximeterListener {

	private Button mBtn;
	private View mViewLayout;
	private MaterialRefreshLayout mSwipeLayout;
	private ListView mLvloadMoreListView;
	private ImageView mIvDataInfo;
	private TaximeterAdapter mTaximeterAdapter;
	/**
	 * Page sent with each list request, 10 rows per page; 1 means replace the list, higher values
	 * append, and netWorkError uses it to pick which refresh indicator to stop.
	 */
	private int mCurrentPage = 1;
	private Context mContext;
	private User mUser;
	/**
	 * Row last tapped; mRunnable, orderCompleteBill and the status replies all read its id, so it
	 * must be set before any of them runs.
	 */
	private TaximeterBean mCurrentTaximeterBean;
	private DecimalFormat mDecimalFormat2;
	/**
	 * Polls the meter of mCurrentTaximeterBean and re-posts itself every 5 seconds until
	 * removeCallbacks stops it; it is posted after a successful change to status 1.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			WebTaximeterManager.getInstance(mContext).getTaximeter(mContext, mUser.getDalrerioToken(), mCurrentTaximeterBean.getData().getId());
			mHandler.postDelayed(mRunnable, 5 * 1000);
		}
	};
	/**
	 * Receives the location error code posted one second after a failed fix and restarts location:
	 * code 4 restarts in Device_Sensors mode (flag 0), while code 14 and every other code restart
	 * in Hight_Accuracy mode (flag 1).
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 14) {
				startLocation(1);
			} else if (msg.what == 4) {
				startLocation(0);
			} else {
				startLocation(1);
			}
		}
	};
	/**
	 * Debug text views; both are hidden in onCreateView but still receive the location report and
	 * the upload distance.
	 */
	private TextView mTvLogInfo;
	private TextView mTvLogInfo2;
	/**
	 * Position of the last point accepted for upload; each later fix is measured from it.
	 */
	private LatLng mLatlngStart;

	/**
	 * Triggers the refresh listener, which reloads page 1.
	 */
	public void refreshData() {
		mSwipeLayout.autoRefresh();

	}

	/**
	 * Image options handed to the adapter: the default photo shows while loading, for empty URIs
	 * and on failure.
	 */
	private DisplayImageOptions mOptionsStyle = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_default_photo)
			.showImageForEmptyUri(R.drawable.ic_default_photo)
			.showImageOnFail(R.drawable.ic_default_photo)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	private void initData() {

		// The adapter starts with no rows; the first list reply fills it.
		mTaximeterAdapter = new TaximeterAdapter(mContext, null, mOptionsStyle, this, App.mIdentity);
		mLvloadMoreListView.setAdapter(mTaximeterAdapter);
		mLvloadMoreListView.setOnItemClickListener(mTaximeterAdapter);
	}

	/**
	 * Registers this fragment as listener before each request so the reply reaches it. The second
	 * argument is 0 when App.mIdentity is true and 1 otherwise, with a page size of 10.
	 */
	private void requestTaximeter(int currentPage) {
		WebTaximeterManager.getInstance(mContext).setmITaximeterListener(this);
		if (App.mIdentity) {
			WebTaximeterManager.getInstance(mContext).orderListTaximeter(mContext, mUser.getDalrerioToken(), 0, 10, currentPage);
		} else {
			WebTaximeterManager.getInstance(mContext).orderListTaximeter(mContext, mUser.getDalrerioToken(), 1, 10, currentPage);
		}
	}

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
				// Pull-down resets to the first page, so the reply replaces the list.
				mCurrentPage = 1;
				requestTaximeter(mCurrentPage);
			}

			@Override
			public void onfinish() {
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

				// The page is advanced before the request; the reply then appends rows, or ends
				// loading when the page comes back empty.
				mCurrentPage++;
				requestTaximeter(mCurrentPage);
			}

		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View viewLayout = inflater.inflate(R.layout.fragment_taximeter, container, false);
		// The logged-in user supplies the token for every request below.
		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);

		initView(viewLayout);
		initData();
		// Creates the location client without starting it; only startLocation starts it.
		initLocation();
		mDecimalFormat2 = new DecimalFormat("0.00");

		mTvLogInfo = (TextView) viewLayout.findViewById(R.id.tv_info);
		mTvLogInfo2 = (TextView) viewLayout.findViewById(R.id.tv_info_1);
		mTvLogInfo.setVisibility(View.GONE);
		mTvLogInfo2.setVisibility(View.GONE);
		WebTaximeterManager.getInstance(mContext).setmITaximeterListener(this);

		// A stored order id means tracking was in progress, so location resumes in Device_Sensors
		// mode without a new status change.
		String orderId = (String) SharePerfenceUtil.getParam(mContext, "orderId", "");
		if (!TextUtils.isEmpty(orderId)) {
			startLocation(0);
		}

		return viewLayout;

	}

	@Override
	public void taximeterShangche(final TaximeterBean bean) {
		mCurrentTaximeterBean = bean;
		if (App.mIdentity) {
			String orderId = (String) SharePerfenceUtil.getParam(mContext, "orderId", "");
			if (TextUtils.isEmpty(orderId)) {
				WebTaximeterManager.getInstance(mContext).updateTaximeterStatus(mContext, mUser.getDalrerioToken(), bean.getData().getId(), 2);
			} else {
				WindowsToast.makeText(mContext, mContext.getString(R.string.orderid_hint)).show();
			}
		} else {
			TaximeterDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.shangche_ack_hint), 1, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {// 确定
						WebTaximeterManager.getInstance(mContext).updateTaximeterStatus(mContext, mUser.getDalrerioToken(), bean.getData().getId(), 1);
					}
				}
			});
		}
	}

	@Override
	public void taximeterFuKuan(final TaximeterBean bean) {
		mCurrentTaximeterBean = bean;

		if (App.mIdentity) {

			TaximeterDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.end_ack_hint), 1, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {// 确定
						WebTaximeterManager.getInstance(mContext).updateTaximeterStatus(mContext, mUser.getDalrerioToken(), bean.getData().getId(), 3);
					}
				}
			});
			TaximeterDialog.getInstance(mContext).updateCarInfo();

		} else {

			if (bean.getData().getStatus() == 4) {

				// Prices are integers in hundredths. For example, price 1250 against starting
				// price 1300 gives -50, so the dialog shows 12.50 and 13.00. Price 1800 against
				// 1300 opens payment instead.
				int diffPrice = bean.getData().getPrice() - bean.getData().getStartingPrice();
				if (diffPrice <= 0) {
					String info = mContext.getString(R.string.youke_xingchegn_over);
					double totalPrice = (Double.valueOf(bean.getData().getPrice()) / Double.valueOf(100));
					double startPrice = (Double.valueOf(bean.getData().getStartingPrice()) / Double.valueOf(100));
					info = String.format(info, mDecimalFormat2.format(totalPrice), mDecimalFormat2.format(startPrice));
					TaximeterDialog.getInstance(mContext).showDialog(mContext, info, 1, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 1) {// 确定
								// Stops the meter poll before completing, then reloads page 1 at
								// once; orderCompleteBill reloads again when the server confirms.
								mHandler.removeCallbacks(mRunnable);
								orderCompleteBill();
								mCurrentPage = 1;
								requestTaximeter(mCurrentPage);
							}
						}
					});
					TaximeterDialog.getInstance(mContext).updateCarInfo();

				} else {
					Intent intent = new Intent(mContext, PaySelelctActivity.class);
					intent.putExtra("taximeter", bean.getData());
					intent.putExtra("type", 1);
					// Launched through the activity, so the result with request code 19 goes to
					// the activity's onActivityResult, not to this fragment.
					getActivity().startActivityForResult(intent, 19);
				}
			} else {
				WebTaximeterManager.getInstance(mContext).updateTaximeterStatus(mContext, mUser.getDalrerioToken(), bean.getData().getId(), 4);
			}

		}
	}

	@Override
	public void startNetWorkRequest(String message) {

	}

	@Override
	public void endNetWorkRequest(String message) {

	}

	@Override
	public void netWorkError(String message) {

		// A failed GPS batch leaves the list as it is; any other failure clears it.
		boolean failedGpsBatch = !TextUtils.isEmpty(message) && message.startsWith("[");
		if (!failedGpsBatch) {
			// Page 1 means the pull-down indicator is spinning; any higher page means load-more.
			if (mCurrentPage == 1) {
				mSwipeLayout.finishRefresh();
			} else {
				mSwipeLayout.finishRefreshLoadMore();
			}
			mTaximeterAdapter.refreshDataSetChange(null);
			mIvDataInfo.setVisibility(View.VISIBLE);
			mIvDataInfo.setImageResource(R.drawable.ic_network_error);
		}

		if (failedGpsBatch) {
			// A JSON array is the list of GpsBean that failed to upload (a failed status change
			// passes its new status instead). The points are put back into mGpsBeanList so that
			// the next accepted fix sends them again with the new point.
			Type type = new TypeToken<ArrayList<GpsBean>>() {
			}.getType();
			List<GpsBean> gpsBeanList = mGson.fromJson(message, type);
			mGpsBeanList.addAll(gpsBeanList);
		} else if ("3".equals(message)) {
			// When the change to status 3 fails, tracking stops and mGpsIdx returns to 0, so a
			// later start uploads a fresh first point with distance 0.
			if (locationClient != null) {
				locationClient.stopLocation();
				mGpsIdx = 0;
			}
			WindowsToast.makeText(mContext, mContext.getString(R.string.network_error_try)).show();
		}
	}

	@Override
	public void IListTaximeterListener(TaximeterCompoment data) {
		if (mCurrentPage == 1) {
			mTaximeterAdapter.refreshDataSetChange(data.getData());
			mSwipeLayout.finishRefresh();

		} else {
			if (data.getData() == null || data.getData().size() <= 0) {
				mTaximeterAdapter.endRefresh();
			} else {
				mTaximeterAdapter.addTailBillList(data.getData(), true);
			}
			mSwipeLayout.finishRefreshLoadMore();

		}

		// A single null row means the list came back empty; addNonTaximeter is called for both
		// values of App.mIdentity, and the error image is hidden in every case.
		if (mTaximeterAdapter.getCount() == 1 && mTaximeterAdapter.getItem(0) == null) {

			if (App.mIdentity) {
				mTaximeterAdapter.addNonTaximeter();
			} else {
				mTaximeterAdapter.addNonTaximeter();
			}
			mIvDataInfo.setVisibility(View.GONE);

		} else {
			mIvDataInfo.setVisibility(View.GONE);
		}

	}

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Fixes are turned into a report and uploaded only when App.mIdentity is true; a valid fix
     * with it false also lands in the failure branch below.
     */
    private  AMapLocationListener locationListener = new AMapLocationListener() {
         @Override
         public void onLocationChanged(AMapLocation loc) {
           if (null != loc && App.mIdentity) {

                // 解析定位结果
                String locationInfo = getLocationStr(loc);
                mTvLogInfo.setText(locationInfo);
            } else {
                 Logger.e("devlog", "##########################定位失败，loc is null");
                 mTvLogInfo.setText("定位失败，loc is null");
            }
         }
     };

	private Gson mGson = new Gson();
	/**
	 * Counts accepted fixes since tracking started; 0 means the next successful fix becomes the
	 * first point.
	 */
	private int mGpsIdx = 0;
	/**
	 * Holds points whose upload failed until the next accepted fix sends them again.
	 */
	private List<GpsBean> mGpsBeanList = new ArrayList<GpsBean>();
	private GpsBean mGpsBean;

	private void initLocation() {
		// 初始化client
		locationClient = new AMapLocationClient(getActivity());
		locationClient.setLocationOption(getDefaultOption());

		// 设置定位监听
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * 默认的定位参数
	 */
	private AMapLocationClientOption getDefaultOption() {
		// These defaults, including the 3-second interval, are replaced whenever startLocation
		// applies locationOption.
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度
		mOption.setGpsFirst(true);// 设置gps优先
		mOption.setHttpTimeOut(30000);// 设置网络请求超时时间为30秒
		mOption.setInterval(3000);// 设置定位间隔为3秒
		mOption.setNeedAddress(true);// 设置返回逆地理地址信息
		mOption.setOnceLocation(false);// 设置连续定位
		mOption.setOnceLocationLatest(false);
		// 设置网络请求的协议为HTTP
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

		mOption.setSensorEnable(false);// 不使用传感器
		return mOption;
	}

    /**
     * Builds a report for the debug view and, as a side effect, records and uploads track points.
     * It returns null for a null fix and an empty string for a fix that is skipped.
     */
    public synchronized String getLocationStr(AMapLocation location) {

		if (null == location) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		if (location.getErrorCode() == 0) {
			sb.append("定位成功" + "\n");
			sb.append("定位类型: " + location.getLocationType() + "\n");
			sb.append("经    度    : " + location.getLongitude() + "\n");
			sb.append("纬    度    : " + location.getLatitude() + "\n");
			if (!location.getProvider().equalsIgnoreCase(android.location.LocationManager.GPS_PROVIDER)) {
				// 提供者是GPS时是没有的
				sb.append("地    址    : " + location.getAddress() + "\n");
			}

			// 获取经纬度
			if (mGpsIdx == 0) {
				// The first fix after tracking starts is always recorded with distance 0 and
				// becomes the reference point.
				mGpsBean = new GpsBean();
				mLatlngStart = new LatLng(location.getLatitude(), location.getLongitude());
				mGpsBean.setDistance(0);
				mGpsBean.setIdx(System.currentTimeMillis());
				mGpsBean.setLatitude(location.getLatitude());
				mGpsBean.setLongitude(location.getLongitude());
				sb.append("idx : " + mGpsIdx + "\n");
				String json = null;

				// Points left from a failed upload go out in the same batch, ahead of the new one;
				// the buffer is emptied once the JSON is built.
				if (mGpsBeanList == null || mGpsBeanList.size() == 0) {
					json = mGson.toJson(Arrays.asList(mGpsBean));
				} else {
					mGpsBeanList.add(mGpsBean);
					json = mGson.toJson(mGpsBeanList);
					mGpsBeanList.clear();
				}
				String orderId = (String) SharePerfenceUtil.getParam(mContext, "orderId", "");

				sb.append("json : " + json + "\n");
				sb.append("orderId: " + orderId + "\n");
				// Without a stored order id the batch is built but not sent.
				if (!TextUtils.isEmpty(orderId)) {
					WebTaximeterManager.getInstance(mContext).updateTaximeterC(mContext, mUser.getDalrerioToken(), orderId, json);
				}
			}
			if (mGpsIdx != 0) {
				LatLng latLngEnd = new LatLng(location.getLatitude(), location.getLongitude());
				// Straight-line distance in metres from the last accepted point.
				float distance = AMapUtils.calculateLineDistance(mLatlngStart, latLngEnd);

				//小于200米的点不记录
				if (distance < 200) {
					// Skipped fixes return before mGpsIdx++ and leave mLatlngStart unchanged, so
					// short moves add up. Fixes at 150 m and then 230 m from the same point skip
					// the first and record the second.
					return "";
				}
				sb.append("idx : " + mGpsIdx + "\n");
				sb.append("distance : " + distance + "\n");
				mGpsBean = new GpsBean();
				mGpsBean.setIdx(System.currentTimeMillis());
				// The float is truncated, so 230.7 m is stored as 230.
				mGpsBean.setDistance((int) distance);
				mGpsBean.setLatitude(location.getLatitude());
				mGpsBean.setLongitude(location.getLongitude());

				String json = null;
				if (mGpsBeanList == null || mGpsBeanList.size() == 0) {
					json = mGson.toJson(Arrays.asList(mGpsBean));
				} else {
					mGpsBeanList.add(mGpsBean);
					json = mGson.toJson(mGpsBeanList);
					mGpsBeanList.clear();
				}
				sb.append("json : " + json + "\n");
				// The accepted point becomes the new reference even if its upload later fails.
				mLatlngStart = new LatLng(location.getLatitude(), location.getLongitude());
				String orderId = (String) SharePerfenceUtil.getParam(mContext, "orderId", "");
				sb.append("orderId: " + orderId + "\n");
				if (!TextUtils.isEmpty(orderId)) {
					WebTaximeterManager.getInstance(mContext).updateTaximeterC(mContext, mUser.getDalrerioToken(), orderId, json);
				}
				Logger.e("devlog", "###########getLocationStr json : " + json);
			}

			mGpsIdx++;

		} else {
			// On an error the client stops and restarts one second later through mHandler, with
			// the error code choosing the mode. mGpsIdx is kept, so distances continue from the
			// last point.
			locationClient.stopLocation();
			Message msg = new Message();
			msg.what = location.getErrorCode();
			mHandler.sendMessageDelayed(msg, 1000L);
			// 定位失败
			sb.append("定位失败" + "\n");

			// 获取错误信息
			sb.append("错误码:" + location.getErrorCode() + "\n");
			sb.append("错误信息:" + location.getErrorInfo() + "\n");
			sb.append("错误描述:" + location.getLocationDetail() + "\n");
		}

		return sb.toString();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The tab is gone: stop polling the meter and locating; a stored order id resumes the
		// location when the view is created again.
		mHandler.removeCallbacks(mRunnable);
		locationClient.stopLocation();
	}

	/**
	 * Reuses the single locationOption instance; both modes poll every 30 seconds with the
	 * location cache off.
	 */
	private void resetOption(int flag) {
		if (flag == 0) {
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
		} else {
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		}
		locationOption.setNeedAddress(true);
		locationOption.setGpsFirst(true);
		locationOption.setLocationCacheEnable(false);
		locationOption.setOnceLocation(false);
		locationOption.setInterval(30 * 1000);
	}

	/**
	 * Applies the mode chosen by flag (0 for Device_Sensors, any other value for Hight_Accuracy),
	 * then starts or restarts continuous location.
	 */
	private void startLocation(int flag) {
		resetOption(flag);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}

	/**
	 * True as soon as any loaded row has status 2.
	 */
	private boolean isExistTaximeter() {
		boolean isExist = false;
		for (int i = 0; i < mTaximeterAdapter.getmTaximeterList().size(); i++) {
			if (mTaximeterAdapter.getmTaximeterList().get(i).getData().getStatus() == 2) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Any message, whatever its what value, reloads page 1.
	 */
	private Handler mHandlerRefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mCurrentPage = 1;
			requestTaximeter(mCurrentPage);
		}
	};

	/**
	 * Registers the completion callback on WebBillManager before sending the request, so the reply
	 * is handled here. On ret 0 the current row is marked 5 and page 1 reloads; otherwise the
	 * server message is shown.
	 */
	private void orderCompleteBill() {
		WebBillManager.getInstance(mContext).setmIBillMangerList(new IBillMangerList() {
			@Override
			public void startNetWorkRequest(String message) {

			}

			@Override
			public void orderList(OrderListBean bean) {

			}

			@Override
			public void orderComplete(ResultNonBean bean) {
				if (bean.getRet() == 0) {
					mCurrentTaximeterBean.getData().setStatus(5);
					mTaximeterAdapter.notifyDataSetChanged();
					mCurrentPage = 1;
					requestTaximeter(mCurrentPage);

					WindowsToast.makeText(mContext, mContext.getString(R.string.siji_get_money)).show();

				} else {
					WindowsToast.makeText(mContext, bean.getMsg()).show();
				}
			}

			@Override
			public void updateBillStatus(ResultNonBean bean, int billStatus) {

			}

			@Override
			public void orderView(OrderInfoComponment data) {

			}

			@Override
			public void payCharge(PreChargeBean bean) {

			}

			@Override
			public void payAlipay(ResultBean resultBean) {

			}

			@Override
			public void netWorkError(String message) {

			}

			@Override
			public void endNetWorkRequest(String message) {

			}
		});

		WebBillManager.getInstance(mContext).orderComplete(mContext, mUser.getDalrerioToken(), mCurrentTaximeterBean.getData().getId());
	}

	/**
	 * Status 0 maps to one message, 1 through 4 to another, and any other value to an empty
	 * string.
	 */
	private String getHintTaximeter(int status) {

		String info = "";
		switch (status) {
		case 0:
			info = mContext.getString(R.string.update_taximeter_error);
			break;
		case 1:
			info = mContext.getString(R.string.update_taximeter_error_b);
			break;
		case 2:
			info = mContext.getString(R.string.update_taximeter_error_b);
			break;
		case 3:
			info = mContext.getString(R.string.update_taximeter_error_b);
			break;
		case 4:
			info = mContext.getString(R.string.update_taximeter_error_b);
			break;
		}
		return info;
	}

	@Override
	public void IUpdateTaximeterStatus(final TaxitmeterCBean bean) {
		if (bean.getRet() != 0) {

			String info = getHintTaximeter(mCurrentTaximeterBean.getData().getStatus());

			if (App.mIdentity) {
				TaximeterDialog.getInstance(mContext).showDialog(mContext, info, 1, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

					}
				});
			} else {
				TaximeterDialog.getInstance(mContext).showDialog(mContext, info, 1, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

					}
				});
			}
		} else {

			if (App.mIdentity) {
				// Tracking ends only when the dialog is confirmed; until then location keeps
				// running and the order id stays stored.
				if (bean.getData().getStatus() == 3) {
					TaximeterDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.siji_xingcheng_over), 5, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 1) {// 确定
								// 根据订单Id 去除作为标记
								SharePerfenceUtil.setParam(mContext, "orderId", "");
								mGpsIdx = 0;
								locationClient.stopLocation();
								refreshData();
							}
						}
					});
					mCurrentTaximeterBean.getData().setStatus(3);
					mTaximeterAdapter.notifyDataSetChanged();
				} else {
					// getLocationStr uploads only while this id is stored, and onCreateView
					// resumes tracking from it.
					SharePerfenceUtil.setParam(mContext, "orderId", bean.getData().getId());
					startLocation(0);
					mCurrentTaximeterBean.getData().setStatus(2);
					mTaximeterAdapter.notifyDataSetChanged();

				}

			} else {

				if (bean.getData().getStatus() == 4) {

					// Polling stops as soon as status 4 is accepted, before the user settles.
					mHandler.removeCallbacks(mRunnable);

					int diffPrice = bean.getData().getPrice() - bean.getData().getStartingPrice();
					if (diffPrice <= 0) {

						String info = mContext.getString(R.string.youke_xingchegn_over);
						double totalPrice = (Double.valueOf(bean.getData().getPrice()) / Double.valueOf(100));
						double startPrice = (Double.valueOf(bean.getData().getStartingPrice()) / Double.valueOf(100));
						info = String.format(info, mDecimalFormat2.format(totalPrice), mDecimalFormat2.format(startPrice));

						TaximeterDialog.getInstance(mContext).showDialog(mContext, info, 1, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								if (msg.what == 1) {// 确定
									// 完成订单
									mHandler.removeCallbacks(mRunnable);
									orderCompleteBill();
								}
							}
						});

						TaximeterDialog.getInstance(mContext).updateCarInfo();

					} else {
						Intent intent = new Intent(mContext, PaySelelctActivity.class);
						intent.putExtra("taximeter", bean.getData());
						intent.putExtra("type", 1);
						getActivity().startActivityForResult(intent, 19);
					}

					// The row is marked 4 locally whether the dialog or the payment screen
					// follows.
					mCurrentTaximeterBean.getData().setStatus(4);
					mTaximeterAdapter.notifyDataSetChanged();

				} else {
					// Starts the 5-second meter poll, which runs until status 4, completion or
					// onDestroyView removes it.
					mHandler.post(mRunnable);
					mCurrentTaximeterBean.getData().setStatus(1);
					mTaximeterAdapter.notifyDataSetChanged();

				}

			}

		}
	}

	@Override
	public void IGetTaximeter(TaxitmeterCBean bean) {
		mTaximeterAdapter.updateTaximeterData(bean);
	}

	@Override
	public void IUpdateTaximeter(TaxitmeterCBean bean) {

		// Only replies that carry data update the row; the debug text then shows the distance the
		// server returned.
		if (bean.getData() != null) {
			mTaximeterAdapter.updateTaximeterData(bean);
			mTvLogInfo2.setText("IUpdateTaximeter" + bean.getData().getDistance());
		} else {
			if (bean.getData() != null && mIvDataInfo.getVisibility() == View.VISIBLE) {
				mCurrentPage = 1;
				requestTaximeter(mCurrentPage);

				mTvLogInfo2.setText("IUpdateTaximeter" + bean.getData());
			}
		}

	}

}
