/*
 * Drives the login, register and password-reset screens by typing into their fields and clicking
 * their buttons. It checks the outcome through toasts, the next started activity, the local users
 * table and direct calls to the server. Accounts are mostly made on the server with
 * registerAccount, so each test exercises only the screen it is about. Every test uses its own
 * mobile number because the server and its accounts last across tests.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.ServerRule;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.registerAccount;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** S3 and S4: logging in and registering against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {

	private Context context;

	@Before
	public void setUp() {
		// Runs first so no singleton left from an earlier test serves this one.
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}

	private LoginActivity loginWith(String mobile, String pwd) {
		// A new screen on every call, so several attempts in one test each start from fresh
		// fields.
		LoginActivity login = launch(LoginActivity.class, new Intent(context, LoginActivity.class));
		((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
		login.findViewById(R.id.ll_login).performClick();
		return login;
	}

	@Test
	public void loginStoresTheUserAndOpensMain() {
		registerAccount("86", "13900000001", "secret12");
		LoginActivity login = loginWith("13900000001", "secret12");
		Intent next = waitForStart();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		User user = UserDAO.getInstance(context).selectUserByIsLogin(1);
		assertEquals("13900000001", user.getUserName());
		assertFalse(user.getDalrerioToken().isEmpty());
		assertNotNull(user.getToken());
		// Getting an empty string rather than the default "none" shows the key was written, empty,
		// during login.
		assertEquals("", SharePerfenceUtil.getParam(context, "orderId", "none"));
	}

	@Test
	public void loginRefusesWrongPasswordBannedAccountAndEmptyFields() {
		registerAccount("86", "13900000002", "secret12");
		// Each attempt below uses a fresh screen; ShadowToast.showedToast matches any toast shown
		// so far in this test, so the waits run in order.
		loginWith("13900000002", "wrong-pwd");
		waitForToast(context.getString(R.string.pwd_error));

		// After the ban, the same correct password is refused with the forbidden-account message.
		ServerRule.server().ban("86", "13900000002");
		loginWith("13900000002", "secret12");
		waitForToast(context.getString(R.string.account_forbiton));

		loginWith("", "secret12");
		waitForToast(context.getString(R.string.user_name_empty));
		loginWith("13900000002", "");
		waitForToast(context.getString(R.string.pwd_empty));
		// After all four refusals no row is marked logged in.
		assertNull(UserDAO.getInstance(context).selectUserByIsLogin(1));
	}

	private RegisterActivity registerScreen(String mobile, String pwd) {
		// The password goes into et_confire_pwd; each test fills the code field itself when it
		// needs one.
		RegisterActivity register = launch(RegisterActivity.class, new Intent(context, RegisterActivity.class));
		((EditText) register.findViewById(R.id.et_mobile)).setText(mobile);
		((EditText) register.findViewById(R.id.et_confire_pwd)).setText(pwd);
		return register;
	}

	@Test
	public void registerSendsCodeVerifiesAndOpensMain() {
		RegisterActivity register = registerScreen("13900000003", "secret12");
		// Asking for a code makes the server record it, so the test can read it back without a
		// phone.
		register.findViewById(R.id.ll_input_code_hint).performClick();
		waitFor(() -> ServerRule.server().lastSmsCode("86", "13900000003") != null);
		// The request button stays disabled while the countdown runs.
		waitFor(() -> !register.findViewById(R.id.ll_input_code_hint).isEnabled());
		String countdown = ((TextView) register.findViewById(R.id.tv_code)).getText().toString();
		// The pattern accepts 110s to 120s, so a countdown that has already ticked a few times on
		// a slow machine still passes.
		assertTrue(countdown, countdown.matches("1(1\\d|20)s"));
		assertFalse("the code request ends with its dialog closed", ShadowDialog.getLatestDialog().isShowing());

		// The wrong code is whichever of 000000 and 111111 differs from the real one, so it is
		// wrong whatever the server issued.
		String code = ServerRule.server().lastSmsCode("86", "13900000003");
		((EditText) register.findViewById(R.id.et_code_value)).setText(code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.ll_reg).performClick();
		waitForToast(context.getString(R.string.invalid_code_error));
		// Waiting for the dialog to close makes sure the failed attempt is over before the second
		// click.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		((EditText) register.findViewById(R.id.et_code_value)).setText(code);
		register.findViewById(R.id.ll_reg).performClick();
		Intent next = waitForStart();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000003", UserDAO.getInstance(context).selectUserByIsLogin(1).getUserName());
	}

	@Test
	public void registerRefusesATakenNumber() {
		registerAccount("86", "13900000004", "secret12");
		// The taken number is refused as soon as a code is requested, before the register button
		// is used.
		registerScreen("13900000004", "secret12").findViewById(R.id.ll_input_code_hint).performClick();
		waitForToast(context.getString(R.string.mobile_register));
	}

	@Test
	public void registerChecksNumberCodeAndPasswordBeforeAskingTheServer() {
		// A seven-digit number fails the screen's own format check.
		RegisterActivity register = registerScreen("2345678", "secret12");
		register.findViewById(R.id.ll_input_code_hint).performClick();
		waitForToast(context.getString(R.string.mobile_invalid));

		// The code is empty and the password five characters long: the empty code is refused
		// first, then, once a code is typed, the short password.
		register = registerScreen("13900000005", "12345");
		register.findViewById(R.id.ll_reg).performClick();
		waitForToast(context.getString(R.string.valide_emptity));
		((EditText) register.findViewById(R.id.et_code_value)).setText("123456");
		register.findViewById(R.id.ll_reg).performClick();
		waitForToast(context.getString(R.string.pwd_simple));
		// No code was ever issued for this number, so the register clicks never asked the server
		// for one.
		assertNull(ServerRule.server().lastSmsCode("86", "13900000005"));
	}

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() {
		registerAccount("86", "13900000006", "secret12");
		LoginActivity login = launch(LoginActivity.class, new Intent(context, LoginActivity.class));
		login.findViewById(R.id.tv_forget_pwd).performClick();
		// The forgotten-password link starts its screen, which is then built from that very
		// intent.
		ForgetPwdActivity forget = launch(ForgetPwdActivity.class, waitForStart());
		((EditText) forget.findViewById(R.id.et_mobile)).setText("13900000006");
		forget.findViewById(R.id.ll_input_code_hint).performClick();
		// The disabled button shows the code request went out, so the server's code can be read.
		waitFor(() -> !forget.findViewById(R.id.ll_input_code_hint).isEnabled());
		((EditText) forget.findViewById(R.id.et_code)).setText(ServerRule.server().lastSmsCode("86", "13900000006"));
		((EditText) forget.findViewById(R.id.et_pwd)).setText("fresh123");
		forget.findViewById(R.id.ll_button).performClick();
		// The screen closing marks the end of the reset; the check below logs in on the server
		// with the new password and expects ret 0.
		waitFor(forget::isFinishing);
		assertEquals(0, ServerRule.call("/user/login?countryCode=86&userName=13900000006&pwd=fresh123").get("ret").getAsInt());
	}
}
