/*
 * Runs phone-number sign-up in two taps, with the country chosen from a drop-down. Tapping the
 * get-code row checks the number's format for the chosen country and asks the server whether the
 * number is taken. Only if it is free does it request a code and start a countdown on that row.
 * Tapping register checks the number, the code and a 6 to 12 character password, then asks the
 * server to verify the code. A verified code sends the filled mUser to be registered, and success
 * stores the user locally and opens MainActivity. Replies come back through listeners set on the
 * shared WebAuthCodeManager and WebAccountManager instances, which each step re-points.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.CountryBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.AccountDAO;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IAuthCodeManager;
import com.dalrerio.zhaopin.utils.FormatVerify;
import com.dalrerio.zhaopin.utils.TimeCountUtil;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebAuthCodeManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;
import com.dalrerio.zhaopin.widget.wanjiaview.XCDropDownListView;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * register account ,verify acocuntName valid
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,IAuthCodeManager {
    private EditText mEtUser;
    private EditText mEtConfirePwd;
    private EditText mEtValideCode;
    private LinearLayout mLLRegister;
    private LinearLayout mLLGetCode;
    private TextView mTvGetCode;
    private CheckBox mCbInputType;
    /**
     * Request body for registration: it may get an id from the intent, and verifyAuthcode fills in
     * the country code, user name and password just before sending.
     */
    private User mUser;
    private TimeCountUtil mTimeCountUtil;
    private ImageView mIvBack;
    /**
     * Number and password read when the get-code row is tapped, kept so the isExitUserName
     * callback can use them later.
     */
    private String mUserName;
    private String mPwd;
    private XCDropDownListView mDropDownListView;

    /**
     * Selected dial-code entry, starting as the first array entry. It is read by validation, the
     * code request, verification and registration, so changing the drop-down changes all of them.
     */
    private CountryBean mCurrentCountryBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        App.getInstance().addActivity(this);
        initView();
        initData();
        // mUser must exist before getIntentData runs, because that method writes the id into it.
        mUser = new User();
        getIntentData();
        // Makes this activity the receiver of code-request, code-verification and network
        // start/end/error callbacks from the shared auth-code manager.
        WebAuthCodeManager.getInstance(mContext).setmIAuthCodeManager(this);
        mDropDownListView = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
        ArrayList<CountryBean> list = new ArrayList<CountryBean>();
        // The two arrays are parallel: entry i of phone is the display text and entry i of
        // phone_code is its dial code. phone_code must be at least as long as phone, or indexing
        // throws.
        String[] stringArray = this.getResources().getStringArray(R.array.phone);
        String[] stringCodeArray = this.getResources().getStringArray(R.array.phone_code);
        for (int i = 0;i< stringArray.length;i++){
            CountryBean countryBean = new CountryBean();
            countryBean.setCode(stringCodeArray[i]);
            countryBean.setInfo(stringArray[i]);
            list.add(countryBean);


        }
        mDropDownListView.setItemsData(list);
        // Defaults to the first country, so the phone array must not be empty or get(0) throws.
        mCurrentCountryBean = list.get(0);
        mDropDownListView.setmICountryListener(new XCDropDownListView.ICountryListener() {
            @Override
            public void countryListener(CountryBean itemCountryBean) {
                // Only the stored selection changes; already entered text is not re-checked.
                mCurrentCountryBean = itemCountryBean;

            }
        });
    }

    /**
     * takes the user id passed in the intent, if any
     */
    private void getIntentData(){
        // A missing extra yields -1, which leaves the id on mUser unset.
        long userId = getIntent().getLongExtra("userid", -1);
        if(userId !=-1)
        {
            mUser.setId(userId);
        }


    }

    private void initView() {
        mCbInputType = (CheckBox) findViewById(R.id.cb_input_type);
        mLLRegister = (LinearLayout) findViewById(R.id.ll_reg);
        mEtConfirePwd = (EditText) findViewById(R.id.et_confire_pwd);
        mEtUser = (EditText) findViewById(R.id.et_mobile);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mEtValideCode = (EditText) findViewById(R.id.et_code_value);
        mLLGetCode = (LinearLayout) findViewById(R.id.ll_input_code_hint);
        mTvGetCode = (TextView) findViewById(R.id.tv_code);
        mIvBack.setOnClickListener(this);
        mLLGetCode.setOnClickListener(this);
        mLLRegister.setOnClickListener(this);
        // Checked means masked, matching the password transformation set two lines below and the
        // toggle in onClick.
        mCbInputType.setChecked(true);
        mCbInputType.setOnClickListener(this);
        mEtConfirePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Changing the transformation can move the cursor, so it is put back at the end of the
        // text.
        mEtConfirePwd.setSelection(mEtConfirePwd.getText().toString().length());
    }

    private void initData(){
        mTvGetCode.setText(mContext.getString(R.string.get_code));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_reg:
                // Values are trimmed here, so spaces around the number, password or code are not
                // counted.
                registerAccountInfo(mEtUser.getText().toString().trim(),mEtConfirePwd.getText().toString().trim(),mEtValideCode.getText().toString().trim());
                break;
            case R.id.ll_input_code_hint:
                // Not trimmed here. getValideCode trims the number before sending it.
                mUserName = mEtUser.getText().toString();
                mPwd = mEtConfirePwd.getText().toString();
                // Only the phone number is checked at this step; password rules are applied at
                // registration.
                if(checkDataValide(mUserName,mPwd)){
                    // Asks the server whether the number already exists for the chosen dial code.
                    // Any reply lands in isExitUserName on the listener set next.
                    WebAccountManager.getInstance(mContext).isExitUserName(mContext,mUserName,mCurrentCountryBean.getCode());
                    WebAccountManager.getInstance(mContext).setmIAccountManger(new IAccountManger() {
                        @Override
                        public void startNetWorkRequest(String type) {

                        }

                        @Override
                        public void netWorkError(String errorTAG) {

                        }

                        @Override
                        public void endNetWorkRequest(String type) {

                        }

                        @Override
                        public UserInfo viewAcount(AccountComponment componment) {
                            return null;
                        }

                        @Override
                        public void userEditRole(ResultBean resultBean) {

                        }

                        @Override
                        public void uploadHead(ResultBean resultBean) {

                        }

                        @Override
                        public void searchAccount(AccountComponment componment) {

                        }

                        @Override
                        public void requestAccountList(AccountComponment componment) {

                        }

                        @Override
                        public void registerSuccess(UserComponment componment) {

                        }

                        @Override
                        public void pwdModifySuccess(ResultNonBean resultNonBean) {

                        }

                        @Override
                        public void modifyPhotoSuccess(ResultBean resultMsgBean) {

                        }

                        @Override
                        public void loginOutSuccess() {

                        }

                        @Override
                        public void loginAction(UserComponment componment) {

                        }

                        @Override
                        public void isExitUserName(ResultBean resultBean) {
                            // A ret of 0 means the number is free and a code is requested. Both
                            // 101 and 106 show the already-registered message, and any other value
                            // shows nothing.
                            if(resultBean.getRet() == 0){
                                getValideCode(mUserName, mPwd);
                            }else if(resultBean.getRet() == 101 ){

                                WindowsToast.makeText(mContext,mContext.getString(R.string.mobile_register)).show();
                            }else if(resultBean.getRet() == 106){
                                WindowsToast.makeText(mContext, mContext.getString(R.string.mobile_register)).show();
                            }
                        }

                        @Override
                        public void initUserInfo(UserComponment componment) {

                        }

                        @Override
                        public void getAccountIncome(AccountIncomeComponment componment) {

                        }

                        @Override
                        public void findPwdWordSuccess() {

                        }

                        @Override
                        public void editorAccountPhotoSuccess(ResultBean resultMsgBean, String filePath) {

                        }

                        @Override
                        public void editorAccountInfoSuccess(ResultBean resultBean) {

                        }

                        @Override
                        public void editBeiZhuName(ResultBean resultMsgBean) {

                        }

                        @Override
                        public void accountPayChargeSuccess(PreChargeBean bean) {

                        }

                        @Override
                        public void accountAuthSuccess(UserComponment componment) {

                        }
                    });
                }
                break;
            case R.id.cb_input_type:
                // isChecked already holds the new state when the click arrives. Checked masks the
                // text; unchecked shows it plainly.
                if(mCbInputType.isChecked()){
                    mEtConfirePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtConfirePwd.setSelection(mEtConfirePwd.getText().toString().length());
                }else{
                    mEtConfirePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtConfirePwd.setSelection(mEtConfirePwd.getText().toString().length());
                }
                break;
        }
    }

    /**
     * Returns false and shows a toast for an empty number, a bad US number under code "1" or a bad
     * China number under code "86". Any other dial code accepts any non-empty number, e.g. code
     * "44" with "123" returns true.
     */
    private boolean checkDataValide(String mobile,String pwd){
        boolean isRet = true;
        if(TextUtils.isEmpty(mobile)){
            WindowsToast.makeText(mContext,mContext.getString(R.string.mobile_emptity)).show();
            isRet = false;
        }else if(mCurrentCountryBean.getCode().equals("1")&&!FormatVerify.isUSAPhone(mobile)){
            WindowsToast.makeText(mContext,mContext.getString(R.string.mobile_invalid)).show();
            isRet = false;
        }else if(mCurrentCountryBean.getCode().equals("86")&&!FormatVerify.isChinaPhone(mobile)){
            WindowsToast.makeText(mContext,mContext.getString(R.string.mobile_invalid)).show();
            isRet = false;
        }
        return isRet;
    }


    /**
     * register acount Info
     * @param pwd
     * @param valid
     */
    private void registerAccountInfo(String mobile,String pwd,String valid){
        if(TextUtils.isEmpty(mobile)){
            WindowsToast.makeText(mContext,mContext.getString(R.string.mobile_emptity)).show();
        }else if(mCurrentCountryBean.getCode().equals("1")&&!FormatVerify.isUSAPhone(mobile)){
            WindowsToast.makeText(mContext,mContext.getString(R.string.mobile_invalid)).show();
        }else if(mCurrentCountryBean.getCode().equals("86")&&!FormatVerify.isChinaPhone(mobile)){
            WindowsToast.makeText(mContext,mContext.getString(R.string.mobile_invalid)).show();
        }else if(TextUtils.isEmpty(valid)){
            WindowsToast.makeText(mContext,mContext.getString(R.string.valide_emptity)).show();
        }else{
            if(TextUtils.isEmpty(pwd)){
                WindowsToast.makeText(mContext,mContext.getString(R.string.pwd_empty)).show();
            }else if(pwd.length() > 12||pwd.length() < 6){
                WindowsToast.makeText(mContext, mContext.getString(R.string.pwd_simple)).show();
            }else{
                WebAuthCodeManager.getInstance(mContext).verifyAuthcode(mEtUser.getText().toString().trim(), mEtValideCode.getText().toString().trim(),mCurrentCountryBean.getCode());
                // Points the shared auth-code manager's callbacks back at this activity, so the
                // verification reply reaches verifyAuthcode.
                WebAuthCodeManager.getInstance(mContext).setmIAuthCodeManager(this);
            }
        }

    }

    /**
     * get Valide Code
     */
    private void getValideCode(String acountName,String pwd){
        // Sends the trimmed number with the selected dial code. The password is not part of the
        // code request.
        WebAuthCodeManager.getInstance(mContext).authcode(acountName.trim(),mCurrentCountryBean.getCode());

    }


    @Override
    public void verifyAuthcode(ResultBean resultMsgBean) {
        // Only ret 0 counts as verified. The name and password are read again from the fields at
        // this moment, so edits made after tapping register are what gets sent.
        if(resultMsgBean.getRet() == 0){
            mUser.setCountryCode(mCurrentCountryBean.getCode());
            mUser.setUserName(mEtUser.getText().toString().trim());
            mUser.setPwd(mEtConfirePwd.getText().toString().trim());
            WebAccountManager.getInstance(mContext).register(mContext, mUser);
            WebAccountManager.getInstance(mContext).setmIAccountManger(new IAccountManger() {
                @Override
                public void startNetWorkRequest(String type) {

                }

                @Override
                public void netWorkError(String errorTAG) {
                    CommonDialog.getInstance(mContext).dismissDialog();
                }

                @Override
                public void endNetWorkRequest(String type) {

                }

                @Override
                public UserInfo viewAcount(AccountComponment componment) {
                    return null;
                }

                @Override
                public void userEditRole(ResultBean resultBean) {

                }

                @Override
                public void uploadHead(ResultBean resultBean) {

                }

                @Override
                public void searchAccount(AccountComponment componment) {

                }

                @Override
                public void requestAccountList(AccountComponment componment) {

                }

                @Override
                public void registerSuccess(UserComponment componment) {
                    CommonDialog.getInstance(mContext).dismissDialog();
                    // ret 106 shows the server's own message. Otherwise a non-null user counts as
                    // success, and a null user ends with just the dialog closed.
                    if(componment.getRet() == 106){
                        WindowsToast.makeText(mContext, componment.getMsg()).show();
                    }else if(componment.getUser()!=null){
                        // The token is stored with the user row and then copied onto the user
                        // object too. Account rows are inserted only when the list is non-empty.
                        UserDAO.getInstance(mContext).editorUserTable(componment.getDalrerioToken(), componment.getUser());
                        componment.getUser().setDalrerioToken(componment.getDalrerioToken());
                        if(componment.getmAccountInfoList() != null&&componment.getmAccountInfoList().size() > 0 ){
                            AccountDAO.getInstance(mContext).insertAccountTable(componment.getmAccountInfoList());

                        }
                        // Signs the new user's id into Umeng analytics as the profile id.
                        MobclickAgent.onProfileSignIn(String.valueOf(componment.getUser().getId()));
                        WindowsToast.makeText(mContext,mContext.getString(R.string.reg_success)).show();
                        App.getInstance().exit();

                        Intent intent = new Intent(mContext,MainActivity.class);
                        // CLEAR_TOP removes any activities above an existing MainActivity in its
                        // task, so the sign-up screens cannot be returned to with back.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();


                    }
                }

                @Override
                public void pwdModifySuccess(ResultNonBean resultNonBean) {

                }

                @Override
                public void modifyPhotoSuccess(ResultBean resultMsgBean) {

                }

                @Override
                public void loginOutSuccess() {

                }

                @Override
                public void loginAction(UserComponment componment) {

                }

                @Override
                public void isExitUserName(ResultBean resultBean) {

                }

                @Override
                public void initUserInfo(UserComponment componment) {

                }

                @Override
                public void getAccountIncome(AccountIncomeComponment componment) {

                }

                @Override
                public void findPwdWordSuccess() {

                }

                @Override
                public void editorAccountPhotoSuccess(ResultBean resultMsgBean, String filePath) {

                }

                @Override
                public void editorAccountInfoSuccess(ResultBean resultBean) {

                }

                @Override
                public void editBeiZhuName(ResultBean resultMsgBean) {

                }

                @Override
                public void accountPayChargeSuccess(PreChargeBean bean) {

                }

                @Override
                public void accountAuthSuccess(UserComponment componment) {

                }
            });
        }else{
            WindowsToast.makeText(mContext, mContext.getString(R.string.invalid_code_error)).show();
        }
    }

    @Override
    public void startNetWorkRequest(String type) {
        // Shows a "registering" dialog for every request from the auth-code manager.
        // endNetWorkRequest closes it again.
        CommonDialog.getInstance(mContext).showDialog(mContext,mContext.getString(R.string.registering), 2, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }
        });
    }

    @Override
    public void endNetWorkRequest(String type) {
        // Each code request ends with the dialog closed, so the form can be filled in.
        CommonDialog.getInstance(mContext).dismissDialog();
    }

    @Override
    public void netWorkError(String errorTAG) {
        // Only a toast is shown here; no request is retried.
        WindowsToast.makeText(mContext,mContext.getString(R.string.network_error)).show();
    }

    @Override
    public void authcode(ResultBean resultMsgBean) {
        // Any positive ret is a failure with the server's message. Zero or a negative ret starts
        // the countdown, e.g. ret -1 still starts it.
        if(resultMsgBean.getRet() > 0){
            WindowsToast.makeText(mContext,resultMsgBean.getMsg()).show();
        }else {
                // A new countdown bound to the get-code row is made and started for each
                // successful code request.
                mTimeCountUtil = new TimeCountUtil(120000,1000,mLLGetCode);
                mTimeCountUtil.start();

        }
    }

}
