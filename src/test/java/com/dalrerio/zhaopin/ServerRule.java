package com.dalrerio.zhaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalrerio.zhaopin.server.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: one backend stand-in for the whole run, reached through the proxy setting that
 * WebManager reads, and small waits for the app's asynchronous requests.
 */
public final class ServerRule {

	private static BackendStandIn server;

	private ServerRule() {
	}

	/** Starts the backend stand-in once and points the app's HTTP client at it. */
	public static synchronized BackendStandIn server() {
		if (server == null) {
			server = BackendStandIn.start();
			server.useAsProxy();
		}
		return server;
	}

	/**
	 * Starts the stand-in and forgets the app's singletons: Robolectric gives each test a fresh
	 * application and data folder but keeps the app's static fields, which would otherwise hold the
	 * last test's database and screens.
	 */
	public static void freshApp() {
		server();
		for (String name : new String[] { "db.DatabaseManager", "db.UserDAO", "db.AccountDAO",
				"webmamager.WebAccountManager", "webmamager.WebAuthCodeManager", "webmamager.WebShareManager",
				"widget.wanjiaview.CommonDialog" }) {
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
	public static void registerAccount(String countryCode, String mobile, String pwd) {
		String number = "mobile=" + mobile + "&countryCode=" + countryCode;
		call("/sms/authcode?" + number);
		call("/sms/verify?" + number + "&code=" + server().lastSmsCode(countryCode, mobile));
		call("/user/register?userName=" + mobile + "&pwd=" + pwd + "&countryCode=" + countryCode);
	}

	private static void call(String path) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://app.jobapp.example" + path).openConnection();
			try (InputStream in = connection.getInputStream()) {
				in.readAllBytes();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper until the condition holds or about ten seconds pass. The wait parks the
	 * thread for real, as Robolectric's clock does not move while the stand-in answers.
	 */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(20_000_000L);
		}
		assertTrue("condition not reached in time", condition.getAsBoolean());
	}

	/** Waits until the app shows a toast with this text. */
	public static void waitForToast(String text) {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** Waits until the app starts an activity, and returns that intent. */
	public static Intent waitForStart() {
		Intent[] next = new Intent[1];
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
