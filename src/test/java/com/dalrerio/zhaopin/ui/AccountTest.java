/*
 * Covers the me tab and the account screens reached from it, on both the tourist and the driver
 * side. Each test signs in directly through ServerRule and sets the role in App.mIdentity before
 * opening MainActivity. It then follows screens as a person would: click, take the started intent,
 * launch that activity. Results are checked on the screen, in the local users table through
 * user(), and on the server through call. Screens started for a result get their answer fed back
 * by hand with receiveResult, since Robolectric does not deliver it.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;
import com.dalrerio.zhaopin.utils.FileUtils;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.WJViewPaper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.dalrerio.zhaopin.ServerRule.book;
import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.publishDriver;
import static com.dalrerio.zhaopin.ServerRule.registerAccount;
import static com.dalrerio.zhaopin.ServerRule.server;
import static com.dalrerio.zhaopin.ServerRule.settle;
import static com.dalrerio.zhaopin.ServerRule.signIn;
import static com.dalrerio.zhaopin.ServerRule.signInAs;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static com.dalrerio.zhaopin.ui.OrdersTest.confirmDialog;
import static com.dalrerio.zhaopin.ui.OrdersTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1, S5–S13, M2–M4, T5: the "me" tab and the account screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private Context context;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}


	/** Opens MainActivity for the role and taps its "Me" tab. */
	private static MainActivity meTab(boolean driver) {
		// Set before launch so the screen opens on the requested side; freshApp puts it back to
		// false.
		App.mIdentity = driver;
		MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.ll_user).performClick();
		// The tab's views may not exist right after the click, so the wait is for tv_account_name
		// to appear.
		waitFor(() -> main.findViewById(R.id.tv_account_name) != null);
		return main;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static User user() {
		return UserDAO.getInstance(RuntimeEnvironment.getApplication()).selectUserByIsLogin(1);
	}

	private static int login(String mobile, String pwd) {
		// Logs in on the server only, not through the app, and returns just the ret code.
		return call("/user/login?countryCode=86&userName=" + mobile + "&pwd=" + pwd).get("ret").getAsInt();
	}

	/** Opens the settings screen from the me tab, as a person taps "Settings". */
	private AccountInfoSetActivity settings(MainActivity main) {
		main.findViewById(R.id.ll_set).performClick();
		// Taken from the for-result queue; a plain startActivity would leave it empty and fail
		// here.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1200, started.requestCode);
		return launch(AccountInfoSetActivity.class, started.intent);
	}

	@Test
	public void meTabShowsTheProfileOfTheRoleAndRefreshesItFromTheServer() throws Exception {
		JsonObject account = registerAccount("86", "13200000001", "secret12");
		// A 300 by 200 PNG is uploaded as the avatar before sign-in so the profile has a header.
		File head = new File(context.getCacheDir(), "head.png");
		try (FileOutputStream out = new FileOutputStream(head)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WebAccountManager.getInstance(context).editerAccountPhoto(context, token(account), head);
		// The upload runs in the background; this polls the server until the user's header is no
		// longer empty.
		waitFor(() -> !call("/user/init?token=" + token(account)).getAsJsonObject("user").get("header").getAsString().isEmpty());
		JsonObject profile = call("/user/init?token=" + token(account));
		// signInAs reads the token from the answer it is given, so the register token is added to
		// the init answer.
		profile.addProperty("token", token(account));
		User me = signInAs(profile);
		// The nickname is changed on the server behind the app; the later wait shows the me tab
		// fetches it and updates the local row.
		call("/user/editInfo?token=" + me.getDalrerioToken() + "&nickname=Renamed");
		MainActivity tourist = meTab(false);
		ImageView avatar = tourist.findViewById(R.id.iv_user_icon);
		// The avatar counts as loaded only when the shown bitmap is 95 pixels wide, not any
		// drawable set before loading ends.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 95);
		assertEquals(String.valueOf(me.getId()), text(tourist, R.id.tv_accountid));
		assertEquals(View.VISIBLE, tourist.findViewById(R.id.ll_tourist).getVisibility());
		assertEquals(View.GONE, tourist.findViewById(R.id.ll_siji).getVisibility());
		waitFor(() -> "Renamed".equals(user().getNickname()));

		// A second MainActivity on the driver side shows the renamed user from the local row
		// without waiting.
		MainActivity driver = meTab(true);
		assertEquals("Renamed", text(driver, R.id.tv_account_name));
		assertEquals(View.VISIBLE, driver.findViewById(R.id.ll_siji).getVisibility());
		// Lets answers still on their way land before the next test's freshApp.
		settle();
	}

	@Test
	public void anExpiredOrBannedSessionGoesBackToLogin() {
		User me = signIn("13200000002");
		// Logging out on the server leaves the local row in place, so the app's next request with
		// it meets an ended session.
		call("/user/logout?token=" + me.getDalrerioToken());
		meTab(false);
		waitForToast(context.getString(R.string.account_expired));
		assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());

		signIn("13200000003");
		// A banned account is caught the same way, with its own toast.
		server().ban("86", "13200000003");
		meTab(false);
		waitForToast(context.getString(R.string.account_forbiton));
		assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
	}

	/** Types one character past a full field's limit: it is taken back and the cursor stays at the end. */
	private static void typePastTheLimit(EditText field, String full) {
		// full must already be at the field's limit: 20 characters for the nickname, 16 for the
		// invite code in the callers below.
		field.setText(full);
		field.setSelection(full.length());
		field.getText().append("X");
		assertEquals(full, field.getText().toString());
		assertEquals(full.length(), field.getSelectionStart());
	}

	@Test
	public void nicknameIsSavedOnlyWhenTheServerTakesIt() {
		signIn("13200000004");
		MainActivity main = meTab(false);
		main.findViewById(R.id.tv_account_name).performClick();
		// Edit is started for a result; its intent is kept so the same screen can be opened again
		// later.
		Intent editIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		EditAccountActivity edit = launch(EditAccountActivity.class, editIntent);
		EditText name = edit.findViewById(R.id.et_value);
		typePastTheLimit(name, "abcdefghijklmnopqrst");
		name.setText("Traveller");
		edit.findViewById(R.id.ll_save).performClick();
		waitFor(edit::isFinishing);
		// Feeding back result code 4455 by hand is what makes main show the saved name.
		shadowOf(main).receiveResult(editIntent, 4455, null);
		assertEquals("Traveller", text(main, R.id.tv_account_name));
		assertEquals("Traveller", call("/user/init?token=" + user().getDalrerioToken()).getAsJsonObject("user").get("nickname").getAsString());

		// With the session ended on the server the next save fails, and the local nickname must
		// stay as it was.
		call("/user/logout?token=" + user().getDalrerioToken());
		EditAccountActivity refused = launch(EditAccountActivity.class, editIntent);
		((EditText) refused.findViewById(R.id.et_value)).setText("Nobody");
		refused.findViewById(R.id.ll_save).performClick();
		waitForToast(context.getString(R.string.nick_name_modify_fail));
		assertEquals("Traveller", user().getNickname());
	}

	@Test
	public void switchingIdentityRestartsMainWithTheOtherSide() {
		signIn("13200000005");
		MainActivity main = meTab(false);
		// The identity row goes through LoadActivity, which closes within three simulated seconds
		// and stores the new side in the identity preference.
		main.findViewById(R.id.rl_shenfen).performClick();
		LoadActivity load = launch(LoadActivity.class, waitForStart());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(load.isFinishing());
		assertTrue((Boolean) SharePerfenceUtil.getParam(context, "identity", false));
		MainActivity driver = launch(MainActivity.class, waitForStart());
		driver.findViewById(R.id.ll_user).performClick();
		// The new MainActivity opens on the driver side, shown by the ll_siji block.
		waitFor(() -> driver.findViewById(R.id.ll_siji) != null);
		assertEquals(View.VISIBLE, driver.findViewById(R.id.ll_siji).getVisibility());
		driver.findViewById(R.id.ll_bill).performClick();
		waitFor(() -> driver.findViewById(R.id.content) != null);
		// On the driver side the bill tab's pager holds five pages.
		assertEquals(5, ((WJViewPaper) driver.findViewById(R.id.content)).getAdapter().getCount());
	}

	@Test
	public void changingThePasswordNeedsTheOldOne() {
		signIn("13200000006");
		AccountInfoSetActivity settings = settings(meTab(false));
		assertEquals("13200000006", text(settings, R.id.tv_req_mobile_value));
		settings.findViewById(R.id.ll_accout_pwd_modify).performClick();
		PwdModifyActivity change = launch(PwdModifyActivity.class, waitForStart());
		((EditText) change.findViewById(R.id.et_pwd)).setText("not-mine");
		((EditText) change.findViewById(R.id.et_confire_pwd)).setText("newpass1");
		// Wrong old password: the screen stays open and the server still refuses the new password
		// with 203.
		change.findViewById(R.id.ll_ok).performClick();
		settle();
		assertFalse(change.isFinishing());
		assertEquals(203, login("13200000006", "newpass1"));

		((EditText) change.findViewById(R.id.et_pwd)).setText("secret12");
		// With the right old password the change goes through: the new password gets 0 and the old
		// one 203.
		change.findViewById(R.id.ll_ok).performClick();
		waitFor(change::isFinishing);
		assertEquals(0, login("13200000006", "newpass1"));
		assertEquals(203, login("13200000006", "secret12"));
	}

	@Test
	public void anInviteCodeIsTakenOnceAndGivesTheInviterACoupon() {
		JsonObject inviter = registerAccount("86", "13200000007", "secret12");
		// ownInviteCode from the register answer is what the invitee types.
		String code = inviter.getAsJsonObject("user").get("ownInviteCode").getAsString();
		signIn("13200000008");
		AccountInfoSetActivity settings = settings(meTab(false));
		settings.findViewById(R.id.ll_accout_invate_code).performClick();
		Intent inviteIntent = waitForStart();
		InvateAccountActivity invite = launch(InvateAccountActivity.class, inviteIntent);
		EditText field = invite.findViewById(R.id.et_value);
		typePastTheLimit(field, "ABCDEFGHIJKLMNOP");
		// An unknown code is refused: after settling, the screen is still open.
		field.setText("NOSUCH");
		invite.findViewById(R.id.ll_save).performClick();
		settle();
		assertFalse(invite.isFinishing());
		((EditText) invite.findViewById(R.id.et_value)).setText(code);
		invite.findViewById(R.id.ll_save).performClick();
		waitForToast(context.getString(R.string.invite_success));
		assertEquals(code, user().getInviteCode());
		// Once a code is taken, the field is disabled when the screen opens again from the same
		// intent.
		assertFalse(launch(InvateAccountActivity.class, inviteIntent).findViewById(R.id.et_value).isEnabled());

		signInAs(inviter);
		MainActivity main = meTab(false);
		main.findViewById(R.id.rl_youhui).performClick();
		DiscountDetailActivity coupons = launch(DiscountDetailActivity.class, waitForStart());
		ListView list = coupons.findViewById(R.id.lv_discount);
		// The inviter has two coupons, one more than touristSeesTheWelcomeCoupon finds for a fresh
		// tourist.
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void settingsCheckTheVersionClearTheCacheShowTheAgreementAndLogOut() throws Exception {
		User me = signIn("13200000009");
		AccountInfoSetActivity settings = settings(meTab(false));
		// After confirming, the wait is for the download dialog to have shown its progress bar and
		// then closed.
		settings.findViewById(R.id.ll_check_version).performClick();
		confirmDialog();
		File apk = new File(FileUtils.getDalrerioDir(context), "linge.apk");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pb_download).getVisibility() == View.VISIBLE
				&& !ShadowDialog.getLatestDialog().isShowing());
		settle();
		// The downloaded package lacks the app's signature, so it must be deleted and never handed
		// on for install.
		assertFalse("a package without the app's signature is not kept", apk.exists());
		// Every queued started activity is drained, so an install intent anywhere in the queue
		// fails the test.
		for (Intent next; (next = shadowOf(settings).getNextStartedActivity()) != null;) {
			assertFalse("nor offered for install", Intent.ACTION_VIEW.equals(next.getAction()));
		}

		// A file in the app's own folder shows whether clearing the cache really deletes files.
		File cached = new File(FileUtils.getDalrerioDir(context), "old.jpg");
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.ll_clear_cache).performClick();
		confirmDialog();
		waitForToast(context.getString(R.string.clear_cache_success));
		assertFalse(cached.exists());

		settings.findViewById(R.id.ll_linge_protocol).performClick();
		// Only the start of LingeProtocolActivity is checked; it is not launched.
		assertEquals(LingeProtocolActivity.class.getName(), waitForStart().getComponent().getClassName());

		settings.findViewById(R.id.ll_logout).performClick();
		confirmDialog();
		waitFor(settings::isFinishing);
		// Logging out closes settings, opens login, ends the token on the server (init answers 2)
		// and removes the local logged-in row.
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, call("/user/init?token=" + me.getDalrerioToken()).get("ret").getAsInt());
		assertNull(user());
	}

	@Test
	public void offLineNoticeAndForgottenPasswordLeadToLogin() {
		User me = signIn("13200000010");
		// The type extra picks the message: 0 gives account_off_line, 1 gives account_expired.
		AccountOffLineActivity elsewhere = launch(AccountOffLineActivity.class,
				new Intent(context, AccountOffLineActivity.class).putExtra("type", 0));
		assertEquals(context.getString(R.string.account_off_line), text(elsewhere, R.id.tv_content));
		// The OK button signs the user out locally and opens login.
		elsewhere.findViewById(R.id.ll_ok).performClick();
		assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
		assertNull(user());
		AccountOffLineActivity expired = launch(AccountOffLineActivity.class,
				new Intent(context, AccountOffLineActivity.class).putExtra("type", 1));
		assertEquals(context.getString(R.string.account_expired), text(expired, R.id.tv_content));

		// The reset screen gets only the mobile, so the code is issued and verified on the server
		// first.
		call("/sms/authcode?countryCode=86&mobile=13200000010");
		call("/sms/verify?countryCode=86&mobile=13200000010&code=" + server().lastSmsCode("86", "13200000010"));
		ReSetPwdActivity reset = launch(ReSetPwdActivity.class, new Intent(context, ReSetPwdActivity.class).putExtra("mobile", "13200000010"));
		((EditText) reset.findViewById(R.id.et_new_pwd)).setText("another1");
		((EditText) reset.findViewById(R.id.et_confire_pwd)).setText("another2");
		// Two different passwords are refused with the pwd_isaline toast.
		reset.findViewById(R.id.ll_find_pwd).performClick();
		waitForToast(context.getString(R.string.pwd_isaline));
		((EditText) reset.findViewById(R.id.et_confire_pwd)).setText("another1");
		reset.findViewById(R.id.ll_find_pwd).performClick();
		waitFor(reset::isFinishing);
		assertEquals(0, login("13200000010", "another1"));
		// After the reset the old token is no longer accepted: init answers ret 2.
		assertEquals(2, call("/user/init?token=" + me.getDalrerioToken()).get("ret").getAsInt());
	}

	@Test
	public void roleChoiceIsStoredAndOpensMain() {
		User me = signIn("13200000011");
		IdentitySelectActivity select = launch(IdentitySelectActivity.class,
				new Intent(context, IdentitySelectActivity.class).putExtra("bean", me));
		// The ll_teacher choice stores role 2 both locally and on the server.
		select.findViewById(R.id.ll_teacher).performClick();
		assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
		assertEquals(2, user().getRole());
		assertEquals(2, call("/user/init?token=" + me.getDalrerioToken()).getAsJsonObject("user").get("role").getAsInt());
	}

	@Test
	public void accountManagerOpensItsScreens() {
		signIn("13200000012");
		UserInfoManagerActivity manager = launch(UserInfoManagerActivity.class, new Intent(context, UserInfoManagerActivity.class));
		// Only the feedback and mail screens are reached by clicking, and the mail row passes type
		// 1; the other screens are launched directly to check that they open.
		manager.findViewById(R.id.ll_face_back).performClick();
		launch(FeedbackReportActivity.class, waitForStart());
		manager.findViewById(R.id.ll_mail).performClick();
		assertEquals(1, waitForStart().getIntExtra("type", 0));
		launch(MailBindActivity.class, new Intent(context, MailBindActivity.class));
		launch(OriginazeActivity.class, new Intent(context, OriginazeActivity.class));
		launch(SearchTopActivity.class, new Intent(context, SearchTopActivity.class));
	}

	@Test
	public void driverIncomeComesFromCompletedOrdersAndCanBeExchanged() {
		// A driver listed for one city is booked for its type 4 service; the status change to 1,
		// the paid mark and the tourist's completion make the order count as income.
		JsonObject driver = publishDriver("13200000013", "Driver Income", "北京");
		JsonObject tourist = registerAccount("86", "13200000014", "secret12");
		String id = book(tourist, driver, 4);
		call("/order/updateStatus?token=" + token(driver) + "&id=" + id + "&newStatus=1");
		server().markPaid(id);
		call("/order/complete?token=" + token(tourist) + "&id=" + id);
		signInAs(driver);
		MainActivity main = meTab(true);
		main.findViewById(R.id.rl_money).performClick();
		Intent incomeIntent = waitForStart();
		AccountIncomeActivity income = launch(AccountIncomeActivity.class, incomeIntent);
		// Income reads 600.00 once the completed order is counted.
		waitFor(() -> "600.00".equals(text(income, R.id.tv_income)));

		income.findViewById(R.id.tv_income_takemoney).performClick();
		BindWeiXinActivity bind = launch(BindWeiXinActivity.class, waitForStart());
		// The one-step bind ends in the user_not_install_weixin toast, so the binding is made on
		// the server instead.
		bind.findViewById(R.id.tv_onestep_weixin).performClick();
		waitForToast(context.getString(R.string.user_not_install_weixin));
		call("/user/bindWeixin?token=" + token(driver) + "&openid=wx-driver");
		// Opening the me tab again refreshes the local user until isBindWeixin is 1.
		meTab(true);
		waitFor(() -> user().getIsBindWeixin() == 1);
		AccountIncomeActivity bound = launch(AccountIncomeActivity.class, incomeIntent);
		// Once bound, taking money opens a dialog with the takemoney_from_publicnumber text
		// instead of the bind screen.
		bound.findViewById(R.id.tv_income_takemoney).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog withdraw = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.takemoney_from_publicnumber), ((TextView) withdraw.findViewById(R.id.tv_content)).getText().toString());
		withdraw.dismiss();

		bound.findViewById(R.id.tv_income).performClick();
		IncomeExchangeActivity exchange = launch(IncomeExchangeActivity.class, waitForStart());
		// The exchange screen starts with 60000 in tv_account_liwu.
		waitFor(() -> "60000".equals(text(exchange, R.id.tv_account_liwu)));
		// The balance loads of the screens resumed before may still be on their way; a late one
		// would show the old balance after the exchange's.
		settle();
		// The fourth option moves 3000: liwu goes from 60000 to 57000 and linbi shows 3000.
		exchange.findViewById(R.id.tv_exchange_four).performClick();
		confirmDialog();
		waitFor(() -> "3000".equals(text(exchange, R.id.tv_account_linbi)) && "57000".equals(text(exchange, R.id.tv_account_liwu)));
	}

	@Test
	public void touristSeesTheWelcomeCoupon() {
		signIn("13200000015");
		MainActivity main = meTab(false);
		main.findViewById(R.id.rl_youhui).performClick();
		DiscountDetailActivity coupons = launch(DiscountDetailActivity.class, waitForStart());
		ListView list = coupons.findViewById(R.id.lv_discount);
		// A freshly registered tourist has exactly one coupon.
		waitFor(() -> list.getAdapter().getCount() == 1);
	}
}
