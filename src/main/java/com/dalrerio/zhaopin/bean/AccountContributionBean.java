/*
 * Pairs an account with its income for one ranking row; both fields are read-only, with getters
 * and no setters.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * One row of a contribution ranking: the account that gave and what its gifts came to.
 */
public class AccountContributionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private AccountInfoBean account;
	/**
	 * A long, unlike the int amounts in AccountIncomeBean.
	 */
	private long income;

	public AccountInfoBean getAccount() {
		return account;
	}

	public long getIncome() {
		return income;
	}

}
