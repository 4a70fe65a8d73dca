/*
 * A plain Serializable value with a getter and a setter for each field, so a line can be built one
 * field at a time. The sender is kept as raw JSON and only becomes an account object where it is
 * parsed.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * One line of a live session's chat: the sender's account as JSON (parsed by LiveChartAdapter into
 * an AccountInfoBean), the text, and the colour type that picks how the line is drawn (3 for a
 * gift sent, as GiftShowManager reports it).
 */
public class LiveChartBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * Raw JSON text; nothing here checks or parses it.
	 */
	private String json;
	private int colorType;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public int getColorType() {
		return colorType;
	}

	public void setColorType(int colorType) {
		this.colorType = colorType;
	}

}
