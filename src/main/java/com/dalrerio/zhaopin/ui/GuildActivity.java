/*
 * Shows a swipeable intro of three inflated pages with a row of dot indicators, then sends the
 * user to the login screen. onCreate builds the page list, hands it to GuidePageAdapter and
 * registers GuidePageChangeListener, whose onPageSelected moves the highlighted dot through
 * setCurDot. The dot array and currentIndex are state shared between these parts, and initDots
 * must fill them before a page change arrives. The button on the last page writes "is_welcome" as
 * false in shared preferences, opens LoginActivity and finishes this screen.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;

import java.util.ArrayList;

/**
 * 启动时候的引导页
 */
public class GuildActivity extends BaseActivity {


    /**
     * Page views in display order; the adapter and the dot logic both index into this list, so its
     * size sets both the page count and the dot count.
     */
    private ArrayList<View> pageViews;
    private ViewPager viewPager;
    /**
     * Set by the scroll-state listener: true when idle or settling, false while dragging.
     */
    private boolean flag;
    private LayoutInflater mInflater;
    private View mView;

    /**
     * One dot per page; a disabled dot marks the current page and enabled dots mark the others.
     */
    private ImageView[] mIvDots;
    private int currentIndex;
    private LinearLayout mLlDot;

    /**
     * 初始化点图标
     */
    private void initDots() {
        mLlDot = (LinearLayout) this.findViewById(R.id.ll_dot);
        // The array is sized from pageViews rather than from the layout, so ll_dot must hold at
        // least as many ImageView children as there are pages.
        mIvDots = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            mIvDots[i] = (ImageView) mLlDot.getChildAt(i);
            mIvDots[i].setEnabled(true);
            mIvDots[i].setTag(i);
        }

        // Page 0 is shown first, so its dot starts disabled.
        currentIndex = 0;
        mIvDots[currentIndex].setEnabled(false);
    }

    /**
     * 设置当前的引导页
     */
    private void setCurDot(int positon) {
        // Ignores positions outside 0..size-1 and a repeat of the current page, so the swap below
        // only touches valid, different dots; e.g. moving from page 0 to 1 disables dot 1,
        // re-enables dot 0 and sets currentIndex to 1.
        if (positon < 0 || positon > pageViews.size() - 1 || currentIndex == positon) {
            return;
        }
        mIvDots[positon].setEnabled(false);
        mIvDots[currentIndex].setEnabled(true);

        currentIndex = positon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        //加载帐号信息
        mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);

        setContentView(R.layout.activity_guild);
        viewPager = (ViewPager) findViewById(R.id.guidePages);

        mInflater = getLayoutInflater();
        pageViews = new ArrayList<View>();

        // The third page is kept in mView because it holds the enter button wired below; it is
        // added last, so it is the final page.
        mView = mInflater.inflate(R.layout.item_guild_four, null);
        pageViews.add(mInflater.inflate(R.layout.item_guild_one, null));
        pageViews.add(mInflater.inflate(R.layout.item_guild_two, null));
        pageViews.add(mView);
        // 绘制滑动界面
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());

        mView.findViewById(R.id.iv_enter_use).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the flag with a default of true and writes false only while it is
                        // still true, so the preference is false after the first tap.
                        boolean is_welcom = (boolean) SharePerfenceUtil.getParam(mContext, "is_welcome", true);
                        if (is_welcom) {
                            SharePerfenceUtil.setParam(mContext, "is_welcome", false);
                        }
                        Intent intent = new Intent(GuildActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        // Finishing removes the guide from the back stack, so Back from the login
                        // screen does not return here.
                        finish();
                    }
                });
        initDots();

    }


    class GuidePageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so a page matches its key by identity.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no state of its own across recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    ///////引导界面介绍
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // The values are ViewPager scroll states: 0 idle, 1 dragging, 2 settling.
            switch (arg0) {
                case 2:
                    flag = true;
                    break;
                case 1:
                    flag = false;
                    break;
                case 0:
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                    }
                    flag = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the dot row in step with the selected page.
            setCurDot(arg0);

        }

    }


}
