/*
 * Single SQLite helper for the app's local database. onCreate builds every table at version 1, and
 * getmSQLiteDatabase hands out one shared writable connection that DAOs such as UserDAO use.
 * Inserts use positional values, so the column order in each create statement must match the order
 * in which each DAO writes its values.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：建表并提供共用的连接，列的顺序与各 DAO 的插入语句一致
 */
public class DatabaseManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "zhaopin.db";
	private static final int DB_VERSION = 1;
	private static DatabaseManager mInstance;
	private SQLiteDatabase mSQLiteDatabase;

	private DatabaseManager(Context context) {
		// Passes the application context, so the singleton does not keep an Activity alive.
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DatabaseManager(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The user table has 13 columns ending with isLogin; UserDAO.editorUserTable supplies its
		// values in exactly this order.
		db.execSQL("create table user (id integer primary key, userName text, countryCode text, nickname text, header text,"
				+ " inviteCode text, isBindWeixin integer, accountId integer, role integer, userType integer, token text,"
				+ " dalrerioToken text, isLogin integer)");
		db.execSQL("create table account (id text primary key, userId integer, nickname text, head text, gender integer,"
				+ " age integer, sign text, status integer, createTime text, msgSet integer, attentionCount integer,"
				+ " fansCount integer, friendCount integer, grade integer, type integer, userType integer, useType integer,"
				+ " gid text, latitude real, longitude real, bgimg text, certifyType integer, distance real, businessCount integer)");
		db.execSQL("create table attention (id integer primary key, userId integer, accountId text, attentionUserId integer,"
				+ " attentionAccountId text, notename text, note text)");
		db.execSQL("create table collectnote (id integer primary key autoincrement, userId integer, accountId text,"
				+ " noteId integer, type integer, createTime text)");
		db.execSQL("create table praise (id integer primary key autoincrement, userId integer, accountId text,"
				+ " noteId integer, type integer, createTime text)");
		db.execSQL("create table phone_code (id integer primary key autoincrement, name text)");
		db.execSQL("create table phone_decode (id integer primary key autoincrement, name text)");
		db.execSQL("create table status (id integer primary key, userId integer, accountId text, userType integer,"
				+ " province text, city text, district text, address text, title text, description text, url text,"
				+ " longitude text, latitude text, flag text, video text, status text, createTime integer, type integer)");
	}

	/**
	 * Empty, so raising DB_VERSION leaves existing tables as they are and adds no new columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized SQLiteDatabase getmSQLiteDatabase() {
		// Reopens when the previous connection was closed; synchronized so two threads do not open
		// it at the same time.
		if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
			mSQLiteDatabase = getWritableDatabase();
		}
		return mSQLiteDatabase;
	}

	/**
	 * Accepts null and already-closed cursors, so callers can pass any query result.
	 */
	public void recyleCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
