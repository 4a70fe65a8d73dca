/*
 * Requests and checks SMS codes through the shared WebManager client. Both calls report through
 * AuthCodeHandler to the listener stored by setmIAuthCodeManager, which is read at each callback.
 * With none set, the request is still sent but its result is dropped.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.impl.IAuthCodeManager;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * 短信验证码的获取与校验
 */
public class WebAuthCodeManager {

	private static WebAuthCodeManager mInstance;
	private Context mContext;
	private WebManager mWebManager;
	private IAuthCodeManager mIAuthCodeManager;

	private WebAuthCodeManager(Context context) {
		mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	/**
	 * Not synchronized; the first caller's context is kept and later arguments are ignored.
	 */
	public static WebAuthCodeManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WebAuthCodeManager(context);
		}
		return mInstance;
	}

	public void setmIAuthCodeManager(IAuthCodeManager mIAuthCodeManager) {
		this.mIAuthCodeManager = mIAuthCodeManager;
	}

	/**
	 * 发送短信验证码
	 */
	public void authcode(String mobile, String countryCode) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("countryCode", countryCode);
		// The tag "authcode" names this request in the start, error and end callbacks; "verify"
		// does the same below.
		mWebManager.get("http://app.jobapp.example/sms/authcode", params, new AuthCodeHandler("authcode") {
			@Override
			void onResult(IAuthCodeManager listener, String json) {
				listener.authcode(new Gson().fromJson(json, ResultBean.class));
			}
		});
	}

	/**
	 * 校验短信验证码
	 */
	public void verifyAuthcode(String mobile, String code, String countryCode) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("countryCode", countryCode);
		mWebManager.get("http://app.jobapp.example/sms/verify", params, new AuthCodeHandler("verify") {
			@Override
			void onResult(IAuthCodeManager listener, String json) {
				listener.verifyAuthcode(new Gson().fromJson(json, ResultBean.class));
			}
		});
	}

	private abstract class AuthCodeHandler extends WebManager.StatusHandler<IAuthCodeManager> {

		AuthCodeHandler(String tag) {
			super(tag);
		}

		@Override
		IAuthCodeManager listener() {
			// An inner class, so it reads the outer field at call time; a listener set after the
			// request started still gets the result.
			return mIAuthCodeManager;
		}
	}
}
