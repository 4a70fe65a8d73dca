/*
 * Signs in a user, opens the profile card from the me tab, and plays the camera and crop screens'
 * part by hand. It writes a 400x300 JPEG at the capture URI, returns RESULT_OK, and then launches
 * ClipPictureActivity with the intent the card started. The test checks that the stored head
 * matches what the backend reports. It also checks that the card and the me tab show the new
 * picture only after each receives its activity result.
 */
package com.dalrerio.zhaopin.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.dalrerio.zhaopin.ServerRule.call;
import static com.dalrerio.zhaopin.ServerRule.freshApp;
import static com.dalrerio.zhaopin.ServerRule.launch;
import static com.dalrerio.zhaopin.ServerRule.signIn;
import static com.dalrerio.zhaopin.ServerRule.waitFor;
import static com.dalrerio.zhaopin.ServerRule.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** P4: the profile card from the me tab, and a new head taken by camera, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest {

	private Context context;

	@Before
	public void setUp() {
		freshApp();
		context = RuntimeEnvironment.getApplication();
	}

	private static User user() {
		// The signed-in user is the row whose isLogin is 1.
		return UserDAO.getInstance(RuntimeEnvironment.getApplication()).selectUserByIsLogin(1);
	}

	/** Whether the view shows a loaded picture rather than the 16-pixel default head. */
	private static boolean loaded(ImageView view) {
		// The default head is 16 pixels wide, so only a wider bitmap counts as loaded.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 16;
	}

	@Test
	public void aCameraShotCroppedOnTheCardBecomesTheHeadOnTheCardAndTheMeTab() throws Exception {
		User me = signIn("15700000101");
		MainActivity main = launch(MainActivity.class, new Intent(context, MainActivity.class));
		main.findViewById(R.id.ll_user).performClick();
		waitFor(() -> main.findViewById(R.id.ll_user_title) != null);
		main.findViewById(R.id.ll_user_title).performClick();
		Intent cardIntent = waitForStart();
		AccountPhotoActivity card = launch(AccountPhotoActivity.class, cardIntent);
		assertEquals(String.valueOf(me.getAccountId()), card.<TextView>findViewById(R.id.tv_account_id).getText().toString());
		assertEquals(me.getNickname(), card.<TextView>findViewById(R.id.tv_nickname_value).getText().toString());

		ImageView before = card.findViewById(R.id.iv_accout_photo);
		assertFalse(loaded(before));

		// Camera: the shot is written where the card asked, then cropped with the upload flag.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		card.findViewById(R.id.ll_accout_photo).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_video).performClick();
		Intent camera = waitForStart();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The shot is written where the card asked the camera to save it.
		try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = waitForStart();
		assertEquals(ClipPictureActivity.class.getName(), crop.getComponent().getClassName());
		// The card expects result 4455 back from the crop screen.
		assertEquals(4455, crop.getIntExtra("flag", -1));

		ClipPictureActivity clip = launch(ClipPictureActivity.class, crop);
		clip.findViewById(R.id.iv_complete).performClick();
		waitFor(clip::isFinishing);
		String head = user().getHeader();
		assertFalse(head == null || head.isEmpty());
		// The head stored locally must equal the header the backend returns for the same token.
		assertEquals(head, call("/user/init?token=" + me.getDalrerioToken()).getAsJsonObject("user").get("header").getAsString());

		// The card shows the new head at once, and the me tab once the card closes.
		shadowOf(card).receiveResult(crop, 4455, null);
		ImageView cardHead = card.findViewById(R.id.iv_accout_photo);
		waitFor(() -> loaded(cardHead));
		card.findViewById(R.id.ll_back).performClick();
		ImageView meTabHead = main.findViewById(R.id.iv_user_icon);
		// The me tab keeps the old head until it receives the card's result; even RESULT_CANCELED
		// makes it reload.
		assertFalse(loaded(meTabHead));
		shadowOf(main).receiveResult(cardIntent, Activity.RESULT_CANCELED, null);
		waitFor(() -> loaded(meTabHead));
	}
}
