/*
 * Exercises the driver's listing form end to end against the test server. A driver account is
 * signed in, and MainActivity's me tab opens ReleaseActivity for a result. The test then fills
 * fields, picks cities and adds photos through the album or camera intents, publishes, and checks
 * what the server returns from /trip/home and /user/init. Every helper routes results by hand
 * through Robolectric's shadows, reading, asserting and answering each started intent in the order
 * the form expects. Photo uploads finish later, so the tests poll the grid adapters with
 * uploaded() before relying on them. One test runs a capture while the server is down.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.CarImageAdapter;
import com.dalrerio.zhaopin.adapter.DriverImageAdapter;
import com.dalrerio.zhaopin.adapter.RealPhotoImageAdapter;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.CityBean;
import com.dalrerio.zhaopin.bean.MediaInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.publishDriver;
import static com.dalrerio.zhaopin.ServerRule.registerAccount;
import static com.dalrerio.zhaopin.ServerRule.signInAs;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForToast;
import static com.dalrerio.zhaopin.ServerRule.whileServerDown;
import static com.dalrerio.zhaopin.ui.OrdersTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1–P3: a driver publishes or edits the listing from the me tab, with its photos. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

	private Context context;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}


	/** The driver's me tab → "My listing": the form, opened for its result as the tab opens it. */
	private static ShadowActivity.IntentForResult openListing(MainActivity main) {
		main.findViewById(R.id.rl_release).performClick();
		// The start may not be recorded yet when performClick returns, so the test polls with
		// peek, which leaves it queued, and only then takes it.
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ReleaseActivity.class.getName(), started.intent.getComponent().getClassName());
		// The caller keeps this record: its intent launches the form, and the same intent is what
		// receiveResult needs when the form's result is handed back to main.
		return started;
	}

	private static MainActivity driverMeTab() {
		// App.mIdentity is a static flag set before MainActivity launches; after the switch to the
		// user tab, the rl_release row is waited for.
		App.mIdentity = true;
		MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.ll_user).performClick();
		waitFor(() -> main.findViewById(R.id.rl_release) != null);
		return main;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** A city slot opens the city picker (type 1), which hands back the city picked. */
	private static void pickCity(ReleaseActivity form, int slot, int requestCode, String city) {
		form.findViewById(slot).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(CitySelectActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The picker gets type 1 and each slot its own request code, so the returned city is
		// matched back to the slot that was tapped.
		assertEquals(1, picker.intent.getIntExtra("type", 0));
		assertEquals(requestCode, picker.requestCode);
		// The CityBean's second field is left empty; only the city name is checked later.
		shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("city", new CityBean(city, "")));
	}

	/** The add tile of a photo grid → album → the picture picked there. */
	private static void addPhoto(ReleaseActivity form, int grid, File picture) {
		GridView photos = form.findViewById(grid);
		// The add tile is the last grid item, so its position is the count minus one, and it moves
		// along as photos are added.
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		// The tile opens a popup rather than an activity; here its ll_capture entry leads to the
		// album request, which is answered below with a file URI.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_capture).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	private File picture(String name) throws IOException {
		// Each picture is a real 640 by 480 JPEG at quality 90 in the cache dir, so the upload and
		// thumbnail code see an actual image, and the thumbnail check can require a width over
		// 100.
		File file = new File(context.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static boolean uploaded(List<MediaInfo> photos, int count) {
		// A null list, or one of another size, never counts as uploaded; with size 2 and count 2,
		// every item still needs a non-empty upload URL.
		if (photos == null || photos.size() != count) {
			return false;
		}
		for (MediaInfo photo : photos) {
			if (photo.getUploadUrl() == null || photo.getUploadUrl().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void aDriverPublishesTheListingWithItsPhotos() throws IOException {
		JsonObject driver = registerAccount("86", "13100000001", "secret12");
		signInAs(driver);
		MainActivity main = driverMeTab();
		ShadowActivity.IntentForResult started = openListing(main);
		// No bean extra means the me tab opened an empty form for a new listing; the second test
		// checks the opposite.
		assertNull(started.intent.getSerializableExtra("bean"));
		ReleaseActivity form = launch(ReleaseActivity.class, started.intent);

		type(form, R.id.et_realname, "Wang Driver");
		type(form, R.id.et_haiwai_phone, "13100000001");
		// Publishing with the mail field blank is refused with the email_null toast, so validation
		// runs before any request, and the form stays open for the steps below.
		form.findViewById(R.id.ll_release).performClick();
		waitForToast(context.getString(R.string.email_null));
		type(form, R.id.et_mail, "wang@example.com");
		type(form, R.id.et_shool, "Peking University");
		type(form, R.id.et_gexing_qianming, "Safe rides around Beijing");
		// Slots 1 and 4 are filled and slots 2 and 3 left empty; the server later reports the two
		// cities joined by a comma in slot order.
		pickCity(form, R.id.et_airport_1, 3, "北京");
		pickCity(form, R.id.et_airport_4, 6, "上海");
		assertEquals("上海", ((TextView) form.findViewById(R.id.et_airport_4)).getText().toString());
		((CheckBox) form.findViewById(R.id.cb_jieji_5_1)).setChecked(true);
		// A price holds no more digits than its fen fit in an int.
		type(form, R.id.et_5_1, "99999999999");
		// Eleven nines are typed and seven are kept.
		assertEquals("9999999", ((TextView) form.findViewById(R.id.et_5_1)).getText().toString());

		addPhoto(form, R.id.gv_driver, picture("licence.jpg"));
		addPhoto(form, R.id.gv_car, picture("car-a.jpg"));
		addPhoto(form, R.id.gv_car, picture("car-b.jpg"));
		// One licence photo, two car photos and one head photo are added; the head grid is checked
		// first, since its upload URL becomes the user's header on the server.
		addPhoto(form, R.id.gv_photo, picture("me.jpg"));
		RealPhotoImageAdapter head = (RealPhotoImageAdapter) ((GridView) form.findViewById(R.id.gv_photo)).getAdapter();
		waitFor(() -> uploaded(head.getmMediaInfoList(), 1));
		assertEquals(head.getmMediaInfoList().get(0).getUploadUrl(),
				call("/user/init?token=" + token(driver)).getAsJsonObject("user").get("header").getAsString());
		CarImageAdapter cars = (CarImageAdapter) ((GridView) form.findViewById(R.id.gv_car)).getAdapter();
		DriverImageAdapter licence = (DriverImageAdapter) ((GridView) form.findViewById(R.id.gv_driver)).getAdapter();
		waitFor(() -> uploaded(cars.getmMediaInfoList(), 2) && uploaded(licence.getmMediaInfoList(), 1));
		GridView carGrid = form.findViewById(R.id.gv_car);
		View carCell = cars.getView(0, null, carGrid);
		// iv_hint stays GONE on a cell whose upload went through; the failure test below sees it
		// VISIBLE.
		assertEquals(View.GONE, carCell.findViewById(R.id.iv_hint).getVisibility());
		ImageView thumbnail = carCell.findViewById(R.id.image);
		// The thumbnail is filled in later; a bitmap wider than 100 shows that the picked picture
		// itself was decoded into the cell.
		waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() > 100);

		// P3: a picked photo opens the photo pager; deleting it there leaves one car photo.
		((GridView) form.findViewById(R.id.gv_car)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult pager = shadowOf(form).getNextStartedActivityForResult();
		PhotoDeleteActivity delete = launch(PhotoDeleteActivity.class, pager.intent);
		delete.findViewById(R.id.iv_delete_select).performClick();
		delete.findViewById(R.id.title_bar_back_button_ib).performClick();
		assertTrue(delete.isFinishing());
		// The pager's result code and intent are passed back exactly as PhotoDeleteActivity set
		// them when its back button finished it.
		shadowOf(form).receiveResult(pager.intent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
		// Of the two car photos, one is left.
		assertEquals(1, ((CarImageAdapter) ((GridView) form.findViewById(R.id.gv_car)).getAdapter()).getmMediaInfoList().size());

		form.findViewById(R.id.ll_release).performClick();
		waitFor(form::isFinishing);
		// The form finishes with 901, and that same code is handed back to main at the end of the
		// test.
		assertEquals(901, shadowOf(form).getResultCode());
		JsonObject home = call("/trip/home?token=" + token(driver));
		JsonObject listing = home.getAsJsonObject("data").getAsJsonObject("userinfo");
		assertEquals("Wang Driver", listing.get("name").getAsString());
		assertEquals("北京,上海", listing.get("city").getAsString());
		// carImg is a comma-separated list, and a single entry confirms the deleted car photo did
		// not reach the server.
		assertEquals(1, listing.get("carImg").getAsString().split(",").length);
		// The kept 9999999 times 100 gives 999999900, which is below Integer.MAX_VALUE
		// (2147483647); eight nines would give 9999999900 and overflow.
		assertEquals(999999900, home.getAsJsonArray("list").get(0).getAsJsonObject().get("price").getAsInt());

		// After 901 comes back, main shows pull_refresh_list, which is waited for.
		shadowOf(main).receiveResult(started.intent, 901, null);
		waitFor(() -> main.findViewById(R.id.pull_refresh_list) != null);
	}

	@Test
	public void aPublishedListingOpensPrefilledAndARefusalUnlocksTheForm() {
		// publishDriver creates an account whose listing is already on the server, with the two
		// cities given here.
		JsonObject driver = publishDriver("13100000002", "Li Driver", "成都,桂林");
		signInAs(driver);
		ShadowActivity.IntentForResult started = openListing(driverMeTab());
		assertTrue(started.intent.hasExtra("bean"));
		ReleaseActivity form = launch(ReleaseActivity.class, started.intent);
		assertEquals("Li Driver", ((TextView) form.findViewById(R.id.et_realname)).getText().toString());
		// The stored city string is split on the comma into the slots in order, so the second city
		// lands in et_airport_2.
		assertEquals("桂林", ((TextView) form.findViewById(R.id.et_airport_2)).getText().toString());

		// The server logout leaves the form holding a token the server no longer accepts, so the
		// publish below fails.
		call("/user/logout?token=" + token(driver));
		type(form, R.id.et_mail, "li@example.com");
		type(form, R.id.et_shool, "Sichuan University");
		type(form, R.id.et_gexing_qianming, "Chengdu and Guilin");
		form.findViewById(R.id.ll_release).performClick();
		waitForToast(context.getString(R.string.release_fail));
		// After the failure the ll_mask overlay is hidden again and the form stays open for
		// another try.
		assertEquals(View.GONE, form.findViewById(R.id.ll_mask).getVisibility());
		assertFalse(form.isFinishing());
	}

	/** The add tile of the car photos → camera, which saves a picture where it was asked to. */
	private static void takeCarPhoto(ReleaseActivity form) throws IOException {
		// A moment after the last one: the photo files are named to the second of the clock.
		java.util.concurrent.locks.LockSupport.parkNanos(1_100_000_000L);
		GridView photos = form.findViewById(R.id.gv_car);
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		// Here the popup's ll_video entry starts the camera, with request code 9.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_video).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(9, camera.requestCode);
		// The picture is written to the EXTRA_OUTPUT path before the result comes back, and the
		// result intent is null, so the form has to read the file it asked the camera to fill.
		Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void cameraPhotosUploadAndAFailedUploadStopsThePublish() throws IOException {
		signInAs(registerAccount("86", "13100000003", "secret12"));
		// CAMERA is granted up front so the capture path can start the camera intent without a
		// permission request in between.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		ReleaseActivity form = launch(ReleaseActivity.class, openListing(driverMeTab()).intent);
		CarImageAdapter cars = (CarImageAdapter) ((GridView) form.findViewById(R.id.gv_car)).getAdapter();
		takeCarPhoto(form);
		waitFor(() -> uploaded(cars.getmMediaInfoList(), 1));

		whileServerDown(() -> {
			try {
				takeCarPhoto(form);
			} catch (IOException e) {
				// whileServerDown takes a lambda that cannot throw the checked IOException, so the
				// exception is wrapped.
				throw new IllegalStateException(e);
			}
			// The wait is capped at 1500 and ends once a second photo exists with load flag 2, all
			// while the server is still down.
			waitFor(() -> cars.getmMediaInfoList().size() == 2 && cars.getmMediaInfoList().get(1).getLoadFlag() == 2, 1500);
		});
		View failed = cars.getView(1, null, form.findViewById(R.id.gv_car));
		assertEquals(View.VISIBLE, failed.findViewById(R.id.iv_hint).getVisibility());
		form.findViewById(R.id.ll_release).performClick();
		// Publishing while a failed photo is in the grid is refused with upload_pic_error.
		waitForToast(context.getString(R.string.upload_pic_error));

		// The next photo sends the failed one again with it.
		takeCarPhoto(form);
		// Three uploaded photos, each with a URL, show the failed one went up again once the
		// server was back.
		waitFor(() -> uploaded(cars.getmMediaInfoList(), 3));
	}
}
