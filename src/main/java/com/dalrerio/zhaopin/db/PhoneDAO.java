/*
 * Checks whether a device model name appears in the phone_code or phone_decode table. Both lookups
 * run the same substring LIKE query against their own table and report whether any row matched.
 * Unlike the other DAOs, these methods are not synchronized.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;
import android.database.Cursor;

/**
 * 查询手机型号是否在编码表、解码表中
 * @Title: PhoneDAO.java 
 * @Package com.dalrerio.zhaopin.db 
 */
public class PhoneDAO {

	/**
	 * Lazily created singleton; the Context passed to later getInstance calls is ignored.
	 */
	private static PhoneDAO mInstance;
	private Context mContext;
	private DatabaseManager mDatabaseManager;

	public PhoneDAO(Context context) {
		mContext = context;
		mDatabaseManager = DatabaseManager.getInstance(context);
	}

	public static PhoneDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PhoneDAO(context);
		}
		return mInstance;
	}

	/**
	 * 查询该手机型号是否在phone_code表中
	 * @Title: isExistPhoneCodeDevice 
	 * @param mobileVersion
	 * @return
	 */
	public boolean isExistPhoneCodeDevice(String mobileVersion){
		boolean isRet = false;
		String sql = "select * from phone_code  where name like ?";
		// The model is wrapped in % on both sides, so it matches anywhere in name; for example
		// "X1" matches "ABX1C". SQLite LIKE ignores ASCII case, and any % or _ inside the model
		// also acts as a wildcard.
		String[] mValue = new String[]{"%"  + mobileVersion + "%"};
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValue);
		// True as soon as one row matches. A null model becomes the pattern "%null%".
		if (cursor != null && cursor.moveToNext()) {
			isRet = true;
		}
		return isRet;
	}
	/**
	 * 查询该手机型号是否在phone_decode表中
	 * @Title: isExistPhoneDeCodeDevice 
	 * @param mobileVersion
	 * @return
	 */
	public boolean isExistPhoneDeCodeDevice(String mobileVersion){
		boolean isRet = false;
		String sql = "select * from phone_decode  where name like ?";
		// Same substring match as isExistPhoneCodeDevice, run against phone_decode.
		String[] mValue = new String[]{"%"  + mobileVersion + "%"};
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValue);
		if (cursor != null && cursor.moveToNext()) {
			isRet = true;
		}
		return isRet;
	}
}
