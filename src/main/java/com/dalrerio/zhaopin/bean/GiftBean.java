/*
 * Describes one gift entry: text fields for its info, detail and res, an int value, an int
 * giftType, and a selection flag set through setCheck.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

public class GiftBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String giftInfo;
	/**
	 * value is an int, so it reads 0 when never set.
	 */
	private int value;
	private String detailInfo;
	private String res;
	/**
	 * isCheck defaults to false, so a newly built gift reads as unchecked until setCheck(true) is
	 * called.
	 */
	private boolean isCheck;
	private int giftType;

	public String getGiftInfo() {
		return giftInfo;
	}

	public void setGiftInfo(String giftInfo) {
		this.giftInfo = giftInfo;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

}
