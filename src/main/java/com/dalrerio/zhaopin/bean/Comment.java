/*
 * Holds a comment's text and its score; the score is kept as a String, not a number.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 一条评论的内容与评分
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String score;

	public String getContent() {
		return content;
	}

	public String getScore() {
		return score;
	}
}
