/*
 * Sets a new password for the account tied to the mobile number passed in the 'mobile' extra. The
 * password is sent through WebAccountManager.findPwdWord without a login token. The activity
 * registers itself as the manager's account listener in onCreate. startNetWorkRequest and
 * endNetWorkRequest show and hide a progress dialog, netWorkError shows a toast and hides the
 * dialog, and findPwdWordSuccess returns to LoginActivity. Both new-password fields must pass
 * checkPwdValid before any request is sent.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

/**
 * <p>
 * ReSetPwdActivity
 */
public class ReSetPwdActivity extends BaseActivity implements View.OnClickListener,IAccountManger,
		IListenerNetWorkStatus {

	private TextView mTvResetPwd;
	private TextView mTvTitle;
	private ImageView mIvRight;
	private LinearLayout mLLBack;
	private EditText mEtConfirePwdWord;
	private EditText mEtNewPwdWord;
	private LinearLayout mLLOk;
	/**
	 * The phone number from the intent, which identifies the account in the request. If the extra
	 * is missing, it stays null.
	 */
	private String mMobile;
	private User mUser;
	private EditText mEtMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		
		App.getInstance().addActivity(this);
		
		// The listener is registered before the views exist. Callbacks only follow a click, and by
		// then initView has run.
		WebAccountManager.getInstance(mContext).setmIAccountManger(this);
		getIntentData();
		initView();
	}
	
	private void initView(){
		mTvResetPwd = (TextView) findViewById(R.id.tv_ok_detail);
		mIvRight = (ImageView) findViewById(R.id.iv_right);
        mEtNewPwdWord = (EditText) findViewById(R.id.et_new_pwd);
        mEtConfirePwdWord = (EditText) findViewById(R.id.et_confire_pwd);
        // The OK button is the ll_find_pwd layout. Its text view tv_ok_detail gets the same reset
        // label as the title.
        mLLOk = (LinearLayout) findViewById(R.id.ll_find_pwd);
		mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
		mLLBack = (LinearLayout) findViewById(R.id.ll_back);
		
		mLLBack.setOnClickListener(this);
		mLLOk.setOnClickListener(this);

		mLLBack.setVisibility(View.VISIBLE);
		mIvRight.setVisibility(View.GONE);
		mTvTitle.setText(mContext.getString(R.string.reset_pwd));
		mTvResetPwd.setText(mContext.getString(R.string.reset_pwd));
	}
	
	private void getIntentData(){
		mMobile = getIntent().getStringExtra("mobile");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_find_pwd:
			// Both inputs are trimmed, so surrounding spaces are neither sent nor counted in the
			// length. For example, '  abc123 ' is sent as 'abc123'.
			String newPwd = mEtNewPwdWord.getText().toString().trim();
			String confirePwd = mEtConfirePwdWord.getText().toString().trim();
			if(checkPwdValid(newPwd,confirePwd)){
				// Only the confirm value is sent; checkPwdValid has already shown that it equals
				// newPwd.
				WebAccountManager.getInstance(mContext).findPwdWord(mContext, mMobile, confirePwd);
			}
			break;

		default:
			break;
		}
	}

    /**
     * 验证密码的合法性
     */
    private boolean checkPwdValid(String newPwd, String confirePwd) {
        // The checks run in order and the first failure picks the toast: empty field, then
        // mismatch, then length outside 6 to 12. A matching 5-character pair fails only the last
        // check.
        boolean ret = true;

        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirePwd)) {
            WindowsToast.makeText(mContext, mContext.getText(R.string.pwd_empty)).show();
            ret = false;
        } else if (!newPwd.equals(confirePwd)) {
            WindowsToast.makeText(mContext, mContext.getText(R.string.pwd_isaline)).show();
            ret = false;
        } else if (newPwd.length() > 12 || newPwd.length() < 6) {
            WindowsToast.makeText(mContext, mContext.getText(R.string.pwd_simple)).show();
            ret = false;
        }
        return ret;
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
		
	}

	@Override
	public void modifyPhotoSuccess(ResultBean bean) {
		
	}

	@Override
	public void requestAccountList(AccountComponment accountComponment) {

	}

	@Override
	public void findPwdWordSuccess() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		// If a LoginActivity is already in the task, CLEAR_TOP closes every activity above it.
		// finish then ends this screen either way.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void startNetWorkRequest(String message) {
		CommonDialog.getInstance(mContext).showDialog(mContext,
				mContext.getString(R.string.uploading), 2, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
					}
				});
	}

	@Override
	public void endNetWorkRequest(String message) {
		CommonDialog.getInstance(mContext).dismissDialog();
	}

	@Override
	public void netWorkError(String message) {
		WindowsToast.makeText(mContext,
				mContext.getString(R.string.network_error)).show();
		// The dialog is dismissed here too, so an error leaves no progress dialog on screen.
		CommonDialog.getInstance(mContext).dismissDialog();
	}

	@Override
	public void editorAccountPhotoSuccess(ResultBean bean, String filePath) {
		
	}

	@Override
	public void isExitUserName(ResultBean bean) {
		
	}

	@Override
	public UserInfo viewAcount(AccountComponment accountComponment) {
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
