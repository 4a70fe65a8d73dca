/*
 * Shrinks a photo for upload. compressPicture first reads only the image size and picks a
 * power-of-two sample size, then decodes the image. It passes the bitmap to rotateUpright, which
 * asks readPictureDegree for the EXIF angle, and writes the result as a JPEG into the app's
 * directory. The other methods are independent helpers for the media scanner and for deleting
 * files.
 */
package com.dalrerio.zhaopin.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片压缩、加入相册与删除
 */
public class PictureUtil {

	/** 压缩后长边不超过的像素 **/
	private static final int MAX_SIDE = 1280;

	/**
	 * 把照片缩到长边不超过 1280 像素、按拍摄方向转正后以 JPEG 80 存入应用目录
	 *
	 * @return 压缩文件的路径，读不出或写不了时为 null
	 */
	public static String compressPicture(Context context, String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels; a file that
		// can't be decoded leaves them at 0 or below, and the check below turns that into null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubles the sample size until the long side divided by it (integer division) is at most
		// 1280. For 4000x3000 the loop sees 4000, then 2000, then stops at 1000 with sampleSize 4,
		// so the decoded bitmap is about 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		if (bitmap == null) {
			return null;
		}
		// This may return a different bitmap and recycle the old one, so only the returned
		// reference is used from here on.
		bitmap = rotateUpright(filePath, bitmap);
		// The output name is the source file name with a compress_ prefix, so compressing the same
		// file again overwrites the earlier result.
		File file = new File(FileUtils.getDalrerioDir(context), "compress_" + new File(filePath).getName());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
				return null;
			}
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every exit, including the null returns inside try, so the bitmap is always
			// recycled here and callers get only the path.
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

	/**
	 * 按照片 EXIF 里的角度转正；转了的话原图被回收
	 */
	public static Bitmap rotateUpright(String filePath, Bitmap bitmap) {
		int degree = readPictureDegree(filePath);
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can return the same object; recycling it in that case would destroy the
		// result.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/** 照片 EXIF 里的旋转角度 **/
	private static int readPictureDegree(String filePath) {
		try {
			int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Normal, undefined and mirrored orientations all map to 0, so flipped photos are left
			// unrotated; an unreadable file also yields 0 below.
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 通知媒体库扫描新拍的照片，使其出现在相册里
	 */
	public static void galleryAddPic(Context context, String path) {
		// A null path, such as a failed compressPicture returns, is ignored instead of being
		// broadcast.
		if (path == null) {
			return;
		}
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * 删除拍照取消后留下的临时文件
	 */
	public static void deleteTempFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 删除目录下的全部文件和子目录，目录本身保留
	 */
	public static void deleteAllFiles(File root) {
		File[] files = root.listFiles();
		// listFiles returns null when root is not a directory or can't be read, so nothing is
		// deleted.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// A directory is emptied first because File.delete fails on a non-empty directory; the
			// result of each delete is not checked.
			if (file.isDirectory()) {
				deleteAllFiles(file);
			}
			file.delete();
		}
	}
}
