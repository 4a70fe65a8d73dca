/*
 * Serves as the entry login screen, offering account login, registration, or sign-in through QQ,
 * WeChat or Weibo. Each provider path collects a token and profile into a bean and hands it to
 * WebAccountManager, whose result returns through accountAuthSuccess. QQ runs login, then
 * loginListener, then initOpenidAndToken, then updateUserInfo, then loginByQQ. WeChat sends a
 * SendAuth request; the returned code arrives as a broadcast, WebShareManager exchanges it and
 * calls listenerWeixinAuth. Weibo authorizes through SsoHandler, and onActivityResult drives
 * AuthListener, then SinaRequestListener, then loginByWeiBo. On success the user is stored, RongIM
 * is connected, and MainActivity replaces every tracked activity.
 */
package com.dalrerio.zhaopin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.QQBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.bean.WJCustomerMessage;
import com.dalrerio.zhaopin.bean.WJGIFTMessage;
import com.dalrerio.zhaopin.bean.WJLikeMessage;
import com.dalrerio.zhaopin.bean.WJOrderMessage;
import com.dalrerio.zhaopin.bean.WJTANGMUMessage;
import com.dalrerio.zhaopin.bean.WJTextMessage;
import com.dalrerio.zhaopin.bean.WeiXinBean;
import com.dalrerio.zhaopin.bean.WeiboBean;
import com.dalrerio.zhaopin.db.AccountDAO;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.utils.AccessTokenKeeper;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebShareManager;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是Login界面
 * 
 */
public class FirstLoginActivity extends BaseActivity implements
        View.OnClickListener, IAccountManger, WebShareManager.IListenerWeiXinAuth {
    private LinearLayout mLLOk, mLLReg;
    private Oauth2AccessToken mAccessToken;
    private AuthInfo mAuthInfo;
    private ImageView mIvWeiBo, mIvQQ, mIvWeiXin;
    /**
     * Created in AuthListener.onComplete and completed later by SinaRequestListener, so the
     * profile request must follow authorization.
     */
    private WeiboBean mWeiBoBean;
    /** 微博Web授权接口，提供登录等功能 */
    private SsoHandler mSsoHandler;
    private WeiXinBean mWeiXinBean;
    private UserInfo mInfo;// qq个人信息查看
    /**
     * Static, so one instance is shared by every instance of this activity in the process;
     * onCreate builds it only while it is still null.
     */
    private static Tencent mTencent;
    /**
     * Built in initOpenidAndToken and then filled by the profile listener in updateUserInfo, so
     * the token must be parsed before the profile is fetched.
     */
    private QQBean mQQAuthBean;// QQ实例
    /**
     * Receives the WeChat authorization code under the "WX_AHTUOR" extra and passes it to
     * WebShareManager for the token exchange, which ends in listenerWeixinAuth.
     */
    private final BroadcastReceiver mWeiXinAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String weixinCode = intent.getStringExtra("WX_AHTUOR");
            WebShareManager.getInstance(mContext).getWeiXinTokenInfo(
                    weixinCode);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11101
                || resultCode == -1) {
            // Routes the QQ result into loginListener, which starts the token and profile steps.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    loginListener);
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private String app_id = "YOUR_QQ_APP_ID";// 腾讯qqApp_ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
        // Runs only for the first instance in the process, because mTencent is static.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(app_id, this);
            // Loads the stored token, expiry and open id from the "savemsg" preferences into the
            // new Tencent instance before any login is attempted.
            SharedPreferences preferences = getSharedPreferences("savemsg", 0);
            String expires = preferences.getString("expires", "-1");
            expires.equals("-1");
            mTencent.setAccessToken(
                    preferences.getString("token", " "),
                    expires);
            mTencent.setOpenId(preferences.getString("openid", ""));
        }
        // weixin登录注册回调
        WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
        // Makes this activity the singleton's callback target so that accountAuthSuccess and the
        // network hooks are called here.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
        // The scope string lists the Weibo permissions requested during authorization; SsoHandler
        // is built from this AuthInfo on the next line.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // 对应创建当前的授权信息。
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        // Registers with App so that App.exit() in accountAuthSuccess can close this screen along
        // with the others.
        App.getInstance().addActivity(this);
        initView();
        // 2.注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.WEIXIN_CODE_ACTON);// 广播的名字必须和发送广播一致
        // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver outlives
        // the activity.
        registerReceiver(mWeiXinAuthReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mWeiXinAuthReceiver);
    }

    /**
     * Binds the two buttons and three provider icons, all handled by this activity's onClick.
     */
    private void initView() {
        mLLOk = (LinearLayout) findViewById(R.id.ll_login);
        mLLReg = (LinearLayout) findViewById(R.id.ll_reg);
        mIvWeiBo = (ImageView) findViewById(R.id.iv_weibo);
        mIvQQ = (ImageView) findViewById(R.id.iv_qq);
        mIvWeiXin = (ImageView) findViewById(R.id.iv_weixin);
        mIvWeiBo.setOnClickListener(this);
        mIvQQ.setOnClickListener(this);
        mIvWeiXin.setOnClickListener(this);
        mLLOk.setOnClickListener(this);
        mLLReg.setOnClickListener(this);
    }

    /**
     * 
     * 该方法实现获取QQ用户信息
     */
    private void updateUserInfo() {
        // A valid session exists only once loginListener has applied the token through
        // initOpenidAndToken, so no profile request goes out before QQ login.
        if (mTencent != null && mTencent.isSessionValid()) {
            class BaseUIListener implements IUiListener {
                private String mScope = "get_simple_userinfo";

                public BaseUIListener(String scope) {
                    this.mScope = scope;
                }

                /**
                 * Maps gender "女" to 0 and any other value to 1, so "男" becomes 1, matching the
                 * Weibo mapping where 1 is male; the filled bean is then sent to loginByQQ.
                 */
                public void onComplete(Object response) {
                    try {
                        JSONObject json = (JSONObject) response;
                        String nickName = json.getString("nickname");
                        String gender = json.getString("gender");
                        String head = json.getString("figureurl_qq_2");
                        mQQAuthBean.setNickname(nickName);
                        mQQAuthBean.setHead(head);
                        if (gender.equals("女"))
                            mQQAuthBean.setGender(0);
                        else
                            mQQAuthBean.setGender(1);
                        WebAccountManager.getInstance(mContext).loginByQQ(
                                mQQAuthBean);
                    } catch (JSONException e) {
                        // A missing field ends the flow here, so loginByQQ is never called.
                        e.printStackTrace();
                    }
                }

                /**
                 * Errors and cancellations are ignored, so the user stays on this screen with no
                 * message.
                 */
                public void onError(UiError e) {
                }

                public void onCancel() {
                }
            }
            IUiListener listener = new BaseUIListener("get_simple_userinfo");
            // Built from the token just set on mTencent, so it must run after initOpenidAndToken.
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * Any missing key throws inside the try, which leaves mQQAuthBean unchanged from its previous
     * state. The token goes to mTencent only when all three values are non-empty, but the bean is
     * rebuilt whenever parsing succeeds.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
            mQQAuthBean = new QQBean();
            mQQAuthBean.setOpenid(openId);
            mQQAuthBean.setAccessToken(token);
            mQQAuthBean.setExpiresIn(expires);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works as a toggle: with a valid session a tap logs out, and the next tap logs in again.
     */
    private void onQQAuthor() {
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
        } else {
            mTencent.logout(this);
        }
    }

    /**
     * BaseUiListener discards null or empty responses before doComplete. Here the token is stored
     * first because updateUserInfo depends on the session it creates.
     */
    private IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            // 用户信息回调
            updateUserInfo();
        }
    };

    @Override
    public void onClick(View v) {
        // Before each provider login, the listeners on both singletons are set again, so callbacks
        // return to this activity even if another screen registered after onCreate.
        switch (v.getId()) {
        case R.id.ll_login:// 登录
            Intent mIntent = new Intent(this.mContext, LoginActivity.class);
            startActivity(mIntent);
            break;
        case R.id.ll_reg:// 注册
            Intent intent = new Intent(this.mContext, RegisterActivity.class);
            startActivity(intent);
            break;
        case R.id.iv_qq:
            WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
            WebAccountManager.getInstance(mContext).setmIAccountManger(this);
            onQQAuthor();
            break;
        case R.id.iv_weixin:
            // Without the WeChat app installed, only a toast is shown and no authorization request
            // is sent.
            if (mWxApi.isWXAppInstalled()) {
                WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
                WebAccountManager.getInstance(mContext).setmIAccountManger(this);
                initWeixinAuthInfo();// 微信认证
            } else {
                WindowsToast.makeText(mContext,
                        mContext.getString(R.string.user_not_install_weixin))
                        .show();
            }
            break;
        case R.id.iv_weibo:
            WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
            WebAccountManager.getInstance(mContext).setmIAccountManger(this);
            // 该功能实现认证功能
            mSsoHandler.authorize(new AuthListener());
            break;
        default:
            break;
        }
    }

    private void initWeixinAuthInfo() {
        App.mType = 2;// 用于判断登录成功后判断的
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope; the state string is fixed and this class never checks it.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_auth";
        // The response is handled outside this activity, and the code comes back through the
        // Constant.WEIXIN_CODE_ACTON broadcast registered in onCreate.
        mWxApi.sendReq(req);
    }

    /**
     * Most IAccountManger callbacks have no effect on this screen; only accountAuthSuccess acts on
     * a result.
     */
    @Override
    public void loginAction(UserComponment mUserComponment) {

    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean bean, String path) {

    }

    @Override
    public void editorAccountInfoSuccess(ResultBean bean) {

    }

    @Override
    public void registerSuccess(UserComponment mUserComponment) {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void pwdModifySuccess(ResultNonBean bean) {

    }

    /**
     * A null user means the server refused the login, and its message is shown. Otherwise the
     * steps run in order: connect RongIM with the user's token, save the user with the dalrerio
     * token, mark them logged in, and save the account list.
     */
    @Override
    public void accountAuthSuccess(UserComponment mUserComponment) {
        if (mUserComponment.getUser() == null) {
            WindowsToast.makeText(mContext, mUserComponment.getMsg()).show();
        } else {
            reconnect(mUserComponment.getUser().getToken());// 登录融云服务器
            UserDAO.getInstance(mContext).editorUserTable(
                    mUserComponment.getDalrerioToken(), mUserComponment.getUser());// 保存用户信息
            UserDAO.getInstance(mContext).updateLoginStatus(
                    mUserComponment.getUser());
            // 保存账户列表
            AccountDAO.getInstance(mContext).insertAccountTable(
                    mUserComponment.getmAccountInfoList());
            // Closes every activity registered with App before MainActivity starts, so back cannot
            // return to the login screens.
            App.getInstance().exit();
            Intent intent = new Intent(this.mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关键的一句，将新的activity置为栈顶
            startActivity(intent);
            // Also finishes this instance explicitly after starting MainActivity.
            finish();
        }
    }

    @Override
    public void modifyPhotoSuccess(ResultBean bean) {

    }

    @Override
    public void requestAccountList(AccountComponment mAccountComponment) {

    }

    @Override
    public void findPwdWordSuccess() {

    }

    @Override
    public void isExitUserName(ResultBean bean) {

    }

    @Override
    public void uploadHead(ResultBean bean) {

    }

    @Override
    public io.rong.imlib.model.UserInfo viewAcount(AccountComponment mAccountComponment) {
        // Always returns null here.
        return null;
    }

    @Override
    public void searchAccount(AccountComponment mAccountComponment) {

    }

    @Override
    public void editBeiZhuName(ResultBean bean) {

    }

    @Override
    public void initUserInfo(UserComponment entity) {

    }

    /**
     * 重连接进行登录融云
     * 
     * @param token
     */
    private void reconnect(String token) {
        // The connect callbacks for an incorrect token and for errors do nothing, so a failed
        // connection leaves the login saved but without messaging.
        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userId) {
                    try {
                        // Custom message types are registered only after a successful connect; a
                        // class missing its annotation stops registration of the types after it.
                        RongIMClient.registerMessageType(WJGIFTMessage.class);
                        RongIMClient.registerMessageType(WJTextMessage.class);
                        RongIMClient.registerMessageType(WJOrderMessage.class);
                        RongIMClient.registerMessageType(WJLikeMessage.class);
                        RongIMClient
                                .registerMessageType(WJCustomerMessage.class);
                        RongIMClient
                                .registerMessageType(WJTANGMUMessage.class);
                    } catch (AnnotationNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
     * {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。 2. 非 SSO
     * 授权时，当授权结束后，该回调就会被执行。 当授权成功后，请保存该 access_token、expires_in、uid 等信息到
     * SharedPreferences 中。
     */
    class AuthListener implements WeiboAuthListener {

        /**
         * Copies uid, tokens and expiry into mWeiBoBean before checking validity. Only a valid
         * token is written through AccessTokenKeeper, while an invalid one shows a toast that
         * includes any returned code. The profile request is sent in both cases.
         */
        @Override
        public void onComplete(Bundle values) {
            mWeiBoBean = new WeiboBean();
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            mWeiBoBean.setUid(mAccessToken.getUid());
            mWeiBoBean.setAccessToken(mAccessToken.getToken());
            mWeiBoBean.setRefreshToken(mAccessToken.getRefreshToken());
            mWeiBoBean.setExpiresIn(mAccessToken.getExpiresTime());
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
            } else {
                // 当您注册的应用程序签名不正确时，就会收到 Code，请确保签名正确
                String code = values.getString("code");
                String message = "";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
            UsersAPI usersAPI = new UsersAPI(mContext, "YOUR_WEIBO_APP_KEY",
                    mAccessToken);
            // The uid string is parsed to a long, so a non-numeric uid throws
            // NumberFormatException here.
            long uid = Long.valueOf(mAccessToken.getUid()).longValue();
            usersAPI.show(uid, new SinaRequestListener());
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Shows the SDK's message as a long toast; the login does not continue.
            Toast.makeText(mContext, "Auth exception : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by WebShareManager once the code from the broadcast has been exchanged; the bean is
     * kept and passed on to loginByWeixin.
     */
    @Override
    public void listenerWeixinAuth(WeiXinBean mWeiXinBean) {
        this.mWeiXinBean = mWeiXinBean;
        WebAccountManager.getInstance(mContext).loginByWeixin(mWeiXinBean);
    }

    /**
     * Network progress and error hooks are no-ops on this screen, so no progress or failure is
     * shown.
     */
    @Override
    public void startNetWorkRequest(String msg) {

    }

    @Override
    public void endNetWorkRequest(String msg) {

    }

    @Override
    public void netWorkError(String msg) {

    }

    /**
     * Ensures doComplete receives only a non-empty object. A null response or an empty {} stops
     * here, and the cast expects the SDK to deliver a JSONObject.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Finishes the Weibo path: it fills the bean created in AuthListener.onComplete with profile
     * data and submits it. A missing field throws JSONException, which stops the login.
     */
    public class SinaRequestListener implements RequestListener {

        @Override
        public void onComplete(String response) {
            try {
                JSONObject mJSONObject = new JSONObject(response);
                mJSONObject.getString("id");
                String sex = mJSONObject.getString("gender");
                String nickName = mJSONObject.getString("name");
                String avatar_hd = mJSONObject.getString("avatar_hd");
                String profile_url = mJSONObject.getString("profile_url");
                // The comparison ignores case, so "m" or "M" gives 1 and any other value,
                // including "f", gives 0.
                if (sex.equalsIgnoreCase("m"))
                    mWeiBoBean.setGender(1);
                else
                    mWeiBoBean.setGender(0);
                mWeiBoBean.setProfileUrl(profile_url);
                mWeiBoBean.setNickname(nickName);
                mWeiBoBean.setHead(avatar_hd);
                WebAccountManager.getInstance(mContext).loginByWeiBo(mWeiBoBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(mContext, "Auth exception : " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
            // The same text is logged under the "mylog" tag as well as shown in a toast.
            Log.i("mylog", "Auth exception : " + e.getMessage());
        }

    }

    /**
     * Role, income and charge results need no handling on this screen.
     */
    @Override
    public void userEditRole(ResultBean bean) {

    }

    @Override
    public void getAccountIncome(AccountIncomeComponment bean) {

    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean bean) {

    }
}
