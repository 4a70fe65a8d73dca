/*
 * Holds a bill sent from the web page as read-only fields: the two user ids, status and service
 * type codes, price, discount and coupon id, a head picture, and start and end times kept as text.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 网页（js）传过来的帐单信息，金额单位为分
 */
public class BillInfoJs implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private long userId;
	private long otherUserId;
	private int status;
	private int servType;
	/**
	 * price and discount are separate int amounts in cents, so 2000 means 20.00.
	 */
	private int price;
	private int discount;
	private int couponId;
	private String head;
	private String beginTimeString;
	private String endTimeString;

	public String getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public long getOtherUserId() {
		return otherUserId;
	}

	public int getStatus() {
		return status;
	}

	public int getServType() {
		return servType;
	}

	public int getPrice() {
		return price;
	}

	public int getDiscount() {
		return discount;
	}

	public int getCouponId() {
		return couponId;
	}

	public String getHead() {
		return head;
	}

	public String getBeginTimeString() {
		return beginTimeString;
	}

	public String getEndTimeString() {
		return endTimeString;
	}
}
