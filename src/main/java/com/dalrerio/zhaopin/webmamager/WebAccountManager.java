/*
 * Sends account requests (login, registration, passwords, profile, third-party sign-in, income,
 * invite codes) through the shared WebManager client and parses each JSON reply with Gson into a
 * bean. Each call wraps its callback in an AccountHandler whose tag the listener receives at
 * start, on failure and at finish. The parsed bean goes to the listener passed with the request,
 * or else to the one last stored by setmIAccountManger. That field is read again at every
 * callback, so replacing it while a request runs redirects the remaining callbacks.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.QQBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.bean.WeiXinBean;
import com.dalrerio.zhaopin.bean.WeiboBean;
import com.dalrerio.zhaopin.db.AttentionDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IInviteCodeManager;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 账号相关的网络操作，结果交给当前的 IAccountManger
 */
public class WebAccountManager {

	private static final String HOST = "http://app.jobapp.example";
	/**
	 * The single shared instance; it keeps the Context of whichever call created it.
	 */
	private static WebAccountManager mInstance;
	private Context mContext;
	private WebManager mWebManager;
	/**
	 * Fallback listener for every AccountHandler created without one; while it is null, those
	 * results are dropped.
	 */
	private IAccountManger mIAccountManger;
	private IInviteCodeManager mIInviteCodeManager;

	private WebAccountManager(Context context) {
		mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	public static WebAccountManager getInstance(Context context) {
		// Not synchronized; later calls ignore their context argument and get the first instance.
		if (mInstance == null) {
			mInstance = new WebAccountManager(context);
		}
		return mInstance;
	}

	public void setmIAccountManger(IAccountManger mIAccountManger) {
		this.mIAccountManger = mIAccountManger;
	}

	/**
	 * 获取分享文案；失败时告知实现了 IListenerNetWorkStatus 的页面
	 */
	public void shareText(final Context context) {
		// The listener is captured now, so only a context that implements IListenerNetWorkStatus
		// hears of a failure. This request bypasses StatusHandler, so there are no start or end
		// notifications.
		final IListenerNetWorkStatus listener = context instanceof IListenerNetWorkStatus ? (IListenerNetWorkStatus) context : null;
		mWebManager.get(HOST + "/user/shareText", new RequestParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				UserComponment bean = new Gson().fromJson(new String(responseBody), UserComponment.class);
				// The share text is only stored in preferences under shareText; no listener is
				// told of success.
				SharePerfenceUtil.setParam(context, "shareText", bean.getShareText());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				throwable.printStackTrace(System.out);
				if (listener != null) {
					listener.netWorkError("shareText");
				}
			}
		});
	}

	/**
	 * 手机号密码登录
	 */
	public void login(Context context, String userName, String pwd, String countryCode) {
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		params.put("pwd", pwd);
		params.put("countryCode", countryCode);
		// The tag "login" is the string the listener receives in startNetWorkRequest, netWorkError
		// and endNetWorkRequest for this request.
		mWebManager.post(HOST + "/user/login", params, new AccountHandler("login") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.loginAction(new Gson().fromJson(json, UserComponment.class));
			}
		});
	}

	/**
	 * 手机号是否已注册
	 */
	public void isExitUserName(Context context, String userName, String countryCode) {
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		params.put("countryCode", countryCode);
		mWebManager.get(HOST + "/user/isExist", params, new AccountHandler("isExist") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.isExitUserName(new Gson().fromJson(json, ResultBean.class));
			}
		});
	}

	/**
	 * 注册
	 */
	public void register(Context context, User user) {
		RequestParams params = new RequestParams();
		params.put("userName", user.getUserName());
		params.put("pwd", user.getPwd());
		params.put("countryCode", user.getCountryCode());
		// An id of 0 means there is none, and the field is left out of the request.
		if (user.getId() != 0) {
			params.put("id", user.getId());
		}
		mWebManager.post(HOST + "/user/register", params, new AccountHandler("register") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.registerSuccess(new Gson().fromJson(json, UserComponment.class));
			}
		});
	}

	/**
	 * 验证码通过后重设密码
	 */
	public void resetPassword(String userName, String pwd, String countryCode) {
		RequestParams params = new RequestParams();
		params.put("userName", userName);
		params.put("pwd", pwd);
		params.put("countryCode", countryCode);
		mWebManager.post(HOST + "/user/resetPassword", params, new AccountHandler("resetPassword") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.pwdModifySuccess(new Gson().fromJson(json, ResultNonBean.class));
			}
		});
	}

	/**
	 * Sends the QQ openid and token; thirdPartyLogin adds the profile fields and posts the
	 * request.
	 */
	public void loginByQQ(QQBean bean) {
		RequestParams params = new RequestParams();
		params.put("openid", bean.getOpenid());
		params.put("accessToken", bean.getAccessToken());
		thirdPartyLogin("/user/loginByQQ", params, bean.getNickname(), bean.getHead(), bean.getGender());
	}

	public void loginByWeiBo(WeiboBean bean) {
		RequestParams params = new RequestParams();
		params.put("uid", bean.getUid());
		params.put("accessToken", bean.getAccessToken());
		thirdPartyLogin("/user/loginByWeibo", params, bean.getNickname(), bean.getHead(), bean.getGender());
	}

	public void loginByWeixin(WeiXinBean bean) {
		RequestParams params = new RequestParams();
		params.put("openid", bean.getOpenid());
		params.put("accessToken", bean.getAccessToken());
		thirdPartyLogin("/user/loginByWeixin", params, bean.getNickname(), bean.getHead(), bean.getGender());
	}

	/**
	 * 第三方授权后登录
	 */
	private void thirdPartyLogin(String path, RequestParams params, String nickname, String head, int gender) {
		params.put("nickname", nickname);
		params.put("head", head);
		params.put("gender", gender);
		// The endpoint path doubles as the tag (for example /user/loginByQQ), so listeners can
		// tell the three providers apart even though all three report through accountAuthSuccess.
		mWebManager.post(HOST + path, params, new AccountHandler(path) {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.accountAuthSuccess(new Gson().fromJson(json, UserComponment.class));
			}
		});
	}

	/**
	 * 启动时刷新当前用户的信息
	 */
	public void accountInit(Context context, String token) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		mWebManager.get(HOST + "/user/init", params, new AccountHandler("init") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.initUserInfo(new Gson().fromJson(json, UserComponment.class));
			}
		});
	}

	/**
	 * 查看账号信息，结果交给传入的 listener
	 */
	public void viewAccount(Context context, long accountId, IAccountManger listener) {
		RequestParams params = new RequestParams();
		params.put("accountId", accountId);
		// The listener passed here takes precedence over the shared one; passing null falls back
		// to the shared one.
		mWebManager.get(HOST + "/user/viewAccount", params, new AccountHandler("viewAccount", listener) {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.viewAcount(new Gson().fromJson(json, AccountComponment.class));
			}
		});
	}

	/**
	 * 按账号id搜索账号
	 */
	public void searchAccountId(String token, String accountId) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("accountId", accountId);
		// The tag "0" carries no endpoint name, so a listener can't identify this request by its
		// tag.
		mWebManager.get(HOST + "/user/searchAccount", params, new AccountHandler("0") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.searchAccount(new Gson().fromJson(json, AccountComponment.class));
			}
		});
	}

	/**
	 * 修改昵称
	 */
	public void editerAccountInfo(Context context, User user) {
		RequestParams params = new RequestParams();
		params.put("token", user.getDalrerioToken());
		params.put("nickname", user.getNickname());
		mWebManager.post(HOST + "/user/editInfo", params, new AccountHandler("editInfo") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.editorAccountInfoSuccess(new Gson().fromJson(json, ResultBean.class));
			}
		});
	}

	/**
	 * 上传头像，data 为新头像的地址；出错时以文件路径告知监听者
	 */
	public void editerAccountPhoto(Context context, String token, File file) {
		// The path is captured for the callback and for error reporting, because the File itself
		// isn't kept.
		final String filePath = file.getPath();
		RequestParams params = new RequestParams();
		params.put("token", token);
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace(System.out);
			if (mIAccountManger != null) {
				mIAccountManger.netWorkError(filePath);
			}
			return;
		}
		// Using the file path as the tag lets a listener match start, error and end to a
		// particular upload.
		mWebManager.post(HOST + "/user/editPhoto", params, new AccountHandler(filePath) {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.editorAccountPhotoSuccess(new Gson().fromJson(json, ResultBean.class), filePath);
			}
		});
	}

	/**
	 * 修改关注对象的备注名，成功后同步本地关注表
	 */
	public void editAttentionName(Context context, String token, final String accountId, long userId,
			long attentionUserId, final String attentionAccountId, final String notename) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("accountId", accountId);
		params.put("userId", userId);
		params.put("attentionUserId", attentionUserId);
		params.put("attentionAccountId", attentionAccountId);
		params.put("notename", notename);
		mWebManager.post(HOST + "/user/editAttentionName", params, new AccountHandler("editAttentionName") {
			@Override
			void onResult(IAccountManger listener, String json) {
				ResultBean bean = new Gson().fromJson(json, ResultBean.class);
				if (bean.getRet() == 0) {
					// The local attention table changes only after the server returns ret 0, and
					// it uses the singleton's stored context, not the argument. The listener is
					// told either way.
					AttentionDAO.getInstance(mContext).updateBeizhuName(notename, accountId, attentionAccountId);
				}
				listener.editBeiZhuName(bean);
			}
		});
	}

	/**
	 * 修改密码，服务器接受后告知监听者
	 */
	public void editPwdword(Context context, String token, String oldPwd, String newPwd) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("oldPwd", oldPwd);
		params.put("newPwd", newPwd);
		mWebManager.post(HOST + "/user/editPwd", params, new AccountHandler("editPwd") {
			@Override
			void onResult(IAccountManger listener, String json) {
				ResultNonBean bean = new Gson().fromJson(json, ResultNonBean.class);
				// Only ret 0 produces a result callback; a rejected change ends with just
				// endNetWorkRequest.
				if (bean.getRet() == 0) {
					listener.pwdModifySuccess(bean);
				}
			}
		});
	}

	/**
	 * 找回密码：为该手机号设置新密码，服务器接受后告知监听者
	 */
	public void findPwdWord(Context context, String mobile, String pwd) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("pwd", pwd);
		mWebManager.post(HOST + "/user/findPwd", params, new AccountHandler("findPwd") {
			@Override
			void onResult(IAccountManger listener, String json) {
				// As in editPwdword, a non-zero ret gives the listener no result callback.
				if (new Gson().fromJson(json, ResultBean.class).getRet() == 0) {
					listener.findPwdWordSuccess();
				}
			}
		});
	}

	/**
	 * 选择身份角色
	 */
	public void userEditRole(Context context, String token, int role) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("role", role);
		mWebManager.post(HOST + "/user/editRole", params, new AccountHandler("editRole") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.userEditRole(new Gson().fromJson(json, ResultBean.class));
			}
		});
	}

	/**
	 * 绑定微信
	 */
	public void bindToWeixin(Context context, String token, WeiXinBean bean) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("openid", bean.getOpenid());
		params.put("accessToken", bean.getAccessToken());
		// The reply goes through editorAccountInfoSuccess, the same callback as a nickname edit.
		// The tag "1" is shared with the two income requests, so neither the callback nor the tag
		// marks it as a bind reply.
		mWebManager.post(HOST + "/user/bindWeixin", params, new AccountHandler("1") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.editorAccountInfoSuccess(new Gson().fromJson(json, ResultBean.class));
			}
		});
	}

	/**
	 * 为老师的套餐预支付（months：6 或 12 个月），返回拉起支付用的 token_id
	 */
	public void accountPayCharge(Context context, String token, String teacherAccountId, int months) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("teacherAccountId", teacherAccountId);
		// months is sent as given; nothing here restricts it.
		params.put("months", months);
		mWebManager.post(HOST + "/teacher/payCharge", params, new AccountHandler("payCharge") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.accountPayChargeSuccess(new Gson().fromJson(json, PreChargeBean.class));
			}
		});
	}

	public void setmIInviteCodeManager(IInviteCodeManager mIInviteCodeManager) {
		this.mIInviteCodeManager = mIInviteCodeManager;
	}

	/**
	 * 填写邀请码，结果交给 IInviteCodeManager
	 */
	public void addInviteCode(Context context, String token, String inviteCode) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("inviteCode", inviteCode);
		// Uses StatusHandler directly so that callbacks go to mIInviteCodeManager, read at each
		// callback, instead of the account listener.
		mWebManager.post(HOST + "/user/addInviteCode", params, new WebManager.StatusHandler<IInviteCodeManager>("addInviteCode") {
			@Override
			IInviteCodeManager listener() {
				return mIInviteCodeManager;
			}

			@Override
			void onResult(IInviteCodeManager listener, String json) {
				listener.inviteCode(new Gson().fromJson(json, ResultNonBean.class));
			}
		});
	}

	/**
	 * 查询账号的金币与礼物收入
	 */
	public void requestAccountIncome(Context context, String token, long userId) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		// The tag "1" is also used by requestExchangeIncome and bindToWeixin, so their start,
		// error and end notifications look the same.
		mWebManager.get(HOST + "/user/income", params, new AccountHandler("1") {
			@Override
			void onResult(IAccountManger listener, String json) {
				listener.getAccountIncome(new Gson().fromJson(json, AccountIncomeComponment.class));
			}
		});
	}

	/**
	 * 把礼物收入兑换成金币，返回兑换后的收入
	 */
	public void requestExchangeIncome(Context context, String token, int gold) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("gold", gold);
		mWebManager.post(HOST + "/user/exchangeIncome", params, new AccountHandler("1") {
			@Override
			void onResult(IAccountManger listener, String json) {
				// Both income calls deliver the same bean type through getAccountIncome.
				listener.getAccountIncome(new Gson().fromJson(json, AccountIncomeComponment.class));
			}
		});
	}

	/**
	 * 退出登录，服务器接受后告知监听者
	 */
	public void logout(Context context, String token) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		mWebManager.post(HOST + "/user/logout", params, new AccountHandler("logout") {
			@Override
			void onResult(IAccountManger listener, String json) {
				if (new Gson().fromJson(json, ResultNonBean.class).getRet() == 0) {
					listener.loginOutSuccess();
				}
			}
		});
	}

	public void logoutAccount(Context context, String token) {
		// Same request and same "logout" tag as logout.
		logout(context, token);
	}

	/**
	 * 结果交给请求时传入的监听者，没有传入时交给当前设置的监听者
	 */
	private abstract class AccountHandler extends WebManager.StatusHandler<IAccountManger> {

		/**
		 * Per-request listener; null selects the shared mIAccountManger.
		 */
		private IAccountManger mListener;

		AccountHandler(String tag) {
			this(tag, null);
		}

		AccountHandler(String tag, IAccountManger listener) {
			super(tag);
			mListener = listener;
		}

		@Override
		IAccountManger listener() {
			// Resolved on each call, and the class is an inner class, so a handler without its own
			// listener follows later changes to mIAccountManger.
			return mListener != null ? mListener : mIAccountManger;
		}
	}
}
