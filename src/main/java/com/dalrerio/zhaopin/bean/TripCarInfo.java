/*
 * One vehicle service item offered with a trip; every field but userId has a getter and setter, so
 * items can be built locally as well as parsed.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 车辆服务项：type 服务类型，seating 座位数，price 价格（分）
 */
public class TripCarInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * userId has a setter but no getter in this class.
	 */
	private int userId;
	private int type;
	private int seating;
	/**
	 * Price in fen, so 8000 is 80.00 yuan.
	 */
	private int price;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSeating() {
		return seating;
	}

	public void setSeating(int seating) {
		this.seating = seating;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
