/*
 * Lets the logged-in user change their password by sending the old and new passwords with the
 * user's token through WebAccountManager.editPwdword. onCreate loads the logged-in User record
 * from UserDAO. onResume and onPause register and clear this activity as the manager's account
 * listener, so it is the listener only while in the foreground. The manager reports back through
 * IAccountManger callbacks. Only pwdModifySuccess, which closes the screen, and netWorkError,
 * which shows a toast, do anything; the rest are empty because this screen starts no other account
 * request.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

/**
 * <p>
 * PwdModifyActivity
 * 修改密码界面
 */
public class PwdModifyActivity extends BaseActivity implements View.OnClickListener,
        IAccountManger,
        IListenerNetWorkStatus {

    private TextView mTvTitle;
    private TextView mTvMainInfo;
    private LinearLayout mLLBack;
    private ImageView mIvRight;
    private LinearLayout mLLOk;
    private EditText mEtPwd;
    private EditText mEtConfirePwd;

    private UserDAO mUserDAO;
    /**
     * The user whose row is selected with isLogin 1. Its token authorises the change. It is loaded
     * once in onCreate and not reloaded.
     */
    private User mUser;

    /**
     * Assigned in onResume. onClick relies on it, which works because taps only arrive while the
     * activity is resumed.
     */
    private WebAccountManager mWebAccountManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pwd_modify);

        App.getInstance().addActivity(this);

        initView();

        mUserDAO = UserDAO.getInstance(mContext);
        mUser = mUserDAO.selectUserByIsLogin(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the listener here, and clearing it in onPause, ties reply handling to the time
        // this screen is in the foreground.
        mWebAccountManager = WebAccountManager.getInstance(mContext);
        mWebAccountManager.setmIAccountManger(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebAccountManager = WebAccountManager.getInstance(mContext);
        // Clearing the listener means the manager no longer holds this paused or finishing
        // activity as its listener.
        mWebAccountManager.setmIAccountManger(null);
    }

    private void initView() {
        mLLOk = (LinearLayout) findViewById(R.id.ll_ok);
        mTvTitle = (TextView) findViewById(R.id.tv_right);
        mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mEtConfirePwd = (EditText) findViewById(R.id.et_confire_pwd);

        // The shared title bar's right icon is hidden and its right text becomes the OK label. The
        // enclosing ll_ok layout receives the tap.
        mIvRight.setVisibility(View.GONE);
        mLLBack.setVisibility(View.VISIBLE);
        mTvMainInfo.setText(mContext.getString(R.string.pwd_modify));
        mTvTitle.setText(mContext.getString(R.string.ok));


        mLLBack.setOnClickListener(this);
        mLLOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_ok:
                // The checks run in order and stop at the first failure, so only one toast shows:
                // old password present, then new password present, then new password length.
                if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.org_pwd_empty)).show();
                    return;
                }

                if (TextUtils.isEmpty(mEtConfirePwd.getText().toString())) {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.new_pwd_empty)).show();
                    return;
                }

                // Only the new password's length is limited, to 6 to 12 characters inclusive. For
                // example 'abc123' (6) passes and a 13-character entry is refused. The old
                // password field has no length check.
                if (mEtConfirePwd.getText().toString().length() > 12 || mEtConfirePwd.getText().toString().length() < 6) {
                    WindowsToast.makeText(mContext, mContext.getText(R.string.pwd_simple)).show();
                    return;
                }

                // The request is asynchronous. Its result comes back through pwdModifySuccess or
                // netWorkError, not as a return value.
                mWebAccountManager.editPwdword(mContext, mUser.getDalrerioToken(), mEtPwd.getText().toString(), mEtConfirePwd.getText().toString());
                break;
        }
    }

    @Override
    public void loginAction(UserComponment userComponment) {
    }

    @Override
    public void editorAccountInfoSuccess(ResultBean bean) {
    }

    @Override
    public void registerSuccess(UserComponment userComponment) {

    }

    @Override
    public void loginOutSuccess() {
    }

    @Override
    public void pwdModifySuccess(ResultNonBean bean) {
        // On success the screen closes and the user returns to the previous one. Nothing is
        // written to UserDAO here.
        finish();
    }

    @Override
    public void modifyPhotoSuccess(ResultBean bean) {
    }

    @Override
    public void requestAccountList(AccountComponment accountComponment) {
    }

    @Override
    public void findPwdWordSuccess() {

    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean bean, String filePath) {
    }

    @Override
    public void isExitUserName(ResultBean bean) {
    }

    @Override
    public UserInfo viewAcount(AccountComponment accountComponment) {
        // Returns null because this screen never views an account.
        return null;
    }

    @Override
    public void uploadHead(ResultBean bean) {
    }

    @Override
    public void editBeiZhuName(ResultBean bean) {
    }

    @Override
    public void initUserInfo(UserComponment userComponment) {
    }

    @Override
    public void searchAccount(AccountComponment accountComponment) {

    }

    @Override
    public void startNetWorkRequest(String message) {
    }

    @Override
    public void endNetWorkRequest(String message) {
    }

    @Override
    public void netWorkError(String message) {
        // The message argument is ignored and a fixed network-error string is shown. The OK button
        // stays usable for another attempt.
        WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
    }


    @Override
    public void accountAuthSuccess(UserComponment userComponment) {

    }

    @Override
    public void getAccountIncome(AccountIncomeComponment bean) {

    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean payBean) {

    }

    @Override
    public void userEditRole(ResultBean bean) {

    }


}
