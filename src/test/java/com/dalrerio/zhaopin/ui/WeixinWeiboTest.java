/*
 * Runs under Robolectric and plays WeChat and Weibo answers into the app's own screens, checking
 * which toast each one leaves and that the screen closes. For WeChat, fromWeChat packs a
 * fabricated response into intent extras and launches WXEntryActivity with them. The static
 * App.mType must be set before each launch, because it decides whether the answer is read as a
 * share (0) or a sign-in (2). For Weibo, WeiboManager starts WBShareActivity, the test captures
 * that intent with waitForStart and launches it. setUp calls freshApp before each test, so these
 * tests expect to start from the state it prepares.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.sharemanager.WeiboManager;
import com.dalrerio.zhaopin.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.settle;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T2 and T7: WeChat's sign-in and share answers, and the Weibo share screen. */
@RunWith(RobolectricTestRunner.class)
public class WeixinWeiboTest {

	private Context context;

	@Before
	public void setUp() {
		freshApp();
		// Read after freshApp, so the context comes from the application as freshApp left it.
		context = RuntimeEnvironment.getApplication();
	}

	/** Starts WXEntryActivity as WeChat would, with its answer in the intent's extras. */
	private WXEntryActivity fromWeChat(BaseResp resp, int errCode) {
		// Set before toBundle, so the code is written into the extras that the activity reads.
		resp.errCode = errCode;
		Bundle extras = new Bundle();
		// Writes the response's fields into the extras, including type-specific ones such as the
		// SendAuth code.
		resp.toBundle(extras);
		// Returns the started activity, so callers can check whether it finished itself after
		// reading the answer.
		return launch(WXEntryActivity.class, new Intent(context, WXEntryActivity.class).putExtras(extras));
	}

	@Test
	public void weChatAnswersShowTheirMessageAndASignInCodeStopsAtWeChatsServer() {
		LoginActivity login = launch(LoginActivity.class, new Intent(context, LoginActivity.class));
		// The test expects the user_not_install_weixin toast after this tap, so WeChat counts as
		// absent on this runtime.
		login.findViewById(R.id.iv_weixin).performClick();
		waitForToast(context.getString(R.string.user_not_install_weixin));

		App.mType = 0; // as a screen sets it before asking WeChat to share
		// isFinishing being true shows the entry activity closes itself as soon as it has shown
		// its toast.
		assertTrue(fromWeChat(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK).isFinishing());
		assertEquals(context.getString(R.string.wx_share_sucess), ShadowToast.getTextOfLatestToast());

		// The login screen sets 2 before asking WeChat to sign in; it hears the code and
		// WebShareManager trades it for a token at WeChat's own server, which cannot be had: the
		// request is refused there, so the app never reaches /user/loginByWeixin.
		App.mType = 2;
		SendAuth.Resp auth = new SendAuth.Resp();
		auth.code = "wx-code-1";
		assertTrue(fromWeChat(auth, BaseResp.ErrCode.ERR_OK).isFinishing());
		assertEquals(context.getString(R.string.wx_auth_sucess), ShadowToast.getTextOfLatestToast());
		// The overlay becoming visible is the sign that the login screen got the code and began
		// its request.
		waitFor(() -> login.findViewById(R.id.ll_transparent).getVisibility() == View.VISIBLE);
		// Lets pending work finish first, so the two checks below cannot pass only because the
		// request was still running.
		settle();
		// No user row is marked as logged in (isLogin 1), so the sign-in never completed.
		assertNull(UserDAO.getInstance(context).selectUserByIsLogin(1));
		// No further screen was started, so the login screen stayed where it was.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void weChatRefusalsAndCancelsNameTheRequestAndClose() {
		// Each row holds App.mType, WeChat's error code and the expected toast; for example, {2,
		// ERR_USER_CANCEL, wx_auth_cancel} means a cancelled sign-in answer must show
		// wx_auth_cancel.
		int[][] cases = { { 0, BaseResp.ErrCode.ERR_AUTH_DENIED, R.string.wx_share_deny },
				{ 0, BaseResp.ErrCode.ERR_USER_CANCEL, R.string.wx_share_cancel },
				{ 2, BaseResp.ErrCode.ERR_AUTH_DENIED, R.string.wx_auth_deny },
				{ 2, BaseResp.ErrCode.ERR_USER_CANCEL, R.string.wx_auth_cancel } };
		for (int[] c : cases) {
			App.mType = c[0];
			// The response class follows mType, so a share row sends a SendMessageToWX.Resp and a
			// sign-in row sends a SendAuth.Resp.
			BaseResp resp = c[0] == 0 ? new SendMessageToWX.Resp() : new SendAuth.Resp();
			assertTrue(fromWeChat(resp, c[1]).isFinishing());
			assertEquals(context.getString(c[2]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void weiboShareOfTextOrPageReportsWeiboMissing() {
		// The expected toast is weibo_share_fail filled in with the reason text.
		String missing = context.getString(R.string.weibo_share_fail, "Weibo is not installed");
		// A bare Activity is enough to act as the caller, since WeiboManager is only given a
		// screen to start from.
		Activity screen = launch(Activity.class, new Intent());
		WeiboManager.shareWeiBoOnlyClient(screen);
		// waitForStart hands back the intent that WeiboManager started, and launching
		// WBShareActivity with it plays that start.
		WBShareActivity text = launch(WBShareActivity.class, waitForStart());
		assertTrue(text.isFinishing());
		assertEquals(missing, ShadowToast.getTextOfLatestToast());

		// Cleared so that the second toast check cannot pass on the toast left by the text share.
		ShadowToast.reset();
		WeiboManager.shareWeiBoOnlyOnline(screen, "http://service.example/serviceInfo.html");
		Intent page = waitForStart();
		// The page share passes its address to WBShareActivity in the "url" extra.
		assertEquals("http://service.example/serviceInfo.html", page.getStringExtra("url"));
		assertTrue(launch(WBShareActivity.class, page).isFinishing());
		assertEquals(missing, ShadowToast.getTextOfLatestToast());
	}
}
