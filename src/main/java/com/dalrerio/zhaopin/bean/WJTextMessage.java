package com.dalrerio.zhaopin.bean;

import io.rong.imlib.model.MessageContent;

/**
 * 文字消息
 */
public class WJTextMessage extends MessageContent {
}
