package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.FansAdapter;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.Attention;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.AccountDAO;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;
import com.dalrerio.zhaopin.widget.wanjiaview.LetterListView;

import java.util.HashMap;
import java.util.List;

public class BlackListActivity extends BaseActivity implements IFriendsManager, View.OnClickListener {
    private User mUser;
    private UserDAO mUserDAO;
    private ListView mLvContact;
    private LetterListView mLetterLv;
    private TextView mTvOverlay, mTvTitle;
    private ImageView mIvRight;
    private LinearLayout mLLBack;
    private LayoutInflater mLayoutInflater;
    private List<AccountInfoBean> mAccountList;
    private LayoutInflater mInflater;
    private List<Attention> mContactItemList;
    private AccountDAO mAccountDAO;
    private String mCurrentAccountId;
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    private Handler handler;
    private OverlayThread overlayThread;
    private FansAdapter mContactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        App.getInstance().addActivity(this);
        initView();
        mUserDAO = UserDAO.getInstance(mContext);
        mUser = mUserDAO.selectUserByIsLogin(1);
        mContactAdapter = new FansAdapter(mContext);
        WebFriendsManager.getInstance(mContext).setmIFrendManager(this);
        WebFriendsManager.getInstance(mContext).requestBlackList(mContext, mUser.getId(), mCurrentAccountId, mUser.getDalrerioToken());
    }

    private void initView() {
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);
        mLLBack.setOnClickListener(this);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.INVISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mLayoutInflater = LayoutInflater.from(mContext);
        mLvContact = (ListView) findViewById(R.id.lv_contact);
        mLetterLv = (LetterListView) findViewById(R.id.letter);
        mTvTitle.setText(mContext.getString(R.string.black_list));
        mLetterLv.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    private void initData(FansComponment accountList) {
        mLvContact.setAdapter(mContactAdapter);
        if (accountList == null) {
            alphaIndexer = new HashMap<String, Integer>();
            sections = null;
            mContactAdapter.initAlphaSection(accountList, mUser, alphaIndexer, sections,
                    mOptionsStyle);
            mContactAdapter.notifyContactDataSetChange(accountList);
        } else {
            alphaIndexer = new HashMap<String, Integer>();
            if (accountList != null && accountList.getData() != null) {
                sections = new String[accountList.getData().size()];
            }
            mContactAdapter.initAlphaSection(accountList, mUser, alphaIndexer, sections,
                    mOptionsStyle);
            mContactAdapter.notifyContactDataSetChange(accountList);
        }
    }

    @Override
    public void getFansList(FansComponment mFansComponment) {

    }

    @Override
    public void getBlackList(FansComponment mBlackReponse) {
        initData(mBlackReponse);
    }

    @Override
    public void getAttentionList(AttentionList mAttentionList) {

    }

    @Override
    public void attentionSuccess(ResultBean mResultBean) {

    }

    @Override
    public void getFriendTop(NearAccountComponment mFriendComponment) {
    }

    @Override
    public void getCommandFriendsList(NearAccountComponment mNearList) {

    }

    @Override
    public void cancelAttentionSuccess() {
    }

    @Override
    public void isAttention(ResultBean mResultBean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * letterListView 监听更改
     */
    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mLvContact.setSelection(position);
                mTvOverlay.setText(sections[position]);
                mTvOverlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1000);
            }
        }

    }

    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            mTvOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void startNetWorkRequest(String request) {

    }

    @Override
    public void endNetWorkRequest(String request) {

    }

    @Override
    public void netWorkError(String request) {
    }
}
