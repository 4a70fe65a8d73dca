/*
 * Lets the logged-in user change the remark name shown for another account. onCreate reads that
 * account from the "account" intent extra, loads the logged-in user through UserDAO and registers
 * this activity as the IAccountManger listener of the WebAccountManager singleton. Tapping OK
 * validates the trimmed text and sends editAttentionName. Progress and results come back through
 * the listener methods: the start, end and error callbacks show or hide a dialog or a toast, and
 * editBeiZhuName updates the IM user-info cache on success and closes the screen.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 修改备注
 */
public class ModifyBeizhuActivity extends BaseActivity implements View.OnClickListener, IListenerNetWorkStatus, IAccountManger {
	private TextView mTvMainInfo;
	private ImageView mIvRight;
	private LinearLayout mLLBack;
	private LinearLayout mLLOk;
	private TextView mTvTitle;
	private EditText mEtPeizhu;
	private Context mContext;
	/**
	 * The account whose remark is edited, read from the intent; both the request and the cache
	 * refresh need it.
	 */
	private AccountInfoBean mOtherAccount;
	private User mUser;
	private UserDAO mUserDAO;
	/**
	 * Holds only the logged-in user's account id, which is sent as the current-account argument of
	 * the request.
	 */
	private AccountInfoBean mCurrentAccountBean;
	
	private void getIntentData() {
		mOtherAccount = (AccountInfoBean) getIntent().getSerializableExtra("account");
	}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_beizhu);
        App.getInstance().addActivity(this);
        // mContext must be set before initView, which reads strings through it; otherwise that
        // call would throw a NullPointerException.
        mContext = this;
        initView();
		getIntentData();
		mUserDAO = UserDAO.getInstance(mContext);
		// Selects the user row flagged as logged in. The next line dereferences it, so a logged-in
		// user must exist when this screen opens.
		mUser = mUserDAO.selectUserByIsLogin(1);
		mCurrentAccountBean = new AccountInfoBean();
		mCurrentAccountBean.setId(String.valueOf(mUser.getAccountId()));
		// Makes this activity the callback target, so request-status calls and the remark result
		// arrive here.
		WebAccountManager.getInstance(mContext).setmIAccountManger(this);
    }

    private void initView() {
    		mLLOk = (LinearLayout) findViewById(R.id.ll_ok);
    		mTvTitle = (TextView) findViewById(R.id.tv_right);
		mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
		mLLBack = (LinearLayout) findViewById(R.id.ll_back);
		mEtPeizhu = (EditText) findViewById(R.id.et_beizhu);
		mIvRight = (ImageView) findViewById(R.id.iv_right);
    		mIvRight.setVisibility(View.GONE);
			mLLBack.setVisibility(View.VISIBLE);
		mTvMainInfo.setText(mContext.getString(R.string.modify_beizhu));
		mTvTitle.setText(mContext.getString(R.string.ok));
    		mLLBack.setOnClickListener(this);
    		mLLOk.setOnClickListener(this);
    }

    /**
     * Rejects remarks longer than 12 characters with a toast: 12 characters pass and 13 fail. An
     * empty remark passes.
     */
    private boolean valideDataBeiZhu(String beizhu) {
		boolean ret=true;
		
		if(beizhu.length()>12) {
			WindowsToast.makeText(mContext, mContext.getString(R.string.beizhu_limit)).show();
			ret = false;
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_ok:
			String beizhu = mEtPeizhu.getText().toString().trim();
			if(valideDataBeiZhu(mEtPeizhu.getText().toString().trim())) {
				// Sends the session token, the current account id, the user's id, the other
				// account's user id as a Long, that account's id and the new remark.
				WebAccountManager.getInstance(mContext).editAttentionName(mContext, mUser.getDalrerioToken(), mCurrentAccountBean.getId(),
						mUser.getId(), Long.valueOf(mOtherAccount.getUserId()), mOtherAccount.getId(), beizhu);
			}
			break;
		case R.id.ll_back:
			finish();
			break;
		}
	}

	@Override
	public void startNetWorkRequest(String message) {
		// Shows the shared progress dialog with the in-progress text; the supplied Handler only
		// passes messages to the default handling.
		CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.modify_beizhu_ing), 2, new Handler() {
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
		WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
	}

	/**
	 * This callback and the others below, except editBeiZhuName, have empty bodies, and viewAcount
	 * returns null, so this screen reacts only to the remark result.
	 */
	@Override
	public void loginAction(UserComponment userComponment) {
		
	}

	@Override
	public void editorAccountPhotoSuccess(ResultBean resultBean,
			String filePath) {
		
	}

	@Override
	public void editorAccountInfoSuccess(ResultBean resultBean) {
		
	}

	@Override
	public void registerSuccess(UserComponment userComponment) {
		
	}

	@Override
	public void loginOutSuccess() {
		
	}

	@Override
	public void pwdModifySuccess(ResultNonBean resultNonBean) {
		
	}

	@Override
	public void modifyPhotoSuccess(ResultBean resultNonBean) {
		
	}

	@Override
	public void requestAccountList(AccountComponment mAccountCommentList) {
		
	}

	@Override
	public void findPwdWordSuccess() {
		
	}

	@Override
	public void isExitUserName(ResultBean resultBean) {
		
	}

	@Override
	public void uploadHead(ResultBean resultBean) {
		
	}

	@Override
	public UserInfo viewAcount(AccountComponment account) {
		return null;
	}

	@Override
	public void editBeiZhuName(ResultBean resultBean) {
		// A ret of 0 means success. The dialog is closed, and the IM library's cached user info
		// for the other user is replaced: the remark, read again from the input field, becomes the
		// display name, and the portrait URI is the account's head path appended to the image base
		// address. The screen then finishes. Any other ret shows the server's message and keeps
		// the screen open.
		if(resultBean.getRet()==0) {
			WindowsToast.makeText(mContext, mContext.getString(R.string.modify_beizhu_success)).show();
			CommonDialog.getInstance(mContext).dismissDialog();
			RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(mOtherAccount.getUserId()), mEtPeizhu.getText().toString().trim(), Uri.parse("http://oss.example/"+mOtherAccount.getHead())));
	    		refreshUserInfo(new UserInfo(String.valueOf(mOtherAccount.getUserId()), mEtPeizhu.getText().toString().trim(), Uri.parse("http://oss.example/"+mOtherAccount.getHead())));
			finish();
		}else{
			WindowsToast.makeText(mContext, resultBean.getMsg()).show();
		}
	}
	/**
     * 检查用户信息不为空
     *
     * @param userInfo 用户信息
     */
    private void refreshUserInfo(UserInfo userInfo) {
        // Throws IllegalArgumentException on null; otherwise it only fetches the RongContext
        // instance and does not use the given info.
        if (userInfo == null)
            throw new IllegalArgumentException();
       RongContext.getInstance();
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
	public void userEditRole(ResultBean resultBean) {
		
	}
}
