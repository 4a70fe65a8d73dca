/*
 * Lets the user look up an account by a typed search term, then opens UserHomeCenterActivity for
 * the first match along with whether the current account already follows it. Tapping the search
 * row calls WebAccountManager.searchAccountId. The reply comes back through this activity's
 * IAccountManger callbacks, which are registered only between onResume and onPause. searchAccount
 * installs a one-off IFriendsManager that runs the follow-status check and starts the next screen
 * from its isAttention callback. A loading dialog is shown for flag "0" requests and closed on
 * end, on error, after searchAccount and on destroy; the other account callbacks are left empty.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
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
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

/**
 * 功能描述：搜索朋友
 */
public class SearchFriendsActivity extends BaseActivity implements View.OnClickListener, IAccountManger, IListenerNetWorkStatus {

    /**
     * The tappable search row that acts as the submit button; it is the only view here that starts
     * a search.
     */
    private LinearLayout mLLSearch;

    /**
     * Bound to the right-hand header text view, not the title view, and labelled with the ok
     * string in initView.
     */
    private TextView mTvTitle;
    private TextView mTvMainInfo;
    private LinearLayout mLLBack;
    private ImageView mIvBack;
    private ImageView mIvRight;
    private EditText mEtSearch;

    private Context mContext;

    /**
     * Only its id is filled, from the logged-in user's account id; it supplies the current
     * account's id to the follow-status check.
     */
    private AccountInfoBean mCurrentAccountBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends);
        App.getInstance().addActivity(this);
        mContext = this;
        mCurrentAccountBean = new AccountInfoBean();
        // mUser comes from the base class; its account id is stored as a string to match the
        // bean's id type.
        mCurrentAccountBean.setId(String.valueOf(mUser.getAccountId()));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the listener on resume and clearing it on pause means the manager holds this
        // activity only while it is in the foreground.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebAccountManager.getInstance(mContext).setmIAccountManger(null);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLLSearch = (LinearLayout) findViewById(R.id.ll_search);
        mTvTitle = (TextView) findViewById(R.id.tv_right);
        mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        // The header hides the right icon and shows the back row, so only back and the search row
        // are interactive here.
        mIvRight.setVisibility(View.GONE);
        mLLBack.setVisibility(View.VISIBLE);

        mTvMainInfo.setText(mContext.getString(R.string.search_friends));
        // This label gets no click listener, so it does not trigger the search itself.
        mTvTitle.setText(mContext.getString(R.string.ok));

        mLLBack.setOnClickListener(this);
        mLLSearch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back: //返回
            // The back row and the back icon share one case, so either one closes the screen.
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search: //点击搜索
                // Trimming makes whitespace-only input count as empty; for example "   " becomes
                // "", which shows the error toast and sends no request.
                String str = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    // This activity is the manager's registered listener, so the outcome is
                    // delivered to its callbacks, such as searchAccount and the network-status
                    // methods below.
                    WebAccountManager.getInstance(mContext).searchAccountId(mUser.getDalrerioToken(), str);
                } else {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.ling_ge_error)).show();
                }
                break;
        }
    }

    /**
     * These IAccountManger callbacks are no-ops on this screen, which reacts only to searchAccount
     * and the network-status callbacks.
     */
    @Override
    public void loginAction(UserComponment userComponment) {

    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean resultBean, String photoUrl) {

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
        // No user info is built on this screen, so callers always get null.
        return null;
    }

    @Override
    public void editBeiZhuName(ResultBean resultBean) {

    }

    @Override
    public void initUserInfo(UserComponment userComponment) {

    }

    /**
     * Only element 0 of the result data is used; with three matches, the first opens and the other
     * two are ignored.
     */
    @Override
    public void searchAccount(AccountComponment accountComponment) {
        if (accountComponment != null && accountComponment.getData() != null && accountComponment.getData().size() != 0) {
            final AccountInfoBean accountInfoBean = accountComponment.getData().get(0);
            // A new anonymous listener is installed on every successful search, replacing whatever
            // the friends manager held. It captures accountInfoBean, so the follow-status reply
            // knows which account to open.
            WebFriendsManager.getInstance(mContext).setmIFrendManager(new IFriendsManager() {
                @Override
                public void attentionSuccess(ResultBean resultBean) {

                }

                @Override
                public void cancelAttentionSuccess() {

                }

                @Override
                public void isAttention(ResultBean resultBean) {
                    // The state defaults to 0 and becomes 1 only when ret is 0; for example, a
                    // reply with ret 0 starts the next screen with attention=1.
                    int state = 0;
                    if (resultBean.getRet() == 0) {
                        //已关注
                        state = 1;
                    }
                    // The target account is passed serialized under "account", and its userId is
                    // passed separately; putExtras merges the bundle into the intent's existing
                    // extras.
                    Intent intent = new Intent(mContext, UserHomeCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("account", accountInfoBean);
                    intent.putExtra("attention", state);
                    intent.putExtra("userId", accountInfoBean.getUserId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                @Override
                public void getAttentionList(AttentionList attentionList) {

                }

                @Override
                public void getFansList(FansComponment fansComponment) {

                }

                @Override
                public void getBlackList(FansComponment fansComponment) {

                }

                @Override
                public void getFriendTop(NearAccountComponment components) {

                }

                @Override
                public void getCommandFriendsList(NearAccountComponment components) {

                }

                // The friends listener ignores network status, so the follow-status request opens
                // no loading dialog on this screen.
                @Override
                public void startNetWorkRequest(String flag) {

                }

                @Override
                public void endNetWorkRequest(String flag) {

                }

                @Override
                public void netWorkError(String flag) {

                }
            });
            // Arguments in order: token, the current account id, the target's user id as a Long
            // and the target's account id. The reply arrives in isAttention above.
            WebFriendsManager.getInstance(mContext).isAttention(mContext, mUser.getDalrerioToken(), mCurrentAccountBean.getId(), Long.valueOf(accountInfoBean.getUserId()), accountInfoBean.getId());
        } else {
            // This branch is reached when the component is null as well as when its data is empty,
            // so a null component shows the generic network error text instead of getMsg.
            WindowsToast.makeText(mContext, accountComponment != null ? accountComponment.getMsg() : mContext.getString(R.string.network_error)).show();
        }
        // This runs in both branches, so the search dialog closes whether or not a match was
        // found.
        CommonDialog.getInstance(mContext).dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying up after the activity is gone.
        CommonDialog.getInstance(mContext).dismissDialog();
    }

    @Override
    public void startNetWorkRequest(final String flag) {
        // Only flag "0" opens the searching dialog; other flags are ignored.
        if (flag.equals("0")) {
            // The handler only calls the default handleMessage and adds no behaviour of its own.
            CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.searching), 2, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            });
        }
    }

    @Override
    public void endNetWorkRequest(String flag) {
        if (flag.equals("0")) {
            CommonDialog.getInstance(mContext).dismissDialog();
        }
    }

    @Override
    public void netWorkError(String flag) {
        // For flag "0", an error both closes the dialog and shows the generic network-error toast.
        if (flag.equals("0")) {
            CommonDialog.getInstance(mContext).dismissDialog();
            WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
        }

    }

    @Override
    public void accountAuthSuccess(UserComponment userComponment) {

    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean preChargeBean) {

    }

    @Override
    public void getAccountIncome(AccountIncomeComponment incomeComponment) {

    }

    @Override
    public void userEditRole(ResultBean bean) {

    }
}
