/*
 * Splash screen: it shows one background image and runs a 500 ms animation as a timer, then routes
 * to the guide, login or main screen. The route depends on whether UserDAO returns a user (looked
 * up once in onCreate) and on the "is_welcome" preference. It also configures MobclickAgent
 * analytics and calls shareText on WebAccountManager. A network error reported to this screen also
 * triggers routing, so redirectTo can be reached from either path.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

/**
 * app app欢迎页面
 * 
 */
public class WelcomeActivity extends BaseActivity implements
		IListenerNetWorkStatus {
	/**
	 * Holds a single image, and both branches of the is_welcome check use index 0.
	 */
	private int[] mResArray = { R.drawable.bg_welcome };
	private ImageView mIvWelcome;
	private AlphaAnimation mStartAnima;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		App.getInstance().addActivity(this);
		// mUser is null when no row matches the value 1; redirectTo branches on that null.
		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		mIvWelcome = (ImageView) findViewById(R.id.iv_welcome_page);
		if (!(Boolean) SharePerfenceUtil.getParam(mContext, "is_welcome",
				false)) {
			/**
			 * 目前还没第一次欢迎页面
			 */
			mIvWelcome.setBackgroundResource(mResArray[0]);
		} else {
			mIvWelcome.setBackgroundResource(mResArray[0]);
		}
		MobclickAgent.setDebugMode(true);
		// Turns off the SDK's automatic per-activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(mContext,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		initData(mIvWelcome);
		WebAccountManager.getInstance(mContext).shareText(mContext);
	}

	/**
	 * 初始化数据
	 */
	private void initData(View view) {
		// An alpha from 1.0 to 1.0 leaves the image unchanged, so the animation serves only as a
		// 500 ms delay whose end calls redirectTo.
		mStartAnima = new AlphaAnimation(1.0f, 1.0f);
		mStartAnima.setDuration(500);
		view.startAnimation(mStartAnima);
		// The listener is attached after startAnimation, yet still receives onAnimationEnd,
		// because the animation advances on later frames.
		mStartAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				redirectTo();
			}
		});
	}

	/**
	 * 重定向至引导页、登录页或者是首页
	 */
	private void redirectTo() {
		// is_welcome defaults to true here. No user with true goes to GuildActivity; a user with
		// false goes to MainActivity; no user with false goes to LoginActivity; a user with true
		// also goes to MainActivity. So any user reaches MainActivity, and is_welcome only chooses
		// between guide and login. Every branch finishes this screen, so Back does not return to
		// the splash.
		if (mUser == null
				&& (Boolean) SharePerfenceUtil.getParam(mContext, "is_welcome",
						true)) {
			Intent intent = new Intent(mContext, GuildActivity.class);
			startActivity(intent);
			finish();
		} else if (mUser != null
				&& !(Boolean) SharePerfenceUtil.getParam(mContext,
						"is_welcome", true)) {
			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);
			finish();
		} else if (mUser == null
				&& !(Boolean) SharePerfenceUtil.getParam(mContext,
						"is_welcome", true)) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void startNetWorkRequest(String type) {

	}

	@Override
	public void endNetWorkRequest(String type) {

	}

	@Override
	public void netWorkError(String type) {
			// Routes at once, without waiting for the animation to end, and then shows the network
			// error toast.
			redirectTo();
			WindowsToast.makeText(mContext,
					mContext.getString(R.string.network_error)).show();
	}
}
