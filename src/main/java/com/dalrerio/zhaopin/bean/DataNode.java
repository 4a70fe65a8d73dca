/*
 * Carries display values for one entry: city, image, price and share title as strings, plus two
 * independent boolean flags. Price is kept as text, so any number parsing or formatting happens
 * outside this class.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

public class DataNode implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable across rebuilds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 9114249742476847398L;
	private String city;
	private String carImg;
	private String price;
	private String shareTitle;
	private boolean carType5;
	private boolean carType7;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public boolean isCarType5() {
		return carType5;
	}

	public void setCarType5(boolean carType5) {
		this.carType5 = carType5;
	}

	public boolean isCarType7() {
		return carType7;
	}

	public void setCarType7(boolean carType7) {
		this.carType7 = carType7;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
