/*
 * Caches "near" status posts and the accounts that published them in the local SQLite database,
 * and reads them back as NearAccountComponment pairs of a NearStatus and an AccountInfoBean.
 * insertIntoStautsInfo writes a whole batch in one transaction, using isExistRecord and
 * isExistAccount so that each status id and each account id is stored only once. The three select
 * methods run a status query left-joined to the account table and return at most ten rows. The
 * public and attention queries page by status id through the optional maxId/minId bounds, and the
 * third picks rows at random. Every method is synchronized on the DAO instance and reaches the
 * database through the shared DatabaseManager.
 */
package com.dalrerio.zhaopin.db;

import android.content.Context;
import android.database.Cursor;

import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.NearStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-access object for the status and account tables; its methods lock on the instance, so calls
 * through the same StatusDAO run one at a time.
 */
public class StatusDAO {
    private Context mContext;
    /**
     * Obtained from DatabaseManager.getInstance, so every StatusDAO built with any context works
     * on the same database handle held by that manager.
     */
    private DatabaseManager mDatabaseManager;
    
    /** 单例对象 **/
    private static StatusDAO mInstance = null;
    
    /**
     * The constructor is public, so callers may bypass getInstance; such instances lock on
     * themselves and are not serialized against the cached singleton.
     */
    public StatusDAO(Context context) {
        mContext = context;
        mDatabaseManager = DatabaseManager.getInstance(context);
    }
    
    
    
    /**
     * 获取数据积累DAO管理类  单例
     * @param context
     * @return
     */
    public static StatusDAO getInstance(Context context) {
        // The first call creates and caches the instance, and its context is kept. Contexts passed
        // on later calls are ignored.
        if(mInstance == null) {
            mInstance = new StatusDAO(context);
        }
        return mInstance;
    }
    
    /**
     * 添加数据记录
     * @param componemntList
     */
    public synchronized void insertIntoStautsInfo(List<NearAccountComponment> componemntList) {
        // All inserts of the batch share one transaction: either the whole list is committed or,
        // if any statement throws, none of it is.
        mDatabaseManager.getmSQLiteDatabase().beginTransaction();
        try{
            NearAccountComponment componemnt;
            for(int i = 0 ; i < componemntList.size() ; i++) {
                componemnt = componemntList.get(i);
                // A status whose id is already stored is skipped entirely, including its account,
                // so re-sending an overlapping page adds only the new posts.
                if(!isExistRecord(componemnt)) {
                    NearStatus status = componemnt.getStatus();
                    // 插入附近动态
                    String insertSQL = "insert into status values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    // Eighteen values for the eighteen placeholders, in the status table's column
                    // order since no column list is given. The fourteenth slot is the fixed string
                    // "1" rather than a field of the status.
                    Object[] mValue = new Object[]{status.getId(),status.getUserId(),status.getAccountId(),
                                                   status.getUseType(),status.getProvince(),status.getCity(),
                                                   status.getDistrict(),status.getAddress(),status.getTitle(),
                                                   status.getDescription(),status.getUrl(),status.getLongitude(),
                                                   status.getLatitude(),"1",status.getVideo(),status.getStatus(),
                                                   status.getCreateTime(),status.getType()};
                    // execSQL binds the array values in order. A failure here jumps to the catch
                    // block and abandons the whole batch.
                    mDatabaseManager.getmSQLiteDatabase().execSQL(insertSQL , mValue);
                    // 插入关联的用户数据
                    AccountInfoBean account = componemnt.getAccount();
                    // An account already present is not inserted again and not updated, so its
                    // stored head, nickname and other fields stay as first written.
                    if(!isExistAccount(account.getId())) {
                        String insertAccountSQL = "insert into account values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        // These 24 values must follow the account table's column order exactly,
                        // because the insert names no columns.
                        Object[] mAccountValue = new Object[]{account.getId(),account.getUserId(),account.getNickname(),
                                                              account.getHead(),account.getGender(),account.getAge(),
                                                              account.getSign(),account.getStatus(),account.getCreateTime(),
                                                              account.getMsgSet(),account.getAttentionCount(),account.getFansCount(),
                                                              account.getFriendCount(),account.getGrade(),account.getType(),account.getUserType(),
                                                              account.getUseType(),account.getGid(),
                                                              account.getLatitude(),account.getLongitude(),account.getBgimg(),
                                                              account.getCertifyType(),account.getDistance(),account.getBusinessCount()};
                        mDatabaseManager.getmSQLiteDatabase().execSQL(insertAccountSQL, mAccountValue);
                    } 
                }
            }
            // Marked successful only after every item has been processed. Without this call,
            // endTransaction would roll back everything written above.
            mDatabaseManager.getmSQLiteDatabase().setTransactionSuccessful();
        }catch (Exception e) {
            // The exception is printed and not rethrown, so the caller gets no signal; the batch
            // is simply not committed.
            e.printStackTrace();
        } finally {
            // Runs on both paths and either commits or rolls back, depending on whether
            // setTransactionSuccessful was reached.
            mDatabaseManager.getmSQLiteDatabase().endTransaction();
        }
        
    }
    
    /**
     * Returns true when at least one account row has the given id; only the first row is looked
     * at.
     */
    private synchronized boolean isExistAccount(String id) {
        boolean isRet = false;
        String sql = "select * from account where id = ?";
        String[] args = {id};
        Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, args);
        // One successful moveToNext is enough to prove a match, and an empty cursor leaves the
        // result false.
        if(cursor!=null && cursor.moveToNext()) {
            isRet = true;
        }
        // Handed back to DatabaseManager to release the cursor, which is done before returning on
        // both the found and not-found paths.
        mDatabaseManager.recyleCursor(cursor);
        return isRet;
    }
    
    /**
     * 查询  我的 发布  最新
     * @return
     */
    public synchronized List<NearAccountComponment> selectMyPublicStatusInfo(AccountInfoBean account , String maxId , String minId) {
        // Lists the given account's own posts, filtered on both its numeric userId and its string
        // id, newest id first, ten at most.
        List<NearAccountComponment> statusList = new ArrayList<NearAccountComponment>();
        String  sql = null;
        String mValues[] = null;
        // The four null combinations of maxId and minId pick one of four SQL variants. With
        // neither set, it returns the ten highest status ids.
        if(maxId == null && minId == null) { 
            sql = "select a.*,account.type as accountType,account.head,account.nickname,account.bgimg from " 
                + "(select * from status where userId  = ? and accountId = ? ) as a " 
                + "left join account "
                + "on a.userId = account.userId " 
                + "order by a.id desc limit 10";
            mValues = new String[2];
            mValues[0] = String.valueOf(account.getUserId());
            mValues[1] = account.getId();
        } else if(maxId != null && minId == null) {
            // maxId set alone loads the page below it. Example: maxId "40" with ids 1..60 stored
            // returns ids 39 down to 30.
            sql = "select a.*,account.type as accountType,account.head,account.nickname,account.bgimg from " 
                + "(select * from status where userId  = ? and accountId = ? ) as a " 
                + "left join account "
                + "on a.userId = account.userId " 
                + " where a.id < ? "
                + " order by a.id desc limit 10";
            mValues = new String[3];
            mValues[0] = String.valueOf(account.getUserId());
            mValues[1] = account.getId();
            mValues[2] = maxId;
        } else if(maxId == null && minId != null) {
            // minId set alone returns the ten highest ids above minId, not the ten just above it.
            // Example: minId "50" with ids 51..80 stored returns 80 down to 71.
            sql = "select a.*,account.type as accountType,account.head,account.nickname,account.bgimg from " 
                + "(select * from status where userId  = ? and accountId = ? ) as a " 
                + "left join account "
                + "on a.userId = account.userId " 
                + " where a.id > ?"
                + " order by a.id desc limit 10";
            mValues = new String[3];
            mValues[0] = String.valueOf(account.getUserId());
            mValues[1] = account.getId();
            mValues[2] = minId;
        } else {
            // With both bounds, rows above maxId or below minId qualify, and the newest ten win.
            // Example: maxId "100", minId "90" accepts 101 and up plus 89 and down.
            sql = "select a.*,account.type as accountType,account.head,account.nickname,account.bgimg from " 
                + "(select * from status where userId  = ? and accountId = ? ) as a " 
                + "left join account "
                + "on a.userId = account.userId " 
                + " where (a.id > ? or a.id < ?)"
                + " order by a.id desc limit 10";
            // Argument order must match the placeholders: userId, account id, then maxId for "a.id
            // > ?" and minId for "a.id < ?".
            mValues = new String[]{String.valueOf(account.getUserId()), account.getId(), maxId, minId};
        }
        // The ids are bound as strings and compared against the id column in SQL.
        Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValues);
        // Each joined row becomes one NearAccountComponment. If several account rows share a
        // userId, the left join repeats the status once per account.
        while(cursor!=null && cursor.moveToNext()) {
            NearAccountComponment statusComponment = new NearAccountComponment();
            AccountInfoBean accountInfo = new AccountInfoBean(); 
            NearStatus status = new NearStatus();
            // 构建 accountInfo
            accountInfo.setId(cursor.getString(cursor.getColumnIndex("accountId")));
            accountInfo.setType(cursor.getInt(cursor.getColumnIndex("accountType")));
            accountInfo.setHead(cursor.getString(cursor.getColumnIndex("head")));
            // Read as an int here, while the query binds userId as
            // String.valueOf(account.getUserId()).
            accountInfo.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            accountInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            accountInfo.setBgimg(cursor.getString(cursor.getColumnIndex("bgimg")));
            
            // 构建 status
            status.setId(cursor.getInt(cursor.getColumnIndex("id")));
            status.setAccountId(cursor.getString(cursor.getColumnIndex("accountId")));
            status.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            status.setCity(cursor.getString(cursor.getColumnIndex("city")));
            // createTime is read as a long; the other numeric fields use getInt.
            status.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
            status.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            status.setDistance(cursor.getInt(cursor.getColumnIndex("district")));
            status.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            status.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            status.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            status.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            status.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            status.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            status.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            // Reads the "userType" column by name for the status use type.
            status.setUseType(cursor.getInt(cursor.getColumnIndex("userType")));
            status.setVideo(cursor.getString(cursor.getColumnIndex("video")));
            
            // 构建 NearAccountComponment
            statusComponment.setAccount(accountInfo);
            statusComponment.setStatus(status);
            
            statusList.add(statusComponment);
        }
        
        // Released after the loop, so every row is copied into beans before the cursor goes away.
        mDatabaseManager.recyleCursor(cursor);
        return statusList;
    }
    
    
    /**
     * 查询我的关注
     * @param account
     * @param maxId
     * @param minId
     * @return
     */
    public synchronized List<NearAccountComponment> selectMyAttentionStatusInfo(AccountInfoBean account , String maxId , String minId) {
        // Returns posts by the account itself plus posts by every user listed in the attention
        // table for this userId and account id, newest first, ten at most.
        List<NearAccountComponment> statusList = new ArrayList<NearAccountComponment>();
        String  sql = null;
        String mValues[] = null;
        Cursor cursor = null;
        // The four branches cover every combination of null and non-null bounds, so a query always
        // runs and cursor is never left null by a missing branch.
        if(maxId==null && minId == null) {
            // Without bounds, returns the ten highest status ids among the user and the users it
            // follows. The square brackets are SQLite identifier quoting, the same as bare names.
            sql = " select a.*,"
                + "b.type as accountType ,b.head as head ,b.nickname as nickname ,b.[bgimg] as bgimg "
                + "from (select * from status where (userId = ? or userId in(select attentionUserId from attention where userId = ? and accountId = ?)) ) a "
                + "left join(select * from  account) b on a.[userId] = b.userId "
                + "order by a.id desc limit 10";
            mValues = new String[3];
            mValues[0] = String.valueOf(account.getUserId());
            mValues[1] = String.valueOf(account.getUserId());
            mValues[2] = account.getId();
            cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValues);
        }else if(maxId!=null && minId != null) {
            // Bind order is maxId, minId, userId twice, then account id. A row qualifies when it
            // is above maxId or below minId, as in the public query.
            sql = " select a.*,"
                + "b.type as accountType ,b.head as head ,b.nickname as nickname ,b.[bgimg] as bgimg "
                + "from (select * from status where (id > ? or id < ?) and (userId = ? or userId in(select attentionUserId from attention where userId = ? and accountId = ?)) ) a "
                + "left join(select * from  account) b on a.[userId] = b.userId "
                + "order by a.id desc limit 10";
            mValues = new String[5];
            mValues[0] = maxId;
            mValues[1] = minId;
            mValues[2] = String.valueOf(account.getUserId());
            mValues[3] = String.valueOf(account.getUserId());
            mValues[4] = account.getId();
            cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValues);
        }else if(maxId!=null && minId == null) {
            // maxId alone pages backwards: only ids below it, highest first, so passing the
            // smallest id of the last page fetches the next older ten.
            sql = " select a.*,"
                + "b.type as accountType ,b.head as head ,b.nickname as nickname ,b.[bgimg] as bgimg "
                + "from (select * from status where id < ? and (userId = ? or userId in(select attentionUserId from attention where userId = ? and accountId = ?)) ) a "
                + "left join(select * from  account) b on a.[userId] = b.userId "
                + "order by a.id desc limit 10";
            mValues = new String[4];
            mValues[0] = maxId;
            mValues[1] = String.valueOf(account.getUserId());
            mValues[2] = String.valueOf(account.getUserId());
            mValues[3] = account.getId();
            cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValues);
        }else if(maxId == null && minId != null) {
            // minId alone keeps ids above it, but ordering desc with limit 10 yields the newest
            // ten above minId, not those nearest to it.
            sql = " select a.*,"
                + "b.type as accountType ,b.head as head ,b.nickname as nickname ,b.[bgimg] as bgimg "
                + "from (select * from status where id > ? and (userId = ? or userId in(select attentionUserId from attention where userId = ? and accountId = ?)) ) a "
                + "left join(select * from  account) b on a.[userId] = b.userId "
                + "order by a.id desc limit 10";
            mValues = new String[4];
            mValues[0] = minId;
            mValues[1] = String.valueOf(account.getUserId());
            mValues[2] = String.valueOf(account.getUserId());
            mValues[3] = account.getId();
            cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValues);
        }
        
        
        // Mapping is column-for-column the same as in selectMyPublicStatusInfo, so a change to the
        // status or account columns has to be made in all three select methods.
        while(cursor!=null && cursor.moveToNext()) {
            NearAccountComponment statusComponment = new NearAccountComponment();
            AccountInfoBean accountInfo = new AccountInfoBean(); 
            NearStatus status = new NearStatus();
            // 构建 accountInfo
            accountInfo.setId(cursor.getString(cursor.getColumnIndex("accountId")));
            accountInfo.setType(cursor.getInt(cursor.getColumnIndex("accountType")));
            accountInfo.setHead(cursor.getString(cursor.getColumnIndex("head")));
            accountInfo.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            accountInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            accountInfo.setBgimg(cursor.getString(cursor.getColumnIndex("bgimg")));
            
            // 构建 status
            status.setId(cursor.getInt(cursor.getColumnIndex("id")));
            status.setAccountId(cursor.getString(cursor.getColumnIndex("accountId")));
            status.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            status.setCity(cursor.getString(cursor.getColumnIndex("city")));
            status.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
            status.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            status.setDistance(cursor.getInt(cursor.getColumnIndex("district")));
            status.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            status.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            status.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            status.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            status.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            status.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            status.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            status.setUseType(cursor.getInt(cursor.getColumnIndex("userType")));
            status.setVideo(cursor.getString(cursor.getColumnIndex("video")));
            
            // 构建 NearAccountComponment
            statusComponment.setAccount(accountInfo);
            statusComponment.setStatus(status);
            
            statusList.add(statusComponment);
        }
        
        // Released once all rows are copied. If rawQuery returned null, the loop above does not
        // run and this call receives null.
        mDatabaseManager.recyleCursor(cursor);
        
        return statusList;
    }
    
    
    /**
     * 查询随机的内容
     * @param account
     * @param maxId
     * @param minId
     * @return
     */
    public synchronized List<NearAccountComponment> selectRomdomStatusInfo(AccountInfoBean account , String maxId , String minId) {
        // Takes no filter: account, maxId and minId are not used, and each call draws ten random
        // status rows, so repeated calls may return the same posts.
        List<NearAccountComponment> statusList = new ArrayList<NearAccountComponment>();
        // The poster's head, nickname and bgimg come from the joined account row b.
        final String sql = "select a.*,b.type as accountType,b.head,b.nickname,b.bgimg "
            + "from (select * from status ORDER BY RANDOM() LIMIT 10) a left join account b on a.userId = b.userId";
        
        // 语句没有占位符，不传绑定参数
        Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, null);
        // RANDOM() is applied inside the subquery, so the limit of ten applies before the join.
        // The result order is whatever the join produces, not sorted by id.
        while(cursor!=null && cursor.moveToNext()) {
            NearAccountComponment statusComponment = new NearAccountComponment();
            AccountInfoBean accountInfo = new AccountInfoBean(); 
            NearStatus status = new NearStatus();
            // 构建 accountInfo
            accountInfo.setId(cursor.getString(cursor.getColumnIndex("accountId")));
            accountInfo.setType(cursor.getInt(cursor.getColumnIndex("accountType")));
            accountInfo.setHead(cursor.getString(cursor.getColumnIndex("head")));
            accountInfo.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            accountInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            accountInfo.setBgimg(cursor.getString(cursor.getColumnIndex("bgimg")));
            
            // 构建 status
            status.setId(cursor.getInt(cursor.getColumnIndex("id")));
            status.setAccountId(cursor.getString(cursor.getColumnIndex("accountId")));
            status.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            status.setCity(cursor.getString(cursor.getColumnIndex("city")));
            status.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
            status.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            status.setDistance(cursor.getInt(cursor.getColumnIndex("district")));
            status.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            status.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            status.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            status.setProvince(cursor.getString(cursor.getColumnIndex("province")));
            status.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            status.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            status.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            status.setUseType(cursor.getInt(cursor.getColumnIndex("userType")));
            status.setVideo(cursor.getString(cursor.getColumnIndex("video")));
            
            // 构建 NearAccountComponment
            statusComponment.setAccount(accountInfo);
            statusComponment.setStatus(status);
            
            statusList.add(statusComponment);
        }
        
        // Released before returning, so the returned beans hold copied values and no open cursor.
        mDatabaseManager.recyleCursor(cursor);
        return statusList;
    }
    
    
    /**
     * 
     * @param componemnt
     * @return 是否已经存在相同数据
     */
    public synchronized boolean isExistRecord(NearAccountComponment componemnt) {
        // Existence check by status id alone; insertIntoStautsInfo relies on it to avoid duplicate
        // status rows.
        boolean isRet = false;
        String sql = "select * from status where id = ?";
        // The int id is converted to a string to serve as the bind argument. This dereferences
        // componemnt.getStatus(), so the component must already carry a status.
        String[] mValue = new String[]{String.valueOf(componemnt.getStatus().getId())};
        Cursor cursor = mDatabaseManager.getmSQLiteDatabase().rawQuery(sql, mValue);
        // True as soon as one row matches. An empty result or a null cursor leaves it false, and
        // the insert then goes ahead.
        if(cursor!=null && cursor.moveToNext()) {
            isRet = true;
        }
        mDatabaseManager.recyleCursor(cursor);
        return isRet;
    }
}
