/*
 * Shows the logged-in account's blacklist in a list with a side letter bar for quick jumps.
 * onCreate loads the user, adds a floating overlay TextView to the window, prepares a FansAdapter
 * and asks WebFriendsManager for the blacklist. The response arrives in getBlackList, which calls
 * initData to attach the adapter and rebuild alphaIndexer and sections. Sliding on the letter bar
 * looks the letter up in alphaIndexer, jumps the list there and briefly shows the matching section
 * in the overlay, which a delayed runnable hides again. The overlay has to be removed from the
 * window in onDestroy.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.WindowManager;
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
import com.dalrerio.zhaopin.widget.wanjiaview.MyLetterView;

import java.util.HashMap;
import java.util.List;

public class BlackListActivity extends BaseActivity implements IFriendsManager, View.OnClickListener {
    private User mUser;
    private UserDAO mUserDAO;
    private ListView mLvContact;
    private MyLetterView mLetterLv;
    private TextView mTvOverlay, mTvTitle;
    private ImageView mIvRight;
    private LinearLayout mLLBack;
    private LayoutInflater mLayoutInflater;
    private List<AccountInfoBean> mAccountList;
    private LayoutInflater mInflater;
    private List<Attention> mContactItemList;
    private AccountDAO mAccountDAO;
    private String mCurrentAccountId;
    /**
     * Maps a section letter to its list position. It stays null until the first response reaches
     * initData, and until then sliding does nothing.
     */
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    /**
     * handler posts overlayThread to hide the overlay. Both are created in onCreate before any
     * slide can happen.
     */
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
        // The account id is turned into a String once here, then reused for the adapter's login
        // account and for the blacklist request.
        mCurrentAccountId = String.valueOf(mUser.getAccountId());
        handler = new Handler();
        overlayThread = new OverlayThread();
        // mLayoutInflater is assigned in initView, so initView must run before this line.
        mTvOverlay = (TextView) mLayoutInflater.inflate(R.layout.overlay, null);
        // The overlay starts invisible. It is added straight to the WindowManager as a
        // non-touchable, non-focusable translucent window, so it floats above the list without
        // taking touches. It stays attached until onDestroy removes it.
        mTvOverlay.setVisibility(View.INVISIBLE);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(mTvOverlay, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT));
        mContactAdapter = new FansAdapter(mContext);
        AccountInfoBean loginAccount = new AccountInfoBean();
        loginAccount.setId(mCurrentAccountId);
        // The adapter receives only an AccountInfoBean carrying the current account id.
        mContactAdapter.setmLoginAccount(loginAccount);
        // This activity becomes the shared manager's listener before the request is sent, so the
        // response lands in getBlackList.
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
        mLetterLv = (MyLetterView) findViewById(R.id.letter);
        mTvTitle.setText(mContext.getString(R.string.black_list));
        mLetterLv.setOnSlidingListener(new LetterListViewListener());
    }

    /**
     * Attaches the adapter and starts a new alphaIndexer on every response. Positions from an
     * earlier response are therefore discarded before initAlphaSection runs.
     */
    private void initData(FansComponment accountList) {
        mLvContact.setAdapter(mContactAdapter);
        // A null response still goes through the adapter, with sections set to null and an empty
        // indexer, so sliding finds no letter.
        if (accountList == null) {
            alphaIndexer = new HashMap<String, Integer>();
            sections = null;
            mContactAdapter.initAlphaSection(accountList, mUser, alphaIndexer, sections,
                    mOptionsStyle);
            mContactAdapter.notifyContactDataSetChange(accountList);
        } else {
            alphaIndexer = new HashMap<String, Integer>();
            if (accountList != null && accountList.getData() != null) {
                // sections gets one slot per data entry. If getData is null, sections keeps its
                // previous value.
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
        // The only list callback used here; every other IFriendsManager callback is left empty.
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
    private class LetterListViewListener implements MyLetterView.OnSlidingListener {
        @Override
        public void sliding(final String s) {
            // Both checks are needed: alphaIndexer is null before the first response, and a letter
            // with no entry returns null, which would fail when unboxed to int.
            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mLvContact.setSelection(position);
                // The overlay text is taken from sections at the same position used for the jump,
                // so sections must have at least position + 1 entries.
                mTvOverlay.setText(sections[position]);
                mTvOverlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting a new one keeps the overlay up during
                // continuous sliding. For example, slides at 0 ms and 600 ms hide it only at 1600
                // ms, not at 1000 ms.
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1000);
            }
        }

    }

    /**
     * Removes the overlay added to the WindowManager in onCreate. Without this, the view would
     * stay attached to the window after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(mTvOverlay);
        super.onDestroy();
    }

    /**
     * A Runnable posted on the main-thread handler, not a separate thread. It sets the overlay to
     * GONE rather than to the INVISIBLE state it started in.
     */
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
