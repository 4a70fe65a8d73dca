/*
 * Hosts the bill screens as pages of a WJViewPaper that is switched only through a row of tab
 * layouts. App.mIdentity, read when the view is built, decides the page list and which tabs are
 * visible. When it is true there are five pages: taximeter, ack, pay, in-progress and complete.
 * When it is false there are four: taximeter, in-progress, complete and evaluate. onClick maps
 * each tab to its page index for the current identity and highlights that tab. setCurrentPage and
 * refreshBillStatus let callers switch to the taximeter or reload the pages in use, and they only
 * work after onCreateView has run.
 */
package com.dalrerio.zhaopin.framgment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.widget.wanjiaview.WJViewPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单的Fragment
 */
public class CBillFragment extends Fragment implements View.OnClickListener {




	/** 放入viewpager的Fragment集合*/
	private List<Fragment> mFragment = new ArrayList<Fragment>();

	private Context mContext;


	/**
	 * Tab containers: the selected one gets bg_line_content and the others get bg_content.
	 */
	private RelativeLayout mRlJiJiaQi, mRlBillConfire, mRlBillMoney, mRlBilling, mRlComplete,mRlBillEnvalute;

	private WJViewPaper mWJViewPaper;

	/**
	 * Tab labels: the selected one is coloured dark_blue and the others dark. mTvTitle is the
	 * header title.
	 */
	private TextView mTvTitle, mTvTaximeter,mTvBillConfire, mTvBillMoney, mTvBilling, mTvBillComplete ,mTvEnvalute;

	private BillAckFragment mBillAckFragment;

	private BillPayFragment mBillPayFragment;

	private BillDetailInglFragment mBillDetailIngFragment;

	private BillDetailCompletelFragment mBillDetailCompleteFragment;

	private  TaximeterFragment mTaximeterFragment;

	private ImageView mIvRight;

	private BillDetailEvalutelFragment mBillEvaluteFragment;


	/**
	 * Reloads only the pages in the current identity's list. TaximeterFragment is reloaded only
	 * when mIdentity is false, and the ack and pay pages only when it is true. The child
	 * fragments' own methods use views and the user they set up in their onCreateView, so those
	 * pages must already have been created.
	 */
	public void refreshBillStatus() {

		if(App.mIdentity){

			mBillAckFragment.refreshBillStatus();
			mBillPayFragment.refreshBillStatus();
			mBillDetailIngFragment.refreshBillStatus();
			mBillDetailCompleteFragment.refreshBillStatus();

		}else{

			mTaximeterFragment.refreshData();
			mBillDetailIngFragment.refreshBillStatus();
			mBillDetailCompleteFragment.refreshBillStatus();
			mBillEvaluteFragment.refreshBillStatus();
		}
	}

	/**
	 * 切换到计价器页面
	 */
	public void setCurrentPage() {

		// Gives the same highlight as tapping rl_jijiaqi, but the taximeter is refreshed before
		// page 0 is selected rather than after.
		mTaximeterFragment.refreshData();

		mRlJiJiaQi.setBackgroundResource(R.drawable.bg_line_content);
		mRlBillConfire.setBackgroundResource(R.drawable.bg_content);
		mRlBillMoney.setBackgroundResource(R.drawable.bg_content);
		mRlBilling.setBackgroundResource(R.drawable.bg_content);
		mRlComplete.setBackgroundResource(R.drawable.bg_content);
		mRlBillEnvalute.setBackgroundResource(R.drawable.bg_content);

		mTvEnvalute.setTextColor(mContext.getResources().getColor(R.color.dark));
		mTvTaximeter.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
		mTvBillConfire.setTextColor(mContext.getResources().getColor(R.color.dark));
		mTvBillMoney.setTextColor(mContext.getResources().getColor(R.color.dark));
		mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
		mTvBillComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
		mWJViewPaper.setCurrentItem(0);
	}

	/**
	 * 初始化View
	 *
	 * @param view
	 */
	private void initView(View view) {


		mTvEnvalute = (TextView) view.findViewById(R.id.tv_envalute);

		mWJViewPaper = (WJViewPaper) view.findViewById(R.id.content);

		mRlJiJiaQi = (RelativeLayout) view.findViewById(R.id.rl_jijiaqi);

		mRlBillConfire = (RelativeLayout) view.findViewById(R.id.rl_bill_confire);
		mRlBillMoney = (RelativeLayout) view.findViewById(R.id.rl_money);
		mRlBilling = (RelativeLayout) view.findViewById(R.id.rl_billing);
		mRlComplete = (RelativeLayout) view.findViewById(R.id.rl_complete);
		mTvTaximeter = (TextView) view.findViewById(R.id.tv_jijiaqi);

		mRlBillEnvalute = (RelativeLayout) view.findViewById(R.id.rl_envalute);



		// All six tabs share this fragment's onClick, which branches on the view id.
		mRlBillConfire.setOnClickListener(this);
		mRlBillMoney.setOnClickListener(this);
		mRlBilling.setOnClickListener(this);
		mRlComplete.setOnClickListener(this);
		mRlJiJiaQi.setOnClickListener(this);
		mRlBillEnvalute.setOnClickListener(this);

		mTvBillConfire = (TextView) view.findViewById(R.id.tv_bill_confire);
		mTvBillMoney = (TextView) view.findViewById(R.id.tv_money);
		mTvBilling = (TextView) view.findViewById(R.id.tv_billing);
		mTvBillComplete = (TextView) view.findViewById(R.id.tv_complete);

		mIvRight = (ImageView) view.findViewById(R.id.iv_right);
		mTvTitle = (TextView) view.findViewById(R.id.tv_main_title_info);
		mTvTitle.setText(mContext.getString(R.string.bill));
		mIvRight.setVisibility(View.GONE);


		// All six are created whatever the identity, so none of these fields stays null. Only the
		// ones added to mFragment become pager pages.
		mBillAckFragment = new BillAckFragment();
		mBillPayFragment = new BillPayFragment();
		mBillDetailIngFragment = new BillDetailInglFragment();
		mBillDetailCompleteFragment = new BillDetailCompletelFragment();
		mTaximeterFragment = new TaximeterFragment();
		mBillEvaluteFragment = new BillDetailEvalutelFragment();

		// TaximeterFragment is always index 0. With mIdentity true the rest are 1 ack, 2 pay, 3
		// in-progress and 4 complete; with it false they are 1 in-progress, 2 complete and 3
		// evaluate. The numbers passed to setCurrentItem in onClick depend on this order.
		mFragment.add(mTaximeterFragment);
		if(App.mIdentity){


			mFragment.add(mBillAckFragment);
			mFragment.add(mBillPayFragment);
			mFragment.add(mBillDetailIngFragment);
			mFragment.add(mBillDetailCompleteFragment);
			// Confirm and money tabs show only with the five-page list, and the evaluate tab only
			// with the four-page list, so every visible tab has a page to switch to.
			mRlBillConfire.setVisibility(View.VISIBLE);
			mRlBillMoney.setVisibility(View.VISIBLE);
			mRlBillEnvalute.setVisibility(View.GONE);
		}else{


			mRlBillConfire.setVisibility(View.GONE);
			mRlBillMoney.setVisibility(View.GONE);
			mRlBillEnvalute.setVisibility(View.VISIBLE);
			mFragment.add(mBillDetailIngFragment);
			mFragment.add(mBillDetailCompleteFragment);
			mFragment.add(mBillEvaluteFragment);
		}

		// Pages are served straight from mFragment by position, and the count is its size, 5 or 4.
		FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {

				return mFragment.get(position);
			}

			@Override
			public int getCount() {

				return mFragment.size();
			}
		};

		// Swiping is off, so the page changes only from a tab and stays in step with the
		// highlighted tab.
		mWJViewPaper.setScrollble(false);
		mWJViewPaper.setAdapter(fragmentPagerAdapter);
		// There are at most five pages, numbered 0 to 4, so a limit of four reaches every page
		// from whichever one is current.
		mWJViewPaper.setOffscreenPageLimit(4);
		if (App.mIdentity) {
			mTvTitle.setText(mContext.getString(R.string.bill));
		} else {
			mTvTitle.setText(mContext.getString(R.string.xingcheng));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Must be set before initView, which reads strings and colours through it.
		mContext = getActivity();

		View view = inflater.inflate(R.layout.fragment_bill, container, false);

		initView(view);

		return view;
	}

	@Override
	public void onClick(View view) {

		// Each case selects a page and restyles only the tabs visible under the current identity.
		// For example, rl_money leaves the evaluate tab alone because that tab is hidden whenever
		// the money tab shows.
		switch (view.getId()) {
			// Index 0 in both lists; the taximeter is refreshed after switching.
			case R.id.rl_jijiaqi:
				mWJViewPaper.setCurrentItem(0);
				mRlJiJiaQi.setBackgroundResource(R.drawable.bg_line_content);
				mRlBillConfire.setBackgroundResource(R.drawable.bg_content);
				mRlBillMoney.setBackgroundResource(R.drawable.bg_content);
				mRlBilling.setBackgroundResource(R.drawable.bg_content);
				mRlComplete.setBackgroundResource(R.drawable.bg_content);
				mRlBillEnvalute.setBackgroundResource(R.drawable.bg_content);

				mTvEnvalute.setTextColor(mContext.getResources().getColor(R.color.dark));

				mTvTaximeter.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
				mTvBillConfire.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillMoney.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTaximeterFragment.refreshData();
				break;

			case R.id.rl_billing:

				// In-progress is index 3 in the five-page list and 1 in the four-page list. No
				// reload is triggered for it here.
				if (App.mIdentity) {
					mWJViewPaper.setCurrentItem(3);

				} else {
					mWJViewPaper.setCurrentItem(1);
				}

				mRlBillConfire.setBackgroundResource(R.drawable.bg_content);
				mRlBillMoney.setBackgroundResource(R.drawable.bg_content);
				mRlBilling.setBackgroundResource(R.drawable.bg_line_content);
				mRlComplete.setBackgroundResource(R.drawable.bg_content);
				mRlBillEnvalute.setBackgroundResource(R.drawable.bg_content);

				mTvEnvalute.setTextColor(mContext.getResources().getColor(R.color.dark));

				mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);

				mTvTaximeter.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillConfire.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillMoney.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
				mTvBillComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
				break;
			case R.id.rl_complete:

				// Complete is index 4 with mIdentity true and 2 otherwise, and both branches
				// reload it. Only the false branch resets the evaluate tab, which is hidden in the
				// true case.
				if (App.mIdentity) {
					mWJViewPaper.setCurrentItem(4);

					mRlBillConfire.setBackgroundResource(R.drawable.bg_content);
					mRlBillMoney.setBackgroundResource(R.drawable.bg_content);
					mRlBilling.setBackgroundResource(R.drawable.bg_content);
					mRlComplete.setBackgroundResource(R.drawable.bg_line_content);
					mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);
					mTvTaximeter.setTextColor(mContext.getResources().getColor(R.color.dark));
					mTvBillConfire.setTextColor(mContext.getResources().getColor(R.color.dark));
					mTvBillMoney.setTextColor(mContext.getResources().getColor(R.color.dark));
					mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
					mTvBillComplete.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
					mBillDetailCompleteFragment.refreshData();
				} else {

					mWJViewPaper.setCurrentItem(2);

					mRlBillConfire.setBackgroundResource(R.drawable.bg_content);
					mRlBillMoney.setBackgroundResource(R.drawable.bg_content);
					mRlBilling.setBackgroundResource(R.drawable.bg_content);
					mRlComplete.setBackgroundResource(R.drawable.bg_line_content);
					mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);
					mTvTaximeter.setTextColor(mContext.getResources().getColor(R.color.dark));
					mTvBillConfire.setTextColor(mContext.getResources().getColor(R.color.dark));
					mTvBillMoney.setTextColor(mContext.getResources().getColor(R.color.dark));
					mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
					mTvBillComplete.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
					mBillDetailCompleteFragment.refreshData();
					mRlBillEnvalute.setBackgroundResource(R.drawable.bg_content);
					mTvEnvalute.setTextColor(mContext.getResources().getColor(R.color.dark));
				}

				break;
			case R.id.rl_money:

				// Index 2 is BillPayFragment, which is reachable only with mIdentity true because
				// the money tab is hidden otherwise. Its refreshData goes through its refresh
				// layout.
				mWJViewPaper.setCurrentItem(2);
				mRlBillConfire.setBackgroundResource(R.drawable.bg_content);
				mRlBillMoney.setBackgroundResource(R.drawable.bg_line_content);
				mRlBilling.setBackgroundResource(R.drawable.bg_content);
				mRlComplete.setBackgroundResource(R.drawable.bg_content);
				mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);

				mTvTaximeter.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillConfire.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillMoney.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
				mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
				mBillPayFragment.refreshData();
				break;
			case R.id.rl_bill_confire:

				// Index 1 is BillAckFragment in the five-page list, the only list in which this
				// tab is visible.
				mWJViewPaper.setCurrentItem(1);
				mRlBillConfire.setBackgroundResource(R.drawable.bg_line_content);
				mRlBillMoney.setBackgroundResource(R.drawable.bg_content);
				mRlBilling.setBackgroundResource(R.drawable.bg_content);
				mRlComplete.setBackgroundResource(R.drawable.bg_content);
				mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);

				mTvTaximeter.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillConfire.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
				mTvBillMoney.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
				mBillAckFragment.refreshData();
				break;
			case R.id.rl_envalute:

				// Index 3 is BillDetailEvalutelFragment in the four-page list. The confirm and
				// money tabs are not restyled because they are hidden whenever this tab shows.
				mWJViewPaper.setCurrentItem(3);
				mRlJiJiaQi.setBackgroundResource(R.drawable.bg_content);
				mRlBilling.setBackgroundResource(R.drawable.bg_content);
				mRlComplete.setBackgroundResource(R.drawable.bg_content);
				mRlBillEnvalute.setBackgroundResource(R.drawable.bg_line_content);
				mTvTaximeter.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBilling.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvBillComplete.setTextColor(mContext.getResources().getColor(R.color.dark));
				mTvEnvalute.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
				break;
			default:
				break;
		}

	}



}
