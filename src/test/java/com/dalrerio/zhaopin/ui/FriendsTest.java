/*
 * Drives the friends screens end to end under Robolectric against the server that ServerRule runs.
 * Each test signs in, creates other accounts with account(), and links them through direct server
 * calls such as follow(). It then either walks the app from the Me tab with profileCard() and
 * contacts(), or launches a screen directly. Finally it checks rows, started intents, toasts and
 * later server answers. Those two helpers chain clicks through waitForStart(), so they only work
 * after signIn has stored a user. The static nextMobile is shared by every test in the run, so
 * account numbers never repeat.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.ContactAdapter;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AttentionComponment;
import com.dalrerio.zhaopin.bean.ContactBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.AttentionDAO;
import com.dalrerio.zhaopin.widget.wanjiaview.ListItemDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.MyLetterView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.registerAccount;
import static com.dalrerio.zhaopin.ServerRule.server;
import static com.dalrerio.zhaopin.ServerRule.signIn;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static com.dalrerio.zhaopin.ServerRule.whileServerDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F2–F8 and M5: following, fans, blacklist, search, note names, scanned codes, invites, teachers. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * Suffix for the mobiles that account() registers. It is never reset, so the first call gives
	 * 15700010000 and the next 15700010001. From 10000 on, the %04d suffix grows to five digits.
	 */
	private static int nextMobile = 0;
	/**
	 * Application context, fetched again in setUp for each test. It is used for launch intents,
	 * string resources and the DAO caches.
	 */
	private Context context;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}

	/** Another account on the stand-in, with this nickname. */
	static JsonObject account(String nickname) {
		// Registers with prefix 86 and a password, then sets the nickname through editInfo. The
		// edit's answer is not checked, and the object returned is the registration answer, so
		// callers read only its token and ids from it.
		JsonObject a = registerAccount("86", "1570001" + String.format("%04d", nextMobile++), "secret12");
		call("/user/editInfo?token=" + token(a) + "&nickname=" + nickname);
		return a;
	}

	static String token(JsonObject account) {
		// Session token of the registered account; every server call below passes it as the token
		// parameter.
		return account.get("token").getAsString();
	}

	static String accountId(JsonObject account) {
		// An account carries two ids: this accountId, which the friend calls, search and scan use,
		// and user.id, which block, the userId extra and the chat cache use.
		return account.getAsJsonObject("user").get("accountId").getAsString();
	}

	static void follow(String token, String accountId) {
		// Makes token's owner follow accountId directly on the server. Any ret other than 0 fails
		// the test during setup, before any screen is touched.
		assertEquals(0, call("/friend/attention?token=" + token + "&attentionAccountId=" + accountId).get("ret").getAsInt());
	}

	/** Me tab → the profile card, as a person taps the profile head row. */
	private AccountPhotoActivity profileCard() {
		MainActivity main = launch(MainActivity.class, new Intent(context, MainActivity.class));
		main.findViewById(R.id.ll_user).performClick();
		// The Me tab's content appears only after the click, so the title row is polled for rather
		// than looked up at once.
		waitFor(() -> main.findViewById(R.id.ll_user_title) != null);
		main.findViewById(R.id.ll_user_title).performClick();
		// waitForStart returns the next started intent. The card is launched from that exact
		// intent so its extras are the ones the app sent.
		Intent card = waitForStart();
		assertEquals(AccountPhotoActivity.class.getName(), card.getComponent().getClassName());
		return launch(AccountPhotoActivity.class, card);
	}

	/** Profile card → friends: the contact screen with its rows loaded. */
	private ContactActivity contacts() {
		AccountPhotoActivity card = profileCard();
		// Tapping the friends row starts ContactActivity. Its rows load later, so callers still
		// waitFor the expected count.
		card.findViewById(R.id.ll_accout_friend).performClick();
		return launch(ContactActivity.class, waitForStart());
	}

	private static String rowName(ListView list, int position) {
		// When header views exist, the list's adapter wraps them, so position counts the header
		// rows too. A null convertView makes a freshly bound row on every call.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
	}

	/** Touches the letter bar at the row of this letter ("#" first, then A to Z). */
	private static void touchLetter(MyLetterView bar, int index) {
		// Splits the bar into 27 equal bands and aims at the middle of one. Index 4 on a 270-pixel
		// bar gives y = 270 × 4.5 / 27 = 45, inside the D band.
		float y = bar.getHeight() * (index + 0.5f) / 27;
		long now = SystemClock.uptimeMillis();
		// A down and up pair at x 5 with the same timestamps, so the bar receives one tap at that
		// height.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
	}

	@Test
	public void profileCardOpensTheAccountsIFollowFromTheServerAndTheLetterBarJumpsToALetter() {
		User me = signIn("15700000001");
		// Dora and Dirk both start with D and Dora is followed first, so a jump to D must land on
		// Dora; no name starts with Z.
		String[] names = { "Anna", "Bert", "Cara", "Dora", "Dirk", "Emil", "Fay", "Gus", "Hal", "Ivy", "Jo", "Kai", "Lu",
				"Max", "Ned", "Ola" };
		for (String name : names) {
			follow(me.getDalrerioToken(), accountId(account(name)));
		}
		ContactActivity contacts = contacts();
		ListView list = contacts.findViewById(R.id.lv_contact);
		// The friends header rows and the blacklist row come first, then the accounts in the order followed.
		waitFor(() -> list.getAdapter().getCount() == 2 + names.length);
		// With 2 header rows, adapter position = 2 + index in names, so Dora, the fourth name, is
		// at 5.
		assertEquals(2, list.getHeaderViewsCount());
		assertEquals("Dora", rowName(list, 5));
		// The cache now holds them: the next visit reads it.
		assertEquals(names.length, AttentionDAO.getInstance(context)
				.selectAttentionList(String.valueOf(me.getId()), String.valueOf(me.getAccountId())).size());

		MyLetterView bar = contacts.findViewById(R.id.letter);
		assertTrue(bar.getHeight() > 0);
		// Index 4 is D, since "#" is index 0. The main looper is idled so any posted scroll has
		// run before the position is read.
		touchLetter(bar, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2 + 3, list.getFirstVisiblePosition());
		// A letter no name starts with leaves the list where it is.
		touchLetter(bar, 26);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2 + 3, list.getFirstVisiblePosition());

		// A row opens that account's page, as followed.
		list.getAdapter().getView(2, null, list).findViewById(R.id.rl_contact).performClick();
		Intent page = waitForStart();
		assertEquals(UserHomeCenterActivity.class.getName(), page.getComponent().getClassName());
		// Rows reached from Following carry attention 1, while the fan page and the search page
		// below carry 0.
		assertEquals(1, page.getIntExtra("attention", 0));
		assertEquals("Anna", launch(UserHomeCenterActivity.class, page).<TextView>findViewById(R.id.tv_main_title_info).getText().toString());
	}

	@Test
	public void fansOpenTheFanPageAfterAFollowCheckAndAFollowBackShowsOnBothSides() {
		User me = signIn("15700000002");
		JsonObject fan = account("Fanny");
		// The fan follows me, not the other way round, so my fans list holds exactly this one
		// account.
		follow(token(fan), String.valueOf(me.getAccountId()));

		AccountPhotoActivity card = profileCard();
		card.findViewById(R.id.ll_accout_fans).performClick();
		AttentionedActivity fans = launch(AttentionedActivity.class, waitForStart());
		ListView list = fans.findViewById(R.id.lv_contact);
		// The fans list may still have no adapter, so null is checked before the count.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("Fanny", rowName(list, 0));

		list.getAdapter().getView(0, null, list).findViewById(R.id.rl_contact).performClick();
		Intent page = waitForStart();
		assertEquals(0, page.getIntExtra("attention", 1));
		UserHomeCenterActivity home = launch(UserHomeCenterActivity.class, page);
		assertEquals("Fanny", home.<TextView>findViewById(R.id.tv_main_title_info).getText().toString());
		// Follows back from the fan's page. The label changes to the followed string once the
		// server has accepted.
		home.findViewById(R.id.ll_attention).performClick();
		waitFor(() -> context.getString(R.string.followed).equals(home.<TextView>findViewById(R.id.tv_attention).getText().toString()));

		// Follow state both ways: I follow the fan, and I am among the fan's fans.
		assertEquals(0, call("/friend/isAttention?token=" + me.getDalrerioToken() + "&attentionAccountId=" + accountId(fan)).get("ret").getAsInt());
		// Each fansList entry carries the follower's accountId under id.
		JsonArray fansOfFan = call("/friend/fansList?token=" + token(fan)).getAsJsonArray("data");
		assertEquals(1, fansOfFan.size());
		assertEquals(String.valueOf(me.getAccountId()), fansOfFan.get(0).getAsJsonObject().get("id").getAsString());
		assertEquals(0, call("/friend/isAttention?token=" + token(fan) + "&attentionAccountId=" + me.getAccountId()).get("ret").getAsInt());
	}

	@Test
	public void theFanListLetterBarJumpsToALetter() {
		User me = signIn("15700000003");
		for (String name : new String[] { "Abe", "Bo", "Cy", "Di", "Ed", "Flo", "Gil", "Hu", "Ian", "Jay", "Kip", "Liz", "Mo", "Nan" }) {
			// Fourteen accounts, Abe to Nan, one per letter A to N, each follow me.
			follow(token(account(name)), String.valueOf(me.getAccountId()));
		}
		// Touched before the fans have come in, the bar does nothing.
		whileServerDown(() -> touchLetter(launch(AttentionedActivity.class, new Intent(context, AttentionedActivity.class)).findViewById(R.id.letter), 3));
		// A second launch, with the server back, loads all 14 fans. This list has no header rows,
		// so positions equal fan order.
		AttentionedActivity fans = launch(AttentionedActivity.class, new Intent(context, AttentionedActivity.class));
		ListView list = fans.findViewById(R.id.lv_contact);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14);
		// Index 3 is C, and Cy is the third fan, so the list's top row becomes position 2.
		touchLetter(fans.findViewById(R.id.letter), 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getFirstVisiblePosition());
	}

	@Test
	public void theBlacklistRowOpensTheAccountsIBlocked() {
		User me = signIn("15700000004");
		JsonObject pest = account("Pest");
		// block takes user ids for both sides, not account ids.
		server().block(me.getId(), pest.getAsJsonObject("user").get("id").getAsLong());
		ContactActivity contacts = contacts();
		ListView list = contacts.findViewById(R.id.lv_contact);
		// With no follows, the contacts list holds only its two header rows, and position 1 is the
		// blacklist row.
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.getAdapter().getView(1, null, list).performClick();
		BlackListActivity blocked = launch(BlackListActivity.class, waitForStart());
		ListView rows = blocked.findViewById(R.id.lv_contact);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("Pest", rowName(rows, 0));
		// A row opens that account's page after the follow check.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_contact).performClick();
		Intent page = waitForStart();
		assertEquals(UserHomeCenterActivity.class.getName(), page.getComponent().getClassName());
		// Only the page intent is checked here; the page itself is not launched.
		assertEquals("Pest", ((AccountInfoBean) page.getSerializableExtra("account")).getNickname());
	}

	@Test
	public void searchByIdOpensTheAccountPageOrSaysNoneAndAFollowThereShowsInFollowing() {
		User me = signIn("15700000005");
		// One follow made beforehand, so contacts holds 2 headers + Amy = 3 rows and the next
		// follow lands at position 3.
		follow(me.getDalrerioToken(), accountId(account("Amy")));
		JsonObject found = account("Found");
		ContactActivity contacts = contacts();
		ListView list = contacts.findViewById(R.id.lv_contact);
		waitFor(() -> list.getAdapter().getCount() == 3);
		contacts.findViewById(R.id.ll_search_account_id).performClick();
		SearchFriendsActivity search = launch(SearchFriendsActivity.class, waitForStart());

		// An id that no account has; the screen answers with a toast instead of a page.
		search.<EditText>findViewById(R.id.et_search).setText("99999999");
		search.findViewById(R.id.ll_search).performClick();
		waitForToast("no such account");

		search.<EditText>findViewById(R.id.et_search).setText(accountId(found));
		search.findViewById(R.id.ll_search).performClick();
		Intent page = waitForStart();
		assertEquals(0, page.getIntExtra("attention", 1));
		// The page receives both ids: the searched accountId finds the account, and userId carries
		// its user.id.
		assertEquals(found.getAsJsonObject("user").get("id").getAsLong(), page.getLongExtra("userId", 0));
		assertEquals("Found", ((AccountInfoBean) page.getSerializableExtra("account")).getNickname());

		// The follow goes into the cached list, which Following shows from then on.
		UserHomeCenterActivity home = launch(UserHomeCenterActivity.class, page);
		home.findViewById(R.id.ll_attention).performClick();
		waitForToast(context.getString(R.string.attention_success));
		// A fresh contacts screen. A count of 4 shows that the follow made on the page reached the
		// list it reads.
		ListView following = contacts().findViewById(R.id.lv_contact);
		waitFor(() -> following.getAdapter().getCount() == 4);
		assertEquals("Found", rowName(following, 3));
	}

	@Test
	public void aNoteNameIsKeptForThatAccount() {
		User me = signIn("15700000006");
		JsonObject friend = account("Friend");
		follow(me.getDalrerioToken(), accountId(friend));
		ContactActivity contacts = contacts();
		ListView list = contacts.findViewById(R.id.lv_contact);
		waitFor(() -> list.getAdapter().getCount() == 3);

		AccountInfoBean account = new AccountInfoBean();
		// The dialog gets a bean with only the account's two ids set; the note check below uses
		// the user id.
		account.setId(accountId(friend));
		account.setUserId(friend.getAsJsonObject("user").get("id").getAsLong());
		// setmAccount runs before showDialog so that the dialog acts for this account.
		ListItemDialog.getInstance(contacts).setmAccount(account);
		ListItemDialog.getInstance(contacts).showDialog(contacts, 1, new Handler());
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_modify_beizhu).performClick();
		ModifyBeizhuActivity edit = launch(ModifyBeizhuActivity.class, waitForStart());
		edit.<EditText>findViewById(R.id.et_beizhu).setText("Buddy");
		edit.findViewById(R.id.ll_ok).performClick();
		// The edit screen finishes after saving, so waiting on isFinishing puts the checks after
		// the save.
		waitFor(edit::isFinishing);

		// Friend is my only follow, so element 0 of both the server list and the cache is that
		// account.
		JsonObject followed = call("/friend/attentionList?token=" + me.getDalrerioToken()).getAsJsonArray("data").get(0).getAsJsonObject();
		assertEquals("Buddy", followed.getAsJsonObject("attention").get("notename").getAsString());
		List<AttentionComponment> cached = AttentionDAO.getInstance(context)
				.selectAttentionList(String.valueOf(me.getId()), String.valueOf(me.getAccountId()));
		assertEquals("Buddy", cached.get(0).getAttention().getNotename());
		// The chat name cache shows the note for that account, not for me.
		assertEquals("Buddy", RongUserInfoManager.getInstance().getUserInfo(String.valueOf(account.getUserId())).getName());
	}

	@Test
	public void aScannedCodeOpensTheAccountPageAndAnUnknownIdSaysSo() {
		signIn("15700000007");
		JsonObject scanned = account("Scanned");
		ContactActivity contacts = contacts();
		contacts.findViewById(R.id.ll_scan_account_id).performClick();
		Intent scan = waitForStart();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// Plays back the scanner as if the SCAN intent had returned OK with the text
		// account,<accountId>.
		shadowOf(contacts).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "account," + accountId(scanned)));
		// The contacts screen hands the raw text to QRCodeResultActivity, which shows it and then
		// starts the account page.
		Intent result = waitForStart();
		assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
		QRCodeResultActivity code = launch(QRCodeResultActivity.class, result);
		assertEquals("account," + accountId(scanned), code.<TextView>findViewById(R.id.tv_qrcode_result).getText().toString());
		Intent page = waitForStart();
		assertEquals(UserHomeCenterActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("Scanned", ((AccountInfoBean) page.getSerializableExtra("account")).getNickname());

		// Launched directly with a result extra naming an unknown id, which must end in the
		// no_account toast.
		launch(QRCodeResultActivity.class, new Intent(context, QRCodeResultActivity.class).putExtra("result", "account,99999999"));
		waitForToast(context.getString(R.string.no_account));
	}

	@Test
	public void theInviteRowSendsAnSmsOrAsksWeChat() {
		User me = signIn("15700000010");
		ContactActivity contacts = contacts();
		// The invite row opens a popup. Its ll_video item sends an SMS and its ll_capture item
		// takes the WeChat path.
		contacts.findViewById(R.id.ll_invate_friends).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_video).performClick();
		Intent sms = waitForStart();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The smsto URI has no number here, unlike the phone-contact invite below; the body must
		// name me.
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertTrue(sms.getStringExtra("sms_body").contains(me.getNickname()));

		// WeChat: the invite text is confirmed and handed to WeChat, which is not installed here.
		contacts.findViewById(R.id.ll_invate_friends).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_capture).performClick();
		OrdersTest.confirmDialog();
		shadowOf(Looper.getMainLooper()).idle();
		// The next started activity must be null, so the confirm path opened no screen.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void inviteAPhoneContactBySms() {
		User me = signIn("15700000008");
		// A bare host activity is enough because the adapter is driven directly, without the
		// contacts screen.
		Activity host = launch(Activity.class, new Intent());
		List<ContactBean> phoneContacts = new ArrayList<>();
		// One phone contact parsed from JSON with name and number fields.
		phoneContacts.add(new Gson().fromJson("{\"name\":\"Mum\",\"number\":\"13811112222\"}", ContactBean.class));
		ContactAdapter adapter = new ContactAdapter(host, new ArrayList<>(phoneContacts), null);
		// setmUser supplies the nickname that the SMS body must contain.
		adapter.setmUser(me);
		ListView list = new ListView(host);
		View row = adapter.getView(0, null, list);
		assertEquals("13811112222", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
		row.findViewById(R.id.ll_invation).performClick();
		Intent sms = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// Here the contact's number goes into the smsto URI.
		assertEquals(Uri.parse("smsto:13811112222"), sms.getData());
		assertTrue(sms.getStringExtra("sms_body").contains(me.getNickname()));
	}

	@Test
	public void addATeacherAndChooseAPlanToPay() {
		User me = signIn("15700000009");
		JsonObject teacher = account("Teach");
		TeacherActivity teachers = launch(TeacherActivity.class, new Intent(context, TeacherActivity.class));
		// iv_right opens the same id search that the friends screen uses.
		teachers.findViewById(R.id.iv_right).performClick();
		SearchFriendsActivity search = launch(SearchFriendsActivity.class, waitForStart());
		search.<EditText>findViewById(R.id.et_search).setText(accountId(teacher));
		search.findViewById(R.id.ll_search).performClick();
		UserHomeCenterActivity home = launch(UserHomeCenterActivity.class, waitForStart());
		home.findViewById(R.id.ll_set_teacher).performClick();
		// Setting the teacher closes the page. The server's teacher list then holds exactly one
		// entry.
		waitFor(home::isFinishing);
		assertEquals(1, call("/teacher/list?token=" + me.getDalrerioToken()).getAsJsonArray("data").size());

		TeacherActivity again = launch(TeacherActivity.class, new Intent(context, TeacherActivity.class));
		ListView list = again.findViewById(R.id.lv_teacher);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_charge).performClick();
		// The host's next started intent is read without waiting; it must be the payment screen.
		Intent pay = shadowOf(again).getNextStartedActivity();
		AccountPaymentActivity payment = launch(AccountPaymentActivity.class, pay);
		assertEquals("Teach", payment.<TextView>findViewById(R.id.tv_nickname_value).getText().toString());
		// The two plan rows exclude each other: choosing one shows its tick and hides the other's.
		payment.findViewById(R.id.ll_payment_two).performClick();
		assertEquals(View.VISIBLE, payment.findViewById(R.id.iv_payment_two).getVisibility());
		assertEquals(View.INVISIBLE, payment.findViewById(R.id.iv_payment_one).getVisibility());
		payment.findViewById(R.id.ll_payment_one).performClick();
		assertEquals(View.VISIBLE, payment.findViewById(R.id.iv_payment_one).getVisibility());
		assertEquals(View.INVISIBLE, payment.findViewById(R.id.iv_payment_two).getVisibility());

		// Paying asks the server for a prepay; billing answers unpaid, so the plan's end stays.
		String end = call("/teacher/list?token=" + me.getDalrerioToken()).getAsJsonArray("data").get(0)
				.getAsJsonObject().getAsJsonObject("teacher").get("endTime").getAsString();
		// endTime was read before this tap, so reading it again after the toast shows the plan did
		// not move.
		payment.findViewById(R.id.ll_confirm).performClick();
		waitForToast("微信支付不可用，订单未支付");
		assertEquals(end, call("/teacher/list?token=" + me.getDalrerioToken()).getAsJsonArray("data").get(0)
				.getAsJsonObject().getAsJsonObject("teacher").get("endTime").getAsString());
	}
}
