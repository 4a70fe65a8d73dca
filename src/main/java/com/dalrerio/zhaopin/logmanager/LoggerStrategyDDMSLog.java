/*
 * Logging strategy that forwards every call straight to Android's Log, so its output appears only
 * in logcat.
 */
package com.dalrerio.zhaopin.logmanager;

import android.util.Log;

/**
 * 写入DDMS日志
 */
public class LoggerStrategyDDMSLog extends ALogMethod implements LoggerStrategy {

	/**
	 * Nothing to release, since this strategy keeps no state of its own.
	 */
	void shutdown() {

	}

	void e(String tag, String content) {
		Log.e(tag, content);
	}

	void d(String tag, String content) {
		Log.d(tag, content);
	}

	void w(String tag, String content) {
		Log.w(tag, content);
	}

	void i(String tag, String content) {
		Log.i(tag, content);
	}

	void v(String tag, String content) {
		Log.v(tag, content);
	}

	/**
	 * level must be a Log priority constant such as Log.DEBUG, because it goes to Log.println
	 * unchanged.
	 */
	void write(int level, String tag, String content) {
		Log.println(level, tag, content);
	}
}
