/*
 * Handles follow, fan and blacklist requests through the shared WebManager client. Replies are
 * parsed with Gson and passed to the IFriendsManager stored by setmIFrendManager, which is read
 * again at each callback. When the server accepts a follow, the new record is also written into
 * the local attention table through AttentionDAO. Fan and blacklist replies share the
 * FansComponment type.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.Attention;
import com.dalrerio.zhaopin.bean.AttentionComponment;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.db.AttentionDAO;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.Collections;

/**
 * 关注、粉丝、黑名单相关的网络操作，结果交给当前的 IFriendsManager
 */
public class WebFriendsManager {

	private static final String HOST = "http://app.jobapp.example";
	private static WebFriendsManager mInstance;
	private Context mContext;
	private WebManager mWebManager;
	/**
	 * The single listener for all requests; replacing it redirects replies still in flight, and
	 * null drops them.
	 */
	private IFriendsManager mIFriendsManager;

	private WebFriendsManager(Context context) {
		mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	public static WebFriendsManager getInstance(Context context) {
		// Not synchronized; the first caller's context is kept and later arguments are ignored.
		if (mInstance == null) {
			mInstance = new WebFriendsManager(context);
		}
		return mInstance;
	}

	public void setmIFrendManager(IFriendsManager mIFriendsManager) {
		this.mIFriendsManager = mIFriendsManager;
	}

	/**
	 * 当前账号是否已关注对方账号，ret 为 0 表示已关注
	 * @param accountId 当前账号id
	 * @param attentionUserId 对方的用户id
	 * @param attentionAccountId 对方的账号id
	 */
	public void isAttention(Context context, String token, String accountId, long attentionUserId,
			String attentionAccountId) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("accountId", accountId);
		params.put("attentionUserId", attentionUserId);
		params.put("attentionAccountId", attentionAccountId);
		mWebManager.get(HOST + "/friend/isAttention", params, new FriendsHandler("isAttention") {
			@Override
			void onResult(IFriendsManager listener, String json) {
				listener.isAttention(new Gson().fromJson(json, ResultBean.class));
			}
		});
	}

	/**
	 * 关注对方账号
	 * @param accountId 当前账号id
	 * @param attentionUserId 对方的用户id
	 * @param userId 当前用户id
	 * @param attentionAccountId 对方的账号id
	 * @param notename 备注名，可为空
	 * @param position 调用方的位置，不上传
	 * @param type 调用方的类型，不上传
	 * @param account 被关注的账号，不上传；成功后（data 为关注记录的 id）与关注记录一起写入本地关注表
	 */
	public void addNotificationFriends(Context context, final String accountId, final long attentionUserId, final long userId,
			final String attentionAccountId, String token, final String notename, int position, int type, final AccountInfoBean account) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		params.put("accountId", accountId);
		params.put("attentionUserId", attentionUserId);
		params.put("attentionAccountId", attentionAccountId);
		params.put("notename", notename);
		mWebManager.post(HOST + "/friend/attention", params, new FriendsHandler("attention") {
			@Override
			void onResult(IFriendsManager listener, String json) {
				ResultBean bean = new Gson().fromJson(json, ResultBean.class);
				// On ret 0, data holds the new record id as a decimal integer. The local row is
				// built from that id plus the request's own arguments, not from other reply
				// fields.
				if (bean.getRet() == 0) {
					Attention attention = new Attention();
					attention.setId(Integer.parseInt(bean.getData()));
					attention.setUserId(userId);
					attention.setAccountId(accountId);
					attention.setAttentionUserId(attentionUserId);
					attention.setAttentionAccountId(attentionAccountId);
					attention.setNotename(notename);
					AttentionComponment followed = new AttentionComponment();
					followed.setAttention(attention);
					followed.setAccount(account);
					// Stored together with the followed account as a one-element list, using the
					// singleton's context. This runs inside onResult, which StatusHandler skips
					// when no listener is set, so a follow sent without a listener leaves the
					// local table unchanged.
					AttentionDAO.getInstance(mContext).insertAttentionList(Collections.singletonList(followed));
				}
				// The listener is notified whether or not the server accepted the follow.
				listener.attentionSuccess(bean);
			}
		});
	}

	/**
	 * 当前账号的关注列表
	 */
	public void requestAttentionList(Context context, long userId, String accountId, String token) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		params.put("accountId", accountId);
		mWebManager.get(HOST + "/friend/attentionList", params, new FriendsHandler("attentionList") {
			@Override
			void onResult(IFriendsManager listener, String json) {
				// Unlike attention, the fetched list is passed on without touching the local
				// table.
				listener.getAttentionList(new Gson().fromJson(json, AttentionList.class));
			}
		});
	}

	/**
	 * 当前账号的粉丝列表
	 */
	public void getNotificationFansList(Context context, long userId, String accountId, String token) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		params.put("accountId", accountId);
		mWebManager.get(HOST + "/friend/fansList", params, new FriendsHandler("fansList") {
			@Override
			void onResult(IFriendsManager listener, String json) {
				listener.getFansList(new Gson().fromJson(json, FansComponment.class));
			}
		});
	}

	/**
	 * 当前账号的黑名单
	 */
	public void requestBlackList(Context context, long userId, String accountId, String token) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		params.put("accountId", accountId);
		mWebManager.get(HOST + "/friend/blackList", params, new FriendsHandler("blackList") {
			@Override
			void onResult(IFriendsManager listener, String json) {
				// Blacklist replies use the same FansComponment type as the fan list but go to
				// getBlackList.
				listener.getBlackList(new Gson().fromJson(json, FansComponment.class));
			}
		});
	}

	private abstract class FriendsHandler extends WebManager.StatusHandler<IFriendsManager> {

		FriendsHandler(String tag) {
			super(tag);
		}

		@Override
		IFriendsManager listener() {
			// Read from the outer instance at callback time.
			return mIFriendsManager;
		}
	}
}
