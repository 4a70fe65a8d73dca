/*
 * Shows the logged-in user's bills as a paged, pull-to-refresh list, loaded through
 * WebBillManager.orderList and drawn by BillAdapter. onCreateView sets up the views, loads the
 * user from UserDAO, builds the adapter and asks for page 1. After that, pulling down reloads page
 * 1 and pulling up asks for the next page. mCurrentPage is shared by the refresh listener and the
 * response callbacks: a page-1 response replaces the list, a later page is appended, and a failed
 * later page moves the counter back. An overlay image shows an empty-data picture or a
 * network-error picture, or is hidden, depending on each response.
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
 * Holds its own page counter and user. Callers from outside use only refreshData and
 * refreshBillStatus.
 */
public class BillDetailEvalutelFragment extends Fragment {

    /**
     * Set to the hosting activity in onCreateView. It is then used for the DAO lookup, the adapter
     * and every web request.
     */
    private Context mContext;
    /**
     * Page number starting at 1. The callbacks read it when the response arrives, not when the
     * request is sent, so it decides whether a response replaces the list or is appended.
     */
    private int mCurrentPage = 1;
    private ListView mLvloadMoreListView;
    private BillAdapter mBillAdapter;
    private MaterialRefreshLayout mSwipeLayout;
    private View mViewLayout;
    /**
     * Set in onCreateView after initView. Every request reads its token.
     */
    private User mUser;
    /**
     * Overlay inside the included data-info layout, used for the empty and network-error states.
     */
    private ImageView mIvDataInfo;


    /**
     * Passed to BillAdapter for its images. One placeholder covers loading, empty URIs and
     * failures. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and in-sample scaling
     * decodes images smaller to save memory.
     */
    private DisplayImageOptions mOptionsStyle = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_photo) // resource or drawable
            .showImageForEmptyUri(R.drawable.ic_default_photo)// resource or drawable
            .showImageOnFail(R.drawable.ic_default_photo)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();



    /**
     * Starts a refresh through the refresh layout, as opposed to refreshBillStatus, which calls
     * requestBillDetail directly.
     */
    public void refreshData(){
        mSwipeLayout.autoRefresh();
    }

    /**
     * Reloads page 1 with no pull gesture. The response replaces the adapter contents and calls
     * finishRefresh.
     */
    public void refreshBillStatus(){
        mCurrentPage = 1;
        requestBillDetail(mCurrentPage);
    }

    /**
     * Must run before initData, because the adapter is attached to the ListView found here.
     */
    private void initView(View view){

        mViewLayout = view.findViewById(R.id.inclde_data_info);
        mIvDataInfo = (ImageView)mViewLayout.findViewById(R.id.iv_data_info);
        mLvloadMoreListView = (ListView)view.findViewById(R.id.pull_refresh_list);
        mSwipeLayout = (MaterialRefreshLayout)view.findViewById(R.id.swipe_container);
        mSwipeLayout.setProgressColors(this.getResources().getIntArray(R.array.material_colors));
        mSwipeLayout.autoRefresh();
        mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down always restarts from the first page, so the response branch that
                // replaces the list is taken.
                mCurrentPage = 1;
                requestBillDetail(mCurrentPage);
            }

            @Override
            public void onfinish() {

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is incremented before the request. A failed load-more moves it
                // back.
                mCurrentPage++;
                requestBillDetail(mCurrentPage);
            }
        });
    }
    /**
     * The adapter starts with a null list. The first page-1 response fills it.
     */
    private void initData(){
        mBillAdapter = new BillAdapter(mContext,null,mOptionsStyle,getActivity());
        mLvloadMoreListView.setAdapter(mBillAdapter);
        // The adapter also acts as the row click listener.
        mLvloadMoreListView.setOnItemClickListener(mBillAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View viewLayout = inflater.inflate(R.layout.fragment_bill_detail,container,false);
        initView(viewLayout);
        // Picks the stored user whose login flag is 1.
        mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
        initData();
        // First load of page 1.
        requestBillDetail(mCurrentPage);
        return viewLayout;
    }



    /**
     * Sends one page request and handles its result. The two branches differ only in the first
     * flag argument, which is 0 when App.mIdentity is true and 1 otherwise. The other arguments, 2
     * and 10, are the same in both branches.
     */
    private void requestBillDetail(int currentPage){
        if(App.mIdentity) {
            WebBillManager.getInstance(mContext).orderList(mContext, mUser.getDalrerioToken(), 0,
                    2, 10, currentPage, new IBillMangerList() {
                @Override
                public void orderList(OrderListBean bean) {

                    // Page 1 swaps in the new data, even if it is null, and ends the pull-down
                    // animation. Later pages go to the append path.
                    if (mCurrentPage == 1) {
                        mBillAdapter.refreshDataSetChange(bean.getData());
                        mSwipeLayout.finishRefresh();
                    } else {
                        // A later page that is null or empty calls endRefresh and adds nothing. A
                        // page with rows is added to the tail.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            mBillAdapter.addTailBillList(bean.getData(), true);
                        } else {
                            mBillAdapter.endRefresh();
                        }
                        mSwipeLayout.finishRefreshLoadMore();
                    }
                    // An adapter holding exactly one item whose value is null is treated as having
                    // no data. For example, one null item shows the no-data image, while a count
                    // of 5 hides the overlay.
                    if (mBillAdapter.getCount() == 1 && mBillAdapter.getItem(0) == null) {
                        mIvDataInfo.setImageResource(R.drawable.ic_non_data);
                        mIvDataInfo.setVisibility(View.VISIBLE);
                    }else {
                        mIvDataInfo.setVisibility(View.GONE);
                    }

                }

                @Override
                public void orderComplete(ResultNonBean resultBean) {

                }

                @Override
                public void netWorkError(String message) {

                    // Each failure ends whichever animation was started, the pull-down or the
                    // load-more.
                    if (mCurrentPage == 1) {
                        mSwipeLayout.finishRefresh();
                    } else {
                        mSwipeLayout.finishRefreshLoadMore();
                        // Example: a failed load of page 3 sets the counter back to 2, so the next
                        // pull-up asks for page 3 again. The list and overlay stay as they were.
                        mCurrentPage--;
                        return;
                    }
                    // A network error on page 1 clears the list and then shows the error image.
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
                public void updateBillStatus(ResultNonBean bean, int billStatus) {

                }

                @Override
                public void payCharge(PreChargeBean preChargeBean) {

                }

                @Override
                public void payAlipay(ResultBean resultBean) {

                }
            });
        }
        else {
            // Same handling as the other branch; only the first flag argument is 1 here.
            WebBillManager.getInstance(mContext).orderList(mContext, mUser.getDalrerioToken(), 1,
                    2, 10, currentPage, new IBillMangerList() {
                @Override
                public void orderList(OrderListBean bean) {

                    // Page 1 replaces the list. Any later page appends or ends paging.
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
                    // One null item means the list is empty, so the no-data image is shown.
                    // Otherwise the overlay is hidden.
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

                    // A failed later page only stops the load-more animation and steps the counter
                    // back by one. For example, 4 becomes 3.
                    if (mCurrentPage == 1) {
                        mSwipeLayout.finishRefresh();
                    } else {
                        mSwipeLayout.finishRefreshLoadMore();
                        mCurrentPage--;
                        return;
                    }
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
                public void updateBillStatus(ResultNonBean bean, int billStatus) {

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
}
