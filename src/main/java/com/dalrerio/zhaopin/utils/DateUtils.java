/*
 * Formats dates in fixed patterns and counts calendar days between two dates in the device's time
 * zone.
 */
package com.dalrerio.zhaopin.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换与计算
 */
public class DateUtils {

	/**
	 * Both dates are moved to local midnight before dividing by this length. For example, 23:30 on
	 * the 1st to 00:10 on the 3rd gives 2, and the reverse order gives -2.
	 */
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

	/**
	 * 两个日期相差的天数（按日历日计，忽略时分秒），end 在 start 之后为正
	 */
	public static long computeDateDiff(Date end, Date start) {
		// 四舍五入：夏令时切换日只有 23 或 25 小时
		return Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY_MILLIS);
	}

	/** 日期转毫秒时间戳 **/
	public static long dateToLong(Date date) {
		return date.getTime();
	}

	/** 日期显示为 yyyy-MM-dd **/
	public static String formateTime(Date date) {
		// A new SimpleDateFormat is made on each call, because one shared instance is not
		// thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** 毫秒时间戳显示为 yyyy-MM-dd **/
	public static String getFormatDate(long time) {
		// time is milliseconds since the epoch, shown in the device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/** 毫秒时间戳显示为 HH:mm **/
	public static String formatHourAndMinute(long time) {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
	}

	/** 本地时区当天零点 **/
	private static long startOfDay(Date date) {
		// getInstance uses the default time zone, so the same instant can fall on different days
		// on different devices.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
