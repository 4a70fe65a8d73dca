/*
 * New-order details passed in from a web page's script, read only through getters.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 网页（js）传过来的新订单信息，定金单位为分
 */
public class TakeJs implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int servType;
	/**
	 * Begin and end times arrive as strings; nothing here parses or checks them.
	 */
	private String beginTimeString;
	private String endTimeString;
	private int peopleNumber;
	/**
	 * Read as fen, so 2500 is 25.00 yuan when shown.
	 */
	private int price;

	public String getId() {
		return id;
	}

	public int getServType() {
		return servType;
	}

	public String getBeginTimeString() {
		return beginTimeString;
	}

	public String getEndTimeString() {
		return endTimeString;
	}

	public int getPeopleNumber() {
		return peopleNumber;
	}

	public int getPrice() {
		return price;
	}
}
