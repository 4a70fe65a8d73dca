package com.dalrerio.zhaopin.bean;

import io.rong.imlib.model.MessageContent;

/**
 * 订单消息
 */
public class WJOrderMessage extends MessageContent {
}
