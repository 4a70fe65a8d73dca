/*
 * Extends the RongCloud chat library's MessageContent; its three fields have getters only, with no
 * setters or constructor in this class.
 */
package com.dalrerio.zhaopin.bean;

import io.rong.imlib.model.MessageContent;

/**
 * 礼物消息：礼物名称、送礼人账号信息（json）和礼物类型
 */
public class WJGIFTMessage extends MessageContent {

	private String content;
	private String extra;
	private int giftType;

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	public int getGiftType() {
		return giftType;
	}
}
