/*
 * Upload callbacks that report success with the server result, or failure, each keyed by the local
 * file path.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.ResultBean;

/**
 * 文件上传回调
 */
public interface IFileUploadListener extends IListenerNetWorkStatus {

	void uploadFileSuccess(ResultBean bean, String filePath);

	void uploadFileFail(String filePath);
}
