/*
 * Runs the forgotten-password screen, where the user picks a dialing code, enters a phone number,
 * asks for an SMS code, then submits the code and a new password. Tapping the get-code area checks
 * the number's format and asks WebAccountManager whether the account exists. The isExitUserName
 * callback then asks WebAuthCodeManager for a code, and authcode starts a countdown. The confirm
 * button validates every field and verifies the code through a one-off listener; on success it
 * calls resetPassword, whose answer arrives in pwdModifySuccess. Both managers are shared
 * singletons with a single listener slot, so the activity keeps pointing them back at itself.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.CountryBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IAuthCodeManager;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.utils.FormatVerify;
import com.dalrerio.zhaopin.utils.TimeCountUtil;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebAuthCodeManager;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;
import com.dalrerio.zhaopin.widget.wanjiaview.XCDropDownListView;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener,
        IAccountManger, IListenerNetWorkStatus, IAuthCodeManager {
    // 头部控件
    private ImageView mIvBack;
    /**
     * Checked means the password is masked; the checkbox starts checked and onClick reads it to
     * swap the transformation.
     */
    private CheckBox mCbInputType;
    // 获取验证码按钮
    private LinearLayout mLLGetCode;
    // 输入验证码
    private EditText mEtCode;
    // 输入密码
    private EditText mEtPwd;
    // 输入手机号
    private EditText mEtMobile;
    // 确认按钮
    private LinearLayout mLLOk;
    // 国家代号
    private XCDropDownListView mDropDownListView;
    // 当前选中国家
    private CountryBean mCurrentCountryBean;
    // 传递的手机号
    private String mMobile;
    //计时器
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared base class runs before the layout is set, and the activity is registered with
        // App.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foget_pwd);
        App.getInstance().addActivity(this);
        initView();
        // 下拉框初始化
        mDropDownListView = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
        // Builds the country list by pairing the two string arrays by index, so phone_code[i] is
        // the dialing code shown with phone[i].
        ArrayList<CountryBean> list = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.phone);
        String[] stringCodeArray = getResources().getStringArray(R.array.phone_code);
        for (int i = 0; i < stringArray.length; i++) {
            CountryBean bean = new CountryBean();
            bean.setCode(stringCodeArray[i]);
            bean.setInfo(stringArray[i]);
            list.add(bean);
        }
        // 默认选中列表第一项
        mCurrentCountryBean = list.get(0);
        // The first entry is the default selection before the user touches the drop-down.
        mDropDownListView.setItemsData(list);
        // The callback only replaces mCurrentCountryBean; validation and requests read it at the
        // moment they run.
        mDropDownListView.setmICountryListener(new XCDropDownListView.ICountryListener() {
            @Override
            public void countryListener(CountryBean countryBean) {
                ForgetPwdActivity.this.mCurrentCountryBean = countryBean;
            }
        });
        // Makes this activity the receiver of account callbacks such as isExitUserName and
        // pwdModifySuccess.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 设置点击明文还是密文显示
        mCbInputType = (CheckBox) findViewById(R.id.cb_input_mode);
        // The toggle itself is handled in onClick under cb_input_mode.
        mCbInputType.setOnClickListener(this);
        // 获取验证码
        mLLGetCode = (LinearLayout) findViewById(R.id.ll_input_code_hint);
        // 输入验证码
        mEtCode = (EditText) findViewById(R.id.et_code);
        // 输入密码
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        // 输入手机号
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        // 确认按钮
        mLLOk = (LinearLayout) findViewById(R.id.ll_button);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mLLOk.setOnClickListener(this);
        // The back icon is hidden by default in the shared header, so it is made visible here.
        mIvBack.setVisibility(View.VISIBLE);
        mLLGetCode.setOnClickListener(this);
        // 默认勾上，显示密文
        mCbInputType.setChecked(true);
        // 默认是密文
        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 把内容定位到最后
        mEtPwd.setSelection(mEtPwd.getText().toString().length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens may have taken the singleton's listener slot while this one was hidden, so
        // it is taken back on resume.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-registers rather than clears, so callbacks for requests still in flight keep reaching
        // this activity while it is paused.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
    }

    /**
     * 校验数据是否有效
     */
    private boolean isValideData() {
        // Checks run in order and stop at the first failure, which shows one toast. Only dialing
        // codes "1" and "86" get a format check; any other code only needs a non-empty number. The
        // trimmed password must be 6 to 12 characters: "abc12" (5) fails, twelve characters pass,
        // thirteen fail.
        boolean isRet = true;
        if (mEtMobile.getText().toString().trim().equals("")) {
            isRet = false;
            WindowsToast.makeText(mContext, mContext.getString(R.string.mobile_null)).show();
        } else if (mCurrentCountryBean.getCode().equals("1") && !FormatVerify.isUSAPhone(mEtMobile.getText().toString().trim())) {
            isRet = false;
            WindowsToast.makeText(mContext, mContext.getString(R.string.mobile_invalid)).show();
        } else if (mCurrentCountryBean.getCode().equals("86") && !FormatVerify.isChinaPhone(mEtMobile.getText().toString().trim())) {
            isRet = false;
            WindowsToast.makeText(mContext, mContext.getString(R.string.mobile_invalid)).show();
        } else if (mEtCode.getText().toString().trim().equals("")) {
            isRet = false;
            WindowsToast.makeText(mContext, mContext.getString(R.string.valide_null)).show();
        } else if (mEtPwd.getText().toString().trim().equals("")) {
            isRet = false;
            WindowsToast.makeText(mContext, mContext.getString(R.string.input_pwd_new)).show();
        } else if (mEtPwd.getText().toString().trim().length() < 6 || mEtPwd.getText().toString().trim().length() > 12) {
            isRet = false;
            WindowsToast.makeText(mContext, mContext.getString(R.string.pwd_simple)).show();
        }
        return isRet;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_input_code_hint:
                // Stores the trimmed number; isExitUserName later reads the field again instead of
                // this copy.
                mMobile = mEtMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mMobile)) {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.mobile_emptity)).show();
                } else {
                    // Only codes "1" and "86" send the existence check; with any other code a
                    // non-empty number leads to no request and no toast.
                    if (mCurrentCountryBean.getCode().equals("1")) {
                        if (!FormatVerify.isUSAPhone(mMobile)) {
                            WindowsToast.makeText(mContext, mContext.getString(R.string.mobile_invalid)).show();
                        } else {
                            // The answer comes back asynchronously in isExitUserName below.
                            WebAccountManager.getInstance(mContext).isExitUserName(mContext, mMobile, mCurrentCountryBean.getCode());
                        }
                    } else if (mCurrentCountryBean.getCode().equals("86")) {
                        if (!FormatVerify.isChinaPhone(mMobile)) {
                            WindowsToast.makeText(mContext, mContext.getString(R.string.mobile_invalid)).show();
                        } else {
                            WebAccountManager.getInstance(mContext).isExitUserName(mContext, mMobile, mCurrentCountryBean.getCode());
                        }
                    }
                }
                // Runs on every get-code tap, even when validation failed and nothing was sent.
                WebAccountManager.getInstance(mContext).setmIAccountManger(this);
                break;
            case R.id.cb_input_mode:
                // Checked shows dots, unchecked shows plain text. The cursor is set back to the
                // end of the text after the swap.
                if (mCbInputType.isChecked()) {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPwd.setSelection(mEtPwd.getText().toString().length());
                } else {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPwd.setSelection(mEtPwd.getText().toString().length());
                }
                break;
            case R.id.ll_button:
                if (isValideData()) {
                    // Replaces the auth-code listener with a one-off object for this verification;
                    // getValideCode later points the slot back at the activity.
                    WebAuthCodeManager.getInstance(mContext).setmIAuthCodeManager(new IAuthCodeManager() {
                        @Override
                        public void verifyAuthcode(ResultBean bean) {
                            // A ret of 0 means the code matched; any other value shows the
                            // wrong-code toast.
                            if (bean.getRet() == 0) { // 验证成功
                                // The account listener is pointed at this activity again right
                                // before the reset, so the result reaches pwdModifySuccess.
                                WebAccountManager.getInstance(mContext).setmIAccountManger(ForgetPwdActivity.this);
                                // Phone and password are read from the fields when the
                                // verification answer arrives, so edits made while the request was
                                // pending are what get sent.
                                WebAccountManager.getInstance(mContext).resetPassword(mEtMobile.getText().toString().trim(), mEtPwd.getText().toString().trim(), mCurrentCountryBean.getCode());
                            } else { // 验证码错误
                                WindowsToast.makeText(mContext, mContext.getString(R.string.invalid_code_error)).show();
                            }
                        }

                        @Override
                        public void authcode(ResultBean bean) {

                        }

                        @Override
                        public void startNetWorkRequest(String message) {

                        }

                        @Override
                        public void endNetWorkRequest(String message) {

                        }

                        @Override
                        public void netWorkError(String message) {
                            WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
                        }
                    });
                    // Sends phone, code and dialing code. The result goes to the anonymous
                    // verifyAuthcode above, not to the activity's own empty method.
                    WebAuthCodeManager.getInstance(mContext).verifyAuthcode(mEtMobile.getText().toString().trim(),
                            mEtCode.getText().toString().trim(), mCurrentCountryBean.getCode());
                }
                break;
        }
    }

    @Override
    public void loginAction(UserComponment user) {

    }

    @Override
    public void registerSuccess(UserComponment user) {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void pwdModifySuccess(ResultNonBean bean) {
        // Only ret 0 reacts; any other value gives no feedback on this screen.
        if (bean.getRet() == 0) {
            WindowsToast.makeText(mContext, mContext.getString(R.string.reset_pwd_success)).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            // With CLEAR_TOP, if LoginActivity is already in the task the activities above it are
            // removed. finish() also drops this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void modifyPhotoSuccess(ResultBean bean) {

    }

    @Override
    public void findPwdWordSuccess() {

    }

    @Override
    public void requestAccountList(AccountComponment bean) {

    }

    @Override
    public UserInfo viewAcount(AccountComponment bean) {
        // This screen never shows account details, so it returns null.
        return null;
    }

    @Override
    public void uploadHead(ResultBean bean) {

    }

    @Override
    public void initUserInfo(UserComponment user) {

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
        // Network failures of account requests show one generic message.
        WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
    }

    /**
     * Left empty because code verification is handled by the one-off listener set in onClick.
     */
    @Override
    public void verifyAuthcode(ResultBean bean) {

    }

    private void getValideCode(String userName) {
        // The listener is set before the request so that the result lands in authcode() below.
        WebAuthCodeManager.getInstance(mContext).setmIAuthCodeManager(this);
        WebAuthCodeManager.getInstance(mContext).authcode(userName.trim(), mCurrentCountryBean.getCode());
    }

    @Override
    public void isExitUserName(ResultBean bean) {
        // 101 shows the login_client_account message. 106 is the value that goes on to send the
        // code. 0 shows the mobile_unregister message. Any other value is ignored.
        if (bean.getRet() == 101) {
            WindowsToast.makeText(mContext, mContext.getString(R.string.login_client_account)).show();
        } else if (bean.getRet() == 106) {
            // Reads the field again instead of mMobile, so a number edited after the tap is the
            // one the code is sent to.
            getValideCode(mEtMobile.getText().toString().trim());
        } else if (bean.getRet() == 0) {
            WindowsToast.makeText(mContext, mContext.getString(R.string.mobile_unregister)).show();
        }
    }

    @Override
    public void authcode(ResultBean bean) {
        // A positive ret shows the server's own message; zero or a negative value counts as sent
        // and starts the countdown.
        if (bean.getRet() > 0) {
            WindowsToast.makeText(mContext, bean.getMsg()).show();
        } else {
            // 120000 ms total with 1000 ms ticks gives 120 one-second ticks over two minutes,
            // applied to the get-code view. Each successful request creates a new timer object.
            mTimeCountUtil = new TimeCountUtil(120000, 1000, mLLGetCode);
            mTimeCountUtil.start();
        }
    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean resultBean, String imagePath) {

    }

    @Override
    public void editorAccountInfoSuccess(ResultBean resultBean) {

    }

    @Override
    public void editBeiZhuName(ResultBean resultBean) {

    }

    @Override
    public void accountAuthSuccess(UserComponment user) {

    }

    @Override
    public void getAccountIncome(AccountIncomeComponment accountIncomeComponment) {

    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean bean) {

    }

    @Override
    public void userEditRole(ResultBean resultBean) {

    }

}
