/*
 * Shows the account's gold and income balances and lets the user exchange fixed amounts of 200,
 * 500, 1000 or 3000. onResume registers the activity with the shared WebAccountManager and
 * requests the balances; the answer arrives in getAccountIncome, which fills the two labels
 * through initData. Each exchange tile checks for a network connection, asks for confirmation in a
 * CommonDialog, and on confirmation sends requestExchangeIncome with the user's token and the
 * tile's amount. clickFlag, set by any tile tap, decides whether a successful balance response
 * also shows the exchange-success toast.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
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
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.utils.NetWorkTools;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

public class IncomeExchangeActivity extends BaseActivity  implements View.OnClickListener,IListenerNetWorkStatus,IAccountManger {

    private LinearLayout mLLBack;
    private TextView mTvExchangeOne,mTvExchangeTwo,mTvExchangeThree,mTvExchangeFour;
    private TextView mTvTitle,mTvAccountLinBi,mTvAccountLiwu;
    private ImageView mIvRight;
    /**
     * Loaded from the local database in onCreate; onResume and every exchange request read its
     * token and id, so it must be set before the first resume.
     */
    private User mUser;
    private Context mContext;
    /**
     * Set true by any exchange tile tap, before the network check and before the dialog is
     * answered, and not reset in this class; from then on every successful income response also
     * shows the success toast.
     */
    private boolean clickFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_income_exchange);
        App.getInstance().addActivity(this);

        // Must be assigned before selectUserByIsLogin and initView, both of which use mContext.
        mContext = this;
        //加载帐号信息
        mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData(AccountIncomeBean incomeBean) {
        // String.valueOf turns each balance into label text, e.g. a gold value of 1200 shows as
        // "1200".
        mTvAccountLinBi.setText(String.valueOf(incomeBean.getGold()));
        mTvAccountLiwu.setText(String.valueOf(incomeBean.getIncome()));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering on each resume makes this screen the listener again, even if another
        // screen set itself on the shared manager in the meantime, so the income response reaches
        // getAccountIncome.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
        // Runs on first show and on every return, so the balances refresh whenever the screen
        // comes back into view.
        WebAccountManager.getInstance(mContext).requestAccountIncome(mContext,mUser.getDalrerioToken(),mUser.getId());
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mLLBack = (LinearLayout)findViewById(R.id.ll_back);
        // Sets up the shared title bar: the back button is shown, the right icon hidden and the
        // title text set.
        mLLBack.setVisibility(View.VISIBLE);

        mTvTitle = (TextView)findViewById(R.id.tv_main_title_info);
        mTvTitle.setText(mContext.getString(R.string.account_exchange));

        mIvRight = (ImageView)findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.GONE);

        mTvAccountLinBi = (TextView)findViewById(R.id.tv_account_linbi);

        mTvExchangeOne = (TextView)findViewById(R.id.tv_exchange_one);
        mTvExchangeTwo = (TextView)findViewById(R.id.tv_exchange_two);
        mTvExchangeThree = (TextView)findViewById(R.id.tv_exchange_three);
        mTvExchangeFour = (TextView)findViewById(R.id.tv_exchange_four);
        mTvAccountLiwu = (TextView)findViewById(R.id.tv_account_liwu);

        mLLBack.setOnClickListener(this);
        mTvExchangeOne.setOnClickListener(this);
        mTvExchangeTwo.setOnClickListener(this);
        mTvExchangeThree.setOnClickListener(this);
        mTvExchangeFour.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_exchange_one:
                clickFlag = true;
                // A getAPNType result of -1 skips the dialog and shows the network-error toast
                // instead.
                if(NetWorkTools.getAPNType(mContext)!=-1) {
                    // Only a message with what == 1 reaching the dialog's handler sends the
                    // exchange; each tile passes its own fixed amount, here 200.
                    CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.is_exchange_200), 1, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if(msg.what == 1){
                                // Registers again right before the request so the response comes
                                // back to this activity.
                                WebAccountManager.getInstance(mContext).setmIAccountManger(IncomeExchangeActivity.this);
                                WebAccountManager.getInstance(mContext).requestExchangeIncome(mContext,mUser.getDalrerioToken(), 200);
                            }
                            super.handleMessage(msg);
                        }
                    });
                } else {
                    WindowsToast.makeText(mContext, mContext.getResources().getString(R.string.network_error)).show();
                }

                break;
            // Same flow as the first tile, with an amount of 500.
            case R.id.tv_exchange_two:
                clickFlag = true;
                if(NetWorkTools.getAPNType(mContext)!=-1) {
                    CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.is_exchange_500), 1, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if(msg.what == 1){
                                WebAccountManager.getInstance(mContext).setmIAccountManger(IncomeExchangeActivity.this);
                                WebAccountManager.getInstance(mContext).requestExchangeIncome(mContext,mUser.getDalrerioToken(),500);
                            }
                            super.handleMessage(msg);
                        }
                    });
                } else {
                    WindowsToast.makeText(mContext, mContext.getResources().getString(R.string.network_error)).show();
                }

                break;
            // Same flow as the first tile, with an amount of 1000.
            case R.id.tv_exchange_three:
                clickFlag = true;
                if(NetWorkTools.getAPNType(mContext)!=-1) {
                    CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.is_exchange_1000), 1, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if(msg.what == 1){
                                WebAccountManager.getInstance(mContext).setmIAccountManger(IncomeExchangeActivity.this);
                                WebAccountManager.getInstance(mContext).requestExchangeIncome(mContext,mUser.getDalrerioToken(),1000);
                            }
                            super.handleMessage(msg);
                        }
                    });
                } else {
                    WindowsToast.makeText(mContext, mContext.getResources().getString(R.string.network_error)).show();
                }

                break;
            // Same flow as the first tile, with an amount of 3000.
            case R.id.tv_exchange_four:
                clickFlag = true;
                if(NetWorkTools.getAPNType(mContext)!=-1) {
                    CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.is_exchange_3000), 1, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if(msg.what == 1){
                                WebAccountManager.getInstance(mContext).setmIAccountManger(IncomeExchangeActivity.this);
                                WebAccountManager.getInstance(mContext).requestExchangeIncome(mContext,mUser.getDalrerioToken(),3000);
                            }
                            super.handleMessage(msg);
                        }
                    });
                } else {
                    WindowsToast.makeText(mContext, mContext.getResources().getString(R.string.network_error)).show();
                }

                break;

        }
    }



    @Override
    public void startNetWorkRequest(String what) {
        
    }

    @Override
    public void endNetWorkRequest(String code) {
        
    }

    @Override
    public void netWorkError(String message) {
        // Only a message equal to "1" shows the network-error toast; other messages are ignored.
        if(message.equals("1")){
            WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
        }
    }

    /**
     * The account callbacks below, up to getAccountIncome, do nothing on this screen.
     */
    @Override
    public void loginAction(UserComponment user) {
        
    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean resultBean, String photo) {
        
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
    public void pwdModifySuccess(ResultNonBean resultBean) {
        
    }

    @Override
    public void modifyPhotoSuccess(ResultBean resultBean) {
        
    }

    @Override
    public void requestAccountList(AccountComponment accountComponment) {
        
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
    public UserInfo viewAcount(AccountComponment accountComponment) {
        // Supplies no UserInfo; callers receive null.
        return null;
    }

    @Override
    public void editBeiZhuName(ResultBean resultBean) {
        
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
    public void getAccountIncome(AccountIncomeComponment incomeComponment) {
        // A ret of 0 refreshes both labels from getData; any other ret shows the exchange-error
        // toast, even for the balance request sent by onResume. For example, a ret of 0 on the
        // first resume, before any tap, only updates the labels, while the same response after a
        // tap also shows the success toast.
        if(incomeComponment.getRet() == 0){
            initData(incomeComponment.getData());
            if(clickFlag){
                WindowsToast.makeText(mContext, mContext.getResources().getString(R.string.exchange_success)).show();
            }
        } else if(incomeComponment.getRet() != 0) {
            WindowsToast.makeText(mContext, mContext.getResources().getString(R.string.exchange_error)).show();
        }

    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean preChargeBean) {
        
    }

    /**
     * Role changes are not handled on this screen.
     */
    @Override
    public void userEditRole(ResultBean resultBean) {

    }
}
