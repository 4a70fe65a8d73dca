/*
 * Links the logged-in user's account to WeChat through a chain of asynchronous steps. A click
 * checks that WeChat is installed, registers this activity with WebShareManager and
 * WebAccountManager, and sends a SendAuth request. The returned code comes back as a broadcast
 * that mWeiXinAuthReceiver passes to getWeiXinTokenInfo. That call answers through
 * listenerWeixinAuth, which starts bindToWeixin, and the bind result arrives in
 * editorAccountInfoSuccess. The receiver is registered in onCreate and unregistered in onDestroy,
 * so it is only active while the screen exists.
 */
package com.dalrerio.zhaopin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.bean.WeiXinBean;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebShareManager;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

public class BindWeiXinActivity extends BaseActivity implements View.OnClickListener, WebShareManager.IListenerWeiXinAuth, IAccountManger, IListenerNetWorkStatus {
    private LinearLayout mLLBack;
    private TextView mTvTitle, mTvBindWeixin;
    private ImageView mIvRight;
    private User mUser;
    /**
     * Set to this activity in onCreate and used in the bind callbacks, so the toast and the
     * database update use this activity as their context.
     */
    private Context mConText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_weixin);
        App.getInstance().addActivity(this);
        mConText = this;
        initView();
        initData();
        // The receiver only accepts Constant.WEIXIN_BIND_ACTON, so a code delivered under any
        // other action never reaches getWeiXinTokenInfo.
        IntentFilter mWebFilter = new IntentFilter();
        mWebFilter.addAction(Constant.WEIXIN_BIND_ACTON);
        registerReceiver(mWeiXinAuthReceiver, mWebFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registerReceiver call in onCreate. It happens before
        // super.onDestroy.
        unregisterReceiver(mWeiXinAuthReceiver);
        super.onDestroy();
    }

    /**
     * Loads the user whose login flag is 1. listenerWeixinAuth later reads this user's token, so
     * the bind flow depends on this lookup having found a user.
     */
    private void initData() {
        mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
    }

    private void initView() {
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mTvTitle.setText(mContext.getString(R.string.onestep_weixin));
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.GONE);
        mTvBindWeixin = (TextView) findViewById(R.id.tv_onestep_weixin);
        mTvBindWeixin.setOnClickListener(this);
        mLLBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_onestep_weixin:
                if (mWxApi.isWXAppInstalled()) {//判断意味有没有安装微信
                    // Both managers are singletons, so this activity is set as their current
                    // listener right before the request. Their later callbacks then reach this
                    // screen.
                    WebShareManager.getInstance(mContext).setmIListenerWeiXin(this);
                    WebAccountManager.getInstance(mContext).setmIAccountManger(this);
                    initWeixinAuthInfo();
                } else {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.user_not_install_weixin)).show();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * App.mType is set to 5 before the request is sent, a global value that other code can read
     * when the auth reply comes back. The request carries a fixed scope and state string.
     */
    private void initWeixinAuthInfo() {
        App.mType = 5;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_auth";
        mWxApi.sendReq(req);
    }

    /**
     * 接收微信授权返回的Code
     */
    private final BroadcastReceiver mWeiXinAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The auth code is read from the "WX_AHTUOR" extra. If the extra is absent, the value
            // passed on is null.
            String weixinCode = intent.getStringExtra("WX_AHTUOR");
            WebShareManager.getInstance(mContext).getWeiXinTokenInfo(weixinCode);
        }
    };

    @Override
    public void listenerWeixinAuth(WeiXinBean mWeiXinBean) {
        // The WeiXinBean from the token step is bound using the logged-in user's token. The
        // server's answer comes back through editorAccountInfoSuccess.
        WebAccountManager.getInstance(mContext).bindToWeixin(mConText, mUser.getDalrerioToken(), mWeiXinBean);

    }


    /**
     * This screen reacts to no other IAccountManger callback, so the empty bodies below only
     * satisfy the interface.
     */
    @Override
    public void initUserInfo(UserComponment accountComponment) {

    }

    @Override
    public void searchAccount(AccountComponment accountComponment) {

    }

    @Override
    public void loginAction(UserComponment accountComponment) {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void registerSuccess(UserComponment accountComponment) {


    }

    @Override
    public void findPwdWordSuccess() {

    }

    @Override
    public UserInfo viewAcount(AccountComponment userMangerInfo) {
        return null;
    }

    @Override
    public void editorAccountInfoSuccess(ResultBean mResultBean) {
        // A return code of 0 marks the user as bound in the local database and closes the screen.
        // A code of 213 shows the server's message and keeps the screen open. Any other code
        // produces no feedback here.
        if (mResultBean.getRet() == 0) {
            WindowsToast.makeText(mConText, mConText.getString(R.string.bindto_weixin_success)).show();
            UserDAO.getInstance(mConText).updateBindWeixinStatus();
            finish();
        } else if (mResultBean.getRet() == 213) {
            WindowsToast.makeText(mConText, mResultBean.getMsg()).show();
        }

    }

    @Override
    public void editBeiZhuName(ResultBean accountComponment) {

    }

    @Override
    public void isExitUserName(ResultBean accountComponment) {

    }

    @Override
    public void pwdModifySuccess(ResultNonBean resultBean) {
    }

    @Override
    public void modifyPhotoSuccess(ResultBean resultBean) {

    }

    @Override
    public void userEditRole(ResultBean resultBean) {

    }

    @Override
    public void requestAccountList(AccountComponment userMangerInfo) {

    }

    @Override
    public void getAccountIncome(AccountIncomeComponment accountIncomeConponment) {

    }

    @Override
    public void accountAuthSuccess(UserComponment userInfo) {

    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean resultBean, String filePath) {

    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean bean) {

    }

    @Override
    public void uploadHead(ResultBean resultBean) {

    }

    @Override
    public void startNetWorkRequest(String request) {

    }

    @Override
    public void endNetWorkRequest(String request) {

    }

    @Override
    public void netWorkError(String request) {
        // A network error toast appears only when the request tag is "1". Other tags are ignored.
        if (request.equals("1")) {
            WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
        }
    }
}
