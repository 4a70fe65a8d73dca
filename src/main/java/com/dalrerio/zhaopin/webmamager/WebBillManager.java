/*
 * Sends order requests through the shared WebManager client and parses each JSON reply with Gson
 * into a bean for IBillMangerList. orderList and orderView take a listener per call, while the
 * other calls rely on the one stored by setmIBillMangerList. BillHandler uses the per-call
 * listener when one is given and otherwise reads the stored field at each callback, so replacing
 * the field redirects pending replies.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.dalrerio.zhaopin.bean.OrderInfoComponment;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.impl.IBillMangerList;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * 订单（账单）相关的网络操作：列表、详情、状态修改、完成和预支付
 */
public class WebBillManager {

	private static final String HOST = "http://app.jobapp.example";
	private static WebBillManager mInstance;
	private Context mContext;
	private WebManager mWebManager;
	/**
	 * Shared fallback listener; while it is null, replies for calls without their own listener are
	 * discarded unparsed.
	 */
	private IBillMangerList mIBillMangerList;

	private WebBillManager(Context context) {
		mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	public static WebBillManager getInstance(Context context) {
		// Not synchronized; the first caller's context is kept and later arguments are ignored.
		if (mInstance == null) {
			mInstance = new WebBillManager(context);
		}
		return mInstance;
	}

	public void setmIBillMangerList(IBillMangerList mIBillMangerList) {
		this.mIBillMangerList = mIBillMangerList;
	}

	/**
	 * 获取订单列表，结果交给传入的 listener
	 * @param c 身份，与计价器列表的 c 相同：App.mIdentity 为 true 时 0，否则 1
	 * @param status 订单状态
	 */
	public void orderList(Context context, String token, int c, int status, int pageSize, int currentPage,
			IBillMangerList listener) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("c", c);
		params.put("status", status);
		params.put("pageSize", pageSize);
		params.put("currentPage", currentPage);
		// The listener passed here wins over the stored one, and null falls back to the stored
		// one. Paging values are sent unchanged, with no checks here.
		mWebManager.get(HOST + "/order/list", params, new BillHandler("orderList", listener) {
			@Override
			void onResult(IBillMangerList listener, String json) {
				listener.orderList(new Gson().fromJson(json, OrderListBean.class));
			}
		});
	}

	/**
	 * 获取订单详情，结果交给传入的 listener
	 * @param c 订单类别，1：计价器补缴
	 */
	public void orderView(Context context, String token, int c, String id, IBillMangerList listener) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("c", c);
		params.put("id", id);
		mWebManager.get(HOST + "/order/detail", params, new BillHandler("orderView", listener) {
			@Override
			void onResult(IBillMangerList listener, String json) {
				listener.orderView(new Gson().fromJson(json, OrderInfoComponment.class));
			}
		});
	}

	/**
	 * 修改订单状态
	 * @param newStatus 1：接受，4：取消，5：拒绝
	 */
	public void updateBillStatus(Context context, String token, String id, final int newStatus) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("id", id);
		params.put("newStatus", newStatus);
		// newStatus is handed back with the result so the listener knows which action the reply
		// answers, since accept, cancel and refuse share both the callback and the tag.
		mWebManager.get(HOST + "/order/updateStatus", params, new BillHandler("updateBillStatus") {
			@Override
			void onResult(IBillMangerList listener, String json) {
				listener.updateBillStatus(new Gson().fromJson(json, ResultNonBean.class), newStatus);
			}
		});
	}

	/**
	 * 服务完成，司机收款
	 */
	public void orderComplete(Context context, String token, String id) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("id", id);
		// There is no per-call listener, so the reply goes to the stored one or nowhere.
		mWebManager.get(HOST + "/order/complete", params, new BillHandler("orderComplete") {
			@Override
			void onResult(IBillMangerList listener, String json) {
				listener.orderComplete(new Gson().fromJson(json, ResultNonBean.class));
			}
		});
	}

	/**
	 * 微信预支付，返回拉起支付用的 token_id
	 * @param payType 支付方式，1：微信
	 * @param body 商品描述
	 * @param version 接口版本
	 * @param id 订单id
	 * @param couponId 优惠券id，没有时为空
	 * @param discount 优惠金额，没有时为空
	 */
	public void payCharge(Context context, String token, String payType, String body, String version, String id,
			String couponId, String discount) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("payType", payType);
		params.put("body", body);
		params.put("version", version);
		params.put("id", id);
		params.put("couponId", couponId);
		params.put("discount", discount);
		// All seven fields are sent exactly as passed; the reply is a PreChargeBean, the same type
		// the teacher payCharge in the account requests returns.
		mWebManager.post(HOST + "/order/payCharge", params, new BillHandler("payCharge") {
			@Override
			void onResult(IBillMangerList listener, String json) {
				listener.payCharge(new Gson().fromJson(json, PreChargeBean.class));
			}
		});
	}

	/**
	 * 结果交给请求时传入的监听者，没有传入时交给当前设置的监听者
	 */
	private abstract class BillHandler extends WebManager.StatusHandler<IBillMangerList> {

		private IBillMangerList mListener;

		BillHandler(String tag) {
			this(tag, null);
		}

		BillHandler(String tag, IBillMangerList listener) {
			super(tag);
			mListener = listener;
		}

		@Override
		IBillMangerList listener() {
			// Resolved at every callback, so a handler created without a listener follows changes
			// to mIBillMangerList.
			return mListener != null ? mListener : mIBillMangerList;
		}
	}
}
