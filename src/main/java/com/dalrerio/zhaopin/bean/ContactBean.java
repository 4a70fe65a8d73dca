/*
 * Holds a phone contact's name, number and picture URI for the invite list. It has getters only
 * and, unlike the other beans, is not Serializable.
 */
package com.dalrerio.zhaopin.bean;

/**
 * A phone contact that can be invited: its name, number and picture.
 */
public class ContactBean {

	private String name;
	private String number;
	private String bitmapUri;

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	/** The contact's picture as an image-loader URI, or null. */
	public String getBitmapUri() {
		return bitmapUri;
	}
}
