/*
 * Holds balance, gold and income as read-only ints. In cents an int tops out at 2147483647, which
 * is 21474836.47 yuan.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 账号收入：余额、金币与礼物收入，金额单位为分
 */
public class AccountIncomeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int balance;
	private int gold;
	private int income;

	public int getBalance() {
		return balance;
	}

	public int getGold() {
		return gold;
	}

	public int getIncome() {
		return income;
	}
}
