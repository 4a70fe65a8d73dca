/*
 * Pairs an account with a NearStatus and two int markers, type and isAttention.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

public class NearAccountComponment implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * These explicit null initialisers match Java's defaults and change nothing.
	 */
	private AccountInfoBean account = null;
	private NearStatus status = null;
	/**
	 * type is set to 0 explicitly, and isAttention gets the same 0 implicitly, so both read 0
	 * until set.
	 */
	private int type = 0;
	private int isAttention;

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public AccountInfoBean getAccount() {
		return account;
	}

	public void setAccount(AccountInfoBean account) {
		this.account = account;
	}

	public NearStatus getStatus() {
		return status;
	}

	public void setStatus(NearStatus status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
