/*
 * Drives the orders screens under Robolectric against a backend reached through the ServerRule
 * helpers. Each test creates accounts and bookings with direct backend calls, signs in, and then
 * clicks through MainActivity's orders tab, BillDetailActivity, the payment screens and the review
 * screen. It checks both what the screens show and the status that /order/detail reports. The
 * order screen's web page never runs its own script: detail() fetches the order JSON and hands it
 * to the JavaScript bridge registered as "control", which is the step the page would take. Every
 * order list seen here ends with one extra loading row, so a list's count is its number of orders
 * plus one.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.Comment;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.payutil.AliPayActivity;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.widget.wanjiaview.StarBar;
import com.dalrerio.zhaopin.widget.wanjiaview.WJViewPaper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalrerio.zhaopin.ServerRule.book;
import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.idleSteps;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.publishDriver;
import static com.dalrerio.zhaopin.ServerRule.pullUp;
import static com.dalrerio.zhaopin.ServerRule.registerAccount;
import static com.dalrerio.zhaopin.ServerRule.server;
import static com.dalrerio.zhaopin.ServerRule.settle;
import static com.dalrerio.zhaopin.ServerRule.signInAs;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static com.dalrerio.zhaopin.ServerRule.whileServerDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1–B4, M1: the orders tab, the order lists, an order's detail, payment and the review. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Application context, used to read string resources and to send the payment broadcast.
	 */
	private Context context;

	@Before
	public void setUp() {
		freshApp();
		// Taken after freshApp() so that it refers to the application the test runs against.
		context = RuntimeEnvironment.getApplication();
	}

	/** Opens MainActivity for the role (the stored identity) and taps its "Orders" tab. */
	static MainActivity ordersTab(boolean driver) {
		// Must be set before launch, because the role fixes the page count: true gives five pages
		// and false gives four.
		App.mIdentity = driver;
		MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.ll_bill).performClick();
		// The pager only exists once the tab's fragment is attached, so the helper waits for it
		// instead of returning straight after the click.
		waitFor(() -> main.findViewById(R.id.content) != null);
		return main;
	}

	/** The view of the orders tab's page at that index. */
	static View page(Activity main, int index) {
		WJViewPaper pager = main.findViewById(R.id.content);
		// Reads the view of the fragment that the adapter returns for the index; pages 1 to 4
		// serve as the role's order lists.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	static ListView listOf(View page) {
		return page.findViewById(R.id.pull_refresh_list);
	}

	static String status(String token, String id) {
		// The status comes back as a string, which is why the tests compare it with "1", "3", "4"
		// and so on.
		return call("/order/detail?c=0&token=" + token + "&id=" + id).getAsJsonObject("data").get("status").getAsString();
	}

	static String token(JsonObject account) {
		return account.get("token").getAsString();
	}

	/** Confirms the dialog the screen shows (the common and the taximeter dialog share "ll_ok"). */
	static void confirmDialog() {
		// Waits until the latest dialog is both created and showing, because the screen may open
		// it only after its own work finishes.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ll_ok).performClick();
	}

	/** The order screen for an order, with the order-form page's part played through its bridge. */
	private static ActivityController<BillDetailActivity> detail(JsonObject viewer, String id) {
		// Only the "bill_id" extra is set; the other overload reads it back to fetch the order.
		return detail(viewer, new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class).putExtra("bill_id", id));
	}

	/** The order screen that an intent opens, as above. */
	static ActivityController<BillDetailActivity> detail(JsonObject viewer, Intent intent) {
		ActivityController<BillDetailActivity> controller = Robolectric.buildActivity(BillDetailActivity.class, intent).setup();
		// The order is fetched with the viewer's token, so the screen gets the same JSON that
		// role's page would receive.
		bridgeOf(controller.get()).getPayBillInfo(call("/order/detail?c=0&token=" + token(viewer) + "&id="
				+ intent.getStringExtra("bill_id")).get("data").toString());
		// An empty tv_two means the bridge data has not been applied yet; the tests read this
		// label and tap ll_two next to it.
		waitFor(() -> ((TextView) controller.get().findViewById(R.id.tv_two)).getText().length() > 0);
		return controller;
	}

	private static BillDetailActivity.JsInteration bridgeOf(BillDetailActivity screen) {
		// The bridge object is the one the screen added to its WebView under the name "control".
		return (BillDetailActivity.JsInteration) shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface("control");
	}

	@Test
	public void ordersTabShowsThePagesOfEachRole() {
		signInAs(registerAccount("86", "13300000001", "secret12"));
		MainActivity driver = ordersTab(true);
		WJViewPaper pager = driver.findViewById(R.id.content);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(context.getString(R.string.bill), ((TextView) driver.findViewById(R.id.tv_main_title_info)).getText().toString());
		// A driver has no review page, so the review tab is hidden.
		assertEquals(View.GONE, driver.findViewById(R.id.rl_envalute).getVisibility());
		// rl_money jumps to page 2 and rl_complete to page 4 of the driver's five.
		driver.findViewById(R.id.rl_money).performClick();
		assertEquals(2, pager.getCurrentItem());
		driver.findViewById(R.id.rl_complete).performClick();
		assertEquals(4, pager.getCurrentItem());

		MainActivity tourist = ordersTab(false);
		WJViewPaper pages = tourist.findViewById(R.id.content);
		assertEquals(4, pages.getAdapter().getCount());
		// A tourist has no to-confirm page, and the review tab moves to page 3 of four.
		assertEquals(View.GONE, tourist.findViewById(R.id.rl_bill_confire).getVisibility());
		tourist.findViewById(R.id.rl_envalute).performClick();
		assertEquals(3, pages.getCurrentItem());

		// BillsDetailActivity has its own pager, where rl_complete leads to page 2.
		BillsDetailActivity bills = launch(BillsDetailActivity.class, new Intent(context, BillsDetailActivity.class));
		bills.findViewById(R.id.rl_complete).performClick();
		assertEquals(2, ((WJViewPaper) bills.findViewById(R.id.content)).getCurrentItem());
	}

	@Test
	public void orderListsPageEndAndOpenAnOrder() {
		JsonObject driver = publishDriver("13300000002", "Driver Two", "北京");
		JsonObject tourist = registerAccount("86", "13300000003", "secret12");
		String newest = null;
		// Eleven bookings are made; newest keeps the id of the last one.
		for (int i = 0; i < 11; i++) {
			newest = book(tourist, driver, 4);
		}
		signInAs(driver);
		MainActivity main = ordersTab(true);
		main.findViewById(R.id.rl_bill_confire).performClick();
		ListView toConfirm = listOf(page(main, 1));
		// The count of 11 is ten orders plus the loading row. The 11th order only arrives with the
		// next page, which brings the count to 12.
		waitFor(() -> toConfirm.getAdapter().getCount() == 11);
		settle();
		// A next page that fails keeps the orders shown, and the next pull asks for it again.
		whileServerDown(() -> {
			pullUp(page(main, 1));
			// Idles long enough for the failed next-page request to finish; the count must still
			// be 11.
			idleSteps(600);
			assertEquals(11, toConfirm.getAdapter().getCount());
		});
		pullUp(page(main, 1));
		waitFor(() -> toConfirm.getAdapter().getCount() == 12);
		// This pull finds no more orders, so the trailing row hides its loading layout.
		pullUp(page(main, 1));
		waitFor(() -> toConfirm.getAdapter().getView(11, null, toConfirm).findViewById(R.id.loading_view_layout)
				.getVisibility() == View.GONE);

		// Position 11 is the trailing row and starts nothing; position 0 holds the newest booking,
		// so the list is ordered newest first.
		toConfirm.performItemClick(null, 11, 0);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		toConfirm.performItemClick(null, 0, 0);
		Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(BillDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(newest, opened.getStringExtra("bill_id"));

		// The driver has no order to pay, so page 2 shows the empty-data picture. A reload with
		// the server down replaces it with the network-error picture.
		ImageView toPayState = page(main, 2).findViewById(R.id.iv_data_info);
		waitFor(() -> toPayState.getVisibility() == View.VISIBLE
				&& shadowOf(toPayState.getDrawable()).getCreatedFromResId() == R.drawable.ic_non_data);
		whileServerDown(() -> {
			main.findViewById(R.id.rl_money).performClick();
			waitFor(() -> shadowOf(toPayState.getDrawable()).getCreatedFromResId() == R.drawable.ic_network_error);
		});
	}

	@Test
	public void driverAcceptsOrRefusesAndTheTabShowsIt() {
		JsonObject driver = publishDriver("13300000004", "Driver Four", "上海");
		JsonObject tourist = registerAccount("86", "13300000005", "secret12");
		String accepted = book(tourist, driver, 4);
		String refused = book(tourist, driver, 4);
		signInAs(driver);
		MainActivity main = ordersTab(true);
		ListView toConfirm = listOf(page(main, 1));
		// Two bookings plus the loading row make a count of 3.
		waitFor(() -> toConfirm.getAdapter().getCount() == 3);
		settle();
		// With newest first, position 1 holds the earlier booking, which is the one kept in
		// accepted.
		toConfirm.performItemClick(null, 1, 0);
		Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
		BillDetailActivity screen = detail(driver, opened).get();
		assertEquals(accepted, opened.getStringExtra("bill_id"));
		// On an order waiting for the driver, tv_one offers refusal and ll_two accepts.
		assertEquals(context.getString(R.string.bill_c_refuse), ((TextView) screen.findViewById(R.id.tv_one)).getText().toString());
		screen.findViewById(R.id.ll_two).performClick();
		confirmDialog();
		waitFor(screen::isFinishing);
		// Accepting finishes the screen with result 14, and the backend now reports status "1".
		assertEquals(14, shadowOf(screen).getResultCode());
		assertEquals("1", status(token(driver), accepted));
		// Handing result 14 to MainActivity reloads its lists: to-confirm drops to one order plus
		// the row, and to-pay gains one order plus the row.
		shadowOf(main).receiveResult(opened, 14, null);
		ListView toPay = listOf(page(main, 2));
		waitFor(() -> toConfirm.getAdapter().getCount() == 2 && toPay.getAdapter().getCount() == 2);
		assertEquals(accepted, ((OrderListBean.Order) toPay.getAdapter().getItem(0)).getOrderinfo().getId());

		// The bridge's unsubscribe opens UnsubcribeActivity, whose WebView loads the unsubscribe
		// page.
		bridgeOf(screen).unsubscribe();
		UnsubcribeActivity unsubscribe = launch(UnsubcribeActivity.class, waitForStart());
		assertEquals("http://app.example/unsubscribe.html", shadowOf((WebView) unsubscribe.findViewById(R.id.webview)).getLastLoadedUrl());

		BillDetailActivity second = detail(driver, refused).get();
		// ll_one refuses; the refused order ends at status "5".
		second.findViewById(R.id.ll_one).performClick();
		confirmDialog();
		waitFor(second::isFinishing);
		assertEquals("5", status(token(driver), refused));

		// The tourist cancels the accepted order; the driver's stale screen can no longer accept it.
		call("/order/updateStatus?token=" + token(tourist) + "&id=" + accepted + "&newStatus=4");
		String third = book(tourist, driver, 4);
		BillDetailActivity stale = detail(driver, third).get();
		// The order is cancelled only after its screen has loaded, so the screen still offers
		// acceptance.
		call("/order/updateStatus?token=" + token(tourist) + "&id=" + third + "&newStatus=4");
		stale.findViewById(R.id.ll_two).performClick();
		confirmDialog();
		settle();
		// Because the accept no longer applies, the screen stays open and both cancelled orders
		// remain at "4".
		assertFalse(stale.isFinishing());
		assertEquals("4", status(token(driver), third));
		assertEquals("4", status(token(driver), accepted));
	}

	@Test
	public void paymentStaysUnpaidUntilTheProviderSaysSo() {
		JsonObject driver = publishDriver("13300000006", "Driver Six", "西安");
		JsonObject tourist = registerAccount("86", "13300000007", "secret12");
		String unpaid = book(tourist, driver, 4);
		String paid = book(tourist, driver, 4);
		for (String id : new String[] { unpaid, paid }) {
			// Both orders are accepted before the tourist looks at them, so the order screen
			// offers payment on tv_two.
			call("/order/updateStatus?token=" + token(driver) + "&id=" + id + "&newStatus=1");
		}
		signInAs(tourist);

		ActivityController<BillDetailActivity> order = detail(tourist, unpaid);
		assertEquals(context.getString(R.string.pay_money), ((TextView) order.get().findViewById(R.id.tv_two)).getText().toString());
		order.get().findViewById(R.id.ll_two).performClick();
		Intent payIntent = shadowOf(order.get()).getNextStartedActivityForResult().intent;
		// The order screen is paused so that the payment screen is the one in front.
		order.pause();
		ActivityController<PaySelelctActivity> pay = Robolectric.buildActivity(PaySelelctActivity.class, payIntent).setup();
		// The first payment option only shows a toast and leaves the order unpaid.
		pay.get().findViewById(R.id.rl_weixin).performClick();
		waitForToast("微信支付不可用，订单未支付");
		pay.get().findViewById(R.id.rl_zhifubao).performClick();
		Intent alipay = shadowOf(pay.get()).getNextStartedActivityForResult().intent;
		AliPayActivity ali = launch(AliPayActivity.class, alipay);
		// The second option's activity finishes with RESULT_CANCELED, and the order stays at "1".
		assertEquals(Activity.RESULT_CANCELED, shadowOf(ali).getResultCode());
		assertEquals("1", status(token(tourist), unpaid));

		// Back from payment, the order screen hears its own cancel.
		pay.pause().stop().destroy();
		// The payment screen is destroyed before the order screen resumes, so only the order
		// screen is running when it cancels the order.
		order.resume();
		order.get().findViewById(R.id.ll_one).performClick();
		confirmDialog();
		waitFor(order.get()::isFinishing);
		assertEquals("4", status(token(tourist), unpaid));

		// The payment provider reports the other order paid (a test's own call).
		ActivityController<BillDetailActivity> second = detail(tourist, paid);
		second.get().findViewById(R.id.ll_two).performClick();
		PaySelelctActivity payScreen = launch(PaySelelctActivity.class, shadowOf(second.get()).getNextStartedActivityForResult().intent);
		// Clears the toasts recorded so far, so the earlier toast with the same text cannot
		// satisfy the next wait.
		ShadowToast.reset();
		payScreen.findViewById(R.id.rl_weixin).performClick();
		waitForToast("微信支付不可用，订单未支付");
		server().markPaid(paid);
		// Once the backend holds the order as paid, this broadcast makes the payment screen finish
		// with result 1006.
		context.sendBroadcast(new Intent(Constant.WEIXIN_PAY));
		waitFor(payScreen::isFinishing);
		assertEquals(1006, shadowOf(payScreen).getResultCode());
		MainActivity main = ordersTab(false);
		ListView inProgress = listOf(page(main, 1));
		waitFor(() -> inProgress.getAdapter().getCount() == 2);
		// The paid order now appears on the tourist's page 1 with status 2, as one order plus the
		// loading row.
		assertEquals(2, ((OrderListBean.Order) inProgress.getAdapter().getItem(0)).getOrderinfo().getStatus());
	}

	@Test
	public void touristCompletesTheServiceAndReviewsTheDriver() {
		JsonObject driver = publishDriver("13300000008", "Driver Eight", "成都");
		JsonObject tourist = registerAccount("86", "13300000009", "secret12");
		String id = book(tourist, driver, 4);
		call("/order/updateStatus?token=" + token(driver) + "&id=" + id + "&newStatus=1");
		// Accepted and paid, the order offers the tourist service_complete on tv_two.
		server().markPaid(id);
		signInAs(tourist);

		BillDetailActivity inService = detail(tourist, id).get();
		assertEquals(context.getString(R.string.service_complete), ((TextView) inService.findViewById(R.id.tv_two)).getText().toString());
		inService.findViewById(R.id.ll_two).performClick();
		confirmDialog();
		waitFor(inService::isFinishing);
		// Confirming completion sets status "3".
		assertEquals("3", status(token(tourist), id));

		MainActivity main = ordersTab(false);
		ListView toReview = listOf(page(main, 3));
		// Page 3 is the tourist's review list: one order plus the row.
		waitFor(() -> toReview.getAdapter().getCount() == 2);
		settle();
		toReview.performItemClick(null, 0, 0);
		Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
		BillDetailActivity done = detail(tourist, opened).get();
		// On a completed order, ll_two opens CommentActivity for the review.
		done.findViewById(R.id.ll_two).performClick();
		Intent review = shadowOf(done).getNextStartedActivityForResult().intent;
		CommentActivity comment = launch(CommentActivity.class, review);
		((StarBar) comment.findViewById(R.id.starBar)).setStarMark(4.5f);
		((TextView) comment.findViewById(R.id.et_comment)).setText("Safe and on time");
		comment.findViewById(R.id.tv_right).performClick();
		waitFor(comment::isFinishing);
		// Sending the review sets status "6"; the 4.5 stars come back as a score of 9 in the
		// comment list.
		assertEquals("6", status(token(tourist), id));
		// Result 1008 from the review makes the order screen set result 14. Passing that on to
		// MainActivity empties the review list down to its loading row.
		shadowOf(done).receiveResult(review, 1008, null);
		assertEquals(14, shadowOf(done).getResultCode());
		shadowOf(main).receiveResult(opened, 14, null);
		waitFor(() -> toReview.getAdapter().getCount() == 1);

		// The comment list is keyed by the driver's user id, and its first item is the review just
		// sent.
		CommentListActivity received = launch(CommentListActivity.class, new Intent(context, CommentListActivity.class)
				.putExtra("userId", driver.getAsJsonObject("user").get("id").getAsString()));
		ListView comments = received.findViewById(R.id.pull_refresh_list);
		waitFor(() -> comments.getAdapter().getCount() == 2);
		Comment last = ((ListCommentBean.ListComment) comments.getAdapter().getItem(0)).getComment();
		assertEquals("9", String.valueOf(last.getScore()));
		assertEquals("Safe and on time", last.getContent());
	}
}
