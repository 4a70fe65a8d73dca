/*
 * Pairs one account record with one video record in a serializable holder. Its toString prints
 * both parts through their own toString methods.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

public class AccountVideoComponment implements Serializable {

	private static final long serialVersionUID = 1L;
	private AccountInfoBean account;
	private VideoInfoBean video;

	public AccountInfoBean getAccount() {
		return account;
	}

	public void setAccount(AccountInfoBean account) {
		this.account = account;
	}

	public VideoInfoBean getVideo() {
		return video;
	}

	public void setVideo(VideoInfoBean video) {
		this.video = video;
	}

	@Override
	public String toString() {
		return "AccountVideoComponment [account=" + account + ", video="
				+ video + "]";
	}
	
}
