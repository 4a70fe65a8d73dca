/*
 * Tests of a driver's service page and the pages reached from it, run against the test server.
 * servicePage publishes a driver, signs in a tourist, takes the first listing for the city from
 * /trip/list and stores the tourist and listing in fields; tests must call it before reading those
 * fields for ids. bridgeOf takes the object a page's WebView registered under the script name
 * "control", so tests can call the bridge methods directly, as the page's script would. pick and
 * daysFromNow drive the booking page's date pickers by reflection.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.widget.wheelview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import io.rong.imkit.RongIM;
import io.rong.message.TextMessage;

import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.picture;
import static com.dalrerio.zhaopin.ServerRule.publishDriver;
import static com.dalrerio.zhaopin.ServerRule.pullUp;
import static com.dalrerio.zhaopin.ServerRule.settle;
import static com.dalrerio.zhaopin.ServerRule.signIn;
import static com.dalrerio.zhaopin.ServerRule.upload;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H6–H8, B5, T6, T8, T9: a driver's service page, its bridge, sharing, chat and booking. */
@RunWith(RobolectricTestRunner.class)
public class DriverPageTest {

	/**
	 * Set in setUp; tourist and listing stay null until servicePage runs.
	 */
	private Context context;
	private User tourist;
	private TripListBean.TripList listing;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}

	/** A driver serving the city, and the listing as the feed hands it to the service page. */
	private Intent servicePage(String driverMobile, String touristMobile, String city) {
		publishDriver(driverMobile, "Driver " + driverMobile, city);
		tourist = signIn(touristMobile);
		// The city name is URL-encoded as UTF-8 because it is in Chinese; only page 1 with ten
		// entries is fetched, and get(0) throws if the city has no listing.
		JsonObject page = call("/trip/list?key=" + java.net.URLEncoder.encode(city, java.nio.charset.StandardCharsets.UTF_8)
				+ "&pageSize=10&currentPage=1&token=" + tourist.getDalrerioToken());
		// Parsed as the same TripList type that the feed passes to the service page under "bean".
		listing = new Gson().fromJson(page.getAsJsonArray("data").get(0), TripListBean.TripList.class);
		return new Intent(context, AccountDetailActivity.class).putExtra("bean", listing);
	}

	private static Object bridgeOf(android.app.Activity activity, int webViewId) {
		// Returns whatever the page added under "control"; callers cast it to their page's bridge
		// type.
		return shadowOf((WebView) activity.findViewById(webViewId)).getJavascriptInterface("control");
	}

	@Test
	public void pageBridgeOpensGuideCommentsAndGpsPages() {
		AccountDetailActivity page = launch(AccountDetailActivity.class, servicePage("13500000001", "13500000002", "成都"));
		AccountDetailActivity.JsInteration bridge = (AccountDetailActivity.JsInteration) bridgeOf(page, R.id.webview);

		// guide is expected to open CostDetailActivity.
		bridge.guide();
		assertEquals(CostDetailActivity.class.getName(), waitForStart().getComponent().getClassName());
		// grade passes the driver's user id, which CommentListActivity receives as a string extra.
		bridge.grade(String.valueOf(listing.getUserinfo().getUserId()));
		Intent comments = waitForStart();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(String.valueOf(listing.getUserinfo().getUserId()), comments.getStringExtra("userId"));

		// Each description starts a BrowserActivity, which is launched so the test can read the
		// URL its WebView loaded.
		bridge.gpsDescription();
		BrowserActivity standard = launch(BrowserActivity.class, waitForStart());
		assertEquals("http://www.app-host.example/gpsDescription.html", shadowOf((WebView) standard.findViewById(R.id.webview)).getLastLoadedUrl());
		bridge.gpsLuxuryDescription();
		BrowserActivity luxury = launch(BrowserActivity.class, waitForStart());
		assertEquals("http://www.app-host.example/gpsLuxuryDescription.html", shadowOf((WebView) luxury.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void receivedCommentsArePaged() {
		Intent intent = servicePage("13500000003", "13500000004", "桂林");
		long driverId = listing.getUserinfo().getUserId();
		// Eleven comments from the tourist, each on a different order id, so at least one lies
		// beyond a first page of ten.
		for (int i = 0; i < 11; i++) {
			call("/trip/comment?token=" + tourist.getDalrerioToken() + "&userId=" + tourist.getId() + "&toUserId=" + driverId
					+ "&orderId=o" + i + "&content=good" + i + "&score=8");
		}
		CommentListActivity list = launch(CommentListActivity.class, new Intent(context, CommentListActivity.class)
				.putExtra("userId", String.valueOf(driverId)));
		ListView comments = list.findViewById(R.id.pull_refresh_list);
		waitFor(() -> comments.getAdapter().getCount() >= 10);
		// Lets pending work finish before the first-page count is recorded, so any growth after
		// the pull comes from the pull.
		settle();
		int firstPage = comments.getAdapter().getCount();
		pullUp(list);
		waitFor(() -> comments.getAdapter().getCount() > firstPage);
	}

	@Test
	public void consultOpensAChatAndBookOpensTheBookingPage() {
		AccountDetailActivity page = launch(AccountDetailActivity.class, servicePage("13500000005", "13500000006", "三亚"));
		// The consult button is expected to open a chat whose target is the driver's user id.
		page.findViewById(R.id.ll_zixun).performClick();
		assertEquals(String.valueOf(listing.getUserinfo().getUserId()), RongIM.getInstance().getLastChatTargetId());
		// The book button is expected to start BillPostActivity carrying the same listing.
		page.findViewById(R.id.ll_bill).performClick();
		Intent booking = waitForStart();
		assertEquals(BillPostActivity.class.getName(), booking.getComponent().getClassName());
		assertEquals(listing.getUserinfo().getUserId(), ((TripListBean.TripList) booking.getSerializableExtra("bean")).getUserinfo().getUserId());
	}

	@Test
	public void shareGoesToWeChatOrQq() throws IOException {
		Intent intent = servicePage("13500000007", "13500000008", "丽江");
		// A 4×4 picture is uploaded, and the path the server returns becomes carImg.
		String uploaded = upload("car", picture("car.png", 4, 4));

		AccountDetailActivity page = launch(AccountDetailActivity.class, intent);
		AccountDetailActivity.JsInteration bridge = (AccountDetailActivity.JsInteration) bridgeOf(page, R.id.webview);
		// Hands the page data to the bridge as page script would; the share menu is then expected
		// to offer three targets.
		bridge.dataNode("{\"city\":\"丽江\",\"carImg\":\"" + uploaded + "\",\"price\":300,\"carType5\":true,\"shareTitle\":\"Lijiang\"}");
		page.findViewById(R.id.iv_right).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView targets = share.getContentView().findViewById(R.id.gv_share);
		assertEquals(3, targets.getAdapter().getCount());

		// Target 0 is expected to show the WeChat-not-installed toast, and target 2 to start
		// ShareQQActivity with share_type 0.
		targets.performItemClick(null, 0, 0);
		waitForToast(context.getString(R.string.user_not_install_weixin));
		targets.performItemClick(null, 2, 0);
		Intent qq = waitForStart();
		assertEquals(ShareQQActivity.class.getName(), qq.getComponent().getClassName());
		assertEquals(0, qq.getIntExtra("share_type", -1));
	}

	@Test
	public void qzoneShareReportsBack() {
		signIn("13500000009");
		// share_type 1 is expected to end with the activity finishing and an error toast.
		ShareQQActivity share = launch(ShareQQActivity.class, new Intent(context, ShareQQActivity.class)
				.putExtra("share_type", 1).putExtra("url", "http://service.example/serviceInfo.html").putExtra("title", "t"));
		waitFor(share::isFinishing);
		assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookingChecksTheDatesAndMessagesTheDriver() throws ReflectiveOperationException {
		Intent page = servicePage("13500000010", "13500000011", "东京");
		BillPostActivity booking = launch(BillPostActivity.class, new Intent(context, BillPostActivity.class)
				.putExtra("bean", page.getSerializableExtra("bean")));
		BillPostActivity.JsInteration bridge = (BillPostActivity.JsInteration) bridgeOf(booking, R.id.webview);
		WebView web = booking.findViewById(R.id.webview);
		// The order form and the token it is handed travel over https.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:carPrice(\"https://"));

		// A start of today is refused with the current_time toast, while two days ahead is
		// accepted and sent back through startTimeCallBack.
		pick(booking, bridge::startTime, "mStartTimePickView", daysFromNow(0));
		waitForToast(context.getString(R.string.current_time));
		pick(booking, bridge::startTime, "mStartTimePickView", daysFromNow(2));
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:startTimeCallBack("));
		// An end one day out, before the start, is refused with time_diff; an end five days out
		// gives 5 − 2 = 3, the last argument of the callback.
		pick(booking, bridge::startEndTime, "mEndTimePickView", daysFromNow(1));
		waitForToast(context.getString(R.string.time_diff));
		pick(booking, bridge::startEndTime, "mEndTimePickView", daysFromNow(5));
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(",\"3\")"));

		// Completing the order is expected to send the driver a text message whose extra carries
		// the ORDER marker and the order id, then finish the page.
		bridge.orderComplate("{\"id\":\"order-1\",\"servType\":2,\"price\":20000,\"peopleNumber\":2}");
		TextMessage sent = (TextMessage) RongIM.getInstance().getSentMessages().get(RongIM.getInstance().getSentMessages().size() - 1).getContent();
		assertTrue(sent.getExtra().contains("\"ORDER\"") && sent.getExtra().contains("order-1"));
		assertEquals(String.valueOf(listing.getUserinfo().getUserId()), RongIM.getInstance().getLastChatTargetId());
		assertTrue(booking.isFinishing());
	}

	/**
	 * Relative to the current clock, so the dates stay valid whenever the test runs.
	 */
	private static Date daysFromNow(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** Opens a date picker through the page bridge, turns it to the date and confirms. */
	private static void pick(BillPostActivity booking, Runnable open, String picker, Date date) throws ReflectiveOperationException {
		// Runs the bridge method that opens the picker, then advances the looper 500 ms so the
		// picker is shown.
		open.run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The private picker field is read by name, so renaming it in BillPostActivity makes this
		// throw NoSuchFieldException.
		Field field = BillPostActivity.class.getDeclaredField(picker);
		field.setAccessible(true);
		((TimePickerView) field.get(booking)).setTime(date);
		// Submits the chosen date, then advances the looper again so the page's callback or toast
		// has run.
		booking.findViewById(R.id.btnSubmit).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
