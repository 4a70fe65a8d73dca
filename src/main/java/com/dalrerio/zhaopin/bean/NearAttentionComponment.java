/*
 * Declares a total count, a message string and a list of NearAttention entries, with no accessors.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

public class NearAttentionComponment implements Serializable {

	private static final long serialVersionUID = 1L;
	private int totalCount;
	private String msg;
	private List<NearAttention> mNearAttentionList;
}
