/*
 * Base screen that, on creation, looks up the logged-in user, builds shared image display options
 * and registers with WeChat. Subclasses must call super.onCreate before they use these fields.
 * mUser is read only once, while isLogin queries the database on every call, so isLogin reflects a
 * login or logout that happens after the screen starts.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 页面基类：上下文、当前登录用户、图片显示参数和微信接口
 */
public class BaseActivity extends FragmentActivity {

	protected Context mContext;
	protected User mUser;
	public DisplayImageOptions mOptionsStyle;
	public IWXAPI mWxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// This can be null when no user is flagged as logged in, so callers must check it before
		// use.
		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		// RGB_565 and in-sample scaling reduce the memory used per image. One placeholder covers
		// loading, an empty URI and failure.
		mOptionsStyle = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_photo)
				.showImageForEmptyUri(R.drawable.ic_default_photo)
				.showImageOnFail(R.drawable.ic_default_photo)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		mWxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * 有登录用户且带有服务器令牌时为已登录
	 */
	public boolean isLogin() {
		User user = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		// A user row with a null or empty token still counts as logged out.
		return user != null && user.getDalrerioToken() != null && !user.getDalrerioToken().equals("");
	}
}
