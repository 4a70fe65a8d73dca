/*
 * Holds one nearby post: owner ids, location, title and description, media links, status text,
 * creation time and counts. Getters stop at getType, so distance, the three counts, ctype and
 * weight can be set but not read back through this class.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 附近动态，字段与 status 表的列对应
 */
public class NearStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * userId has a getter but no setter, unlike accountId.
	 */
	private long userId;
	private String accountId;
	private int useType;
	private String province;
	private String city;
	private String district;
	private String address;
	private String title;
	private String description;
	/**
	 * url and video are plain text with no format check.
	 */
	private String url;
	/**
	 * Coordinates are Strings here, unlike the doubles in AccountInfoBean and GpsBean, so numeric
	 * use needs parsing first. A malformed value fails at that parse, not here.
	 */
	private String longitude;
	private String latitude;
	private String video;
	/**
	 * A String, not an int code as in AccountInfoBean.
	 */
	private String status;
	/**
	 * A long, unlike the String createTime of AccountInfoBean.
	 */
	private long createTime;
	/**
	 * type has a getter but no setter, while ctype below has only a setter.
	 */
	private int type;
	private int distance;
	private int commentCount;
	private int forwardCount;
	private int praiseCount;
	private int ctype;
	private int weight;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public int getUseType() {
		return useType;
	}

	public void setUseType(int useType) {
		this.useType = useType;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getType() {
		return type;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setForwardCount(int forwardCount) {
		this.forwardCount = forwardCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
