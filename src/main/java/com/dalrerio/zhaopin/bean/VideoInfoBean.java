/*
 * Video details: only the title is kept, and it is read-only.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 视频信息
 */
public class VideoInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	public String getTitle() {
		return title;
	}
}
