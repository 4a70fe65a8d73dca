/*
 * Account settings screen that shows the logged-in user's account id and name and routes each row
 * tap: opening the password, invitation or protocol screens, clearing the app's file cache,
 * logging out, exiting the process, or checking for a newer build. Confirmations go through the
 * shared CommonDialog, which calls back into an anonymous Handler whose message with what 1 runs
 * the action. The screen registers itself with WebAccountManager and WebCheckVersionManager in
 * onResume and clears that registration in onPause, so those managers deliver loginOutSuccess,
 * checkVersion and the download callbacks here while it is in front. Download progress is kept in
 * two fields and redrawn on the main thread by mProgressHandler.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.bean.VersionBean;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.ICheckVersion;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.utils.FileUtils;
import com.dalrerio.zhaopin.utils.PckManager;
import com.dalrerio.zhaopin.utils.PictureUtil;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebCheckVersionManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

public class AccountInfoSetActivity extends BaseActivity implements View.OnClickListener,IAccountManger,ICheckVersion,IListenerNetWorkStatus{
	
	private LinearLayout mLLBack;
	private TextView mTvTitle;
	private ImageView mIvRight;
	private LinearLayout mLLlogout,mLLExit,mLLInvateCode,mLLModifyPwd,mLLCheckVersion,mLLProtocol,mLLClearCache;
	
	private User mUser;
	private String mAccountId;
	private UserDAO mUserDAO;
	private TextView mTvAccountId,mTvMobile;
	private WebAccountManager mWebAccountManager;
	/**
	 * Latest download progress written by onProgress; mProgressHandler reads these fields rather
	 * than the message's arg1 and arg2, so every redraw shows the newest values.
	 */
	private int mBytesWritten = 0;
	private int mTotalSize = 0;
	

	
	/**
	 * initView must run before initData, which writes into the text views, and getIntentData must
	 * run before it too, because it supplies the account id shown there. The user is the DAO row
	 * whose login flag is 1, and initData reads its user name, so such a row has to exist.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_set);
		App.getInstance().addActivity(this);
		initView();
		getIntentData();
		mUserDAO = UserDAO.getInstance(mContext);
		mUser = mUserDAO.selectUserByIsLogin(1);
		mWebAccountManager = WebAccountManager.getInstance(mContext);
		initData();
	}

	protected void onResume() {
		super.onResume();
		// Registration happens on every resume, so returning from a child screen points both
		// managers back at this instance.
		WebCheckVersionManager.getInstance(mContext).setmICheckVersion(this);
		WebAccountManager.getInstance(mContext).setmIAccountManger(this);
	};
	
	protected void onPause() {
		super.onPause();
		// Clearing both listener slots while paused keeps the managers from calling into this
		// screen while it is not visible.
		WebCheckVersionManager.getInstance(mContext).setmICheckVersion(null);
		WebAccountManager.getInstance(mContext).setmIAccountManger(null);
	}
	private void initData() {
		mTvAccountId.setText(mAccountId);
		mTvMobile.setText(mUser.getUserName());
	}
	
	private void initView() {
		
		mLLInvateCode = (LinearLayout) findViewById(R.id.ll_accout_invate_code);
		mLLExit = (LinearLayout) findViewById(R.id.ll_exit);
		mLLCheckVersion = (LinearLayout) findViewById(R.id.ll_check_version);
		mLLClearCache = (LinearLayout) findViewById(R.id.ll_clear_cache);
		mLLProtocol = (LinearLayout) findViewById(R.id.ll_linge_protocol);
		mTvMobile = (TextView) findViewById(R.id.tv_req_mobile_value);
		mLLlogout = (LinearLayout) findViewById(R.id.ll_logout);
		mTvAccountId = (TextView) findViewById(R.id.tv_account_id);
		mLLBack = (LinearLayout) findViewById(R.id.ll_back);
		mLLModifyPwd = (LinearLayout) findViewById(R.id.ll_accout_pwd_modify);
		
		mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
		mTvTitle.setVisibility(View.VISIBLE);
		mIvRight = (ImageView) findViewById(R.id.iv_right);
		mIvRight.setVisibility(View.GONE);
		mLLBack.setVisibility(View.VISIBLE);
		mLLModifyPwd.setOnClickListener(this);
		mLLClearCache.setOnClickListener(this);
		mLLBack.setOnClickListener(this);
		mLLExit.setOnClickListener(this);
		mLLInvateCode.setOnClickListener(this);
		mLLlogout.setOnClickListener(this);
		mLLCheckVersion.setOnClickListener(this);
		mLLProtocol.setOnClickListener(this);
		
		mTvTitle.setText(mContext.getString(R.string.account_set));
	}
	
	private void getIntentData() {
		
		mAccountId = getIntent().getStringExtra("user_id");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 4455 is the request code for both the edit-account and invitation screens; whatever they
		// return, cancel included, this screen then closes.
		if (requestCode == 4455) {
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_accout_name:
			Intent intent = new Intent(mContext, EditAccountActivity.class);
			startActivityForResult(intent, 4455);
			break;
		case R.id.ll_accout_pwd_modify:
			// A password change needs the displayed mobile number; when it is empty only a toast
			// is shown and no screen opens.
			if (TextUtils.isEmpty(mTvMobile.getText())) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.auth_login_pwd)).show();
			}else{
				Intent pwdintent = new Intent(mContext, PwdModifyActivity.class);
				pwdintent.putExtra("account_id", mAccountId);
				startActivity(pwdintent);
			}
			
			break;
		case R.id.ll_accout_invate_code:
			Intent inintent = new Intent(mContext, InvateAccountActivity.class);
			startActivityForResult(inintent, 4455);
			break;
		case R.id.ll_check_version:
			// The result arrives later through checkVersion on this instance, since onResume
			// registered it with the version manager.
			WebCheckVersionManager.getInstance(mContext).checkVersion(mContext,0);
			break;

		case R.id.ll_clear_cache:
			CommonDialog.getInstance(mContext).showDialog(mContext, this.mContext.getString(R.string.clear_cache), 1, new Handler(){
				public void handleMessage(Message msg) {
					if(msg.what==1){
						// Runs only on confirmation (what 1): deletes everything under the app's
						// directory from FileUtils, then confirms with a toast.
						File root =  FileUtils.getDalrerioDir(AccountInfoSetActivity.this.mContext);
						PictureUtil.deleteAllFiles(root);
						WindowsToast.makeText(AccountInfoSetActivity.this.mContext, AccountInfoSetActivity.this.mContext.getString(R.string.clear_cache_success)).show();
					}
					super.handleMessage(msg);
				}
				
			});
			break;
		case R.id.ll_linge_protocol:
			Intent protoIntent = new Intent(mContext, LingeProtocolActivity.class);
			startActivity(protoIntent);
			break;
		case R.id.ll_logout://退出登陆
			CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.is_logout), 1, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if (msg.what==1) {
						// Only starts the server-side logout; the local cleanup happens in
						// loginOutSuccess once the manager reports success.
						mWebAccountManager.logoutAccount(mContext, mUser.getDalrerioToken());
					}
					super.handleMessage(msg);
				}
			});
			
			break;
		case R.id.ll_exit://退出程序
			CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.exit_application), 1, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if (msg.what==1) {
						// The tracked activities are closed and the IM client disconnected before
						// killProcess, because nothing after that call runs.
						App.getInstance().exit();
						
						if(RongIM.getInstance() != null)
							RongIM.getInstance().getRongIMClient().disconnect(false);
						
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					super.handleMessage(msg);
				}
			});
		
			break;

		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Of the callbacks from here down, only loginOutSuccess, checkVersion, onProgress,
	 * downloadComplete, startDownload and netWorkError act; the rest are empty and viewAcount
	 * returns null.
	 */
	@Override
	public void loginAction(UserComponment userComponment) {
		
	}

	@Override
	public void editorAccountInfoSuccess(ResultBean bean) {
		
	}

	@Override
	public void registerSuccess(UserComponment userComponment) {
		
	}

	/**
	 * Local logout after the server confirms: the analytics profile is signed off, the user's
	 * login flag is set to 0 so selectUserByIsLogin(1) no longer finds it, the tracked activities
	 * are closed, the IM session is logged out and disconnected, and then the login screen opens
	 * and this one finishes.
	 */
	@Override
	public void loginOutSuccess() {
		MobclickAgent.onProfileSignOff();//退出登陆时注销友盟账号统计
		mUserDAO.setUserLogout(0, mUser.getId());
		App.getInstance().exit();
		if(RongIM.getInstance() != null){
			RongIM.getInstance().logout();
			RongIM.getInstance().disconnect();
		}
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
		finish();
		
	}

	@Override
	public void requestAccountList(AccountComponment accountComponment) {
		
	}

	@Override
	public void modifyPhotoSuccess(ResultBean bean) {
	}

	@Override
	public void pwdModifySuccess(ResultNonBean bean) {
		
	}

	@Override
	public void findPwdWordSuccess() {
		
	}

	/**
	 * Compares the installed version code with the server's. For example, installed 7 against
	 * server 7 with ret 0 shows the up-to-date toast; installed 5 against server 7 opens the
	 * update dialog whatever ret is; installed 8 against server 7 does nothing.
	 */
	@Override
	public void checkVersion(final VersionBean bean) {
		int versionCode = PckManager.getVersion(mContext);
		if (bean.getRet() == 0 && versionCode == Integer.valueOf(bean.getData().getVersionCode())) {
			WindowsToast.makeText(mContext, mContext.getString(R.string.already_new_version)).show();
		}else if (bean.getData() != null && versionCode < Integer.valueOf(bean.getData().getVersionCode())) {
			CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.check_version),4, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what==1)
					{
						try {
							// On confirmation the download starts from the server's URL; any
							// exception it throws is only printed, and the dialog stays as it is.
							WebCheckVersionManager.getInstance(mContext).downloadFile(bean.getData()
									.getDownloadUrl());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					super.handleMessage(msg);
				}
			});
			
			// Fills the update dialog just opened with the release notes and version name.
			CommonDialog.getInstance(mContext).updateVersionInfoData(bean.getData().getUpdateInfo(),bean.getData().getVersionName());
		}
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
	public void onProgress(int bytesWritten, int totalSize) {
		// The redraw is handed to mProgressHandler as a what 1 message, so the dialog is only
		// touched from that handler's thread.
		mBytesWritten = bytesWritten;
		mTotalSize = totalSize;
		Message msg =  new Message();
		msg.arg1 = mBytesWritten;
		msg.arg2 = mTotalSize;
		msg.what = 1;
		mProgressHandler.sendMessage(msg);
	}

	@Override
	public void downloadComplete() {
		// Dismissing the shared dialog ends the progress display that startDownload opened.
		CommonDialog.getInstance(mContext).dismissDialog();
	}

	/**
	 * what = 0 opens the download-progress dialog at once (this runs on the main thread), so a
	 * quick download's completion, already queued behind it, closes it.
	 */
	@Override
	public void startDownload() {
		Message msg =  new Message();
		msg.what = 0;
		mProgressHandler.dispatchMessage(msg);
	}
	
	/**
	 * A field initializer runs when the activity is constructed on the main thread, so this
	 * handler works there. what 0 opens the progress dialog (type 3) and passes this handler to it
	 * as its own handler; any other what, including one the dialog sends, redraws the bar from the
	 * two progress fields.
	 */
	private Handler mProgressHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what==0) {
				CommonDialog.getInstance(AccountInfoSetActivity.this.mContext).showDialog(mContext, mContext.getString(R.string.downloading), 3, mProgressHandler);
			}else {
				CommonDialog.getInstance(AccountInfoSetActivity.this.mContext).updateProgressBar(mBytesWritten, mTotalSize);
			}
			super.handleMessage(msg);
		};
	};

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
		// Shows a generic network error and ignores the manager's message text.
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
