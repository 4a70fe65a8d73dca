package com.dalrerio.zhaopin.bean;

import io.rong.imlib.model.MessageContent;

/**
 * 客服消息
 */
public class WJCustomerMessage extends MessageContent {
}
