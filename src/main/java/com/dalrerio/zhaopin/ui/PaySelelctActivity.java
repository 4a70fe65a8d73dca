/*
 * Lets the user pay either a bill passed in as a BillInfoJs (type 0) or the outstanding part of a
 * TaximeterBean.Taximeter (type 1), by WeChat or Alipay. onCreate reads the intent, fills the
 * views and registers this activity as the WebBillManager callback. For type 1 it also requests
 * the order details, which arrive later in orderView. The WeChat row asks the server for a charge,
 * and the payCharge callback then hands the returned token and a locally computed amount to
 * PayPlugin. The Alipay row starts AliPayActivity for result. Both a 1006 result and the
 * Constant.WEIXIN_PAY broadcast set result 1006 on this activity and close it.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.BillInfoJs;
import com.dalrerio.zhaopin.bean.OrderInfoComponment;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.TaximeterBean;
import com.dalrerio.zhaopin.impl.IBillMangerList;
import com.dalrerio.zhaopin.payutil.AliPayActivity;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.utils.DateUtils;
import com.dalrerio.zhaopin.webmamager.WebBillManager;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;

import java.text.DecimalFormat;

/**
 * 
 * @Description: 选择支付方式页面
 *
 */
public class PaySelelctActivity extends BaseActivity implements
		OnClickListener,IBillMangerList {
	private ImageView mIvBack;
	private TextView mTvMainInfo;// 标题
	private RelativeLayout mRlWeiXin;// 微信
	private RelativeLayout mRlZFB;// 支付宝
	private RoundImageView mIvPhoto;
	private TextView mTvStartTime;
	private TextView mTvEndTime;
	private TextView mTvPrice;
	private TextView mTvBillTitle;
	private BillInfoJs mBillOrder;
	private LinearLayout mLLBuJiao;// 补缴布局
	private TextView mTvShiJiPrice;// 补缴-实计
	private TextView mTvYiFuPrice;// 补缴-已付
	private TextView mTvBuJiaoPrice;// 补缴
	private TaximeterBean.Taximeter mTaximeter;// 补缴实体
	/**
	 * Only one of mBillOrder and mTaximeter is set, chosen by this value; the other stays null.
	 * Every branch must test mType before touching either. Any value other than 1 behaves as the
	 * bill case.
	 */
	private int mType = 0;// 0.表示账单结算过来 1.表示计费结束过来
	private DecimalFormat mDecimalFormat;
	private WeiXinPayReceiver mWeiXinPayRecevier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_select);
		// Must run before initView and initData, since both the title choice and initData depend
		// on mType and the bean it loads.
		getIntentData();
		// Created before initData, which formats prices with it. "0.00" always gives two decimals,
		// e.g. 1250 / 100 formats as "12.50".
		mDecimalFormat = new DecimalFormat("0.00");
		initView();
		initData();
		// Makes this instance receive the payCharge and orderView callbacks. onClick sets it again
		// before each charge request.
		WebBillManager.getInstance(mContext).setmIBillMangerList(this);
		if (mType == 1) {
			mTvMainInfo.setText(mContext.getString(R.string.bujiao_chefei));
			mLLBuJiao.setVisibility(View.VISIBLE);
			// In type 1, initData fills nothing, so the title, time and price views keep their
			// layout text until the orderView callback runs.
			WebBillManager.getInstance(mContext).orderView(mContext,
					mUser.getDalrerioToken(), 1, mTaximeter.getId(), this);
		} else {
			mTvMainInfo.setText(mContext.getString(R.string.pay_method));
			mLLBuJiao.setVisibility(View.GONE);
		}
		mWeiXinPayRecevier = new WeiXinPayReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.WEIXIN_PAY);
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(mWeiXinPayRecevier, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1006 is both the request code used for AliPayActivity and the result passed back to this
		// screen's caller. Any other result leaves the page open.
		if (resultCode == 1006) {
			setResult(1006);
			finish();
		}
	}

	/**
	 * Reacts to any broadcast with action Constant.WEIXIN_PAY, whatever its extras, the same way
	 * as a 1006 result from AliPayActivity: it sets result 1006 and finishes.
	 */
	private class WeiXinPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
            ((Activity) mContext).setResult(1006);
            finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mWeiXinPayRecevier);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// 判断是账单过来的，还是结束计费过来的
		mType = intent.getIntExtra("type", 0);
		if (mType == 1) {
			mTaximeter = (TaximeterBean.Taximeter) intent
					.getSerializableExtra("taximeter");
		} else {
			mBillOrder = (BillInfoJs) intent.getSerializableExtra("bean");
		}

	}

	private void initView() {
		mLLBuJiao = (LinearLayout) findViewById(R.id.ll_bujiao_info);
		mTvShiJiPrice = (TextView) findViewById(R.id.tv_total_price);
		mTvYiFuPrice = (TextView) findViewById(R.id.tv_yifu_price);
		mTvBuJiaoPrice = (TextView) findViewById(R.id.tv_bujiao_price);
		mTvBillTitle = (TextView) findViewById(R.id.tv_title);
		mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mIvPhoto = (RoundImageView) findViewById(R.id.iv_photo);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
		mRlWeiXin = (RelativeLayout) findViewById(R.id.rl_weixin);
		mRlZFB = (RelativeLayout) findViewById(R.id.rl_zhifubao);

		mRlWeiXin.setOnClickListener(this);
		mRlZFB.setOnClickListener(this);
		mIvBack.setOnClickListener(this);

	}

	private void initData() {
		if (mType != 1) {


			// A service type outside 1–7 leaves tv_title with its layout text.
			switch (mBillOrder.getServType()) {
				case 1:
					mTvBillTitle.setText(mContext.getString(R.string.txxs_service));
					break;
				case 2:
					mTvBillTitle.setText(mContext.getString(R.string.jieji_service));
					break;
				case 3:
					mTvBillTitle.setText(mContext.getString(R.string.xiangdao_service));
					break;
				case 4:
					mTvBillTitle.setText(mContext.getString(R.string.dcxd_service));
					break;
				case 5:
					mTvBillTitle.setText(mContext.getString(R.string.bzjjjj_hint));
					break;
				case 6:
					mTvBillTitle.setText(mContext.getString(R.string.hhjjjj_hint));
					break;
				case 7:
					mTvBillTitle.setText(mContext.getString(R.string.lyxl_service));
					break;

			}


			// Spans 0–5 grey the four-character label plus its colon, leaving the space and the
			// time unstyled.
			SpannableString startSpanString = new SpannableString("开始时间: " + mBillOrder.getBeginTimeString());
			SpannableString endSpanString = new SpannableString("结束时间: " +mBillOrder.getEndTimeString());
			startSpanString.setSpan(new ForegroundColorSpan(mContext.getResources()
			        .getColor(R.color.dark_8b8b8b)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			endSpanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_8b8b8b)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvStartTime.setText(startSpanString);
			mTvEndTime.setText(endSpanString);
			// The integer price is divided by 100 before formatting, so 3000 shows as "实付定金:
			// ¥30.00".
			String price = "实付定金: ¥" + mDecimalFormat.format(Float.valueOf(mBillOrder.getPrice()) / 100f);
			SpannableString priceSpanString = new SpannableString(price);
			StyleSpan span = new StyleSpan(Typeface.BOLD);
			priceSpanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_8b8b8b)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Index 6 is the "¥" sign, so bold, green and size 50 cover "¥30.00". Index 5, the
			// space, gets no span.
			priceSpanString.setSpan(span, 6 , price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceSpanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_green)), 6 , price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// AbsoluteSizeSpan(50) without the dip flag is a size in pixels.
			priceSpanString.setSpan(new AbsoluteSizeSpan(50), 6, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvPrice.setText(priceSpanString);
			
			// The avatar URL is built from the bill's head value plus "s.jpg" and decoded at
			// 95×95.
			ImageLoader.getInstance().displayImage("http://images.example/"+mBillOrder.getHead()+"s.jpg", new ImageViewAware(mIvPhoto), mOptionsStyle, new ImageSize(95, 95), null, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_weixin:
			// 微信支付
			if (mType == 1) {
				WebBillManager.getInstance(mContext).setmIBillMangerList(this);
				// Only asks for a charge. Payment starts in the payCharge callback once the server
				// replies. Type 1 sends the taximeter id with empty coupon and discount strings.
				WebBillManager.getInstance(mContext).payCharge(
						mContext,
						mUser.getDalrerioToken(),
						"1",
						mContext.getString(R.string.payment_body),
						"1.0",
						mTaximeter.getId(), "", "");
			} else {
				WebBillManager.getInstance(mContext).setmIBillMangerList(this);
				// The bill case sends the bill id, coupon id and discount as strings, so the
				// server sees the same discount that payCharge later subtracts locally.
				WebBillManager.getInstance(mContext).payCharge(
						mContext,
						mUser.getDalrerioToken(),
						"1",
						mContext.getString(R.string.payment_body),
						"1.0",
						mBillOrder.getId(),
						String.valueOf(mBillOrder.getCouponId()),
						String.valueOf(mBillOrder.getDiscount()));
			}
			break;
		case R.id.rl_zhifubao:
			// 支付宝支付
			if (mType == 1) {
				Intent intent = new Intent(mContext, AliPayActivity.class);
				// Type 1 passes getPayId as bill_id, whereas the bill case passes getId.
				intent.putExtra("bill_id", mTaximeter.getPayId());
				startActivityForResult(intent, 1006);
			} else {
				Intent intent = new Intent(mContext, AliPayActivity.class);
				intent.putExtra("bill_id", mBillOrder.getId());
				startActivityForResult(intent, 1006);
			}
			break;
		}

	}

	@Override
	public void startNetWorkRequest(String tag) {

	}

	@Override
	public void endNetWorkRequest(String tag) {
	}

	@Override
	public void netWorkError(String tag) {

	}

	@Override
	public void orderList(OrderListBean data) {
	}

	@Override
	public void orderComplete(ResultNonBean bean) {


	}

	@Override
	public void payCharge(PreChargeBean bean) {
		// Only status "0" starts a payment. In type 1, any other status does nothing.
		if (mType == 1) {
			if (bean.getStatus().equals("0")) {
				// 拉起微信支付
				int billValue = mTaximeter.getPrice()
						- mTaximeter.getStartingPrice();
				// The amount is price minus starting price, in units divided by 100: 5000 − 3000 =
				// 2000, which becomes 20.0.
				float price = (float) billValue / 100.0F;
				RequestMsg msg = new RequestMsg();
				msg.setMoney(price);
				msg.setTokenId(bean.getToken_id());
				msg.setTradeType(MainApplication.WX_APP_TYPE);
				msg.setAppId("YOUR_WECHAT_APP_ID");
				PayPlugin.unifiedAppPay(PaySelelctActivity.this, msg);

			}
		} else {
			if (bean.getStatus().equals("0")) {
				// 拉起微信支付
				int billValue = mBillOrder.getPrice()
						- mBillOrder.getDiscount();
				// The amount is price minus discount: 3000 − 500 = 2500, which becomes 25.0 passed
				// to setMoney.
				float price = (float) billValue / 100.0F;
				RequestMsg msg = new RequestMsg();
				msg.setMoney(price);
				msg.setTokenId(bean.getToken_id());
				msg.setTradeType(MainApplication.WX_APP_TYPE);
				msg.setAppId("YOUR_WECHAT_APP_ID");
				PayPlugin.unifiedAppPay(PaySelelctActivity.this, msg);

			} else if (bean.getStatus().equals("2")) {
				// Status "2" only shows a toast. Other statuses are ignored.
				Toast.makeText(this, "取消支付成功！", Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	public void payAlipay(ResultBean bean) {

	}

	@Override
	public void updateBillStatus(ResultNonBean bean,int status) {

	}

	@Override
	public void orderView(OrderInfoComponment data) {
		// Reached only in type 1, as the reply to the orderView request made in onCreate, and so
		// relies on mTaximeter being set.
		switch (data.getData().getServType()) {
			case 1:
				mTvBillTitle.setText(mContext.getString(R.string.txxs_service));
				break;
			case 2:
				mTvBillTitle.setText(mContext.getString(R.string.jieji_service));
				break;
			case 3:
				mTvBillTitle.setText(mContext.getString(R.string.xiangdao_service));
				break;
			case 4:
				mTvBillTitle.setText(mContext.getString(R.string.dcxd_service));
				break;
			case 5:
				mTvBillTitle.setText(mContext.getString(R.string.bzjjjj_hint));
				break;
			case 6:
				mTvBillTitle.setText(mContext.getString(R.string.hhjjjj_hint));
				break;
			case 7:
				mTvBillTitle.setText(mContext.getString(R.string.lyxl_service));
				break;

		}

		SpannableString startSpanString = new SpannableString("开始: " + DateUtils.getFormatDate(data.getData().getBeginTime()));
		SpannableString endSpanString = new SpannableString("结束: " +DateUtils.getFormatDate(data.getData().getEndTime()));
		SpannableString sijiSpanString = new SpannableString("司机: " + data.getAccount().getNickname());
		// Spans 0–3 grey a two-character label plus its colon.
		startSpanString.setSpan(new ForegroundColorSpan(mContext.getResources()
				.getColor(R.color.dark_8b8b8b)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		endSpanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_8b8b8b)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sijiSpanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_8b8b8b)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The three detail views are reused in a shifted order: start-time view shows the driver,
		// end-time view shows the start, price view shows the end.
		mTvStartTime.setText(sijiSpanString);
		mTvEndTime.setText(startSpanString);
		mTvPrice.setText(endSpanString);


		// The remaining amount is the total minus what was paid at the start, e.g. 5000 − 3000 =
		// 2000, shown as "20.00 RMB".
		int bujiao = mTaximeter.getPrice() - mTaximeter.getStartingPrice();
		mTvShiJiPrice.setText(String.valueOf(mDecimalFormat.format(Double.valueOf(mTaximeter.getPrice())/Double.valueOf(100)))+" RMB");
		mTvYiFuPrice.setText(String.valueOf(mDecimalFormat.format(Double.valueOf(mTaximeter.getStartingPrice())/Double.valueOf(100)))+" RMB");
		StyleSpan span = new StyleSpan(Typeface.BOLD);
		double price = Double.valueOf(bujiao)/Double.valueOf(100);
		String bujiaoString = String.valueOf(mDecimalFormat.format(price))+" RMB";
		SpannableString spanString = new SpannableString(bujiaoString);
		// The span ends at the length of the formatted number, so only "20.00" is bold, large and
		// green, while " RMB" stays plain.
		spanString.setSpan(span, 0 , String.valueOf(mDecimalFormat.format(price)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new AbsoluteSizeSpan(50), 0, String.valueOf(mDecimalFormat.format(price)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_green)), 0 , String.valueOf(mDecimalFormat.format(price)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mTvBuJiaoPrice.setText(spanString);
		
		// The avatar here comes from the order's account, not from the taximeter.
		ImageLoader.getInstance().displayImage("http://images.example/"+data.getAccount().getHead()+"s.jpg", new ImageViewAware(mIvPhoto), mOptionsStyle, new ImageSize(95, 95), null, null);
	}
}
