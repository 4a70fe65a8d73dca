/*
 * Drives the login screen's QQ and Weibo buttons under Robolectric. Each tap must show the
 * ll_transparent mask and start the service's auth screen for a result, and that screen finishes
 * at once; its result is routed back between pause and resume. A first round with no answer
 * expects a not-installed toast and the mask hidden again. A second round hands a token back, then
 * passes a profile to the SDK class's answerPending, which must return true. After that, UserDAO
 * holds a user with isLogin 1 whose nickname comes from that profile. Every test starts from
 * freshApp(), so a signed-in user found afterwards came from this sign-in.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.db.UserDAO;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1, T3: QQ and Weibo sign-in from the login screen, through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class QqWeiboSignInTest {

	private Context context;
	private ActivityController<LoginActivity> controller;
	private LoginActivity login;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, so the buttons are live and
		// controller.pause() and resume() later act on a resumed screen.
		controller = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup();
		login = controller.get();
	}

	/**
	 * Taps the service's button and lets its sign-in screen run and come back, as the system
	 * would: the login screen pauses, gets the screen's result, then resumes. A non-null answer
	 * stands for the service's own answer to that screen, handed on by a test.
	 */
	private void signInWith(int button, Class<? extends Activity> screen, int requestCode, Intent answer) {
		login.findViewById(button).performClick();
		// The mask must be up while the service screen is out; the callers check that it is GONE
		// again once the result is in.
		assertEquals(View.VISIBLE, login.findViewById(R.id.ll_transparent).getVisibility());
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		// Pausing before the service screen launches and resuming after receiveResult follows the
		// order Android uses when an activity returns a result, so the login screen's result
		// handling runs while it is paused.
		controller.pause();
		Activity service = launch(screen, started.intent);
		// The service screen finishes during launch, so its result code and intent are already set
		// when they are read below.
		assertTrue(service.isFinishing());
		// With no answer, whatever the finished screen set is passed back unchanged; with an
		// answer, RESULT_OK and that intent replace it, as if the service app had replied.
		if (answer == null) {
			shadowOf(login).receiveResult(started.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
		} else {
			shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, answer);
		}
		controller.resume();
	}

	@Test
	public void qqIsNotInstalledAndAHandedTokenSignsIn() throws Exception {
		signInWith(R.id.iv_qq, com.tencent.tauth.AuthActivity.class, Tencent.REQUEST_LOGIN, null);
		waitForToast("QQ is not installed");
		assertEquals(View.GONE, login.findViewById(R.id.ll_transparent).getVisibility());

		// The token goes in as JSON text under Tencent.KEY_RESPONSE, with expires_in as a string
		// rather than a number.
		JSONObject token = new JSONObject().put("access_token", "qq-token").put("expires_in", "7200").put("openid", "qq-open-1");
		signInWith(R.id.iv_qq, com.tencent.tauth.AuthActivity.class, Tencent.REQUEST_LOGIN,
				new Intent().putExtra(Tencent.KEY_RESPONSE, token.toString()));
		// The profile is handed in only after the token round has finished, and the user is looked
		// for only after that, since the stored nickname is taken from this profile.
		assertTrue(UserInfo.answerPending(new JSONObject().put("nickname", "Qq Friend").put("gender", "男")
				.put("figureurl_qq_2", "http://qq.example/head.png")));
		// waitFor polls until the row shows up rather than reading it once; selectUserByIsLogin(1)
		// returns null until then.
		waitFor(() -> UserDAO.getInstance(context).selectUserByIsLogin(1) != null);
		assertEquals("Qq Friend", UserDAO.getInstance(context).selectUserByIsLogin(1).getNickname());

		// A later tap on the login screen (after a logout) finds the QQ session still valid: it
		// ends that session and clears the mask, so the next tap signs in.
		LoginActivity again = launch(LoginActivity.class, new Intent(context, LoginActivity.class));
		again.findViewById(R.id.iv_qq).performClick();
		assertEquals(View.GONE, again.findViewById(R.id.ll_transparent).getVisibility());
		again.findViewById(R.id.iv_qq).performClick();
		assertEquals(com.tencent.tauth.AuthActivity.class.getName(),
				shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void weiboIsNotInstalledAndAHandedTokenSignsIn() throws Exception {
		signInWith(R.id.iv_weibo, com.sina.weibo.sdk.auth.sso.WeiboAuthActivity.class, SsoHandler.REQUEST_CODE, null);
		waitForToast("Auth exception : Weibo is not installed");
		assertEquals(View.GONE, login.findViewById(R.id.ll_transparent).getVisibility());

		// The uid here and the id in the profile answered below are both 5001.
		Intent answer = new Intent().putExtra("uid", "5001").putExtra("access_token", "wb-token").putExtra("expires_in", "7200");
		signInWith(R.id.iv_weibo, com.sina.weibo.sdk.auth.sso.WeiboAuthActivity.class, SsoHandler.REQUEST_CODE, answer);
		// Unlike the QQ round, Weibo's profile is handed in as JSON text rather than as a
		// JSONObject.
		assertTrue(UsersAPI.answerPending(new JSONObject().put("id", "5001").put("gender", "f").put("name", "Weibo Friend")
				.put("avatar_hd", "http://wb.example/head.png").put("profile_url", "u/5001").toString()));
		waitFor(() -> UserDAO.getInstance(context).selectUserByIsLogin(1) != null);
		assertEquals("Weibo Friend", UserDAO.getInstance(context).selectUserByIsLogin(1).getNickname());
	}
}
