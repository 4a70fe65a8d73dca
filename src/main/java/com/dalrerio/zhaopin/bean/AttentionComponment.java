/*
 * Holds one account record beside one Attention record. Both fields start null and are only set
 * through the setters, with no checks or copying.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

public class AttentionComponment implements Serializable {

	private static final long serialVersionUID = 1L;

	private AccountInfoBean account;
	private Attention attention;

	public AccountInfoBean getAccount() {
		return account;
	}

	public void setAccount(AccountInfoBean account) {
		this.account = account;
	}

	public Attention getAttention() {
		return attention;
	}

	public void setAttention(Attention attention) {
		this.attention = attention;
	}

}
