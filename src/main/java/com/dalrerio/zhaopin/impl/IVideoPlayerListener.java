package com.dalrerio.zhaopin.impl;

/**
 * 视频播放监听
 */
public interface IVideoPlayerListener {
}
