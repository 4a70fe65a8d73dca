/*
 * Has no fields besides serialVersionUID, so it carries no data of its own.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 一条消息，MessageComponment 中与发送者账号配对；没有调用方读取它的字段
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
