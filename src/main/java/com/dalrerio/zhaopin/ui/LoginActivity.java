/*
 * Runs the login screen: a phone-number and password form plus QQ, WeChat and Weibo sign-in, each
 * of which ends in a call on the WebAccountManager singleton. The results come back through the
 * IAccountManger callbacks this activity implements. The activity registers itself as that
 * listener in onCreate, in onResume and before each request, and clears it in onPause. The QQ path
 * runs onQQAuthor, loginListener, initOpenidAndToken, updateUserInfo, then loginByQQ. Weibo runs
 * AuthListener, SinaRequestListener, then loginByWeiBo, and WeChat runs initWeixinAuthInfo,
 * mWeiXinAuthReceiver, getWeiXinTokenInfo, listenerWeixinAuth, then loginByWeixin. mLLMask covers
 * the screen while a third-party flow is running and is hidden when that flow reports back or the
 * screen resumes.
 */
package com.dalrerio.zhaopin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.CountryBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.QQBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.bean.WeiXinBean;
import com.dalrerio.zhaopin.bean.WeiboBean;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;
import com.dalrerio.zhaopin.utils.AccessTokenKeeper;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebShareManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WJEditText;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;
import com.dalrerio.zhaopin.widget.wanjiaview.XCDropDownListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most interface callbacks are left empty because this screen only reacts to login results,
 * network progress and the WeChat token callback.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, WJEditText.IWJEditTextViewChange,
		IAccountManger, WebShareManager.IListenerWeiXinAuth {

	private CheckBox mCbInputType;
	private EditText mEtPwd, mEtUser;;
	private ImageView mIvWeiBo, mIvQQ, mIvWeiXin;

	private LinearLayout mLLRegister, mLLogin, mLLBack, mLLMask;
	private TextView mTvFindPwd;
	private String mUserName, mPwd;
	/**
	 * Static, so one Tencent instance serves every LoginActivity in the process, and the
	 * saved-session restore in onCreate runs only when it is first created.
	 */
	private static Tencent mTencent;
	private UserInfo mInfo;
	private WeiXinBean mWeiXinBean;

	/**
	 * Filled in two stages: initOpenidAndToken creates it with the token data, and the user-info
	 * listener in updateUserInfo adds nickname, head and gender before sending it.
	 */
	private QQBean mQQAuthBean;
	/**
	 * Created in AuthListener.onComplete and completed in SinaRequestListener, so the profile
	 * request must not finish before authorization has run.
	 */
	private WeiboBean mWeiBoBean;

	/**
	 * Starts as the first dropdown entry, and its code is sent with every password login.
	 */
	private CountryBean mCurrentCountryCode;
	private XCDropDownListView mDropDownListView;

	/** 新浪微博 **/
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;

	/** 防止重复点击 **/
	private int isClick = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		App.getInstance().addActivity(LoginActivity.this);
		
		// Restores the QQ token, expiry and openid kept in the "savemsg" preferences, so
		// isSessionValid can already be true on the first QQ tap.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
			SharedPreferences sharedPreferences = getSharedPreferences("savemsg", Context.MODE_PRIVATE);
			String expires_in = sharedPreferences.getString("expires", "-1");
			String access_token = sharedPreferences.getString("token", " ");
			mTencent.setAccessToken(access_token, expires_in);
			String openId = sharedPreferences.getString("openid", "");
			mTencent.setOpenId(openId);
		}


		// 微信
		WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
		// The account listener is set before any request can start so that login results reach
		// loginAction and accountAuthSuccess.
		WebAccountManager.getInstance(mContext).setmIAccountManger(this);

		// 微博
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// Must exist before any result arrives, because onActivityResult forwards every result to
		// it.
		mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
		
		initView();
		initData();
		
		mDropDownListView = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
		
		
		ArrayList<CountryBean> mItemsData = new ArrayList<CountryBean>();
		
		// The two arrays are parallel: entry i of phone pairs with entry i of phone_code, so
		// phone_code needs at least as many entries or the loop throws
		// ArrayIndexOutOfBoundsException.
		String[] countryStr = getResources().getStringArray(R.array.phone);
		String[] countryCode = getResources().getStringArray(R.array.phone_code);
		
		for (int i=0;i<countryStr.length;i++) {
			CountryBean countryBean = new CountryBean();
			countryBean.setCode(countryCode[i]);
			countryBean.setInfo(countryStr[i]);
			mItemsData.add(countryBean);
		}
		
		
		// Default selection; throws IndexOutOfBoundsException if the phone array is empty.
		mCurrentCountryCode = mItemsData.get(0);
		
		mDropDownListView.setItemsData(mItemsData);
		mDropDownListView.setmICountryListener(new XCDropDownListView.ICountryListener() {
			
			@Override
			public void countryListener(CountryBean countryBean) {
				mCurrentCountryCode = countryBean;
			}
		});
		
		
		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		
		IntentFilter weiXinLoginFilter = new IntentFilter();
		weiXinLoginFilter.addAction(Constant.WEIXIN_CODE_ACTON);
		weiXinLoginFilter.addAction(Constant.WEIXIN_CODE_CANCEL_ACTON);
		// Registered here and unregistered in onDestroy; the two calls must stay paired or
		// onDestroy throws, or the receiver leaks.
		registerReceiver(mWeiXinAuthReceiver, weiXinLoginFilter);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Hides the mask whenever the screen returns, so coming back from a QQ, WeChat or Weibo
		// screen that gave no callback does not leave the form blocked.
		mLLMask.setVisibility(View.GONE);
		WebAccountManager.getInstance(mContext).setmIAccountManger(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While another screen is in front, account results are no longer directed at this
		// activity.
		WebAccountManager.getInstance(mContext).setmIAccountManger(null);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mWeiXinAuthReceiver);
	}

	private void initData() {

	}

	private void initView() {
		mLLMask = (LinearLayout) findViewById(R.id.ll_transparent);
		mCbInputType = (CheckBox) findViewById(R.id.cb_input_mode);
		mEtPwd = (EditText) findViewById(R.id.et_pwd);
		mEtUser = (EditText) findViewById(R.id.et_mobile);
		mIvWeiBo = (ImageView) findViewById(R.id.iv_weibo);
		mIvQQ = (ImageView) findViewById(R.id.iv_qq);
		mIvWeiXin = (ImageView) findViewById(R.id.iv_weixin);

		mIvWeiBo.setOnClickListener(this);
		mIvQQ.setOnClickListener(this);
		mIvWeiXin.setOnClickListener(this);

		mLLRegister = (LinearLayout) findViewById(R.id.ll_reg);
		mLLogin = (LinearLayout) findViewById(R.id.ll_login);
		mTvFindPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		mLLBack = (LinearLayout) findViewById(R.id.ll_titile);

		mLLogin.setOnClickListener(this);
		mLLBack.setOnClickListener(this);
		mTvFindPwd.setOnClickListener(this);
		mLLRegister.setOnClickListener(this);
		mCbInputType.setOnClickListener(this);

		// Checked means masked, which matches the branch in onClick; setSelection puts the caret
		// at the end of the existing text.
		mCbInputType.setChecked(true);
		mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mEtPwd.setSelection(mEtPwd.getText().toString().length());

	}


	/** 微信登录 **/
	private void initWeixinAuthInfo() {
		App.mType = 2;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_auth";
		// The reply does not come back here but as a broadcast, handled by mWeiXinAuthReceiver.
		mWxApi.sendReq(req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_titile:
			finish();
			break;

		case R.id.ll_login:
			
			// isClick acts as a one-request gate: 1 allows a password login, it drops to 0 once a
			// request is sent, and only endNetWorkRequest sets it back to 1.
			if(this.isClick == 1){
			
				if (checkVilidate()) {
					WebAccountManager.getInstance(mContext).setmIAccountManger(this);
					// The password is sent untrimmed, so leading or trailing spaces count as part
					// of it, while the user name is trimmed.
					WebAccountManager.getInstance(mContext).login(mContext, mUserName.trim(), mPwd, mCurrentCountryCode.getCode());
					// Set only after validation passes, so a rejected form leaves the button
					// usable.
					this.isClick = 0;
				}
			}

			break;

		case R.id.iv_qq:
			mLLMask.setVisibility(View.VISIBLE);
			WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
			WebAccountManager.getInstance(mContext).setmIAccountManger(this);
			onQQAuthor();
			break;

		case R.id.iv_weixin:
			// The mask is shown only when WeChat is installed; otherwise only the toast appears
			// and the form stays usable.
			if (mWxApi.isWXAppInstalled()) {
				mLLMask.setVisibility(View.VISIBLE);
				WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
				WebAccountManager.getInstance(mContext).setmIAccountManger(this);
				initWeixinAuthInfo();
			} else {
				WindowsToast.makeText(mContext, mContext.getString(R.string.user_not_install_weixin)).show();
			}
			break;
		case R.id.iv_weibo:
			mLLMask.setVisibility(View.VISIBLE);
			WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
			WebAccountManager.getInstance(mContext).setmIAccountManger(this);
			// The authorization result comes through onActivityResult, then authorizeCallBack,
			// then AuthListener.
			mSsoHandler.authorize(new AuthListener());
			break;
		case R.id.ll_reg:
			Intent intent = new Intent(mContext, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.cb_input_mode:
			// The checkbox has already toggled when the click arrives, so isChecked gives the new
			// state; setSelection keeps the caret at the end after the transformation changes.
			if (mCbInputType.isChecked()) {
				mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mEtPwd.setSelection(mEtPwd.getText().toString().length());
			} else {
				mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mEtPwd.setSelection(mEtPwd.getText().toString().length());
			}
			break;

		case R.id.tv_forget_pwd:
			Intent forgetpwd_intent = new Intent(mContext, ForgetPwdActivity.class);
			startActivity(forgetpwd_intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Passes only non-null, non-empty JSON responses on to doComplete; errors and cancels are
	 * ignored, so the mask stays up until onResume hides it.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {

				return;
			}
			// Assumes the SDK delivers a JSONObject; any other response type throws
			// ClassCastException here.
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}

			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
		};

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Used both by mTencent.login and by Tencent.onActivityResultData, so a completed QQ login
	 * reaches doComplete through either path.
	 */
	IUiListener loginListener = new BaseUiListener(){
		@Override
		protected void doComplete(JSONObject values) {	
			mLLMask.setVisibility(View.VISIBLE);
			initOpenidAndToken(values);
			updateUserInfo();
		}
	};

	/**
	 * getString throws JSONException if any of the three keys is missing; the catch then leaves
	 * mQQAuthBean as it was, which may still be null. The Tencent session is updated only when all
	 * three values are non-empty, but the bean is built regardless.
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires)
					|| TextUtils.isEmpty(openId))) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
			
			this.mQQAuthBean = new QQBean();
			this.mQQAuthBean.setOpenid(openId);
			this.mQQAuthBean.setAccessToken(token);
			this.mQQAuthBean.setExpiresIn(expires);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the session is not valid, in which case loginByQQ is never called and the
	 * mask stays visible.
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			class BaseUIListener implements IUiListener {

				private String mScope;

				public BaseUIListener(String scope) {
					this.mScope = scope;
				}

				@Override
				public void onComplete(Object response) {
					try {
						JSONObject json = (JSONObject) response;
						String nickName = json.getString("nickname");
						String gender = json.getString("gender");
						String head = json.getString("figureurl_qq_2");
						LoginActivity.this.mQQAuthBean.setNickname(nickName);
						LoginActivity.this.mQQAuthBean.setHead(head);
						
						// Only the exact value "女" maps to 0; anything else, including a missing
						// or differently written value, maps to 1. This matches the Weibo mapping,
						// where "m" gives 1.
						if(gender.equals("女")){
							LoginActivity.this.mQQAuthBean.setGender(0);
						}else{
							LoginActivity.this.mQQAuthBean.setGender(1);
						}
											
						// Sends the completed bean; the server's answer arrives in
						// accountAuthSuccess.
						WebAccountManager.getInstance(mContext).loginByQQ(mQQAuthBean);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(UiError error) {
				}

			}
			BaseUIListener baseUIListener = new BaseUIListener("get_simple_userinfo");
			mInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
			mInfo.getUserInfo(baseUIListener);
		}
	}

	/**
	 * A tap with a still-valid session only logs out and hides the mask, so the user must tap
	 * again to start a new QQ login.
	 */
	private void onQQAuthor() {
		if (!mTencent.isSessionValid()) {
			mTencent.login(LoginActivity.this, "all", loginListener);
		} else {
			mTencent.logout(LoginActivity.this);
			mLLMask.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 11101: QQ login request code, -1: RESULT_OK
		if (requestCode == 11101 || resultCode == -1) {
			Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		}
		// Every result is also forwarded to the Weibo handler, which picks out its own request.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Reads both fields into mUserName and mPwd as a side effect, and onClick then uses those
	 * values. The user name is checked first: with both fields empty only the user-name toast
	 * appears.
	 */
	private boolean checkVilidate() {
		boolean isValid = false;
		mUserName = mEtUser.getText().toString().trim();
		mPwd = mEtPwd.getText().toString();
		boolean isUserName;
		if (mUserName != null && !mUserName.equals("")) {
			isUserName = true;
		} else {
			isUserName = false;
		}
		boolean isPwd;
		if (mPwd != null && !mPwd.equals("")) {
			isPwd = true;
		} else {
			isPwd = false;
		}
		if (!isUserName) {
			WindowsToast.makeText(mContext, mContext.getString(R.string.user_name_empty)).show();
		} else if (!isPwd) {
			WindowsToast.makeText(mContext, mContext.getString(R.string.pwd_empty)).show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			mWeiBoBean = new WeiboBean();
			// The Bundle is parsed first; the bean is filled from the token even before its
			// validity is checked.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);

			mWeiBoBean.setUid(mAccessToken.getUid());
			mWeiBoBean.setAccessToken(mAccessToken.getToken());
			mWeiBoBean.setRefreshToken(mAccessToken.getRefreshToken());
			mWeiBoBean.setExpiresIn(mAccessToken.getExpiresTime());

			// The token is stored only when the session is valid; otherwise the returned code is
			// shown in a toast. The profile request below runs in both cases.
			if (mAccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
			} else {
				String code = values.getString("code");
				String message = "";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				WindowsToast.makeText(mContext, message).show();
			}

			UsersAPI mUsersAPI = new UsersAPI(mContext, "YOUR_WEIBO_APP_KEY", mAccessToken);
			// Long.valueOf throws NumberFormatException if the uid is empty or not numeric.
			mUsersAPI.show(Long.valueOf(mAccessToken.getUid()), new SinaRequestListener());
			mLLMask.setVisibility(View.VISIBLE);
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(mContext, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Turns the Weibo profile JSON into the remaining mWeiBoBean fields and then starts the server
	 * login. Any missing key throws JSONException, which is caught, and no login is sent.
	 */
	public class SinaRequestListener implements RequestListener {
		@Override
		public void onComplete(String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				jsonObject.getString("id");
				String sex = jsonObject.getString("gender");
				String nickName = jsonObject.getString("name");
				String avatar_hd = jsonObject.getString("avatar_hd");
				String profileUrl = jsonObject.getString("profile_url");
				// Compared case-insensitively: "m" or "M" gives 1, while any other value, such as
				// "f" or "n", gives 0.
				if (sex.equalsIgnoreCase("m")) {
					mWeiBoBean.setGender(1);
				} else {
					mWeiBoBean.setGender(0);
				}
				mWeiBoBean.setProfileUrl(profileUrl);
				mWeiBoBean.setNickname(nickName);
				mWeiBoBean.setHead(avatar_hd);

				WebAccountManager.getInstance(mContext).loginByWeiBo(mWeiBoBean);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(mContext, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
			Log.i("mylog", "Auth exception : " + e.getMessage());
		}
	}
	
	/** 微信回调接口 **/
	private final BroadcastReceiver mWeiXinAuthReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast first hides the mask; only the success action shows it again while
			// the token exchange runs.
			mLLMask.setVisibility(View.GONE);
			if (Constant.WEIXIN_CODE_ACTON.equals(intent.getAction())) {
				mLLMask.setVisibility(View.VISIBLE);
				// The extra key must match the name used by the sender of this broadcast, exactly
				// as spelled.
				String code = intent.getStringExtra("WX_AHTUOR");
				WebShareManager.getInstance(mContext).setmIListenerWeiXin(LoginActivity.this);
				// The exchanged token comes back through listenerWeixinAuth, so this activity is
				// set as that listener first.
				WebShareManager.getInstance(mContext).getWeiXinTokenInfo(code);
			}else if(Constant.WEIXIN_CODE_CANCEL_ACTON.equals(intent.getAction())){
				mLLMask.setVisibility(View.GONE);
			}

		}
	};
	

	@Override
	public void editTextChange(String text) {

	}

	@Override
	public void registerSuccess(UserComponment userBean) {

	}

	/**
	 * Handles the password-login result. ret 7 means the account is forbidden and 203 a wrong
	 * password. For any other ret, a null user means the server message is shown; otherwise the
	 * order id, token and login flag are saved before MainActivity starts.
	 */
	@Override
	public void loginAction(UserComponment userComponment) {
		CommonDialog.getInstance(mContext).dismissDialog();			
		if(userComponment.getRet() == 7){
			WindowsToast.makeText(mContext, mContext.getString(R.string.account_forbiton)).show();
		}else if(userComponment.getRet() == 203){
			WindowsToast.makeText(mContext, mContext.getString(R.string.pwd_error)).show();
		}
		else {
			if (userComponment.getUser() == null) {
				WindowsToast.makeText(mContext, userComponment.getMsg()).show();
			} else {
				SharePerfenceUtil.setParam(mContext, "orderId", userComponment.getOrderId());
				UserDAO.getInstance(mContext).editorUserTable(userComponment.getDalrerioToken(), userComponment.getUser());
				UserDAO.getInstance(mContext).updateLoginStatus(userComponment.getUser());												
				MobclickAgent.onProfileSignIn(String.valueOf(userComponment.getUser().getId()));
				// exit() is called on the App instance that onCreate added this activity to, and
				// finish() follows in any case.
				App.getInstance().exit();
				Intent intent = new Intent(mContext, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}


	}

	/**
	 * Handles the QQ, WeChat and Weibo login results with the same ret mapping as loginAction.
	 * Unlike loginAction, it stores no orderId, does not call App.exit, starts MainActivity with
	 * CLEAR_TOP and NEW_TASK, and hides the mask instead of dismissing the dialog.
	 */
	@Override
	public void accountAuthSuccess(UserComponment userComponment) {
		mLLMask.setVisibility(View.GONE);
		if(userComponment.getRet() == 7){
			WindowsToast.makeText(mContext, mContext.getString(R.string.account_forbiton)).show();
		}
		else if(userComponment.getRet() == 203){
			WindowsToast.makeText(mContext, mContext.getString(R.string.pwd_error)).show();
		}
		else {
			if(userComponment.getUser() == null){
				WindowsToast.makeText(mContext, userComponment.getMsg()).show();
			}else{
				UserDAO.getInstance(mContext).editorUserTable(userComponment.getDalrerioToken(), userComponment.getUser());
				UserDAO.getInstance(mContext).updateLoginStatus(userComponment.getUser());	
				
				MobclickAgent.onProfileSignIn(String.valueOf(userComponment.getUser().getId()));
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		}


	}

	@Override
	public void initUserInfo(UserComponment userComponment) {

	}

	@Override
	public void requestAccountList(AccountComponment accountComponment) {

	}

	@Override
	public void editorAccountInfoSuccess(ResultBean resultBean) {

	}

	@Override
	public void isExitUserName(ResultBean resultBean) {

	}

	@Override
	public void editorAccountPhotoSuccess(ResultBean resultBean, String path) {

	}

	@Override
	public void accountPayChargeSuccess(PreChargeBean payBean) {

	}

	@Override
	public void loginOutSuccess() {
	}

	@Override
	public io.rong.imlib.model.UserInfo viewAcount(AccountComponment accountComponment) {
		
		// Always returns null because this screen has no account view.
		return null;
	}

	@Override
	public void searchAccount(AccountComponment accountComponment) {

	}

	@Override
	public void uploadHead(ResultBean resultBean) {

	}

	@Override
	public void startNetWorkRequest(String TAG) {
		// The Handler passed to the dialog adds nothing to the default message handling.
		CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.logining), 2, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			};
		});
	}

	@Override
	public void endNetWorkRequest(String TAG) {
		// The only place isClick returns to 1, so the login button is usable again only after a
		// request has ended.
		this.isClick = 1;
		CommonDialog.getInstance(mContext).dismissDialog();
	}

	@Override
	public void netWorkError(String TAG) {
		// Leaves isClick unchanged; the button becomes usable again only through
		// endNetWorkRequest.
		CommonDialog.getInstance(mContext).dismissDialog();
		WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
	}
	@Override
	public void getAccountIncome(AccountIncomeComponment bean) {

	}
	@Override
	public void listenerWeixinAuth(WeiXinBean weiXinBean) {
		// Kept in a field, then passed straight on to the server login, whose result arrives in
		// accountAuthSuccess.
		mWeiXinBean = weiXinBean;
		WebAccountManager.getInstance(mContext).loginByWeixin(mWeiXinBean);
	}
	@Override
	public void editBeiZhuName(ResultBean resultBean) {

	}

	@Override
	public void modifyPhotoSuccess(ResultBean resultBean) {
		
	}

	@Override
	public void pwdModifySuccess(ResultNonBean resultNonBean) {
		
	}

	@Override
	public void findPwdWordSuccess() {
		
	}

	@Override
	public void userEditRole(ResultBean resultBean) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
