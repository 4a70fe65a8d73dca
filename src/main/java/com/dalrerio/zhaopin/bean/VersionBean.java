/*
 * Server reply to a version check: a status code plus the latest version's code, name, update
 * notes and download address, all as strings.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 版本检查的服务器返回
 */
public class VersionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;
	private VersionInfo data;

	public int getRet() {
		return ret;
	}

	public VersionInfo getData() {
		return data;
	}

	/**
	 * 最新版本信息
	 */
	public static class VersionInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A string, so comparing it with a numeric installed version needs parsing first.
		 */
		private String versionCode;
		private String versionName;
		private String updateInfo;
		private String downloadUrl;

		public String getVersionCode() {
			return versionCode;
		}

		public String getVersionName() {
			return versionName;
		}

		public String getUpdateInfo() {
			return updateInfo;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}
	}
}
