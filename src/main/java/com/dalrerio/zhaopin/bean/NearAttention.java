/*
 * Holds an account and a NearStatus. Gson maps them from the JSON keys account and status, so the
 * m-prefixed field names never appear in JSON.
 */
package com.dalrerio.zhaopin.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NearAttention implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Renaming this Java field keeps the Gson mapping, because the key comes from the annotation.
	 */
	@SerializedName("account")
	private AccountInfoBean mAccountInfoBean;

	@SerializedName("status")
	private NearStatus mStatus;

	public AccountInfoBean getmAccountInfoBean() {
		return mAccountInfoBean;
	}

	public void setmAccountInfoBean(AccountInfoBean mAccountInfoBean) {
		this.mAccountInfoBean = mAccountInfoBean;
	}

	public NearStatus getmStatus() {
		return mStatus;
	}

	public void setmStatus(NearStatus mStatus) {
		this.mStatus = mStatus;
	}


}
