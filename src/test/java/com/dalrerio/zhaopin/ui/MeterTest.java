/*
 * Runs the metered-ride flow end to end against the test server: each test books a type 5 order,
 * has the driver accept it and marks it paid, then works the meter from the driver's or the
 * tourist's side through the orders tab. Direct server calls set meter status and read back the
 * meter record, while the app's own screens are driven by taps, confirm dialogs and simulated GPS
 * fixes. Each fix goes through the location manager shadow, after which the looper advances 31 s.
 * paidMeteredOrder fills the shared driver, tourist and id fields that every other helper reads,
 * so each test calls it first.
 */
package com.dalrerio.zhaopin.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.TaximeterBean;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.widget.wanjiaview.WJViewPaper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.dalrerio.zhaopin.ServerRule.book;
import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.idleSteps;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.publishDriver;
import static com.dalrerio.zhaopin.ServerRule.registerAccount;
import static com.dalrerio.zhaopin.ServerRule.server;
import static com.dalrerio.zhaopin.ServerRule.settle;
import static com.dalrerio.zhaopin.ServerRule.signInAs;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static com.dalrerio.zhaopin.ServerRule.whileServerDown;
import static com.dalrerio.zhaopin.ui.OrdersTest.confirmDialog;
import static com.dalrerio.zhaopin.ui.OrdersTest.detail;
import static com.dalrerio.zhaopin.ui.OrdersTest.listOf;
import static com.dalrerio.zhaopin.ui.OrdersTest.ordersTab;
import static com.dalrerio.zhaopin.ui.OrdersTest.page;
import static com.dalrerio.zhaopin.ui.OrdersTest.status;
import static com.dalrerio.zhaopin.ui.OrdersTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B6, B7, M1: the ride meter page for each role, the GPS track and settling the fare. */
@RunWith(RobolectricTestRunner.class)
public class MeterTest {

	/**
	 * Meter calls go to this absolute base, while order calls go through call with relative paths.
	 */
	private static final String METER = "http://app.service.example/order/";
	/** 0.18 degrees of latitude: about 20 km. */
	private static final double STEP = 0.18;

	private Context context;
	private JsonObject driver;
	private JsonObject tourist;
	private String id;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}


	/** A paid metered order (type 5, a 100 yuan deposit): its meter waits for the ride. */
	private void paidMeteredOrder(String driverMobile, String touristMobile) {
		driver = publishDriver(driverMobile, "Driver " + driverMobile, "北京");
		tourist = registerAccount("86", touristMobile, "secret12");
		id = book(tourist, driver, 5);
		// The driver moves the order to status 1 before the server marks it paid, leaving the
		// meter waiting for the ride.
		call("/order/updateStatus?token=" + token(driver) + "&id=" + id + "&newStatus=1");
		server().markPaid(id);
	}

	private JsonObject meter(JsonObject viewer) {
		// Returns the meter record's data object; the tests poll its status and its distance in
		// metres.
		return call(METER + "getTaximeter?token=" + token(viewer) + "&id=" + id).getAsJsonObject("data");
	}

	/** The driver's side of a ride, as the driver's phone would send it. */
	private void driverRides(double kilometres) {
		// The meter is set to status 2, given a two-point track and then set to status 3, all from
		// the driver's token.
		call(METER + "updateTaximeterStatus?token=" + token(driver) + "&id=" + id + "&newStatus=2");
		// One degree of latitude is taken as 111.19 km, so the end point lies the given distance
		// north of 30.0; for 45 km it is about 30.405.
		double end = 30 + kilometres / 111.19;
		// Both points carry distance 0, so the distance later read from the meter can only come
		// from the coordinates.
		call(METER + "updateTaximeter?token=" + token(driver) + "&id=" + id + "&taximeterInfos="
				+ java.net.URLEncoder.encode("[{\"idx\":1,\"distance\":0,\"latitude\":30.0,\"longitude\":104.0},{\"idx\":2,\"distance\":0,\"latitude\":"
						+ end + ",\"longitude\":104.0}]", java.nio.charset.StandardCharsets.UTF_8));
		call(METER + "updateTaximeterStatus?token=" + token(driver) + "&id=" + id + "&newStatus=3");
	}

	private static TaximeterBean.Taximeter row(ListView list) {
		// Position 0 of the meter list holds the meter bean; the tests expect two rows in all.
		return ((TaximeterBean) list.getAdapter().getItem(0)).getData();
	}

	private static void tap(ListView list, int button) {
		// Draws a fresh row for position 0 and clicks the button on it, so the click reaches
		// whatever listener the adapter binds to that new view.
		list.getAdapter().getView(0, null, list).findViewById(button).performClick();
	}

	/** The app may locate and the phone's GPS is on. */
	private void gpsOn() {
		// Grants fine location and enables the GPS provider on the location manager shadow.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** The phone's GPS reports this position; the location client reads it on its next tick. */
	private void gpsAt(double latitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(116.4);
		// The fix is stamped with the current wall-clock and elapsed-realtime times.
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
	}

	@Test
	public void driverStartsTheRideUploadsTheTrackAndResendsAFailedBatch() {
		paidMeteredOrder("13400000001", "13400000002");
		// Meter status 1 is set from the tourist's side before the driver signs in.
		call(METER + "updateTaximeterStatus?token=" + token(tourist) + "&id=" + id + "&newStatus=1");
		gpsOn();
		signInAs(driver);
		MainActivity main = ordersTab(true);
		View meterPage = page(main, 0);
		ListView list = listOf(meterPage);
		waitFor(() -> list.getAdapter().getCount() == 2);
		settle();
		tap(list, R.id.ll_ack_shagnche);
		// Starting the ride stores the order id in shared preferences and moves the meter to 2;
		// the id is cleared to an empty string only once the fare is settled at the end.
		waitFor(() -> id.equals(SharePerfenceUtil.getParam(context, "orderId", "")));
		assertEquals(2, meter(driver).get("status").getAsInt());

		gpsAt(39.9);
		// The first fix starts the track at 0 m.
		waitFor(() -> meter(driver).get("distance").getAsInt() == 0 && row(list).getStatus() == 2);
		gpsAt(39.9 + STEP);
		// One STEP north is 0.18 * 111.19 ≈ 20.0 km, hence more than 19 000 m.
		waitFor(() -> meter(driver).get("distance").getAsInt() > 19_000);
		ImageView state = meterPage.findViewById(R.id.iv_data_info);
		// The batch from the fix made during the outage is lost to the server at first; a total
		// between 59 000 and 61 000 m after the fix at 3 STEPs shows that it was resent.
		whileServerDown(() -> {
			gpsAt(39.9 + 2 * STEP);
			// The batch fails once the client's retries end; the ride's row stays and no error shows.
			idleSteps(600);
			assertEquals(2, list.getAdapter().getCount());
			assertTrue(state.getVisibility() != View.VISIBLE);
		});
		gpsAt(39.9 + 3 * STEP);
		waitFor(() -> meter(driver).get("distance").getAsInt() > 59_000);
		assertTrue(meter(driver).get("distance").getAsInt() < 61_000);

		((MaterialRefreshLayout) meterPage.findViewById(R.id.swipe_container)).autoRefresh();
		waitFor(() -> list.getAdapter().getCount() == 2);
		tap(list, R.id.ll_ack_fukuan);
		// Two confirm dialogs: the first brings the meter to status 3, and the second comes before
		// the stored order id is cleared.
		confirmDialog();
		waitFor(() -> meter(driver).get("status").getAsInt() == 3);
		confirmDialog();
		waitFor(() -> "".equals(SharePerfenceUtil.getParam(context, "orderId", "")));
	}

	@Test
	public void loggingInMidRideResumesTheTrack() {
		paidMeteredOrder("13400000007", "13400000008");
		// The meter is already at status 2 before login, so tracking has to resume from the ride
		// the server reports.
		call(METER + "updateTaximeterStatus?token=" + token(driver) + "&id=" + id + "&newStatus=2");
		gpsOn();
		LoginActivity login = launch(LoginActivity.class, new Intent(context, LoginActivity.class));
		((EditText) login.findViewById(R.id.et_mobile)).setText("13400000007");
		((EditText) login.findViewById(R.id.et_pwd)).setText("secret12");
		login.findViewById(R.id.ll_login).performClick();
		// Logging in alone stores the order id, before the orders tab is opened.
		waitFor(() -> id.equals(SharePerfenceUtil.getParam(context, "orderId", "")));

		ordersTab(true);
		gpsAt(39.9);
		gpsAt(39.9 + STEP);
		waitFor(() -> meter(driver).get("distance").getAsInt() > 19_000);
	}

	@Test
	public void touristBoardsWatchesTheMeterAndPaysTheDifference() {
		paidMeteredOrder("13400000003", "13400000004");
		signInAs(tourist);
		MainActivity main = ordersTab(false);
		// The billing tab shows the in-progress page, page 1, where tapping the order opens its
		// detail screen.
		main.findViewById(R.id.rl_billing).performClick();
		ListView inProgress = listOf(page(main, 1));
		waitFor(() -> inProgress.getAdapter().getCount() == 2);
		settle();
		inProgress.performItemClick(null, 0, 0);
		Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
		BillDetailActivity order = detail(tourist, opened).get();
		// The detail's second button reads jump_to_jjq; tapping it finishes with result code 16,
		// and passing that result back to main switches the pager to page 0, the meter page.
		assertEquals(context.getString(R.string.jump_to_jjq), ((TextView) order.findViewById(R.id.tv_two)).getText().toString());
		order.findViewById(R.id.ll_two).performClick();
		assertEquals(16, shadowOf(order).getResultCode());
		shadowOf(main).receiveResult(opened, 16, null);
		assertEquals(0, ((WJViewPaper) main.findViewById(R.id.content)).getCurrentItem());

		ListView list = listOf(page(main, 0));
		waitFor(() -> list.getAdapter().getCount() == 2);
		settle();
		// The tourist's boarding tap needs a confirm; the server's meter and then the row both
		// reach status 1.
		tap(list, R.id.ll_ack_shagnche);
		confirmDialog();
		waitFor(() -> meter(tourist).get("status").getAsInt() == 1);
		waitFor(() -> row(list).getStatus() == 1);

		// Off the orders tab the meter is no longer polled; back on it, it shows the ride.
		main.findViewById(R.id.ll_home).performClick();
		// The driver finishes a 45 km ride while the tourist is on the home tab, and the row keeps
		// status 1.
		driverRides(45);
		settle();
		assertEquals(1, row(list).getStatus());
		main.findViewById(R.id.ll_bill).performClick();
		waitFor(() -> main.findViewById(R.id.content) != null);
		ListView meters = listOf(page(main, 0));
		waitFor(() -> meters.getAdapter().getCount() == 2 && row(meters).getStatus() == 3);
		assertTrue(row(meters).getDistance() > 44_000);
		// The 100 yuan deposit covers 30 km; the fare grows in proportion beyond.
		assertEquals(10_000 * row(meters).getDistance() / 30_000.0, row(meters).getPrice(), 1.0);
		String difference = String.format(java.util.Locale.ROOT, "%.2f", (row(meters).getPrice() - 10_000) / 100.0);
		settle();
		tap(meters, R.id.ll_ack_fukuan);
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent payIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		// The pay screen is opened for result with type 1.
		assertEquals(1, payIntent.getIntExtra("type", 0));

		PaySelelctActivity pay = launch(PaySelelctActivity.class, payIntent);
		waitFor(() -> pay.<TextView>findViewById(R.id.tv_bujiao_price).getText().toString().startsWith(difference));
		pay.findViewById(R.id.rl_weixin).performClick();
		// Paying through the first option fails with a toast, and the meter is then at status 4.
		waitForToast("微信支付不可用，订单未支付");
		assertEquals(4, meter(tourist).get("status").getAsInt());
		// Once the server marks the order paid, the pay broadcast finishes the pay screen, and
		// result 1006 back to main brings the row to 5 and the order to 3.
		server().markPaid(id);
		context.sendBroadcast(new Intent(Constant.WEIXIN_PAY));
		waitFor(pay::isFinishing);
		shadowOf(main).receiveResult(payIntent, 1006, null);
		waitFor(() -> row(meters).getStatus() == 5);
		assertEquals("3", status(token(tourist), id));
	}

	@Test
	public void settlingACoveredFareCompletesTheOrder() {
		paidMeteredOrder("13400000005", "13400000006");
		call(METER + "updateTaximeterStatus?token=" + token(tourist) + "&id=" + id + "&newStatus=1");
		// 12 km stays within the 30 km the deposit covers, so settling takes one confirm and
		// brings the meter to 5 and the order to 3 without a pay screen.
		driverRides(12);
		signInAs(tourist);
		ListView list = listOf(page(ordersTab(false), 0));
		waitFor(() -> list.getAdapter().getCount() == 2 && row(list).getStatus() == 3);
		tap(list, R.id.ll_ack_fukuan);
		confirmDialog();
		waitFor(() -> meter(tourist).get("status").getAsInt() == 5);
		assertEquals("3", status(token(tourist), id));
	}
}
