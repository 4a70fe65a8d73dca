/*
 * Walks the app screen by screen without any input. Each activity gets three simulated seconds on
 * the main looper and is then printed and saved as an image by show. After that, the first
 * activity it started is built from that same intent and handled the same way. The walk ends at
 * the first screen that starts nothing, so a screen that waits for a tap is the last one captured.
 * The screen number counts in visiting order and leads each printed block and file name.
 */
package com.dalrerio.zhaopin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.zhaopin.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host (README: mvn -q test -Dtest=Launch): starts the
 * backend stand-in, starts the launcher activity, lets the clock run and follows each activity
 * the app starts, printing each screen's visible texts and saving a PNG of it under
 * target/launch/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		ServerRule.server();
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		for (int screen = 1; activity != null; screen++) {
			// Lets delayed posts and answers already queued run before the screen is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			show(activity, screen);
			Intent next = shadowOf(activity).getNextStartedActivity();
			// getNextStartedActivity takes one intent off the queue, and only that one is
			// followed; its class is loaded by name from the intent's component.
			activity = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void show(Activity activity, int screen) throws IOException {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + screen + ": " + activity.getClass().getSimpleName() + texts);
		// A window not yet laid out has zero size, which createBitmap rejects, so each side is at
		// least one pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/launch/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A hidden view drops its whole subtree, so only text a person could see is printed.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
