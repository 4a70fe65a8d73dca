/*
 * Provides the app's own working directory and writes bitmaps into it as JPEG files.
 */
package com.dalrerio.zhaopin.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 应用文件目录与图片保存
 */
public class FileUtils {

	private static final String DIR_NAME = "dalrerio";

	/**
	 * 应用自己的文件目录（照片、裁剪图、安装包都放这里），没有时创建；
	 * 优先外部存储上的应用目录，不可用时用内部存储
	 */
	public static File getDalrerioDir(Context context) {
		// getExternalFilesDir returns null when external storage is unavailable, so internal
		// storage is used instead.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, DIR_NAME);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 把图片以 JPEG 存到应用目录，文件名带时间和序号；写失败时文件可能为空
	 */
	public static File saveBitmap2Native(Context context, Bitmap bitmap, int index) {
		// Time plus index keeps the names distinct when several images are saved in the same
		// millisecond, for example clip_<time>_0.jpg and clip_<time>_1.jpg.
		File file = new File(getDalrerioDir(context), "clip_" + System.currentTimeMillis() + "_" + index + ".jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// out is null when opening the file failed, and then there is nothing to close.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The File is returned even after an IOException, so callers get a path whether or not it
		// holds an image.
		return file;
	}
}
