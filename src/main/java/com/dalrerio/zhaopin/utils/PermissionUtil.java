/*
 * Checks the camera permission and, on API 23 and later, requests it from an Activity when it is
 * missing.
 */
package com.dalrerio.zhaopin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 权限检查
 */
public class PermissionUtil {

	/**
	 * 是否有相机权限；没有时（6.0 起为运行时权限）从页面向用户申请，允许后再点一次即可拍照
	 */
	public static boolean isPermissionCamera(Context context) {
		if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// requestPermissions exists on Activity only from API 23, and a context that is not an
		// Activity requests nothing.
		if (Build.VERSION.SDK_INT >= 23 && context instanceof Activity) {
			((Activity) context).requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
		}
		// The user's answer arrives later in onRequestPermissionsResult with request code 0, so
		// this call still returns false.
		return false;
	}
}
