/*
 * Robolectric tests for three strip adapters: the editor grid over pictures on the device, the
 * upload strip with its upload-state labels, delete callback and list refresh, and the horizontal
 * scroll strip that sizes each item from its file name. ServerRule provides every picture as a
 * 240x120 file, either left on disk or uploaded to the test server, so showsPicture can recognise
 * a loaded picture by its 2:1 shape. Each test starts from a reset app, a new host Activity and a
 * LinearLayout used as the rows' parent. Image loads finish asynchronously and are polled with
 * waitFor.
 */
package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.ServerRule;
import com.dalrerio.zhaopin.adapter.HSVPictureAdapter;
import com.dalrerio.zhaopin.adapter.HorizontalScrollViewAdapter;
import com.dalrerio.zhaopin.adapter.PhotoEditorAdapter;
import com.dalrerio.zhaopin.bean.MediaInfo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo and video strips over pictures picked on the device or uploaded to the backend. */
@RunWith(RobolectricTestRunner.class)
public class PhotoStripTest {

	private Context context;
	private Activity host;
	private ViewGroup strip;
	/** The host's image options; a picture that cannot be loaded shows ic_upload_fail. */
	private final DisplayImageOptions options = ServerRule.hostImageOptions();

	@Before
	public void setUp() {
		freshApp();
		// The application context, used to read the expected string resources.
		context = RuntimeEnvironment.getApplication();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		strip = new LinearLayout(host);
	}

	/** A 240x120 picture on the device, as the picker leaves it. */
	private File picture(String name) throws IOException {
		return ServerRule.picture(name, 240, 120);
	}

	/** Uploads a 240x120 picture through the app's file manager; returns the name the server gave it. */
	private String upload(String name) throws IOException {
		// Stored under "media" on the test server.
		return ServerRule.upload("media", picture(name));
	}

	private static MediaInfo media(int type, String filePath, int loadFlag) {
		MediaInfo info = new MediaInfo();
		info.setType(type);
		info.setFilePath(filePath);
		info.setLoadFlag(loadFlag);
		return info;
	}

	/** The 240x120 picture has been drawn into the view (the placeholders are square). */
	private static boolean showsPicture(ImageView view) {
		// 240 == 2 * 120, so a 2:1 bitmap is the picture itself.
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 2 * ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
	}

	@Test
	public void editorGridShowsDevicePicturesAndReportsTheTappedOne() throws IOException {
		// Type 0 entries are read from their path on the device.
		MediaInfo onDevice = media(0, picture("picked.png").getPath(), 0);
		MediaInfo second = media(0, picture("picked2.png").getPath(), 0);
		MediaInfo bundled = media(1, "no-such-picture.png", 0);
		// Wrapped in an ArrayList so the adapter gets a list that can grow.
		PhotoEditorAdapter adapter = new PhotoEditorAdapter(host, options, new ArrayList<>(Arrays.asList(onDevice, second, bundled)));
		assertEquals(3, adapter.getCount());

		View row = adapter.getView(0, null, strip);
		ImageView thumb = row.findViewById(R.id.iv_photo_editor);
		waitFor(() -> showsPicture(thumb));
		// A click before any listener is set must do nothing visible and must not throw.
		row.performClick();

		List<MediaInfo> tapped = new ArrayList<>();
		adapter.setmIOnItemListener(tapped::add);
		View recycled = adapter.getView(1, row, strip);
		// The adapter reuses the view it is given.
		assertSame(row, recycled);
		recycled.performClick();
		// The click reports the item bound last, second, not onDevice, which the row showed first.
		assertEquals(Arrays.asList(second), tapped);

		// Any other type is looked up in the app's assets, which hold no such picture.
		ImageView missing = adapter.getView(2, null, strip).findViewById(R.id.iv_photo_editor);
		waitFor(() -> missing.getDrawable() != null && shadowOf(missing.getDrawable()).getCreatedFromResId() == R.drawable.ic_upload_fail);
	}

	@Test
	public void pictureStripShowsUploadedMediaTheirUploadStateAndDeletes() throws IOException {
		// The load flags 1, 0 and 2 map to the success, uploading and failure labels asserted
		// below.
		MediaInfo picture = media(0, upload("strip1.png"), 1);
		MediaInfo video = media(1, upload("strip2.png"), 0);
		MediaInfo failed = media(0, "gone.jpg", 2);
		List<MediaInfo> items = new ArrayList<>(Arrays.asList(picture, video, failed));
		HSVPictureAdapter adapter = new HSVPictureAdapter(host, items, options);
		assertEquals(3, adapter.getCount());
		// getItem returns the very object that was passed in.
		assertSame(video, adapter.getItem(1));

		View first = adapter.getView(0, null, strip);
		ImageView thumb = first.findViewById(R.id.iv_hvs_picture);
		waitFor(() -> showsPicture(thumb));
		assertEquals(View.GONE, first.findViewById(R.id.iv_player).getVisibility());
		// Until setIsUpload is called the upload status stays hidden.
		assertEquals(View.GONE, first.findViewById(R.id.tv_upload_status).getVisibility());
		View second = adapter.getView(1, null, strip);
		// A video row shows the player mark over its thumbnail.
		assertEquals(View.VISIBLE, second.findViewById(R.id.iv_player).getVisibility());
		ImageView videoThumb = second.findViewById(R.id.iv_hvs_picture);
		waitFor(() -> showsPicture(videoThumb));
		ImageView failedThumb = adapter.getView(2, null, strip).findViewById(R.id.iv_hvs_picture);
		// gone.jpg is not on the server, so the failure picture is drawn.
		waitFor(() -> failedThumb.getDrawable() != null && shadowOf(failedThumb.getDrawable()).getCreatedFromResId() == R.drawable.ic_upload_fail);

		// With upload mode set, every row shows its status label.
		adapter.setIsUpload(1);
		String[] labels = new String[3];
		for (int i = 0; i < 3; i++) {
			TextView status = adapter.getView(i, null, strip).findViewById(R.id.tv_upload_status);
			assertEquals(View.VISIBLE, status.getVisibility());
			labels[i] = status.getText().toString();
		}
		assertEquals(Arrays.asList(context.getString(R.string.upload_success), context.getString(R.string.uploading_file),
				context.getString(R.string.upload_fail)), Arrays.asList(labels));

		List<MediaInfo> deleted = new ArrayList<>();
		adapter.setmIPictureDelete(deleted::add);
		// The video row is rebound to the failed picture: the player mark is hidden again and
		// delete reports failed.
		View recycled = adapter.getView(2, second, strip);
		recycled.findViewById(R.id.iv_delete).performClick();
		assertEquals(View.GONE, recycled.findViewById(R.id.iv_player).getVisibility());
		assertEquals(Arrays.asList(failed), deleted);

		int[] changes = { 0 };
		// Counts each change notification the adapter sends.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		// With false, no observer is told; the list passed to the constructor ends up empty while
		// the adapter counts the new list's single item.
		adapter.updateVideoUsersList(new ArrayList<>(Arrays.asList(picture)), false);
		assertEquals(0, changes[0]);
		assertTrue(items.isEmpty());
		assertEquals(1, adapter.getCount());
		// With true, the observer is told exactly once.
		adapter.updateVideoUsersList(new ArrayList<>(Arrays.asList(picture, video)), true);
		assertEquals(1, changes[0]);
		assertEquals(2, adapter.getCount());
		// A refresh with the list the strip already holds keeps its items.
		List<MediaInfo> held = new ArrayList<>(Arrays.asList(picture));
		adapter.updateVideoUsersList(held, false);
		held.add(video);
		// The list the adapter already holds, now grown to two, is passed back and both items must
		// stay counted.
		adapter.updateVideoUsersList(held, true);
		assertEquals(2, adapter.getCount());
	}

	@Test
	public void scrollStripSizesEachItemFromItsFileNameAndShowsItsUploadedThumbnail() throws IOException {
		String thumbName = upload("thumb.png");
		Gson gson = new Gson();
		MediaInfo wide = gson.fromJson("{\"type\":0,\"filePath\":\"photo_300x200.jpg\",\"fileThumb\":\"" + thumbName + "\"}", MediaInfo.class);
		MediaInfo tall = gson.fromJson("{\"type\":1,\"filePath\":\"clip_200x400.mp4\",\"fileThumb\":\"" + thumbName + "\"}", MediaInfo.class);
		MediaInfo unnamed = gson.fromJson("{\"type\":0,\"filePath\":\"plain.jpg\",\"fileThumb\":\"" + thumbName + "\"}", MediaInfo.class);
		HorizontalScrollViewAdapter adapter = new HorizontalScrollViewAdapter(host, Arrays.asList(wide, tall, unnamed), options);
		assertEquals(3, adapter.getCount());
		// 108dp in pixels, rounded to nearest; at density 1.5 that is (int) (162 + 0.5) = 162.
		int height = (int) (108 * host.getResources().getDisplayMetrics().density + 0.5f);

		View first = adapter.getView(0, null, strip);
		ImageView picture = first.findViewById(R.id.iv_horizaontal);
		// photo_300x200 gives a width of height * 300 / 200; at 162 px that is 243.
		assertEquals((int) (height * 1.5f), picture.getLayoutParams().width);
		assertEquals(height, picture.getLayoutParams().height);
		assertEquals(View.GONE, first.findViewById(R.id.iv_player).getVisibility());
		waitFor(() -> showsPicture(picture));

		View second = adapter.getView(1, null, strip);
		ImageView video = second.findViewById(R.id.iv_horizaontal);
		// clip_200x400 gives a width of height * 200 / 400, which is 81 at 162 px.
		assertEquals(height / 2, video.getLayoutParams().width);
		assertEquals(height, video.getLayoutParams().height);
		assertEquals(View.VISIBLE, second.findViewById(R.id.iv_player).getVisibility());
		// The uploaded fileThumb is what the view shows, for the video too.
		waitFor(() -> showsPicture(video));

		// A name without "_<w>x<h>." leaves the size the view already had.
		View recycled = adapter.getView(2, second, strip);
		// The width left from the video row, height / 2, remains.
		assertEquals(height / 2, ((ImageView) recycled.findViewById(R.id.iv_horizaontal)).getLayoutParams().width);
		// A type 0 item hides the player mark again.
		assertEquals(View.GONE, recycled.findViewById(R.id.iv_player).getVisibility());
	}
}
