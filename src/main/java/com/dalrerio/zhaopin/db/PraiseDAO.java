/*
 * Records which notes have been praised in the praise table, using the shared DatabaseManager's
 * database. insertPrasie checks isAlreadyPraise and inserts a row only when none exists for the
 * same noteId and type. deletePraise removes every row for that pair. The methods are synchronized
 * on the single instance that getInstance returns.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;
import android.database.Cursor;

import com.dalrerio.zhaopin.bean.PraiseBean;

/**
 * 记录点赞
 * @Title: PraiseDAO.java 
 * @Package com.dalrerio.zhaopin.db 
 */
public class PraiseDAO {

	/**
	 * Lazily created singleton; the Context passed to later getInstance calls is ignored.
	 */
	private static PraiseDAO mInstance;
	private Context mContext;
	private DatabaseManager mDatabaseManager;
	
	public PraiseDAO(Context context) {
		mContext = context;
		mDatabaseManager = DatabaseManager.getInstance(context);
	}

	public static PraiseDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PraiseDAO(context);
		}
		return mInstance;
	}

	/**
	 * 插入一条点赞记录
	 * @Title: insertPrasie 
	 * @param bean
	 */
	public synchronized void insertPrasie(PraiseBean bean) {
		// Unlike CollectionDAO, the duplicate check here uses both noteId and type, so the same
		// note can be praised once under each type.
		boolean ret = isAlreadyPraise(bean.getNoteId(),bean.getType());
		if (!ret) {
			// The first and last columns are written as null, and the middle four placeholders
			// follow the table's column order.
			String insertSQL = "insert into praise values(null,?,?,?,?,null)";
			Object[] mValue = new Object[] { bean.getUserId(), bean.getAccountId(), bean.getNoteId(), bean.getType() };
			mDatabaseManager.getmSQLiteDatabase().execSQL(insertSQL, mValue);
		}
	}

	/**
	 * 此记录是否存在
	 * @Title: isAlreadyPraise 
	 * @param noteId
	 * @param categoryId
	 * @return
	 */
	public synchronized boolean isAlreadyPraise(long noteId, int categoryId) {
		boolean ret = false;
		String sql = "select * from praise where noteId = %d and type = %d";
		// categoryId is compared with the type column. For example, noteId 12 and categoryId 3
		// give "where noteId = 12 and type = 3".
		sql = String.format(sql, noteId,categoryId);
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, null);
		while (cursor != null && cursor.moveToNext()) {
			ret = true;
		}
		mDatabaseManager.recyleCursor(cursor);
		return ret;
	}

	/**
	 * 删除已经点赞过的id
	 * @Title: deletePraise 
	 * @param noteId
	 * @param categoryId
	 */
	public synchronized void deletePraise(long noteId, int categoryId) {
		// Deletes every praise row with this noteId and type, whichever user or account created
		// it.
		String sql = "delete from praise where noteId = %d and type = %d ";
		sql = String.format(sql, noteId,categoryId);
		mDatabaseManager.getmSQLiteDatabase().execSQL(sql);
	}
}
