/*
 * Lets the logged-in user enter an invite code once and submit it to the server. onCreate loads
 * the user whose login flag is 1 and locks the field if a code is already stored. The save button
 * sends the trimmed text with the user's token through the shared WebAccountManager, which calls
 * back into this activity. Request start and end callbacks show and hide a progress dialog. A
 * successful inviteCode callback saves the code locally, locks the field and closes the page,
 * while a text watcher caps input at num characters.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dalrerio.zhaopin.db.AccountDAO;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IInviteCodeManager;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 填写邀请码页面
 */
public class InvateAccountActivity extends BaseActivity implements
        View.OnClickListener, IAccountManger, IListenerNetWorkStatus,
        IInviteCodeManager {

    private LinearLayout mLLBack,mLLSave;

    private ImageView mIvRight;

    private EditText mEtValue;

    private TextView mTvTitle,mTvInviteCode;

    private User mUser;

    private UserDAO mUserDAO;
    private AccountInfoBean mAccountBean;

    private List<AccountInfoBean> mAccountInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_et_account);
        // 加入application容器
        App.getInstance().addActivity(this);
        initView();
        mUserDAO = UserDAO.getInstance(mContext);
        // initInviteCode, the save click and the inviteCode callback all read this user, so a row
        // with login flag 1 must exist before this page opens.
        mUser = mUserDAO.selectUserByIsLogin(1);
        // Registered before initInviteCode so the shared manager's account callbacks reach this
        // activity; the invite-code listener is set separately on each save click.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
        initInviteCode();
    }
    /**
     * 如果存在则不允许编辑
     */
    private void initInviteCode(){
    	// A code counts as present unless it is null, empty or the literal text "null"; for
    	// example "ABC123" locks both the field and the save button, while "null" leaves them
    	// active.
    	if(mUser.getInviteCode()!=null&&!mUser.getInviteCode().equals("null")&&!mUser.getInviteCode().equals("")){
    		mEtValue.setText(mUser.getInviteCode());
    		mEtValue.setEnabled(false);
    		mEtValue.setClickable(false);
    		mLLSave.setEnabled(false);
    		mLLSave.setClickable(false);
    	}
    }
    /**
     * Maximum length enforced by the watcher below; text longer than this is cut back.
     */
    private int num = 16;// 表示字符串的最大长度
    private void initView() {
    	mTvInviteCode = (TextView) this.findViewById(R.id.tv_save);
        mTvTitle = ((TextView) this.findViewById(R.id.tv_main_title_info));
        mIvRight = ((ImageView) this.findViewById(R.id.iv_right));
        mLLBack = ((LinearLayout) this.findViewById(R.id.ll_back));
        mEtValue = (EditText) this.findViewById(R.id.et_value);
        mLLSave = (LinearLayout) this.findViewById(R.id.ll_save);

        mLLSave.setOnClickListener(this);

        mLLBack.setOnClickListener(this);
        // 显示返回按钮，隐藏右侧图标
        mLLBack.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);

        mTvTitle.setText(mContext.getString(R.string.invate));
        mTvInviteCode.setText(mContext.getString(R.string.ok));

      //最长16位
        mEtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps the full new text so afterTextChanged can compare its length with num.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = num - s.length();
                selectionStart = mEtValue.getSelectionStart();
                selectionEnd = mEtValue.getSelectionEnd();
                // Only an overflow triggers the delete, which removes the character just before
                // the cursor; for a single character typed at the end of 16, that is the one just
                // typed, leaving the first 16.
                if (temp.length() > num) {
                    s.delete(selectionStart-1, selectionEnd);
                    // The delete runs this watcher again, which reads the selection into these
                    // fields anew, so selectionEnd is now the cursor after the delete. For
                    // example, 17 characters with the cursor at 17 become 16 characters with the
                    // cursor at 16.
                    int tempSelection = selectionEnd;
                    // Resetting the text runs the watcher once more, but the text is now within
                    // num, so no further delete happens before the cursor is restored.
                    mEtValue.setText(s);
                    mEtValue.setSelection(tempSelection);// 恢复光标位置
                    WindowsToast.makeText(mContext,
                            mContext.getString(R.string.input_nick_name_too_long)).show();
                }
            }
        });
    }

    /**
     * Shared between the watcher callbacks: temp is set in onTextChanged and the selection fields
     * are refreshed in afterTextChanged.
     */
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_save:
            	// The listener is set right before the request so the shared manager's inviteCode
            	// callback reaches this activity; surrounding spaces are trimmed from the code
            	// before sending.
            	WebAccountManager.getInstance(mContext).setmIInviteCodeManager(this);
            	WebAccountManager.getInstance(mContext).addInviteCode(mContext, mUser.getDalrerioToken(),mEtValue.getText().toString().trim());
                break;
            case R.id.ll_cancel:
                finish();
                break;
        }
    }

    @Override
    public void loginAction(UserComponment component) {
    }

    @Override
    public void editorAccountInfoSuccess(ResultBean bean) {
        CommonDialog.getInstance(mContext).dismissDialog();
        if(bean.getRet() == 0){
            mAccountBean.setNickname(mEtValue.getText().toString());
            //同时修个表中的信息
            AccountDAO.getInstance(mContext).updateAccountNickNameByUserId(mAccountBean);
            WindowsToast.makeText(mContext,mContext.getString(R.string.upload_success)).show();
            //广播通知改变资料
            Intent intent = new Intent();
            intent.setAction("com.wangjia.notifyfragment");
            sendBroadcast(intent);
        }else{
            WindowsToast.makeText(mContext,mContext.getString(R.string.upload_fail)).show();
        }
        setResult(4455);
        finish();
    }

    @Override
    public void registerSuccess(UserComponment component) {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void requestAccountList(AccountComponment component) {

    }

    @Override
    public void startNetWorkRequest(String msg) {
        // Shows the shared progress dialog while a request runs, and endNetWorkRequest dismisses
        // it; the handler passed in adds nothing beyond default message handling.
        CommonDialog.getInstance(mContext)
                .showDialog(
                		mContext,
                        mContext.getString(R.string.modify_accout),
                        2,
                        new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                            }
                        });
    }

    @Override
    public void endNetWorkRequest(String msg) {
        CommonDialog.getInstance(mContext).dismissDialog();
    }

    @Override
    public void netWorkError(String msg) {
        // Only a toast is shown here; the page stays open so the user can retry.
        WindowsToast.makeText(mContext,mContext.getString(R.string.network_error)).show();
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

    @Override
    public void editorAccountPhotoSuccess(ResultBean bean, String filePath) {

    }

    @Override
    public void isExitUserName(ResultBean bean) {

    }

    @Override
    public UserInfo viewAcount(AccountComponment component) {
        return null;
    }

    @Override
    public void uploadHead(ResultBean bean) {

    }

    @Override
    public void editBeiZhuName(ResultBean bean) {

    }

    @Override
    public void initUserInfo(UserComponment component) {

    }

    @Override
    public void searchAccount(AccountComponment component) {

    }

    @Override
    public void accountAuthSuccess(UserComponment bean) {

    }

    @Override
    public void getAccountIncome(AccountIncomeComponment bean) {
    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean bean) {

    }

    @Override
    public void inviteCode(ResultNonBean bean) {
    	// A null response or a non-zero ret leaves the field editable and the page open, with no
    	// message.
    	if(bean!=null){
    		if(bean.getRet()==0){
    			// The code is read again from the field at response time and stored on the user
    			// and in the user table; initInviteCode then locks the field before the page
    			// closes.
    			mUser.setInviteCode(mEtValue.getText().toString().trim());
    			mUserDAO.editorUserTableInviteCode(mUser);
    			initInviteCode();
    			WindowsToast.makeText(mContext,mContext.getString(R.string.invite_success)).show();
    			finish();
    		}
    	}
    }

    @Override
    public void userEditRole(ResultBean bean) {

    }

}
