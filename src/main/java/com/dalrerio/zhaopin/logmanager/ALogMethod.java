/*
 * Declares the package-private set of log operations that Logger forwards each call to: one method
 * per level, a write that takes a level, and shutdown.
 */
package com.dalrerio.zhaopin.logmanager;

/**
 * 日志写入抽象类
 */
 abstract class ALogMethod {
	/**
	 * 关闭日志写入
	 */
	abstract void shutdown();

	/**
	 * 错误写入
	 */
	abstract void e(String tag, String content);

	abstract void d(String tag, String content);

	abstract void w(String tag, String content);

	abstract void i(String tag, String content);

	abstract void v(String tag, String content);

	/**
	 * @param level
	 *            错误等级
	 */
	abstract void write(int level, String tag, String content);
}
