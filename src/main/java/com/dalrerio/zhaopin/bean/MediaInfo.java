/*
 * Tracks one picture on the publish page through its upload: where it came from, its local path
 * and thumbnail, a compressed copy, the upload state and the resulting URL. Setters let each step
 * update the same object in place.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 发布页的图片信息：type 0 为本地文件，1 为网络图片；loadFlag 1 为已上传，2 为上传失败
 */
public class MediaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String filePath;
	/**
	 * Has a getter but no setter, so on a newly built object it stays null.
	 */
	private String fileThumb;
	private String compressFile;
	/**
	 * An int flag kept beside the compressFile path; its values are not defined here.
	 */
	private int isCompressFile;
	private int loadFlag;
	private int netWorkPicFlag;
	private String uploadUrl;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileThumb() {
		return fileThumb;
	}

	public String getCompressFile() {
		return compressFile;
	}

	public void setCompressFile(String compressFile) {
		this.compressFile = compressFile;
	}

	public int getIsCompressFile() {
		return isCompressFile;
	}

	public void setIsCompressFile(int isCompressFile) {
		this.isCompressFile = isCompressFile;
	}

	public int getLoadFlag() {
		return loadFlag;
	}

	public void setLoadFlag(int loadFlag) {
		this.loadFlag = loadFlag;
	}

	public int getNetWorkPicFlag() {
		return netWorkPicFlag;
	}

	public void setNetWorkPicFlag(int netWorkPicFlag) {
		this.netWorkPicFlag = netWorkPicFlag;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
}
