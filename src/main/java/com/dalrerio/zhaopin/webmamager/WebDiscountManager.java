/*
 * Fetches the coupon list for a user token and passes the parsed DiscountBean to the
 * IDiscountMangaer set on the single shared instance. The listener is read when each callback runs
 * and is skipped while null. It hears startNetWorkRequest, then either couponList or netWorkError,
 * then endNetWorkRequest, each with an empty message.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrerio.zhaopin.bean.DiscountBean;
import com.dalrerio.zhaopin.impl.IDiscountMangaer;

import org.apache.http.Header;

/**
 * @{TODO 关于优惠券这一块后台返回数据的实现
 */
public class WebDiscountManager {
	private static WebDiscountManager mInstance;
	private Context mContext;
	private WebManager mWebManager;
	private IDiscountMangaer mIDiscountManager;

	private WebDiscountManager(Context context) {
		mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	/**
	 * Only the first Context passed is kept; later arguments are ignored.
	 */
	public static WebDiscountManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WebDiscountManager(context);
		}
		return mInstance;
	}

	public IDiscountMangaer getmIDiscountManager() {
		return mIDiscountManager;
	}

	public void setmIDiscountManager(IDiscountMangaer mIDiscountManager) {
		this.mIDiscountManager = mIDiscountManager;
	}

	/**
	 * 
	 * @TODO 通过后台请求优惠券
	 */
	public void couponList(Context mContext, String token) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		mWebManager.get("http://app.jobapp.example/coupon/list", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (mIDiscountManager != null)
					mIDiscountManager.startNetWorkRequest("");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				// 解析对应的字段
				Gson gson = new Gson();
				// Any parsed body is forwarded as it is, with no status field checked, unlike the
				// version check, which filters on ret.
				DiscountBean discounBean = gson.fromJson(info, DiscountBean.class);
				if (mIDiscountManager != null)
					mIDiscountManager.couponList(discounBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
				if (mIDiscountManager != null)
					mIDiscountManager.netWorkError("");
			}

			@Override
			public void onFinish() {
				// The library runs onFinish after onSuccess or onFailure, so endNetWorkRequest is
				// the last notice for each request.
				super.onFinish();
				if (mIDiscountManager != null)
					mIDiscountManager.endNetWorkRequest("");
			}
		});
	}
}
