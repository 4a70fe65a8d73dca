/*
 * Lists orders as rows, followed by one footer row that shows a loading spinner while more pages
 * may follow. Orders live in mOrderList, which refreshDataSetChange replaces and addTailBillList
 * extends. getCount always adds one row for the footer, and isFooter and getItemViewType identify
 * the footer as the last position. Each order row maps numeric status and service-type codes to
 * string resources and prefixes its fields with labels whose first three characters are tinted.
 * endRefresh hides the footer for good, and tapping an order opens its detail screen for a result.
 */
package com.dalrerio.zhaopin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.WJCircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.ui.BillDetailActivity;
import com.dalrerio.zhaopin.utils.DateUtils;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Orders in display order. May be null, which still gives one footer row.
     */
    private List<OrderListBean.Order> mOrderList;
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mDisplayImageOptions;
    private Context mContext;
    private static final int DEFAULT = 0;
    /**
     * View type returned for the last row; every other row is DEFAULT.
     */
    private static final int FOOTER = -1;
    private Activity mActivity;


    public BillAdapter(Context context, List<OrderListBean.Order> orderList, DisplayImageOptions options, Activity activity) {
        mLayoutInflater = LayoutInflater.from(context);
        mOrderList = orderList;
        mContext = context;
        mActivity = activity;
        mDisplayImageOptions = options;
    }

    /**
     * Replaces the list outright (null is allowed) and redraws; isEndRefresh is left as it was.
     */
    public void refreshDataSetChange(List<OrderListBean.Order> tmpOrderList) {
        mOrderList = tmpOrderList;
        notifyDataSetChanged();
    }


    /**
     * Appends a page to the end, creating the list first if it is null; a null page changes
     * nothing. Passing false lets a caller append several pages and redraw once.
     */
    public void addTailBillList(List<OrderListBean.Order> orderList, boolean isNotifyDataSetChanged) {
        if (mOrderList == null) {
            mOrderList = new ArrayList<>();
        }
        if (orderList != null) {
            mOrderList.addAll(orderList);
            if (isNotifyDataSetChanged) {
                notifyDataSetChanged();
            }
        }
    }


    public int getItemViewType(int position) {
        return isFooter(position) ? FOOTER : DEFAULT;
    }

    public int getViewTypeCount() {
        // Two layouts are recycled: order rows and the footer.
        return 2;
    }

    /**
     * 当前item是否是底部刷新条
     *
     * @param position
     * @return
     */
    public boolean isFooter(int position) {
        // True only for the last position, getCount() - 1. With 5 orders getCount() is 6, so
        // position 5 is the footer.
        return position < getCount() && position >= getCount() - 1;
    }

    @Override
    public int getCount() {
        // One extra row for the footer, even when the list is null or empty.
        return mOrderList == null ? 1 : mOrderList.size() + 1;
    }

    /**
     * Once endRefresh sets this it stays true, because nothing in this class clears it, so the
     * footer spinner stays hidden from then on.
     */
    private boolean isEndRefresh;

    public void endRefresh() {
        isEndRefresh = true;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Null when there are no orders; otherwise the order at that position.
        return mOrderList == null || mOrderList.size() == 0 ? null : mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == FOOTER) {
            SimpleViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, null);
                holder = new SimpleViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SimpleViewHolder) convertView.getTag();
            }
            // All three spinner colors are set to the same blue on each bind.
            holder.circleProgressBar.setColorSchemeColors(mContext.getResources().getColor(R.color.material_blue),
                    mContext.getResources().getColor(R.color.material_blue), mContext.getResources().getColor(R.color.material_blue));
            // The spinner shows only before endRefresh and with at least 8 orders (getCount() >=
            // 9). With 8 orders the count is 9 and it shows; with 7 orders the count is 8 and it
            // hides.
            if (!isEndRefresh && getCount() != 1 && getCount() >= 9) {
                holder.mLLFootView.setVisibility(View.VISIBLE);
            } else {
                holder.mLLFootView.setVisibility(View.GONE);
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_bill, null);
                holder = new ViewHolder();
                holder.mIvPhoto = (RoundImageView) convertView.findViewById(R.id.iv_photo);
                holder.mTvBillName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mTvCarType = (TextView) convertView.findViewById(R.id.tv_car_type);
                holder.mTvTouristNumber = (TextView) convertView.findViewById(R.id.tv_number);
                holder.mTvTouristName = (TextView) convertView.findViewById(R.id.tv_tourist_name);
                holder.mTvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.mTvBillNumber = (TextView) convertView.findViewById(R.id.tv_bill_number);
                holder.mTvBillStatus = (TextView) convertView.findViewById(R.id.tv_bill_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderListBean.Order order = mOrderList.get(position);
            holder.mTvBillNumber.setText("订单号：" + order.getOrderinfo().getId());
            // Status codes 0 through 6 each map to one string resource.
            switch (order.getOrderinfo().getStatus()){
                case 0:
                    holder.mTvBillStatus.setText(mContext.getString(R.string.bill_ack));
                    break;
                case 1:
                    holder.mTvBillStatus.setText(mContext.getString(R.string.bill_money));
                    break;
                case 2:
                    holder.mTvBillStatus.setText(mContext.getString(R.string.bill_s_ing));
                    break;
                case 3:
                    holder.mTvBillStatus.setText(mContext.getString(R.string.bill_complete));
                    break;
                case 4:
                    holder.mTvBillStatus.setText(mContext.getString(R.string.bill_cancel));
                    break;
                case 5:
                    holder.mTvBillStatus.setText(mContext.getString(R.string.bill_refuse));
                    break;
                case 6:
                    holder.mTvBillStatus.setText(mContext.getString(R.string.bill_evaluated));
                    break;
            }

            // Service-type codes 1 through 7 pick the row title.
            switch (order.getOrderinfo().getServType()) {
                case 1:
                    holder.mTvBillName.setText(mContext.getString(R.string.txxs_service));
                    break;
                case 2:
                    holder.mTvBillName.setText(mContext.getString(R.string.jieji_service));
                    break;
                case 3:
                    holder.mTvBillName.setText(mContext.getString(R.string.xiangdao_service));
                    break;
                case 4:
                    holder.mTvBillName.setText(mContext.getString(R.string.dcxd_service));
                    break;
                case 5:
                    holder.mTvBillName.setText(mContext.getString(R.string.bzjjjj));
                    break;
                case 6:
                    holder.mTvBillName.setText(mContext.getString(R.string.hhjjjj));
                    break;
                case 7:
                    holder.mTvBillName.setText(mContext.getString(R.string.lyxl_service));
                    break;
            }

            // Begin and end times are each formatted by DateUtils.getFormatDate and joined with "
            // ~ ".
            String time = ("时间：" + DateUtils.getFormatDate(order.getOrderinfo().getBeginTime()) + " ~ " + DateUtils.getFormatDate(order.getOrderinfo().getEndTime()));
            SpannableString spTime = new SpannableString(time);
            // Span 0 to 3 covers the two-character label plus its full-width colon, e.g. "时间：", so
            // only the label is tinted dark. The same range is used for every label below.
            spTime.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	//设置颜色
            holder.mTvTime.setText(spTime);
            // Types 5 and 6 show fixed car-type texts; any other type shows the seating count.
            if (order.getOrderinfo().getServType() == 5) {
                String carType = ("车型：标准");
                SpannableString spCarType = new SpannableString(carType);
                spCarType.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	//设置颜色
                holder.mTvCarType.setText(spCarType);
            } else if (order.getOrderinfo().getServType() == 6) {
                String carType = ("车型：豪华");
                SpannableString spCarType = new SpannableString(carType);
                spCarType.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	//设置颜色
                holder.mTvCarType.setText(spCarType);
            } else {
                String carType = ("车型：" + String.valueOf(order.getOrderinfo().getSeating()));
                SpannableString spCarType = new SpannableString(carType);
                spCarType.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	//设置颜色
                holder.mTvCarType.setText(spCarType);
            }
            String peopleNumber = ("人数：" + String.valueOf(order.getOrderinfo().getPeopleNumber()));
            SpannableString spPeopleNumber = new SpannableString(peopleNumber);
            spPeopleNumber.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	//设置颜色
            holder.mTvTouristNumber.setText(spPeopleNumber);
            String tourist = ("游客：" + order.getOrderinfo().getName());
            SpannableString spTourist = new SpannableString(tourist);
            spTourist.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	//设置颜色
            holder.mTvTouristName.setText(spTourist);
            String phone = ("电话：" + order.getOrderinfo().getPhone());
            SpannableString spPhone = new SpannableString(phone);
            spPhone.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	//设置颜色
            holder.mTvPhone.setText(spPhone);
            // The head path is cached in the view's tag so an unchanged avatar is not reloaded; a
            // null head shows the empty image.
            String head = order.getAccount().getHead();
            if (head == null ? holder.mIvPhoto.getTag() != null : !head.equals(holder.mIvPhoto.getTag())) {
                ImageLoader.getInstance().displayImage(
                        head == null ? null : "http://media-cdn.example/" + head,
                        new ImageViewAware(holder.mIvPhoto), mDisplayImageOptions, new ImageSize(60, 60),
                        null, null);
                holder.mIvPhoto.setTag(order.getAccount().getHead());
            }
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row (always last) is no order.
        if (isFooter(position)) {
            return;
        }
        // Starts BillDetailActivity through the activity with the order id as "bill_id", so its
        // result comes back under request code 14.
        OrderListBean.Order order = mOrderList.get(position);
        Intent intent = new Intent(mContext, BillDetailActivity.class);
        intent.putExtra("bill_id", order.getOrderinfo().getId());
        mActivity.startActivityForResult(intent, 14);
    }


    /**
     * Holds the footer's spinner and the layout whose visibility getView toggles.
     */
    private class SimpleViewHolder {
        private WJCircleProgressBar circleProgressBar;
        private LinearLayout mLLFootView;

        public SimpleViewHolder(View view) {
            circleProgressBar = (WJCircleProgressBar) view.findViewById(R.id.cpbar);
            mLLFootView = (LinearLayout) view.findViewById(R.id.loading_view_layout);
        }
    }


    /**
     * Caches an order row's views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        RoundImageView mIvPhoto;
        TextView mTvBillName;
        TextView mTvTime;
        TextView mTvCarType;
        TextView mTvTouristNumber;
        TextView mTvTouristName;
        TextView mTvPhone;
        TextView mTvBillNumber;
        TextView mTvBillStatus;
    }
}
