/*
 * Hosts a bill-detail screen with four tabs whose pages live in a pager that only moves through
 * setCurrentItem. initView builds the four fragments, puts them in mFragment in a fixed order and
 * hands that list to the pager adapter. onClick then maps each tab to its page index, recolours
 * the tab row and asks the chosen fragment to refresh. onActivityResult either refreshes every
 * page or returns to page 0, depending on the request and result codes it receives.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.framgment.BillDetailCompletelFragment;
import com.dalrerio.zhaopin.framgment.BillDetailEvalutelFragment;
import com.dalrerio.zhaopin.framgment.BillDetailInglFragment;
import com.dalrerio.zhaopin.framgment.TaximeterFragment;
import com.dalrerio.zhaopin.widget.wanjiaview.WJViewPaper;

import java.util.ArrayList;
import java.util.List;

public class BillsDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLLBack;
    private TextView mTvComplete, mTvBilling, mTvEvalute, mTvTitle,mTvJiJiaQI;
    private ImageView mIvRight;
    private RelativeLayout mLLBillComplete, mLLBilling, mLLBillEvalute,mRlJiJiaQi;
    private WJViewPaper mWJViewPaper;
    /**
     * Pages in pager order, and each index is the value passed to setCurrentItem: 0
     * TaximeterFragment, 1 BillDetailInglFragment, 2 BillDetailCompletelFragment, 3
     * BillDetailEvalutelFragment. Reordering the add calls without changing the indices in onClick
     * would open the wrong page for a tab.
     */
    private List<Fragment> mFragment = new ArrayList<Fragment>();
    /**
     * These references are kept so that onClick and onActivityResult can call refresh methods on
     * the same instances that the adapter returns from mFragment.
     */
    private BillDetailInglFragment mBillDetailIngFragment;
    private BillDetailCompletelFragment mBillDetailCompleteFragment;
    private BillDetailEvalutelFragment mBillDetailEvaluteFragment;
    private TaximeterFragment mTaximeterFragment;

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     * The fragments are created before the adapter is set, so mFragment is already full when the
     * pager first asks for getCount.
     */
    private void initView() {
        mTvJiJiaQI = (TextView) findViewById(R.id.tv_jijiaqi);
        mWJViewPaper = (WJViewPaper) findViewById(R.id.content);
        mTvBilling = (TextView) findViewById(R.id.tv_bill);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvEvalute = (TextView) findViewById(R.id.tv_evalute);
        mRlJiJiaQi=(RelativeLayout) findViewById(R.id.rl_jijiaqi);
        mLLBilling = (RelativeLayout) findViewById(R.id.rl_billing);
        mLLBillComplete = (RelativeLayout) findViewById(R.id.rl_complete);
        mLLBillEvalute = (RelativeLayout) findViewById(R.id.rl_evalute);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        // The shared title bar is reused: its right icon is hidden, and the back area is shown and
        // wired to finish in onClick.
        mIvRight.setVisibility(View.GONE);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mTvTitle.setText(mContext.getString(R.string.bill_detail));
        mLLBack.setVisibility(View.VISIBLE);
        mLLBack.setOnClickListener(this);
        mLLBilling.setOnClickListener(this);
        mLLBillComplete.setOnClickListener(this);
        mLLBillEvalute.setOnClickListener(this);
        mRlJiJiaQi.setOnClickListener(this);
        mBillDetailIngFragment = new BillDetailInglFragment();
        mBillDetailCompleteFragment = new BillDetailCompletelFragment();
        mBillDetailEvaluteFragment = new BillDetailEvalutelFragment();
        mTaximeterFragment=new TaximeterFragment();
        // The add order fixes the page indices, so the fragment added first here becomes page 0
        // for the rl_jijiaqi tab.
        mFragment.add(mTaximeterFragment);
        mFragment.add(mBillDetailIngFragment);
        mFragment.add(mBillDetailCompleteFragment);
        mFragment.add(mBillDetailEvaluteFragment);

        // The adapter never builds fragments itself. getItem returns the existing list entry, so a
        // pager index outside 0 to 3 would throw from List.get.
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

        };

        // Page changes in this class happen only through setCurrentItem in onClick and
        // onActivityResult.
        mWJViewPaper.setScrollble(false);
        mWJViewPaper.setAdapter(mFragmentPagerAdapter);
        // A limit of 4 is at least the page count minus one, so from any of the four pages the
        // other three fall inside the limit.
        mWJViewPaper.setOffscreenPageLimit(4);
    }

    /**
     * The codes it compares against are plain integers defined by whatever screens this activity
     * started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 14 or 1006 refreshes all four pages in place without changing the
        // selected tab. Three fragments use refreshBillStatus and the first page uses refreshData.
        if (resultCode == 14||resultCode==1006) {
            mBillDetailIngFragment.refreshBillStatus();
            mBillDetailCompleteFragment.refreshBillStatus();
            mBillDetailEvaluteFragment.refreshBillStatus();
            mTaximeterFragment.refreshData();
        }else if(resultCode==16||requestCode==19){
        	
        	// This branch runs for result code 16, or for request code 19 with any result code
        	// that is not 14 or 1006. It repeats the rl_jijiaqi tab handling, so it refreshes and
        	// shows page 0 with that tab highlighted.
        	mTaximeterFragment.refreshData();
			mRlJiJiaQi.setBackgroundResource(R.drawable.bg_line_content);
			mLLBilling.setBackgroundResource(R.drawable.bg_content);
			mLLBillComplete.setBackgroundResource(R.drawable.bg_content);
			mLLBillEvalute.setBackgroundResource(R.drawable.bg_content);
			mTvJiJiaQI.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
			mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
			mTvComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
			mTvEvalute.setTextColor(mContext.getResources().getColor(R.color.dark));
			mWJViewPaper.setCurrentItem(0);
        }
    }

    /**
     * The layout is set before initView, because initView looks up its views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_detail);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Each tab case follows the same order of steps. It sets bg_line_content and dark_blue on
        // the chosen tab and bg_content and dark on the other three, then refreshes that page's
        // fragment and switches the pager. A new tab needs all four of the other cases updated as
        // well.
        switch (v.getId()) {
            case R.id.rl_jijiaqi:
            	mRlJiJiaQi.setBackgroundResource(R.drawable.bg_line_content);
                mLLBilling.setBackgroundResource(R.drawable.bg_content);
                mLLBillComplete.setBackgroundResource(R.drawable.bg_content);
                mLLBillEvalute.setBackgroundResource(R.drawable.bg_content);
                mTvJiJiaQI.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
                mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvEvalute.setTextColor(mContext.getResources().getColor(R.color.dark));
                // The fragment is told to refresh before the pager switches to it. The fragment
                // already exists because of the offscreen limit.
                mTaximeterFragment.refreshData();
                mWJViewPaper.setCurrentItem(0);
            	break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_billing:
                mLLBilling.setBackgroundResource(R.drawable.bg_line_content);
                mLLBillComplete.setBackgroundResource(R.drawable.bg_content);
                mLLBillEvalute.setBackgroundResource(R.drawable.bg_content);
                mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);
                mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
                mTvComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvEvalute.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvJiJiaQI.setTextColor(mContext.getResources().getColor(R.color.dark));
                mBillDetailIngFragment.refreshData();
                // Index 1 matches the second add in initView.
                mWJViewPaper.setCurrentItem(1);
                break;
            case R.id.rl_complete:
                mLLBilling.setBackgroundResource(R.drawable.bg_content);
                mLLBillComplete.setBackgroundResource(R.drawable.bg_line_content);
                mLLBillEvalute.setBackgroundResource(R.drawable.bg_content);
                mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);
                mTvJiJiaQI.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvComplete.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
                mTvEvalute.setTextColor(mContext.getResources().getColor(R.color.dark));
                mBillDetailCompleteFragment.refreshData();
                mWJViewPaper.setCurrentItem(2);
                break;
            case R.id.rl_evalute:
                mLLBilling.setBackgroundResource(R.drawable.bg_content);
                mLLBillComplete.setBackgroundResource(R.drawable.bg_content);
                mLLBillEvalute.setBackgroundResource(R.drawable.bg_line_content);
                mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);
                mTvJiJiaQI.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
                mTvEvalute.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
                mBillDetailEvaluteFragment.refreshData();
                mWJViewPaper.setCurrentItem(3);
                break;

            default:
                break;
        }

    }

}
