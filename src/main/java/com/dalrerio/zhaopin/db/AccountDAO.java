/*
 * Keeps a local SQLite copy of account profiles in the account table, using the database held by
 * the shared DatabaseManager. insertAccountTable merges a downloaded list inside one transaction:
 * it updates rows whose id already exists and inserts the rest. Most single-field updates target
 * the account whose userId equals the id of the user row with isLogin = 1, so they only take
 * effect once such a user row exists. updateAccountInfoByUserId and updateAccountAttentionCount
 * match an explicit userId or account id instead. Every method except the static getInstance is
 * synchronized on the instance, so calls through one shared instance run one at a time.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;
import android.database.Cursor;

import com.dalrerio.zhaopin.bean.AccountInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 存取账号信息
 * @Title: AccountDAO.java 
 * @Package com.dalrerio.zhaopin.db 
 */
public class AccountDAO {

	/**
	 * Created lazily by getInstance and then reused, so the Context passed to later getInstance
	 * calls is ignored.
	 */
	private static AccountDAO mInstance;
	private Context mContext;
	/**
	 * Source of the SQLiteDatabase that every query in this class runs on.
	 */
	private DatabaseManager mDatabaseManager;

	public AccountDAO(Context context) {
		mContext = context;
		mDatabaseManager = DatabaseManager.getInstance(context);
	}

	public static AccountDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AccountDAO(context);
		}
		return mInstance;
	}

	/**
	 * 插入Account表，已存在的记录则更新
	 * 
	 * @Title: insertAccountTable
	 * @param: @param beanList
	 * @return: void
	 */
	public synchronized void insertAccountTable(List<AccountInfoBean> beanList) {
		// All rows of the batch share one transaction. If any statement throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back every row written so
		// far.
		mDatabaseManager.getmSQLiteDatabase().beginTransaction();
		try {
			AccountInfoBean bean = null;
			// An empty list commits an empty transaction and leaves the table unchanged.
			for (int i = 0; i < beanList.size(); i++) {
				bean = beanList.get(i);
				// Existence is checked by account id, and the update below matches the row by the
				// same id.
				if (isExistRecord(bean)) {
					// Only these six display fields are refreshed for a known account; the other
					// columns keep their stored values.
					String updateSQL = "update account set head = ?, nickname = ?, fansCount = ?, attentionCount = ?, grade = ?, friendCount = ? where id = ?";
					Object[] mUpdateValue = new Object[] { bean.getHead(), bean.getNickname(),
							bean.getFansCount(), bean.getAttentionCount(), bean.getGrade(),
							bean.getFriendCount(), bean.getId() };
					mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mUpdateValue);
				} else {
					// The insert names no columns, so the 24 values below must stay in the table's
					// column order and match its column count.
					String insertSQL = "insert into account values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					Object[] mValue = new Object[] {
							bean.getId(), bean.getUserId(),
							bean.getNickname(), bean.getHead(),
							bean.getGender(), bean.getAge(), bean.getSign(), bean.getStatus(),
							bean.getCreateTime(), bean.getMsgSet(),
							bean.getAttentionCount(), bean.getFansCount(),
							bean.getFriendCount(), bean.getGrade(),bean.getType(), 
							bean.getUserType(),bean.getUseType(),bean.getGid(),
							bean.getLatitude(), bean.getLongitude(),bean.getBgimg(),
							bean.getCertifyType(),bean.getDistance(),bean.getBusinessCount()};
					mDatabaseManager.getmSQLiteDatabase().execSQL(insertSQL,mValue);
				}
			}
			mDatabaseManager.getmSQLiteDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			// The exception is printed and swallowed, so the caller is not told that the batch was
			// rolled back.
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, so the transaction is always closed before the
			// lock is released.
			mDatabaseManager.getmSQLiteDatabase().endTransaction();

		}

	}

	/**
	 * 是否已存在该id的账号记录
	 * 
	 * @Title: isExistRecord
	 * @param bean
	 * @return
	 */
	private synchronized boolean isExistRecord(AccountInfoBean bean) {
		boolean retFlag = false;
		String sql = "select * from account where id = ?";
		// The id is bound as a text argument. Any row with that id counts as existing.
		String[] args = new String[] { String.valueOf(bean.getId()) };
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, args);
		if (cursor != null && cursor.moveToNext()) {
			retFlag = true;
		}
		mDatabaseManager.recyleCursor(cursor);
		return retFlag;
	}

	/**
	 * 根据userId查找对应的account账号
	 * 
	 * @Title: selectAccountByUserId
	 * @param userId
	 * @return
	 */
	public synchronized AccountInfoBean selectAccountByUserId(String userId) {
		AccountInfoBean bean = null;
		String selectSQL = "select * from account where userId = ?";
		// Because String.valueOf on a null String returns the text "null", a null userId searches
		// for that literal text.
		String[] args = new String[] { String.valueOf(userId) };
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(
				selectSQL, args);
		// Only the first matching row is read, and only id, type, head, nickname and bgimg are
		// filled in; the method returns null when no row matches.
		if (cursor != null && cursor.moveToNext()) {
			bean = new AccountInfoBean();
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
			bean.setHead(cursor.getString(cursor.getColumnIndex("head")));
			bean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			bean.setBgimg(cursor.getString(cursor.getColumnIndex("bgimg")));
		} else {
			mDatabaseManager.recyleCursor(cursor);
		}
		return bean;
	}

	/**
	 * 修改当前登录用户Account账号的Head字段
	 * 
	 * @Title: updateAccountByUserId
	 * @param bean
	 */
	public synchronized void updateAccountByUserId(AccountInfoBean bean) {
		// The scalar subquery takes the id of the first user row with isLogin = 1. If there is no
		// such row it yields NULL, which matches no userId, so nothing is updated.
		String updateSQL = "update account set head = ? where userId = (select id from user where isLogin = 1)";
		Object[] mValue = new Object[] { bean.getHead() };
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mValue);
	}

	/**
	 * 修改当前登录用户Account账号的Nickname字段
	 * 
	 * @Title: updateAccountNickNameByUserId
	 * @param bean
	 */
	public synchronized void updateAccountNickNameByUserId(AccountInfoBean bean) {
		String updateSQL = "update account set nickname = ? where userId = (select id from user where isLogin = 1)";
		Object[] mValue = new Object[] { bean.getNickname() };
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mValue);
	}

	/**
	 * 根据userId修改head和nickname
	 * @Title: updateAccountInfoByUserId 
	 * @param bean
	 */
	public synchronized void updateAccountInfoByUserId(AccountInfoBean bean) {
		// Unlike the neighbouring updates, this one matches the userId carried by the bean rather
		// than the logged-in user.
		String updateSQL = "update account set nickname = ? ,head = ? where userId = ?";
		Object[] mValue = new Object[]{bean.getNickname(),bean.getHead(),bean.getUserId()};
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL,mValue);
	}

	/**
	 * 修改当前登录用户Account账号的AttentionCount字段
	 * 
	 * @Title: updateAccountAttentionDataByUserId
	 * @param bean
	 */
	public synchronized void updateAccountAttentionDataByUserId(
			AccountInfoBean bean) {
		String updateSQL = "update account set attentionCount = ? where userId = (select id from user where isLogin = 1)";
		Object[] mValue = new Object[] { bean.getAttentionCount() };
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mValue);
	}
	
	/**
	 * 点击关注按钮后更新对应account的关注数量
	 * @Title: updateAccountAttentionCount 
	 * @param bean
	 */
	public synchronized void updateAccountAttentionCount(AccountInfoBean bean) {
		String updateSQL = "update account set attentionCount = ? where id = ?";
		// The new count is computed from the bean, not read from the table. A bean holding 5
		// stores 6 for the account with the bean's id.
		Object[] mValue = new Object[]{bean.getAttentionCount() + 1,bean.getId()};
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL,mValue);
	}

	/**
	 * 取消关注后更新对应account的关注数量
	 * @Title: updateAccountAttentionDataBySeftDelete 
	 * @param bean
	 */
	public synchronized void updateAccountAttentionDataBySeftDelete(
			AccountInfoBean bean) {
		String updateSQL = "update account set attentionCount = ? where userId = (select id from user where isLogin = 1)";
		// The stored count becomes the bean's value minus one, for example 5 becomes 4. It is not
		// clamped, so a bean holding 0 stores -1.
		Object[] mValue = new Object[]{bean.getAttentionCount() - 1};
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL,mValue);
	}
	
	

	/**
	 * 修改当前登录用户Account账号的FansCount字段
	 * 
	 * @Title: updateAccountFansDataByUserId
	 * @param bean
	 */
	public synchronized void updateAccountFansDataByUserId(AccountInfoBean bean) {
		String updateSQL = "update account set fansCount = ? where userId = (select id from user where isLogin = 1)";
		Object[] mValue = new Object[] { bean.getFansCount() };
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mValue);
	}

	/**
	 * 修改当前登录用户Account账号的FriendCount字段
	 * 
	 * @Title: updateAccountFriendDataByUserId
	 * @param bean
	 */
	public synchronized void updateAccountFriendDataByUserId(
			AccountInfoBean bean) {
		String updateSQL = "update account set friendCount = ? where userId = (select id from user where isLogin = 1)";
		Object[] mValue = new Object[] { bean.getFriendCount() };
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mValue);
	}

	/**
	 * 修改当前登录用户Account账号的Grade字段
	 * 
	 * @Title: updateAccountGradeDataByUserId
	 * @param bean
	 */
	public synchronized void updateAccountGradeDataByUserId(AccountInfoBean bean) {
		String updateSQL = "update account set grade = ? where userId = (select id from user where isLogin = 1)";
		Object[] mValue = new Object[] { bean.getGrade() };
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mValue);
	}
	
	/**
	 * 修改封面照片
	 * @Title: updateAccountCoverByUserId 
	 * @param bean
	 */
	public synchronized void updateAccountCoverByUserId(AccountInfoBean bean) {
		String updateSQL = "update account set bgimg = ? where userId = (select id from user where isLogin = 1)";
		Object[] mValue = new Object[] { bean.getBgimg() };
		mDatabaseManager.getmSQLiteDatabase().execSQL(updateSQL, mValue);
	}

	/**
	 * 查询保存的游客账号
	 * 
	 * @Title: selectTouristAccount
	 * @return
	 */
	public synchronized List<AccountInfoBean> selectTouristAccount() {
		List<AccountInfoBean> beanList = new ArrayList<AccountInfoBean>();
		// Selects the accounts that belong to the user row with isLogin = 0, taking the first such
		// row when there are several.
		String selectSQL = "select * from account where userId = (select id from user where isLogin = 0)";
		Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(
				selectSQL, null);
		// Each returned bean carries only id and type. The list is empty when nothing matches.
		while (cursor != null && cursor.moveToNext()) {
			AccountInfoBean bean = new AccountInfoBean();
			bean.setId(cursor.getString(cursor
					.getColumnIndex("id")));
			bean.setType(cursor.getInt(cursor
					.getColumnIndex("type")));
			beanList.add(bean);
		}
		return beanList;
	}
}
