/*
 * Reads the installed versionCode of this app from the package manager.
 */
package com.dalrerio.zhaopin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 安装包信息
 */
public class PckManager {

	/**
	 * 本应用的版本号 versionCode，取不到时为 0
	 */
	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 0 marks a version that could not be read, and callers get it instead of an
			// exception.
			return 0;
		}
	}
}
