/*
 * RongCloud MessageContent subtype for bullet comments; content and extra are read-only in this
 * class.
 */
package com.dalrerio.zhaopin.bean;

import io.rong.imlib.model.MessageContent;

/**
 * 弹幕消息：弹幕文字和发送人账号信息（json）
 */
public class WJTANGMUMessage extends MessageContent {

	private String content;
	private String extra;

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}
}
