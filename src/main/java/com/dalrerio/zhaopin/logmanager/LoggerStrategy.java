package com.dalrerio.zhaopin.logmanager;

/**
 * 日志记录接口
 */
public interface LoggerStrategy {
}
