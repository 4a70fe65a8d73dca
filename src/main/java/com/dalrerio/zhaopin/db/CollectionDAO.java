/*
 * Records which notes have been collected in the collectnote table, through the shared
 * DatabaseManager's database. insertCollection first asks isAlreadyCollection and inserts only
 * when no row carries the same noteId. deleteCollection removes every row for a noteId. The
 * methods are synchronized on the single instance that getInstance creates.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;
import android.database.Cursor;

import com.dalrerio.zhaopin.bean.CollectionBean;

/**
 * 记录资讯收藏
 * @Title: CollectionDAO.java 
 * @Package com.dalrerio.zhaopin.db 
 */
public class CollectionDAO {

	private static CollectionDAO mInstance;
	private Context mContext;
	private DatabaseManager mDatabaseManager;
	
	public CollectionDAO(Context context) {
		mContext = context;
		mDatabaseManager = DatabaseManager.getInstance(context);
	}

	public static CollectionDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CollectionDAO(context);
		}
		return mInstance;
	}

	/**
	 * 插入一条收藏记录
	 * @Title: insertCollection 
	 * @param bean
	 */
	public synchronized void insertCollection(CollectionBean bean) {
		// The duplicate check uses noteId alone, so a second collection of the same note is
		// skipped even when userId, accountId or type differ.
		boolean ret = isAlreadyCollection(bean.getNoteId());
		if (!ret) {
			// The first and last columns are written as null, and the four middle placeholders
			// follow the table's column order.
			String insertSQL = "insert into collectnote values(null,?,?,?,?,null)";
			Object[] mValue = new Object[] { bean.getUserId(), bean.getAccountId(), bean.getNoteId(), bean.getType() };
			mDatabaseManager.getmSQLiteDatabase().execSQL(insertSQL, mValue);
		}
	}

	/**
	 * 此记录是否存在
	 * @Title: isAlreadyCollection 
	 * @param noteId
	 * @return
	 */
	public synchronized boolean isAlreadyCollection(long noteId) {
		boolean ret = false;
		// noteId is a long formatted with %d, so for example noteId 42 produces "where noteId =
		// 42".
		String sql = "select * from collectnote where noteId = %d";
		sql = String.format(sql, noteId);
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			ret = true;
		}
		mDatabaseManager.recyleCursor(cursor);
		return ret;
	}

	/**
	 * 删除已经收藏过的的id
	 * @Title: deleteCollection 
	 * @param noteId
	 */
	public synchronized void deleteCollection(long noteId) {
		// Deletes every row with this noteId, whichever user or account saved it.
		String sql = "delete from collectnote where noteId = %d";
		sql = String.format(sql, noteId);
		mDatabaseManager.getmSQLiteDatabase().execSQL(sql);
	}
}
