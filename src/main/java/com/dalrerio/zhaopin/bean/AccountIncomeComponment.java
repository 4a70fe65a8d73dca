/*
 * Wraps an AccountIncomeBean together with the result code ret of the income request.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 账号收入的服务器返回
 */
public class AccountIncomeComponment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;
	private AccountIncomeBean data;

	public int getRet() {
		return ret;
	}

	public AccountIncomeBean getData() {
		return data;
	}
}
