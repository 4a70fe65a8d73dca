/*
 * Edits the logged-in user's nickname. The field is filled from the "nick_name" extra, and a
 * TextWatcher keeps the text at num (20) characters or fewer. Save checks the trimmed text, puts
 * it on the user loaded from UserDAO and sends it through the WebAccountManager singleton, which
 * reports back through the IAccountManger callbacks. startNetWorkRequest shows a progress dialog.
 * The success callback closes the dialog, updates the local user record only when ret is 0, and
 * always finishes with result 4455.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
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

import io.rong.imlib.model.UserInfo;

public class EditAccountActivity extends BaseActivity implements View.OnClickListener,IAccountManger,IListenerNetWorkStatus{

    private EditText mEtValue;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private LinearLayout mLLBack;
    private LinearLayout mLLSave;
    private User mUser;
    private String mNickName;
    private UserDAO mUserDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_et_account);
        App.getInstance().addActivity(this);
        initView();
        mUserDAO = UserDAO.getInstance(mContext);
        // Loads the user whose isLogin flag is 1; this object is changed and sent when the user
        // saves.
        mUser = mUserDAO.selectUserByIsLogin(1);
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
        getIntentData();
    }

    private void getIntentData(){
        mNickName = getIntent().getStringExtra("nick_name");
        mEtValue.setText(mNickName);
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mEtValue = (EditText) findViewById(R.id.et_value);
        mLLSave = (LinearLayout) findViewById(R.id.ll_save);
        mLLSave.setOnClickListener(this);
        mLLBack.setOnClickListener(this);
        mLLBack.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
        mTvTitle.setText(mContext.getString(R.string.nick_name));
        // Blocks input past num characters by removing the character just typed, then shows a
        // toast.
        mEtValue.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart ;
            private int selectionEnd ;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // temp keeps the whole text after the change, and afterTextChanged checks its
                // length against num.
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mEtValue.getSelectionStart();
                selectionEnd = mEtValue.getSelectionEnd();
                if (temp.length() > num) {
                    // Removes the character before the cursor. For example, typing a 21st
                    // character at the end puts the cursor at 21, so delete(20, 21) leaves 20
                    // characters.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // Setting the text again moves the cursor, so the saved end position is put
                    // back right after.
                    mEtValue.setText(s);
                    mEtValue.setSelection(tempSelection);//设置光标位置
                    WindowsToast.makeText(mContext,mContext.getString(R.string.input_nick_name_too_long)).show();
                }
            }
        });
    }

    /**
     * The maximum nickname length used by the TextWatcher; the save check in onClick repeats the
     * same 20 as a literal number, so change both together.
     */
    private int num = 20;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_save:
                String nickNmame = mEtValue.getText().toString().trim();
                // The text is trimmed before the checks, so input made only of spaces counts as
                // empty and its length is measured without outer spaces.
                if(TextUtils.isEmpty(nickNmame)){
                    WindowsToast.makeText(mContext,mContext.getString(R.string.nick_name_empty)).show();
                }else {
                    if(nickNmame.length()>20){
                        WindowsToast.makeText(mContext,mContext.getString(R.string.nick_name_length)).show();
                    }else {
                        // The nickname is written onto the shared mUser before the request is
                        // sent, and the same object is sent in it.
                        mUser.setNickname(mEtValue.getText().toString());
                        WebAccountManager.getInstance(mContext).editerAccountInfo(mContext,mUser);
                    }
                }
                break;
            case R.id.ll_cancel:
                finish();
                break;
        }
    }

    @Override
    public void loginAction(UserComponment userComponment) {

    }

    @Override
    public void editorAccountInfoSuccess(ResultBean bean) {
        CommonDialog.getInstance(mContext).dismissDialog();
        // ret 0 means success, and only then is the trimmed nickname written to the local user
        // table.
        if(bean.getRet() == 0){
            WindowsToast.makeText(mContext,mContext.getString(R.string.nick_name_modify_success)).show();
            mUser.setNickname(mEtValue.getText().toString().trim());
            UserDAO.getInstance(mContext).editorUserInfo(mUser);
        }else{
            WindowsToast.makeText(mContext,mContext.getString(R.string.nick_name_modify_fail)).show();
        }
        // The result code 4455 is set and the screen closes whether the change succeeded or
        // failed.
        setResult(4455);
        finish();
    }

    @Override
    public void registerSuccess(UserComponment userComponment) {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void requestAccountList(AccountComponment accountComponment) {

    }

    @Override
    public void startNetWorkRequest(String message) {
        // Shows a progress dialog with the modify-account message while the request runs;
        // editorAccountInfoSuccess or endNetWorkRequest closes it.
        CommonDialog.getInstance(mContext).showDialog(mContext, mContext
                        .getString(R.string.modify_accout), 2,
                new Handler() {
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
        // A network error only shows a toast; this method does not close the progress dialog
        // itself.
        WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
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
