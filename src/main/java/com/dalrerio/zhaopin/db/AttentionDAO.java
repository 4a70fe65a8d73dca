/*
 * Stores the logged-in user's follow relationships in the attention table, together with the
 * profiles of the followed accounts in the account table. selectAttentionList joins the two tables
 * and builds one AttentionComponment per attention row, pairing an Attention with an
 * AccountInfoBean. insertAttentionList writes new attention rows in one transaction and adds each
 * followed account only when its id is not stored yet. Duplicate detection relies on the attention
 * primary id. All methods except getInstance are synchronized on the single shared instance.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;
import android.database.Cursor;

import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.Attention;
import com.dalrerio.zhaopin.bean.AttentionComponment;

import java.util.ArrayList;
import java.util.List;

public class AttentionDAO {

	/**
	 * Lazily created singleton; the Context passed to later getInstance calls is ignored.
	 */
	private static AttentionDAO mInstance;
	private Context mContext;
	private DatabaseManager mDatabaseManager;

	public AttentionDAO(Context context) {
		mContext = context;
		mDatabaseManager = DatabaseManager.getInstance(context);
	}

	public static AttentionDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AttentionDAO(context);
		}
		return mInstance;
	}
	
	/**
	 * 更新关注对象的备注名
	 * @Title: updateBeizhuName 
	 * @param notename
	 * @param myAccountId
	 * @param otherAccontId
	 */
	public synchronized void updateBeizhuName(String notename, String myAccountId,
			String otherAccontId) {
		// Matches the row by the follower's account id and the followed account id. When no such
		// pair is stored, nothing changes.
		String updateSQL = "update attention set notename  = ? where accountId = ? and attentionAccountId = ?";
		String[] mValue = new String[]{notename,myAccountId, otherAccontId};
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mValue);
	}

	/**
	 * 查询关注表，根据userId以及accountId
	 * @Title: selectAttentionList 
	 * @param userId
	 * @param accountId
	 * @return
	 */
	public synchronized List<AttentionComponment> selectAttentionList(String userId,
			String accountId) {
		List<AttentionComponment> attentionList = new ArrayList<AttentionComponment>();
		// The left join keeps attention rows that have no stored account, and for those rows the
		// account columns come back null. The outer filter keeps only the given owner's rows.
		String sql = "select * from (select * from attention left join account on attention.attentionAccountId = account.id) as b where userId = ? and accountId = ?";
		String[] mValue = new String[]{userId,accountId};
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValue);
		while (cursor != null && cursor.moveToNext()) {//如果cursor为空，或者不能再调用moveToNext()方法，则跳出循环
			AttentionComponment bean = new AttentionComponment();
			AccountInfoBean account = new AccountInfoBean();
			Attention attention = new Attention();
			// Both tables have an id column, so after the join getColumnIndex picks one of them;
			// the account id is therefore taken from attention.attentionAccountId instead.
			account.setId(cursor.getString(cursor.getColumnIndex("attentionAccountId")));//attentionAccountId列
			account.setType(cursor.getInt(cursor.getColumnIndex("type")));//账号类型
			account.setHead(cursor.getString(cursor.getColumnIndex("head")));//头像
			// Both account.userId and attention.userId below are read through the same
			// getColumnIndex("userId") lookup, so they always receive the same value.
			account.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));//用户id
			account.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));//昵称
			account.setBgimg(cursor.getString(cursor.getColumnIndex("bgimg")));//背景图片
			account.setAttentionCount(cursor.getInt(cursor.getColumnIndex("attentionCount")));//关注
			account.setFansCount(cursor.getInt(cursor.getColumnIndex("fansCount")));//粉丝数量
			// Unlike getColumnIndex, which returns -1, getColumnIndexOrThrow throws
			// IllegalArgumentException when the grade column is missing.
			account.setGrade(cursor.getInt(cursor.getColumnIndexOrThrow("grade")));//信誉等级
			attention.setId(cursor.getInt(cursor.getColumnIndex("id")));//主键id
			attention.setUserId(cursor.getLong(cursor.getColumnIndex("userId")));//用户id，谁的关注
			attention.setAccountId(cursor.getString(cursor.getColumnIndex("accountId")));//account_id；谁的关注
			attention.setAttentionUserId(cursor.getLong(cursor.getColumnIndex("attentionUserId")));//被关注者的user_id
			attention.setAttentionAccountId(cursor.getString(cursor.getColumnIndex("attentionAccountId")));//被关注者的account_id
			attention.setNotename(cursor.getString(cursor.getColumnIndex("notename")));//备注名
			attention.setNote(cursor.getString(cursor.getColumnIndex("note")));//备注
			bean.setAccount(account);
			bean.setAttention(attention);
			attentionList.add(bean);
		}
		mDatabaseManager.recyleCursor(cursor);
		return attentionList;
	}
	
	/**
	 * 插入attentionList
	 * @Title: insertAttentionList 
	 * @param attentionList
	 */
	public synchronized void insertAttentionList(
			List<AttentionComponment> attentionList) {
		// One transaction covers the whole list. An exception rolls back every row inserted so
		// far, and it is printed rather than rethrown.
		mDatabaseManager.getmSQLiteDatabase().beginTransaction();
		try {
			for(int i = 0;i < attentionList.size();i++) {
				AttentionComponment componment = attentionList.get(i);
				// An attention whose id is already stored is skipped entirely, and its account is
				// not refreshed either.
				if (!isExistRecord(componment)) {
					Attention attention = componment.getAttention();
					String insertAttentionSQL = "insert into attention values(?,?,?,?,?,?,?)";
					Object[] mValue = new Object[] { attention.getId(),
							attention.getUserId(), attention.getAccountId(),
							attention.getAttentionUserId(), attention.getAttentionAccountId(),
							attention.getNotename(), attention.getNote() };
					mDatabaseManager.getmSQLiteDatabase().execSQL(
							insertAttentionSQL, mValue);
					
					AccountInfoBean account = componment.getAccount();
					// A new account row is written only if its id is absent. An existing account
					// keeps its old profile values.
					if (!isExistAccount(account.getId())) {
						// The 24 unnamed values must follow the account table's column order, the
						// same order AccountDAO uses.
						String insertSQL = "insert into account values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
						Object[] mAccountValue = new Object[] { account.getId(),
								account.getUserId(),
								account.getNickname(), account.getHead(),
								account.getGender(), account.getAge(), account.getSign(), account.getStatus(),
								account.getCreateTime(), account.getMsgSet(),
								account.getAttentionCount(), account.getFansCount(),
								account.getFriendCount(), account.getGrade(),account.getType(), 
								account.getUserType(),account.getUseType(),account.getGid(),
								account.getLatitude(), account.getLongitude(),account.getBgimg(),
								account.getCertifyType(),account.getDistance(),account.getBusinessCount()};
						mDatabaseManager.getmSQLiteDatabase().execSQL(insertSQL,mAccountValue);
					}
				}
			}
			
			mDatabaseManager.getmSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			mDatabaseManager.getmSQLiteDatabase().endTransaction();
			
		}
	}

	/**
	 * 判断是否已经存储了具体的账号信息
	 * @Title: isExistAccount 
	 * @param id
	 * @return
	 */
	private synchronized boolean isExistAccount(String id) {
		boolean isRet = false;
		String sql = "select * from account where id = ?";
		String[] args = {id};
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, args);
		if (cursor != null && cursor.moveToNext()) {
			isRet = true;
		}
		mDatabaseManager.recyleCursor(cursor);
		return isRet;
	}

	/**
	 * 是否已经存在对应的数据
	 * @Title: isExistRecord 
	 * @param componment
	 * @return
	 */
	public synchronized boolean isExistRecord(AttentionComponment componment) {
		boolean isRet = false;
		// The id is formatted with %d, so getId must return an integer type. Otherwise
		// String.format throws IllegalFormatConversionException.
		String sql = "select * from attention where id = %d";
		sql = String.format(sql, componment.getAttention().getId());
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, null);
		if (cursor != null && cursor.moveToNext()){
			isRet = true;
		}
		mDatabaseManager.recyleCursor(cursor);
		return isRet;
	}

	/**
	 * 插入关注信息到数据库中
	 * @Title: insertAttentionRecord 
	 * @param componment
	 */
	public synchronized void insertAttentionRecord(AttentionComponment componment) {
		// Unlike insertAttentionList, this writes only the attention row and never adds the
		// followed account's profile.
		if (!isExistRecord(componment)) {
			Attention attention = componment.getAttention();
			String insertAttentionSQL = "insert into attention values(?,?,?,?,?,?,?)";
			Object[] mValue = new Object[] { attention.getId(),
					attention.getUserId(), attention.getAccountId(),
					attention.getAttentionUserId(), attention.getAttentionAccountId(),
					attention.getNotename(), attention.getNote() };
			mDatabaseManager.getmSQLiteDatabase().execSQL(
					insertAttentionSQL, mValue);
			
		}
	}

	/**
	 * 删除关注信息
	 * @Title: deleteAttentionRecord 
	 * @param attentionId
	 * @param strAccountId
	 */
	public synchronized void deleteAttentionRecord(String attentionId, String strAccountId) {
		// The first argument is compared with attentionAccountId and the second with accountId.
		// Every row with that pair is deleted, and account rows are left in place.
		String sql = "delete from attention where attentionAccountId = ? and accountId = ?";
		Object[] mValue = new Object[] { attentionId, strAccountId };
		mDatabaseManager.getmSQLiteDatabase().execSQL(
				sql, mValue);
		
	}

	/**
	 * 更新关注表的信息
	 * @Title: updateAttention 
	 * @param attention
	 */
	public synchronized void updateAttention(Attention attention) {
		// Matches by the attention primary id and changes only notename.
		String sql = "update attention set notename = ? where id = ?";
		Object[] mValue = new Object[] { attention.getNotename(),attention.getId() };
		mDatabaseManager.getmSQLiteDatabase().execSQL(
				sql, mValue);
		
	}

	
	
}
