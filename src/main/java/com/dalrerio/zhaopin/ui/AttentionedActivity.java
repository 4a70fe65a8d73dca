/*
 * Shows the logged-in user's fans in a list with a letter sidebar and a floating letter overlay.
 * onCreate loads the logged-in user, adds the overlay view to the window, and registers this
 * activity as the WebFriendsManager callback before asking for the fans list. The list arrives
 * through getFansList, which rebuilds the adapter's letter index in initData. The sidebar listener
 * then uses that index to scroll and show the overlay. The network-status callbacks switch between
 * the loading and error panels, and onDestroy removes the overlay window that initOverlay added.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;
import com.dalrerio.zhaopin.widget.wanjiaview.MyLetterView;

import java.util.HashMap;
import java.util.List;

public class AttentionedActivity extends BaseActivity implements IFriendsManager, View.OnClickListener, IListenerNetWorkStatus {

    private LinearLayout mLLBack, mLLProgress, mLLNonData;
    private TextView mTvTitle, mTvNonData;
    private ImageView mIvRight, mIvBack, mIvNonData;
    /**
     * Carries only the current user's account id, which is handed to the adapter and the fans
     * request.
     */
    private AccountInfoBean mLoginAccount;
    private LayoutInflater mInflater;
    /**
     * 左部sideBar,显示字母并响应点击滚动列表
     */
    private MyLetterView mLetterLv;
    /**
     * 右部ListView显示具体联系人
     */
    private ListView mLvContact;

    private UserDAO mUserTableManager;
    /**
     * 联系人列表内容
     */
    private List<Attention> mContactItemList;
    private User mCurrentUser;

    /**
     * 联系人简单文字适配器
     */
    private FansAdapter mContactAdapter;

    private TextView mTvOverlay;

    /**
     * 用于延时隐藏字母提示
     */
    private Handler handler;
    private OverlayThread overlayThread;
    /**
     * alphaIndexer maps a sidebar letter to a list position, and sections maps a list position
     * back to its letter. Both are rebuilt in initData, and they stay null until the first result
     * arrives.
     */
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    private LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attion_people);
        App.getInstance().addActivity(this);
        handler = new Handler();
        mUserTableManager = UserDAO.getInstance(mContext);
        // The user with login flag 1 is dereferenced right below, so this screen needs a logged-in
        // row in the table.
        mCurrentUser = mUserTableManager.selectUserByIsLogin(1);
        initOverlay();
        initView();
        mLoginAccount = new AccountInfoBean();
        mLoginAccount.setId(String.valueOf(mCurrentUser.getAccountId()));
        mContactAdapter = new FansAdapter(mContext);
        mContactAdapter.setmLoginAccount(mLoginAccount);
        // The callback is registered before the request so that getFansList reaches this activity.
        WebFriendsManager.getInstance(mContext)
                .setmIFrendManager(this);

        if (isLogin())
            //首次获取数据
            WebFriendsManager.getInstance(mContext)
                    .getNotificationFansList(
                            mContext,
                            mCurrentUser.getId(),
                            mLoginAccount.getId(),
                            mCurrentUser.getDalrerioToken());
    }

    /**
     * 字母Dialog初始化设置,比如背景，尺寸等
     */
    private void initOverlay() {
        // The overlay TextView is added straight to the WindowManager as a translucent application
        // window, sized to its content, that cannot be touched or focused. It starts invisible and
        // must be removed in onDestroy together with the activity.
        mInflater = LayoutInflater.from(AttentionedActivity.this);
        mTvOverlay = (TextView) mInflater.inflate(R.layout.overlay, null);
        mTvOverlay.setVisibility(View.INVISIBLE);
        overlayThread = new OverlayThread();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        wm.addView(mTvOverlay, lp);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvNonData = (ImageView) findViewById(R.id.iv_non_data);
        mTvNonData = (TextView) findViewById(R.id.tv_non_data);
        mLLProgress = (LinearLayout) findViewById(R.id.ll_loading);
        mLLNonData = (LinearLayout) findViewById(R.id.ll_non_data);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mLetterLv = (MyLetterView) findViewById(R.id.letter);
        mLvContact = (ListView) findViewById(R.id.lv_contact);
        mIvRight.setVisibility(View.INVISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mLayoutInflater = LayoutInflater.from(mContext);
        mTvTitle.setText(mContext.getString(R.string.attention));
        mLetterLv.setOnSlidingListener(new LetterListViewListener());
        mLLBack.setVisibility(View.VISIBLE);
        mLLBack.setOnClickListener(this);
    }

    private class LetterListViewListener implements
            MyLetterView.OnSlidingListener {

        @Override
        public void sliding(final String s) {
            // Letters are ignored before any data has arrived, or when no row starts with that
            // letter.
            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                // For example, if "B" maps to 5, the list jumps to row 5 and the overlay shows
                // sections[5].
                int position = alphaIndexer.get(s);
                mLvContact.setSelection(position);
                mTvOverlay.setText(sections[position]);
                mTvOverlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting restarts the one-second timer, so the
                // overlay stays up while the finger keeps sliding.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1000);
            }
        }

    }

    /**
     * 设置overlay不可见
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            mTvOverlay.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化数据
     */
    private void initData(FansComponment list) {

        // The adapter is reattached on every result, so each response replaces the list contents.
        mLvContact.setAdapter(mContactAdapter);
        // A null result still resets the index to an empty map with null sections, so the sidebar
        // finds no letters.
        if (list == null) {
            alphaIndexer = new HashMap<>();
            sections = null;
            mContactAdapter.initAlphaSection(list, mCurrentUser,
                    alphaIndexer, sections, mOptionsStyle);
            mContactAdapter.notifyContactDataSetChange(list);
        } else {
            alphaIndexer = new HashMap<>();
            if (list != null && list.getData() != null) {
                // One section slot per data entry, indexed by list position. If getData is null,
                // sections keeps its previous array.
                sections = new String[list.getData().size()];
            }
            mContactAdapter.initAlphaSection(list, mCurrentUser,
                    alphaIndexer, sections, mOptionsStyle);
            mContactAdapter.notifyContactDataSetChange(list);
        }
    }

    /**
     * Called with the fans result from the request started in onCreate.
     */
    @Override
    public void getFansList(FansComponment list) {
        // 初始化联系人适配器
        initData(list);
    }

    /**
     * The remaining IFriendsManager callbacks have no effect on this screen.
     */
    @Override
    public void getBlackList(FansComponment list) {
    }

    @Override
    public void getAttentionList(AttentionList list) {
    }

    @Override
    public void getFriendTop(NearAccountComponment bean) {

    }

    @Override
    public void getCommandFriendsList(NearAccountComponment bean) {

    }

    @Override
    public void attentionSuccess(ResultBean bean) {

    }

    @Override
    public void cancelAttentionSuccess() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The overlay is removed before super.onDestroy, balancing the addView in initOverlay.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(mTvOverlay);
        super.onDestroy();
    }

    @Override
    public void startNetWorkRequest(String message) {
        mLLProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void endNetWorkRequest(String message) {
        mLLProgress.setVisibility(View.GONE);
    }

    @Override
    public void netWorkError(String message) {
        // On a network error the empty panel shows the network-error image and text, and the
        // loading spinner is hidden.
        mLLNonData.setVisibility(View.VISIBLE);
        mIvNonData.setImageResource(R.drawable.ic_network_error);
        mTvNonData.setText(mContext.getString(R.string.network_error));
        mLLProgress.setVisibility(View.GONE);
    }

    @Override
    public void isAttention(ResultBean resultBean) {

    }
}
