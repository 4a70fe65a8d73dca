/*
 * Makes a short toast on the application context; the caller still has to call show() on it.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一的提示框
 */
public class WindowsToast {

	public static Toast makeText(Context context, CharSequence text) {
		return Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
	}
}
