/*
 * Converts dp values to pixels using the screen density.
 */
package com.dalrerio.zhaopin.photo;

import android.content.Context;

/**
 * 图片尺寸换算
 */
public class BitmapUtils {

	/**
	 * dp 转像素，四舍五入
	 */
	public static int dip2pix(Context context, float dipValue) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds the value: 3 dp at density 1.5 gives 4.5 + 0.5 =
		// 5.0, so the result is 5.
		return (int) (dipValue * density + 0.5f);
	}
}
