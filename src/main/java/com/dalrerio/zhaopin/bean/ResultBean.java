/*
 * Server reply holding a status code, a message and one text value, such as an uploaded file's
 * address.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 服务器返回的状态，data 为附带的文本（如上传后的文件地址）
 */
public class ResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;
	private String msg;
	private String data;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
