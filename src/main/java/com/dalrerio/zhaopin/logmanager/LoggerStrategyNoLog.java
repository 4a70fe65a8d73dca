/*
 * A Logger strategy whose every method does nothing, so installing it through
 * Logger.setLoggerStragtegy silences all output, including write and shutdown.
 */
package com.dalrerio.zhaopin.logmanager;

/**
 * 无日志记录
 */
public class LoggerStrategyNoLog extends ALogMethod implements LoggerStrategy {

	void shutdown() {

	}

	void e(String tag,String content) {
		
	}

	void d(String tag,String content) {
		
	}

	void w(String tag,String content) {
		
	}

	void i(String tag,String content) {
		
	}

	void v(String tag,String content) {
		
	}

	void write(int level,String tag,String content) {
		
	}
}
