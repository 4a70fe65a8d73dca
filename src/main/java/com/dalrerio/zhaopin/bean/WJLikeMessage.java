package com.dalrerio.zhaopin.bean;

import io.rong.imlib.model.MessageContent;

/**
 * 点赞消息
 */
public class WJLikeMessage extends MessageContent {
}
