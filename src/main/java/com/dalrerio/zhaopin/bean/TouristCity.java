/*
 * Server reply listing tourist cities. Each city has a name and an image reference, held in the
 * nested TouristCityData class.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 旅游城市列表的服务器返回
 */
public class TouristCity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TouristCityData> data;

	public List<TouristCityData> getData() {
		return data;
	}

	/**
	 * 旅游城市：名称与图片（图片名含 _宽x高）
	 */
	public static class TouristCityData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		/**
		 * The size is part of the name, for example _640x360 for a 640 by 360 image.
		 */
		private String img;

		public String getName() {
			return name;
		}

		public String getImg() {
			return img;
		}
	}
}
