/*
 * Shows the user's coupons in a ListView inside a pull-to-refresh layout. onCreate sends a
 * couponList request with the user's token and registers this screen as the WebDiscountManager
 * singleton's callback receiver. A pull-down sends the same request again. The results come back
 * through couponList, endNetWorkRequest and netWorkError: each one stops the refresh spinner, and
 * the first and last also update the list and the empty or error image.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.DiscountAdapter;
import com.dalrerio.zhaopin.bean.DiscountBean;
import com.dalrerio.zhaopin.impl.IDiscountMangaer;
import com.dalrerio.zhaopin.webmamager.WebDiscountManager;

public class DiscountDetailActivity extends BaseActivity implements View.OnClickListener,IDiscountMangaer{

    private ListView mLvloadMoreListView;
    private MaterialRefreshLayout mSwipeLayout;

    private TextView mTvTitle;
    private ImageView mIvRight;
    private LinearLayout mLLBack;
    private ImageView mIvDataInfo;

    private DiscountAdapter mDiscountAdapter;

    private void initView(){
        mIvDataInfo = (ImageView)findViewById(R.id.iv_data_info);
        mLLBack = (LinearLayout)findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);
        mIvRight = (ImageView)findViewById(R.id.iv_right);
        mTvTitle = (TextView)findViewById(R.id.tv_main_title_info);
        mTvTitle.setText(mContext.getString(R.string.youhui));
        mIvRight.setVisibility(View.GONE);


        mLLBack.setOnClickListener(this);

        mLvloadMoreListView = (ListView)findViewById(R.id.lv_discount);
        mSwipeLayout = (MaterialRefreshLayout)findViewById(R.id.swipe_container);
       // The spinner colors come from the material_colors array resource.
       mSwipeLayout.setProgressColors(getResources().getIntArray(R.array.material_colors));
        // Starts the refresh spinner right away so it shows during the first request; couponList,
        // endNetWorkRequest and netWorkError each stop it.
        mSwipeLayout.autoRefresh();
        mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pulling down sends a new request with the same token, and its result arrives
                // through couponList.
                WebDiscountManager.getInstance(mContext).couponList(mContext,mUser.getDalrerioToken());
            }

            @Override
            public void onfinish() {

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }

        });
    }

    private void initData(){
        // The adapter starts with a null list and gets its data later from couponList or
        // netWorkError.
        mDiscountAdapter = new DiscountAdapter(mContext,null,mOptionsStyle);
        mLvloadMoreListView.setAdapter(mDiscountAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_detail);
        initView();
        initData();
        WebDiscountManager.getInstance(mContext).couponList(mContext, mUser.getDalrerioToken());
        // Registers this activity to receive the manager's results, including the coupon list
        // requested on the line above.
        WebDiscountManager.getInstance(mContext).setmIDiscountManager(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
            break;
        }
    }

    @Override
    public void couponList(DiscountBean bean) {
        mSwipeLayout.finishRefresh();
        // A null or empty list shows the no-data image; the list is still passed to the adapter,
        // so old rows are replaced in both cases.
        if(bean.getData() == null || bean.getData().size() == 0){
            mIvDataInfo.setVisibility(View.VISIBLE);
            mIvDataInfo.setImageResource(R.drawable.ic_non_data);
        }else{
            mIvDataInfo.setVisibility(View.GONE);
        }
        mDiscountAdapter.notifyDataSetChange(bean.getData());
    }

    @Override
    public void startNetWorkRequest(String message) {

    }

    @Override
    public void endNetWorkRequest(String message) {
        mSwipeLayout.finishRefresh();
    }

    @Override
    public void netWorkError(String message) {
        mSwipeLayout.finishRefresh();
        // On a network error the list is cleared by passing null and the network-error image is
        // shown in place of the no-data image.
        mDiscountAdapter.notifyDataSetChange(null);
        mIvDataInfo.setVisibility(View.VISIBLE);
        mIvDataInfo.setImageResource(R.drawable.ic_network_error);
    }
}
