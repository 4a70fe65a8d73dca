/*
 * Setter-only: values go in here and are read back only by serializing the object.
 */
package com.dalrerio.zhaopin.im.chart;

/**
 * 聊天消息的附加信息，以 JSON 放进消息的 extra：type 为类型（如 "ORDER" 新订单），data 为内容（如订单号）
 */
public class MessageExtra {

	private String type;
	private String data;

	public void setType(String type) {
		this.type = type;
	}

	public void setData(String data) {
		this.data = data;
	}
}
