/*
 * Server reply with only a status code and message; unlike ResultBean it has setters, so code can
 * build one itself.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 不带数据的服务器返回
 */
public class ResultNonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;
	private String msg;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
