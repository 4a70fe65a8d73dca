/*
 * Holds the account list response, a message text and a list of AccountInfoBean, read through
 * getters only.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账号列表的服务器返回
 */
public class AccountComponment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msg;
	private List<AccountInfoBean> data;

	public String getMsg() {
		return msg;
	}

	public List<AccountInfoBean> getData() {
		return data;
	}
}
