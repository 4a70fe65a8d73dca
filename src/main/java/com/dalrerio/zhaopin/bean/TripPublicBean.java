/*
 * The reply to publishing a trip carries only a status code. The nested PublicBean holds
 * everything submitted: the publisher's contact details, school and city, the document and car
 * images, the service items and the text. PublicBean has a getter and setter for every field, so a
 * form can fill it field by field before submission.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 发布行程的服务器返回
 */
public class TripPublicBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;

	public int getRet() {
		return ret;
	}

	/**
	 * 发布行程时提交的数据
	 */
	public static class PublicBean implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Kept as an int, so ids above 2147483647 cannot be held here, unlike the long used in
		 * TripUserInfo.
		 */
		private int userId;
		private String name;
		private String phone;
		private String university;
		private String city;
		private String drivingLicense;
		private String carImg;
		/**
		 * Service items are carried as a single string, not as a list of TripCarInfo objects.
		 */
		private String servitems;
		private String content;
		private String delIds;
		private String title;
		private String email;

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getUniversity() {
			return university;
		}

		public void setUniversity(String university) {
			this.university = university;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getDrivingLicense() {
			return drivingLicense;
		}

		public void setDrivingLicense(String drivingLicense) {
			this.drivingLicense = drivingLicense;
		}

		public String getCarImg() {
			return carImg;
		}

		public void setCarImg(String carImg) {
			this.carImg = carImg;
		}

		public String getServitems() {
			return servitems;
		}

		public void setServitems(String servitems) {
			this.servitems = servitems;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getDelIds() {
			return delIds;
		}

		public void setDelIds(String delIds) {
			this.delIds = delIds;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}
	}
}
