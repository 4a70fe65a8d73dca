/*
 * Shows a paged, pull-to-refresh list of the logged-in user's bills, requested from
 * WebBillManager.orderList and drawn by BillAdapter. onCreateView finds the views, loads the user,
 * creates the adapter and then asks for page 1. Pull-down and refreshBillStatus reset mCurrentPage
 * to 1, and pull-up increments it. The response callbacks read that shared counter to choose
 * between replacing the list and appending to it, and a failed later page moves the counter back.
 * The two request branches use different flag arguments depending on App.mIdentity, and an overlay
 * image shows the no-data state or the network-error state.
 */
package com.dalrerio.zhaopin.framgment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.BillAdapter;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.OrderInfoComponment;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IBillMangerList;
import com.dalrerio.zhaopin.webmamager.WebBillManager;

/**
 * Page state and the user are held in fields that the refresh listener and the request callbacks
 * share.
 */
public class BillDetailInglFragment extends Fragment {


    /**
     * The hosting activity, set in onCreateView. It is used for the DAO, the adapter and the web
     * manager.
     */
    private Context mContext;
    /**
     * Page number starting at 1. Callbacks compare the field, not the requested page, to 1 when a
     * response arrives.
     */
    private int mCurrentPage = 1;
    private ListView mLvloadMoreListView;
    private MaterialRefreshLayout mSwipeLayout;
    private BillAdapter mBillAdapter;

    private View mViewLayout;
    /**
     * Filled by initData. requestBillDetail reads its token on every call.
     */
    private User mUser;
    private ImageView mIvDataInfo;


    /**
     * Image settings given to BillAdapter. The same placeholder is used while loading, for an
     * empty URI and on failure. RGB_565 halves per-pixel memory compared with ARGB_8888.
     */
    private DisplayImageOptions mOptionsStyle = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_photo) // resource or drawable
            .showImageForEmptyUri(R.drawable.ic_default_photo)// resource or drawable
            .showImageOnFail(R.drawable.ic_default_photo)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Starts a refresh through the refresh layout. refreshBillStatus instead requests page 1
     * directly.
     */
    public void refreshData(){

        mSwipeLayout.autoRefresh();
    }

    /**
     * Needs mLvloadMoreListView from initView, so onCreateView calls it after initView. The
     * adapter starts with a null list and also handles row clicks.
     */
    private void initPullAndListView(){
        mBillAdapter = new BillAdapter(mContext,null,mOptionsStyle,getActivity());
        mLvloadMoreListView.setAdapter(mBillAdapter);
        mLvloadMoreListView.setOnItemClickListener(mBillAdapter);
    }


    /**
     * Finds the list, the overlay image inside the included layout, and the refresh layout, then
     * attaches the refresh listener.
     */
    private void initView(View view){
        mLvloadMoreListView = (ListView)view.findViewById(R.id.pull_refresh_list);
        mViewLayout = view.findViewById(R.id.inclde_data_info);
        mIvDataInfo = (ImageView)mViewLayout.findViewById(R.id.iv_data_info);
        mLvloadMoreListView = (ListView)view.findViewById(R.id.pull_refresh_list);
        mSwipeLayout = (MaterialRefreshLayout)view.findViewById(R.id.swipe_container);
        mSwipeLayout.setProgressColors(this.getResources().getIntArray(R.array.material_colors));
        mSwipeLayout.autoRefresh();
        mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down goes back to the first page, so its response replaces the list.
                mCurrentPage = 1;
                requestBillDetail(mCurrentPage);
            }

            @Override
            public void onfinish() {

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page advances before the request and is rolled back if it fails.
                mCurrentPage++;
                requestBillDetail(mCurrentPage);
            }
        });
    }

    /**
     * Loads the stored user whose login flag is 1. It must run before the first requestBillDetail,
     * which reads mUser.
     */
    private void initData(){
        mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View viewLayout = inflater.inflate(R.layout.fragment_bill_detail,container,false);
        initView(viewLayout);
        initData();
        initPullAndListView();
        requestBillDetail(mCurrentPage);
        return viewLayout;
    }

    /**
     * Reloads page 1 with no pull gesture. The page-1 branch of the callback replaces the list.
     */
    public void refreshBillStatus(){
        mCurrentPage = 1;
        requestBillDetail(mCurrentPage);
    }



    /**
     * With App.mIdentity true it sends flags 0 and 2, and otherwise 1 and 0. Both branches pass 10
     * and the current page and handle results the same way.
     */
    private void requestBillDetail(int currentPage){

        if(App.mIdentity){
            WebBillManager.getInstance(mContext).orderList(mContext, mUser.getDalrerioToken(), 0, 2,
                    10, currentPage, new IBillMangerList() {
                @Override
                public void orderList(OrderListBean bean) {

                    // Page 1 sets the list to the response data and ends the pull-down animation.
                    if (mCurrentPage == 1) {
                        mBillAdapter.refreshDataSetChange(bean.getData());
                        mSwipeLayout.finishRefresh();
                    } else {

                        // For later pages, null or empty data calls endRefresh, and any rows are
                        // added to the tail.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            mBillAdapter.addTailBillList(bean.getData(), true);
                        } else {
                            mBillAdapter.endRefresh();
                        }
                        mSwipeLayout.finishRefreshLoadMore();
                    }

                    // An adapter with a single null item counts as empty and shows the no-data
                    // image. Any other content hides the overlay.
                    if (mBillAdapter.getCount() == 1 && mBillAdapter.getItem(0) == null) {
                        mIvDataInfo.setImageResource(R.drawable.ic_non_data);
                        mIvDataInfo.setVisibility(View.VISIBLE);
                    } else {
                        mIvDataInfo.setVisibility(View.GONE);
                    }
                }

                @Override
                public void orderComplete(ResultNonBean resultBean) {

                }

                @Override
                public void netWorkError(String message) {

                    // Each failure ends the animation that matches the page being loaded.
                    if (mCurrentPage == 1) {
                        mSwipeLayout.finishRefresh();
                    } else {
                        mSwipeLayout.finishRefreshLoadMore();
                        // Example: a failure while loading page 2 sets the counter back to 1, and
                        // the next pull-up tries page 2 again. The current list is left alone.
                        mCurrentPage--;
                        return;
                    }
                    // An error on page 1 empties the list and shows the network-error image.
                    mBillAdapter.refreshDataSetChange(null);
                    mIvDataInfo.setVisibility(View.VISIBLE);
                    mIvDataInfo.setImageResource(R.drawable.ic_network_error);
                }

                @Override
                public void orderView(OrderInfoComponment bean) {

                }

                @Override
                public void startNetWorkRequest(String message) {

                }

                @Override
                public void endNetWorkRequest(String message) {

                }

                @Override
                public void updateBillStatus(ResultNonBean resultBean, int day) {

                }

                @Override
                public void payCharge(PreChargeBean preChargeBean) {

                }

                @Override
                public void payAlipay(ResultBean resultBean) {

                }
            });

        }
        else{
            // The same callback logic as the identity branch, but with first flag 1 and second
            // flag 0.
            WebBillManager.getInstance(mContext).orderList(mContext, mUser.getDalrerioToken(), 1, 0,
                    10, currentPage, new IBillMangerList() {
                @Override
                public void orderList(OrderListBean bean) {

                    // Replace on page 1; append or end paging on later pages.
                    if (mCurrentPage == 1) {
                        mBillAdapter.refreshDataSetChange(bean.getData());
                        mSwipeLayout.finishRefresh();
                    } else {

                        if (bean.getData() != null && bean.getData().size() > 0) {
                            mBillAdapter.addTailBillList(bean.getData(), true);
                        } else {
                            mBillAdapter.endRefresh();
                        }
                        mSwipeLayout.finishRefreshLoadMore();
                    }

                    // A lone null item means there is nothing to show, so the no-data image
                    // appears.
                    if (mBillAdapter.getCount() == 1 && mBillAdapter.getItem(0) == null) {
                        mIvDataInfo.setImageResource(R.drawable.ic_non_data);
                        mIvDataInfo.setVisibility(View.VISIBLE);
                    } else {
                        mIvDataInfo.setVisibility(View.GONE);
                    }
                }

                @Override
                public void orderComplete(ResultNonBean resultBean) {

                }

                @Override
                public void netWorkError(String message) {

                    // A failed later page stops load-more and rolls the counter back one step, for
                    // example 5 to 4, then returns with the list unchanged.
                    if (mCurrentPage == 1) {
                        mSwipeLayout.finishRefresh();
                    } else {
                        mSwipeLayout.finishRefreshLoadMore();
                        mCurrentPage--;
                        return;
                    }
                    // Clears the list on a failed page 1 and switches to the network-error image.
                    mBillAdapter.refreshDataSetChange(null);
                    mIvDataInfo.setVisibility(View.VISIBLE);
                    mIvDataInfo.setImageResource(R.drawable.ic_network_error);
                }

                @Override
                public void orderView(OrderInfoComponment bean) {

                }

                @Override
                public void startNetWorkRequest(String message) {

                }

                @Override
                public void endNetWorkRequest(String message) {

                }

                @Override
                public void updateBillStatus(ResultNonBean resultBean, int day) {

                }

                @Override
                public void payCharge(PreChargeBean preChargeBean) {

                }

                @Override
                public void payAlipay(ResultBean resultBean) {

                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
