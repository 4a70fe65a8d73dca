/*
 * Reads and writes the local user table through DatabaseManager's shared connection, treating the
 * row with isLogin = 1 as the signed-in user. editorUserTable saves a full row and then calls
 * updateLoginStatus, so no other row stays marked. The other write methods change one or two
 * columns by id, except updateBindWeixinStatus, which targets the logged-in row. Every data method
 * is synchronized on the singleton.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;
import android.database.Cursor;

import com.dalrerio.zhaopin.bean.User;

/**
 * 存取登录用户，isLogin = 1 的行为当前登录用户
 */
public class UserDAO {

	private static UserDAO mInstance;
	private DatabaseManager mDatabaseManager;

	private UserDAO(Context context) {
		mDatabaseManager = DatabaseManager.getInstance(context);
	}

	public static UserDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UserDAO(context);
		}
		return mInstance;
	}

	/**
	 * 按登录状态查找用户
	 */
	public synchronized User selectUserByIsLogin(int isLogin) {
		User user = null;
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery("select * from user where isLogin = ?",
				new String[] { String.valueOf(isLogin) });
		// Only the first matching row is read, and no match returns null; pwd is never set because
		// the table has no such column.
		if (cursor != null && cursor.moveToNext()) {
			user = new User();
			user.setId(cursor.getLong(cursor.getColumnIndex("id")));
			user.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			user.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
			user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			user.setHeader(cursor.getString(cursor.getColumnIndex("header")));
			user.setInviteCode(cursor.getString(cursor.getColumnIndex("inviteCode")));
			user.setIsBindWeixin(cursor.getInt(cursor.getColumnIndex("isBindWeixin")));
			user.setAccountId(cursor.getLong(cursor.getColumnIndex("accountId")));
			user.setRole(cursor.getInt(cursor.getColumnIndex("role")));
			user.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
			user.setToken(cursor.getString(cursor.getColumnIndex("token")));
			user.setDalrerioToken(cursor.getString(cursor.getColumnIndex("dalrerioToken")));
		}
		// The cursor is closed on both the found and the not-found paths before returning.
		mDatabaseManager.recyleCursor(cursor);
		return user;
	}

	/**
	 * 保存服务器返回的用户及其令牌，并记为已登录
	 */
	public synchronized void editorUserTable(String dalrerioToken, User user) {
		// insert or replace overwrites any row with the same id. The values follow the user
		// table's column order, and the final 1 sets isLogin.
		mDatabaseManager.getmSQLiteDatabase().execSQL(
				"insert or replace into user values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { user.getId(), user.getUserName(), user.getCountryCode(), user.getNickname(),
						user.getHeader(), user.getInviteCode(), user.getIsBindWeixin(), user.getAccountId(),
						user.getRole(), user.getUserType(), user.getToken(), dalrerioToken, 1 });
		// Other rows may still have isLogin = 1; this clears them so selectUserByIsLogin(1) finds
		// only this user.
		updateLoginStatus(user);
	}

	/**
	 * 只有该用户为登录状态
	 */
	public synchronized void updateLoginStatus(User user) {
		// (id = ?) evaluates to 1 for the matching row and 0 for all others, so id 42 leaves row
		// 42 at 1 and every other row at 0.
		mDatabaseManager.getmSQLiteDatabase().execSQL("update user set isLogin = (id = ?)",
				new Object[] { user.getId() });
	}

	/**
	 * 保存修改后的昵称和头像
	 */
	public synchronized void editorUserInfo(User user) {
		mDatabaseManager.getmSQLiteDatabase().execSQL("update user set nickname = ?, header = ? where id = ?",
				new Object[] { user.getNickname(), user.getHeader(), user.getId() });
	}

	/**
	 * 保存修改后的身份角色
	 */
	public synchronized void updateUserInfo(User user) {
		mDatabaseManager.getmSQLiteDatabase().execSQL("update user set role = ? where id = ?",
				new Object[] { user.getRole(), user.getId() });
	}

	/**
	 * 保存填写的邀请码
	 */
	public synchronized void editorUserTableInviteCode(User user) {
		mDatabaseManager.getmSQLiteDatabase().execSQL("update user set inviteCode = ? where id = ?",
				new Object[] { user.getInviteCode(), user.getId() });
	}

	/**
	 * 当前登录用户已绑定微信
	 */
	public synchronized void updateBindWeixinStatus() {
		// Changes whichever row is marked logged in; with none marked it changes nothing.
		mDatabaseManager.getmSQLiteDatabase().execSQL("update user set isBindWeixin = 1 where isLogin = 1");
	}

	/**
	 * 设置用户的登录状态，退出登录时传 0
	 */
	public synchronized void setUserLogout(int isLogin, long userId) {
		// Passing 0 logs out only that user. Passing 1 does not clear other rows, unlike
		// updateLoginStatus.
		mDatabaseManager.getmSQLiteDatabase().execSQL("update user set isLogin = ? where id = ?",
				new Object[] { isLogin, userId });
	}
}
