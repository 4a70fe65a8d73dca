/*
 * Holds the shared setup and waiting helpers for the UI tests. server() lazily starts one
 * BackendStandIn for the whole run, and call() talks to it over HTTP. registerAccount, signInAs,
 * publishDriver and book build accounts and orders straight on the server, without going through
 * the screens. freshApp must run at the start of each test so that no singleton from an earlier
 * test serves it. Every wait goes through waitFor, which advances the main looper and real time in
 * 20 ms steps and fails the test if its condition never holds.
 */
package com.dalrerio.zhaopin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IFileUploadListener;
import com.dalrerio.zhaopin.server.BackendStandIn;
import com.dalrerio.zhaopin.webmamager.WebFileManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: one backend stand-in for the whole run, reached through the proxy setting that
 * WebManager reads, and small waits for the app's asynchronous requests.
 */
public final class ServerRule {

	/**
	 * Set once and never cleared, so accounts made by earlier tests are still on the server.
	 */
	private static BackendStandIn server;

	private ServerRule() {
	}

	/** Starts the backend stand-in once and points the app's HTTP client at it. */
	public static synchronized BackendStandIn server() {
		// Together with synchronized, this null check starts the server at most once.
		if (server == null) {
			server = BackendStandIn.start();
			server.useAsProxy();
		}
		return server;
	}

	/** Runs the action while the backend cannot be reached, then brings it back on the same port and state. */
	public static synchronized void whileServerDown(Runnable action) {
		// The port is read before stopping so listen can take the same one back; server() also
		// starts it if no test has yet.
		int port = server().port();
		server.stop();
		try {
			action.run();
		} finally {
			// In finally so a failing action still leaves the server up for the tests after it.
			server.listen(port);
		}
	}

	/**
	 * Starts the stand-in and forgets the app's singletons: Robolectric gives each test a fresh
	 * application and data folder but keeps the app's static fields, which would otherwise hold the
	 * last test's database and screens.
	 */
	public static void freshApp() {
		server();
		// Reset first so screens open on the tourist side unless a test sets the flag, as meTab
		// does for the driver side.
		com.dalrerio.zhaopin.application.App.mIdentity = false;
		// Answers to the last test's requests may still come in: they land here, with that
		// test's singletons, before those are forgotten.
		idleSteps(15);
		// Each class named here must declare a static field mInstance; a misspelt name or a
		// missing field throws, and the IllegalStateException fails the test's setup.
		for (String name : new String[] { "db.DatabaseManager", "db.UserDAO", "db.AccountDAO",
				"webmamager.WebAccountManager", "webmamager.WebAuthCodeManager", "webmamager.WebShareManager",
				"webmamager.WebBillManager", "webmamager.WebTaximeterManager", "webmamager.WebServiceManager",
				"widget.wanjiaview.CommonDialog", "widget.wanjiaview.TaximeterDialog",
				"db.CollectionDAO", "db.PraiseDAO", "db.PhoneDAO", "db.StatusDAO", "webmamager.WebFoundMananger",
				"db.AttentionDAO", "webmamager.WebFriendsManager" }) {
			try {
				Field field = Class.forName("com.dalrerio.zhaopin." + name).getDeclaredField("mInstance");
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Makes an account on the stand-in as the register screen would: SMS code, verify, register. */
	public static JsonObject registerAccount(String countryCode, String mobile, String pwd) {
		// The code is read back from the server's own record, so verify can be called without any
		// message reaching a phone.
		String number = "mobile=" + mobile + "&countryCode=" + countryCode;
		call("/sms/authcode?" + number);
		call("/sms/verify?" + number + "&code=" + server().lastSmsCode(countryCode, mobile));
		return call("/user/register?userName=" + mobile + "&pwd=" + pwd + "&countryCode=" + countryCode);
	}

	/** Makes an account and leaves it logged in on this device, as the login screen does. */
	public static User signIn(String mobile) {
		// Always country code 86 and the same password, so tests can log in again on the server
		// with secret12.
		return signInAs(registerAccount("86", mobile, "secret12"));
	}

	/** Leaves an account (a register or login answer) logged in on this device. */
	public static User signInAs(JsonObject account) {
		// The answer is read as a UserComponment, its token and user are written to the users
		// table, and the row with isLogin 1 is read back.
		UserComponment answer = new Gson().fromJson(account, UserComponment.class);
		UserDAO.getInstance(RuntimeEnvironment.getApplication()).editorUserTable(answer.getDalrerioToken(), answer.getUser());
		return UserDAO.getInstance(RuntimeEnvironment.getApplication()).selectUserByIsLogin(1);
	}

	/**
	 * Makes a driver account and publishes its listing for these cities (comma separated): a
	 * chartered car (type 4) and a metered airport ride (type 5, 100 yuan), both with 5 seats.
	 */
	public static JsonObject publishDriver(String mobile, String name, String cities) {
		JsonObject account = registerAccount("86", mobile, "secret12");
		String token = account.get("token").getAsString();
		String userId = account.getAsJsonObject("user").get("id").getAsString();
		// Name, city list and the servitems JSON are URL-encoded, since commas, quotes, braces and
		// non-ASCII city names would otherwise break the query.
		call("/trip/publish?token=" + token + "&userId=" + userId + "&name=" + encode(name) + "&phone=" + mobile
				+ "&city=" + encode(cities) + "&carImg=car.jpg&servitems="
				+ encode("[{\"type\":4,\"seating\":5,\"price\":30000},{\"type\":5,\"seating\":5,\"price\":10000}]"));
		return account;
	}

	/** Books the driver's service of that type (5 seats) as the booking page does; returns the order id. */
	public static String book(JsonObject tourist, JsonObject driver, int servType) {
		// The service begins one day (86,400,000 ms) from now and ends two days after that, so the
		// booking is in the future whatever the clock reads.
		long begin = System.currentTimeMillis() + 86_400_000L;
		return call("/order/create?token=" + tourist.get("token").getAsString() + "&toUserId="
				+ driver.getAsJsonObject("user").get("id").getAsString() + "&servType=" + servType
				+ "&seating=5&peopleNumber=2&name=Guest&phone=13000000000&beginTime=" + begin + "&endTime="
				+ (begin + 2 * 86_400_000L)).getAsJsonObject("data").get("id").getAsString();
	}

	/** A host's image options for the adapters; a picture that cannot be loaded shows ic_upload_fail. */
	public static DisplayImageOptions hostImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_photo)
				.showImageOnFail(R.drawable.ic_upload_fail)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** A blank picture of that size in the app's cache folder, as the picker leaves one. */
	public static File picture(String name, int width, int height) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Only the size matters; the pixels are left blank.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Uploads a file through the app's file manager, as a screen does; returns the name the server gave it. */
	public static String upload(String category, File file) {
		// A one-element array lets the listener, which runs later, hand its result back to this
		// method.
		String[] uploaded = new String[1];
		WebFileManager.getInstance(RuntimeEnvironment.getApplication()).upload(category, file.getPath(), new IFileUploadListener() {
			@Override
			public void uploadFileSuccess(ResultBean bean, String filePath) {
				uploaded[0] = bean.getData();
			}

			@Override
			public void uploadFileFail(String filePath) {
			}

			@Override
			public void startNetWorkRequest(String type) {
			}

			@Override
			public void endNetWorkRequest(String type) {
			}

			@Override
			public void netWorkError(String type) {
			}
		});
		// The failure callbacks do nothing, so a failed upload shows up only as waitFor's timeout.
		waitFor(() -> uploaded[0] != null);
		return uploaded[0];
	}

	/**
	 * Calls the stand-in directly (through the proxy setting) and returns its JSON answer; a path
	 * alone goes to the app host, a whole URL to its own host.
	 */
	public static JsonObject call(String path) {
		try {
			// Only a prefix of http: counts as a whole URL; anything else is appended to the app
			// host.
			HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http:") ? path : "http://app.jobapp.example" + path).openConnection();
			try (InputStream in = connection.getInputStream()) {
				// The whole body is parsed as one JSON object; an answer that is not an object
				// throws.
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (IOException e) {
			// Made unchecked so call can be used inside waitFor's lambdas, which cannot throw
			// IOException.
			throw new IllegalStateException(e);
		}
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/**
	 * Runs the main looper until the condition holds or about twenty seconds pass (a loaded machine
	 * is slow). Each step moves Robolectric's clock and also parks the thread for real, while the
	 * stand-in answers.
	 */
	public static void waitFor(BooleanSupplier condition) {
		waitFor(condition, 1000);
	}

	/** As above, for that many steps (a request retried against a server that is down takes longer). */
	public static void waitFor(BooleanSupplier condition, int steps) {
		for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
			// 1000 steps of 20 ms of simulated time, each also parking 20 ms for real, make the
			// default limit about twenty seconds.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Real time must pass because the server answers on other threads, which the simulated
			// clock does not move.
			LockSupport.parkNanos(20_000_000L);
		}
		// Checked once more after the loop, so a condition that turns true on the last step still
		// passes.
		assertTrue("condition not reached in time", condition.getAsBoolean());
	}

	/** Lets a second or so pass, for answers still on their way (a list asks for its first page twice). */
	public static void settle() {
		idleSteps(50);
	}

	/** Runs that many steps of waitFor, with nothing to wait for. */
	public static void idleSteps(int count) {
		int[] steps = { 0 };
		// Trace for count 15: the first fifteen checks are false and each is followed by a step,
		// the sixteenth is true, so exactly fifteen 20 ms steps run.
		waitFor(() -> ++steps[0] > count);
	}

	/** Scrolls to the end of the list and pulls up, as a person asks for the next page. */
	public static void pullUp(Activity activity) {
		pullUp(activity.getWindow().getDecorView());
	}

	/** Pulls up the list inside this view, as above. */
	public static void pullUp(View activity) {
		ListView list = (ListView) activity.findViewById(R.id.pull_refresh_list);
		// Selecting the last item puts the list at its end, where pulling up asks for more.
		list.setSelection(list.getCount() - 1);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View layout = activity.findViewById(R.id.swipe_container);
		// A down, a move 200 pixels higher and an up, 10 ms apart, make an upward drag on the
		// swipe layout.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	/** Waits until the app shows a toast with this text. */
	public static void waitForToast(String text) {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** Waits until the app starts an activity, and returns that intent. */
	public static Intent waitForStart() {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the short-circuit keeps the
		// first one found instead of asking again and losing it on the final check.
		waitFor(() -> next[0] != null
				|| (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity an intent names, as the system would. */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}
}
