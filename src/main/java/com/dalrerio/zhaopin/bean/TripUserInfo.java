/*
 * Read-only profile of a trip or vehicle-service publisher. It holds contact details, title and
 * text, city, images, a price and boolean flags for the services offered.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 行程（车辆服务）发布者的资料，价格单位为分
 */
public class TripUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long here, while TripPublicBean.PublicBean keeps userId as an int.
	 */
	private long userId;
	private String name;
	private String phone;
	private String university;
	private String email;
	private String title;
	private String content;
	private String city;
	private String carImg;
	private String drivingLicense;
	/**
	 * Price in fen, so 5000 is 50.00 yuan.
	 */
	private int price;
	/**
	 * Each flag marks one option on its own, so several car types can be true at once.
	 */
	private boolean carType5;
	private boolean carType7;
	private boolean carType9;
	private boolean airport;
	private boolean shop;

	public long getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getUniversity() {
		return university;
	}

	public String getEmail() {
		return email;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCity() {
		return city;
	}

	public String getCarImg() {
		return carImg;
	}

	public String getDrivingLicense() {
		return drivingLicense;
	}

	public int getPrice() {
		return price;
	}

	public boolean isCarType5() {
		return carType5;
	}

	public boolean isCarType7() {
		return carType7;
	}

	public boolean isCarType9() {
		return carType9;
	}

	public boolean isAirport() {
		return airport;
	}

	public boolean isShop() {
		return shop;
	}
}
