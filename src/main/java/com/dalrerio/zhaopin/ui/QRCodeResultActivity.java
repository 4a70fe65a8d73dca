/*
 * Shows the text of a scanned QR code. When that text is a comma-separated pair whose second field
 * is a numeric account id, it also opens that account's profile. onCreate loads the logged-in
 * user, wraps its account id in mCurrentAccountBean, reads the 'result' extra and then calls
 * intentActivity. That method asks WebAccountManager for the scanned account. Its viewAcount
 * callback passes the first returned account to intentUserNearActivity, which asks
 * WebFriendsManager whether the current account follows it. For accounts with certify type 0, that
 * reply starts UserHomeCenterActivity. Every other callback of both anonymous listeners is empty.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.logmanager.Logger;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;

import io.rong.imlib.model.UserInfo;

/**
 * <p>
 * QRCodeResultActivity
 * 扫描二维码结果，处理扫出结果
 */
public class QRCodeResultActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLLBack;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvReleaseBlog;
    /**
     * The raw scan text, kept as received and shown in mTvContent.
     */
    private String mResultInfo;
    /**
     * The comma-split fields of the scan text. Index 1 is read as the account id; index 0 only has
     * to be non-empty.
     */
    private String[] mResultArray;
    private User mUser;

    /**
     * Only its id is set, to the logged-in account id. It supplies the current account's id to the
     * follow query.
     */
    private AccountInfoBean mCurrentAccountBean;


    private void initView() {
        mTvContent = (TextView) findViewById(R.id.tv_qrcode_result);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvReleaseBlog = (ImageView) findViewById(R.id.iv_right);

        mIvReleaseBlog.setVisibility(View.GONE);
        mLLBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(mContext.getString(R.string.qr_code));

        mLLBack.setOnClickListener(this);
    }

    private void getIntentData() {
        // The scanner is expected to pass the decoded text under the 'result' key.
        mResultInfo = getIntent().getStringExtra("result");

        Logger.e("appdev", "#######################mResultInfo : " + mResultInfo);
        // split drops trailing empty strings, so 'a,' yields one element and is only displayed,
        // while 'a,123' yields two and goes on to a lookup.
        mResultArray = mResultInfo.split(",");
        // The raw text is shown first, so a code that opens no profile still leaves its content on
        // screen.
        mTvContent.setText(mResultInfo);

    }

    private void intentUserNearActivity(final AccountInfoBean account) {
        // The manager's friends listener is replaced before the request below is sent, so the
        // follow-status reply reaches this callback.
        WebFriendsManager.getInstance(mContext).setmIFrendManager(new IFriendsManager() {

            @Override
            public void startNetWorkRequest(String message) {
            }

            @Override
            public void netWorkError(String message) {
            }

            @Override
            public void isAttention(ResultBean resultBean) {
                // A ret of 0 from the follow query is read as following (1). Any other ret leaves
                // 0, which is passed to the profile as the 'attention' extra.
                int isAttention = 0;
                if (resultBean.getRet() == 0) {
                    isAttention = 1;
                }
                // Only accounts with certify type 0 open a profile. For any other type nothing
                // starts, and this activity has already finished by then.
                if (account.getCertifyType() == 0) {
                    Intent intent = new Intent(mContext, UserHomeCenterActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole account goes in the bundle under 'account'. Its user id is also
                    // passed separately under 'userId', alongside 'attention'.
                    bundle.putSerializable("account", account);
                    intent.putExtra("attention", isAttention);
                    intent.putExtra("userId", account.getUserId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void getFriendTop(NearAccountComponment bean) {
            }

            @Override
            public void getFansList(FansComponment list) {
            }

            @Override
            public void endNetWorkRequest(String message) {
            }

            @Override
            public void getCommandFriendsList(NearAccountComponment bean) {
            }

            @Override
            public void getBlackList(FansComponment list) {
            }

            @Override
            public void getAttentionList(AttentionList list) {
            }

            @Override
            public void cancelAttentionSuccess() {
            }

            @Override
            public void attentionSuccess(ResultBean bean) {

            }
        });

        // The arguments are the token, the current account id, the scanned user's id and the
        // scanned account id. The user id is parsed with Long.valueOf, so it must be numeric text.
        WebFriendsManager.getInstance(mContext).isAttention(mContext, mUser.getDalrerioToken(), mCurrentAccountBean.getId(),
                Long.valueOf(account.getUserId()), account.getId());
    }

    private void intentActivity() {
        // For example, 'x,1024' splits into two non-empty fields and 1024 is looked up. ',1024'
        // fails the first-field check and nothing is requested.
        if (mResultArray.length >= 2) {

            Logger.e("appdev", "###################mResultArray[0]" + mResultArray[0]);
            Logger.e("appdev", "###################mResultArray[1]" + mResultArray[1]);
            if (mResultArray[0] != null && !mResultArray[0].equals("")) {
                if (mResultArray[1] != null && !mResultArray[1].equals("")) {

                    // Codes whose second part is not an account id are only shown
                    long accountId;
                    try {
                        // trim lets a value such as ' 1024', with a space after the comma, still
                        // parse.
                        accountId = Long.valueOf(mResultArray[1].trim());
                    } catch (NumberFormatException e) {
                        return;
                    }

                    // An anonymous listener is handed to this call, and only its viewAcount
                    // callback does anything.
                    WebAccountManager.getInstance(mContext).viewAccount(mContext, accountId, new IAccountManger() {

                        @Override
                        public UserInfo viewAcount(AccountComponment accountComponment) {
                            // Uses the first account in the reply, then closes this screen once
                            // the follow-status lookup has been started. An unknown id says so.
                            if (accountComponment.getData() == null || accountComponment.getData().isEmpty()) {
                                WindowsToast.makeText(mContext, mContext.getString(R.string.no_account)).show();
                                return null;
                            }
                            intentUserNearActivity(accountComponment.getData().get(0));
                            // finish runs right after the follow query is sent. The profile
                            // therefore opens, if at all, after this screen is gone, and back does
                            // not return here.
                            finish();
                            // Both branches return null; no UserInfo is produced.
                            return null;
                        }

                        @Override
                        public void startNetWorkRequest(String message) {
                        }

                        @Override
                        public void requestAccountList(AccountComponment accountComponment) {
                        }

                        @Override
                        public void registerSuccess(UserComponment userComponment) {
                        }

                        @Override
                        public void pwdModifySuccess(ResultNonBean bean) {
                        }

                        @Override
                        public void netWorkError(String message) {
                        }

                        @Override
                        public void modifyPhotoSuccess(ResultBean bean) {
                        }

                        @Override
                        public void loginOutSuccess() {
                        }

                        @Override
                        public void loginAction(UserComponment userComponment) {
                        }

                        @Override
                        public void isExitUserName(ResultBean bean) {
                        }

                        @Override
                        public void findPwdWordSuccess() {
                        }

                        @Override
                        public void endNetWorkRequest(String message) {
                        }

                        @Override
                        public void editorAccountPhotoSuccess(ResultBean bean, String filePath) {
                        }

                        @Override
                        public void editorAccountInfoSuccess(ResultBean bean) {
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
                    });
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_result_activity);
        App.getInstance().addActivity(this);

        // The order matters. mUser and mCurrentAccountBean must exist before intentActivity sends
        // requests, and initView must run before getIntentData writes to mTvContent.
        mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
        mCurrentAccountBean = new AccountInfoBean();
        // setId takes a string, so the numeric account id is converted.
        mCurrentAccountBean.setId(String.valueOf(mUser.getAccountId()));
        initView();
        getIntentData();
        intentActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

}
