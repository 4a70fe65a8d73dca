/*
 * Stores and reads values in one private preferences file. Booleans are kept as booleans and
 * everything else as its toString text.
 */
package com.dalrerio.zhaopin.sharepefence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量数据存储：布尔值或字符串，类型由值或默认值决定
 */
public class SharePerfenceUtil {

	private static final String FILE_NAME = "share_data";

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else {
			// Other types are stored as text, so an Integer 5 is read back as "5". A null value
			// writes a null string, which removes the key.
			editor.putString(key, object == null ? null : object.toString());
		}
		// apply updates memory at once and writes to disk later, so a read right after already
		// sees the new value.
		editor.apply();
	}

	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		}
		// Any non-Boolean default is cast to String, so a default of another type throws
		// ClassCastException.
		return sp.getString(key, (String) defaultObject);
	}
}
