/*
 * Carries one account's profile, counts, location and type codes as a Serializable value that can
 * be passed between pages. Most fields have a getter and a setter. age, sign, msgSet, friendCount,
 * gid, certifyType and businessCount have getters only, so they keep whatever value the object was
 * built with.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 账号信息，字段顺序与 account 表的列一致
 */
public class AccountInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The account id is a String while userId is a long; Attention, CollectionBean and PraiseBean
	 * carry the two ids the same way.
	 */
	private String id;
	private long userId;
	private String nickname;
	/**
	 * head and bgimg are picture references held as text.
	 */
	private String head;
	private int gender;
	private int age;
	private String sign;
	private int status;
	/**
	 * Kept as text, unlike the long createTime of NearStatus and PraiseBean.
	 */
	private String createTime;
	private int msgSet;
	private int attentionCount;
	private int fansCount;
	private int friendCount;
	private int grade;
	/**
	 * type, userType and useType are three separate int codes, and none of their values are
	 * defined in this class.
	 */
	private int type;
	private int userType;
	private int useType;
	private String gid;
	/**
	 * Latitude and longitude are doubles here, while NearStatus keeps them as Strings.
	 */
	private double latitude;
	private double longitude;
	private String bgimg;
	private int certifyType;
	/**
	 * A double here, but an int in NearStatus and GpsBean.
	 */
	private double distance;
	private int businessCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public String getSign() {
		return sign;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getMsgSet() {
		return msgSet;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getUseType() {
		return useType;
	}

	public void setUseType(int useType) {
		this.useType = useType;
	}

	public String getGid() {
		return gid;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getBgimg() {
		return bgimg;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}

	public int getCertifyType() {
		return certifyType;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getBusinessCount() {
		return businessCount;
	}
}
