/*
 * Exchanges a WeChat authorization code for an access token and then fetches that user's profile,
 * both as asynchronous GET requests through the shared WebManager. getWeiXinTokenInfo starts the
 * chain, and its success handler calls getWeiXinUserInfo. That handler builds a WeiXinBean and
 * hands it to the one listener this singleton holds. A failed request, or a reply missing the
 * needed fields, ends the chain without a callback, so the listener is never called in those
 * cases.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.dalrerio.zhaopin.bean.WeiXinBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 微信授权：用授权 code 换取 access_token 与用户资料
 */
public class WebShareManager {

	private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String WEIXIN_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	/**
	 * Created by the first getInstance call; later calls return it and ignore the context they
	 * pass.
	 */
	private static WebShareManager mInstance;
	private Context mContext;
	private WebManager mWebManager;
	/**
	 * Read when the profile reply arrives, not when the request starts, so a listener set while
	 * requests are in flight still gets the result; setting another one replaces it.
	 */
	private IListenerWeiXinAuth mIListenerWeiXin;

	public interface IListenerWeiXinAuth {
		void listenerWeixinAuth(WeiXinBean weiXinBean);
	}

	private WebShareManager(Context context) {
		mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	public static WebShareManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WebShareManager(context);
		}
		return mInstance;
	}

	public void setmIListenerWeiXin(IListenerWeiXinAuth mIListenerWeiXin) {
		this.mIListenerWeiXin = mIListenerWeiXin;
	}

	/**
	 * 第一步用 code 换 token，第二步取用户资料
	 */
	public void getWeiXinTokenInfo(String code) {
		RequestParams params = new RequestParams();
		params.put("appid", WEIXIN_APP_ID);
		params.put("secret", WEIXIN_APP_SECRET);
		params.put("code", code);
		params.put("grant_type", "authorization_code");
		mWebManager.get("https://api.weixin.qq.com/sns/oauth2/access_token", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JsonObject token = JsonParser.parseString(new String(responseBody)).getAsJsonObject();
				// Both fields are needed for the profile request; a reply lacking either stops the
				// chain here.
				if (token.has("access_token") && token.has("openid")) {
					getWeiXinUserInfo(token.get("access_token").getAsString(), token.get("openid").getAsString());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				throwable.printStackTrace(System.out);
			}
		});
	}

	private void getWeiXinUserInfo(final String accessToken, final String openid) {
		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("openid", openid);
		mWebManager.get("https://api.weixin.qq.com/sns/userinfo", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JsonObject info = JsonParser.parseString(new String(responseBody)).getAsJsonObject();
				if (!info.has("nickname")) {
					return;
				}
				WeiXinBean bean = new WeiXinBean();
				bean.setOpenid(openid);
				bean.setAccessToken(accessToken);
				bean.setNickname(info.get("nickname").getAsString());
				// A missing picture becomes an empty string; gender is 1 only when sex is exactly
				// 1, so 2 or a missing field both give 0.
				bean.setHead(info.has("headimgurl") ? info.get("headimgurl").getAsString() : "");
				bean.setGender(info.has("sex") && info.get("sex").getAsInt() == 1 ? 1 : 0);
				if (mIListenerWeiXin != null) {
					mIListenerWeiXin.listenerWeixinAuth(bean);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				throwable.printStackTrace(System.out);
			}
		});
	}
}
