/*
 * Shows the user's account balance and leads to the exchange and withdrawal screens. onCreate
 * registers the activity as the account manager's listener and then asks it for the income record.
 * The answer arrives in getAccountIncome, which fills in the balance text only when the return
 * code is zero. Withdrawal depends on the user's WeChat binding: bound users get a dialog, and
 * unbound users are sent to bind first. Of the many listener callbacks, only getAccountIncome and
 * netWorkError have any effect here.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeBean;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

import java.text.DecimalFormat;

/**
 * 账户收入界面
 */
public class AccountIncomeActivity extends BaseActivity implements View.OnClickListener, IListenerNetWorkStatus, IAccountManger {

    private LinearLayout mLLBack;
    private TextView mTvTakeMoney;
    private TextView mTvMoney, mTvTitle;
    private ImageView mIvRight;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_income);
        App.getInstance().addActivity(this);
        mContext = this;
        initView();
        // The listener must be set before the request, because the income result is delivered
        // through it to getAccountIncome.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
        WebAccountManager.getInstance(mContext).requestAccountIncome(mContext, mUser.getDalrerioToken(), mUser.getId());
    }

    /**
     * The balance is stored in hundredths and shown with exactly two decimals: 12345 becomes
     * 123.45, 5 becomes 0.05, and 0 becomes 0.00.
     */
    private void initData(AccountIncomeBean bean) {
        double tmp = (Double.valueOf(bean.getBalance())) / Double.valueOf(100);
        DecimalFormat df2 = new DecimalFormat("0.00");
        mTvMoney.setText(df2.format(tmp));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mTvTakeMoney = (TextView) findViewById(R.id.tv_income_takemoney);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mTvTitle.setText(mContext.getString(R.string.account_income));
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.GONE);
        mTvMoney = (TextView) findViewById(R.id.tv_income);

        mLLBack.setOnClickListener(this);
        mTvMoney.setOnClickListener(this);
        mTvTakeMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_income:
                startActivity(new Intent(mContext, IncomeExchangeActivity.class));
                break;
            case R.id.tv_income_takemoney:
                // Only binding states 1 and 0 are handled; any other value makes the tap do
                // nothing.
                if (mUser.getIsBindWeixin() == 1) {
                    CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.takemoney_from_publicnumber), 1, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            int type = msg.what;
                        }
                    });
                } else if (mUser.getIsBindWeixin() == 0) {
                    // Unbound users are sent to BindWeiXinActivity. The balance is not requested
                    // again on return, because the request is made only in onCreate and onResume
                    // just calls super.
                    Intent intent = new Intent(mContext, BindWeiXinActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void startNetWorkRequest(String message) {

    }

    @Override
    public void endNetWorkRequest(String message) {

    }

    @Override
    public void netWorkError(String message) {
        // Only the message "1" produces the network-error toast, and other messages are ignored; a
        // null message would throw here.
        if (message.equals("1")) {
            WindowsToast.makeText(mContext, mContext.
                    getString(R.string.network_error)).show();
        }
    }

    /**
     * The account manager interface requires these callbacks. This screen leaves them empty and
     * viewAcount returns null, because the only request it makes is the income request in
     * onCreate.
     */
    @Override
    public void loginAction(UserComponment userComponment) {

    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean bean, String filePath) {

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

    }

    @Override
    public void isExitUserName(ResultBean bean) {

    }

    @Override
    public void uploadHead(ResultBean bean) {

    }

    @Override
    public UserInfo viewAcount(AccountComponment accountComponment) {
        return null;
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
    public void getAccountIncome(AccountIncomeComponment incomeConponment) {
        // A non-zero ret leaves the balance text as it was and shows no message.
        if (incomeConponment.getRet() == 0)
            initData(incomeConponment.getData());
    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean payBean) {

    }

    @Override
    public void userEditRole(ResultBean bean) {

    }
}
