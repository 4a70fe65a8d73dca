/*
 * Request lifecycle callbacks shared by the listener interfaces, each tagged with a request type
 * string.
 */
package com.dalrerio.zhaopin.impl;

/**
 * 网络请求状态监听
 */
public interface IListenerNetWorkStatus {

	void startNetWorkRequest(String type);

	void endNetWorkRequest(String type);

	void netWorkError(String type);
}
