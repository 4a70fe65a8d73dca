/*
 * Filled through setters only: idx, the distance from the previous point, and the coordinates as
 * doubles.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 计价器上传的一个定位点：序号（时间戳）、与上一点的距离（米）和经纬度
 */
public class GpsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long idx;
	/**
	 * An int, so distances are whole metres.
	 */
	private int distance;
	private double latitude;
	private double longitude;

	public void setIdx(long idx) {
		this.idx = idx;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
