/*
 * Static facade that forwards each logging call to one shared ALogMethod, which starts as
 * LoggerStrategyDDMSLog and can be swapped at runtime. The level calls d, e, i, v and w are
 * dropped unless LOG_LEVEL is above zero, but write and shutdown always forward.
 */
package com.dalrerio.zhaopin.logmanager;

public class Logger {

	private static int LOG_LEVEL = 1;// 0代表不输出日志，1代表输出日志
	private static ALogMethod logger = new LoggerStrategyDDMSLog(); // 默认写入DDMS日志

	public static void d(String tag, String content) {
		if (LOG_LEVEL > 0)
			logger.d(tag, content);
	}

	public static void e(String tag, String content) {
		if (LOG_LEVEL > 0)
			logger.e(tag, content);
	}

	public static void i(String tag, String content) {
		if (LOG_LEVEL > 0)
			logger.i(tag, content);
	}

	public static void shutdown() {
		logger.shutdown();
	}

	public static void v(String tag, String content) {
		if (LOG_LEVEL > 0)
			logger.v(tag, content);
	}

	public static void w(String tag, String content) {
		if (LOG_LEVEL > 0)
			logger.w(tag, content);
	}

	public static void write(int level, String tag, String content) {
		logger.write(level, tag, content);
	}

	private Logger() {

	}

	/**
	 * The cast throws ClassCastException unless the given strategy also extends ALogMethod, as
	 * LoggerStrategyNoLog does.
	 */
	public static final void setLoggerStragtegy(LoggerStrategy loggerStrategy) {
		logger = (ALogMethod) loggerStrategy;
	}
}
