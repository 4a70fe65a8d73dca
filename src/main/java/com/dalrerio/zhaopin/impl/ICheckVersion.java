/*
 * Callbacks a version check reports to: the server's version answer, then the installer download's
 * start, progress and completion.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.VersionBean;

/**
 * 版本检查与安装包下载回调
 */
public interface ICheckVersion extends IListenerNetWorkStatus {

	void checkVersion(VersionBean bean);

	void startDownload();

	void onProgress(int bytesWritten, int totalSize);

	void downloadComplete();
}
