/*
 * Pairs a city name with its pinyin. CityListAdapter groups rows by the pinyin's first letter and
 * puts null or non-letter values under "#".
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 城市：名称与拼音（拼音首字母用于索引分组）
 */
public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String pinyi;

	public CityBean() {
	}

	public CityBean(String name, String pinyi) {
		this.name = name;
		this.pinyi = pinyi;
	}

	public String getName() {
		return name;
	}

	public String getPinyi() {
		return pinyi;
	}
}
