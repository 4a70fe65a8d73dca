/*
 * Sets up process-wide state once in onCreate. It reads the saved identity from preferences, then
 * starts the image loader with its default configuration, then starts RongIM. Pages register
 * through addActivity so that exit can finish them all. The static getters give other code the
 * instance and the application context.
 */
package com.dalrerio.zhaopin.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongIM;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：记录打开的页面，保存当前身份
 */
public class App extends Application {

	private static App mInstance;
	/**
	 * Only exit empties this list, so finished pages stay referenced until exit is called.
	 */
	private List<Activity> mActivityList = new LinkedList<Activity>();

	/** true 为司机端，false 为游客端 **/
	public static boolean mIdentity;
	/** 微信请求类型：0、1 为分享，2 为授权登录，5 为绑定 **/
	public static int mType;
	/** 1 表示刚切换过身份 **/
	public static int isSwitch;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// Gives false when nothing has been saved yet.
		mIdentity = (Boolean) SharePerfenceUtil.getParam(this, "identity", false);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		RongIM.init(this);
	}

	public static App getInstance() {
		return mInstance;
	}

	/**
	 * Valid only after onCreate has run; before that mInstance is null.
	 */
	public static Context getAppContext() {
		return mInstance.getApplicationContext();
	}

	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	/**
	 * 关闭所有记录的页面
	 */
	public void exit() {
		for (Activity activity : mActivityList) {
			// Skips pages that are already finishing. The clear afterwards drops every reference.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		mActivityList.clear();
	}
}
