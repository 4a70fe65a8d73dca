/*
 * Turns a byte count into a short size text with one decimal, using 1024-based units.
 */
package com.dalrerio.zhaopin.utils;

import java.util.Locale;

/**
 * 数据显示格式
 */
public class FormatUtils {

	/**
	 * 字节数转为 B、KB、MB、GB
	 */
	public static String convertFileSize(long size) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		if (size >= gb) {
			// Locale.US keeps the decimal point a dot. For example, 1536 bytes gives "1.5 KB", and
			// counts below 1024 are shown exactly, so 0 gives "0 B".
			return String.format(Locale.US, "%.1f GB", (float) size / gb);
		} else if (size >= mb) {
			return String.format(Locale.US, "%.1f MB", (float) size / mb);
		} else if (size >= kb) {
			return String.format(Locale.US, "%.1f KB", (float) size / kb);
		}
		return size + " B";
	}
}
