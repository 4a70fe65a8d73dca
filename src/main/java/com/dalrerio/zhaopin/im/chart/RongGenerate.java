package com.dalrerio.zhaopin.im.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrerio.zhaopin.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 融云聊天里没有头像的用户生成默认头像：彩色底上写名字的第一个字
 */
public class RongGenerate {

	private static final int SIZE = 120;
	/** 底色，按用户 id 选一个，同一用户每次颜色相同 **/
	private static final int[] COLORS = { 0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC };

	/**
	 * 生成（已生成过则直接用）默认头像图片，存在缓存目录
	 *
	 * @return 头像文件的 file:// 地址
	 */
	public static String generateDefaultAvatar(String name, String userId) {
		// Takes the first code point rather than the first char, so a character outside the basic
		// plane is not split; a null or empty name gives '?'.
		String text = TextUtils.isEmpty(name) ? "?" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase();
		File dir = new File(App.getAppContext().getCacheDir(), "avatar");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The hash of the initial is part of the file name, so a user whose first letter changes
		// gets a new file instead of the old image.
		File file = new File(dir, userId + "_" + Integer.toHexString(text.hashCode()) + ".png");
		if (!file.exists()) {
			Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The color depends on the userId string's hash. Math.abs after % keeps the index in
			// 0..5 even for negative hashes, since -5 becomes 5.
			canvas.drawColor(COLORS[Math.abs(String.valueOf(userId).hashCode() % COLORS.length)]);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setTextSize(SIZE / 2f);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics metrics = paint.getFontMetrics();
			// Shifts the baseline by half of ascent plus descent, so the glyph is centred
			// vertically rather than resting on the middle line.
			canvas.drawText(text, SIZE / 2f, SIZE / 2f - (metrics.ascent + metrics.descent) / 2, paint);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The bitmap is recycled whether or not writing succeeded. If writing failed, the
				// address is still returned for a file that may be missing or partial.
				bitmap.recycle();
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return Uri.fromFile(file).toString();
	}
}
