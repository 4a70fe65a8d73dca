/*
 * Backs a list of discount coupons. Each row shows a fixed label, the discount value and the
 * minimum spend, both divided by 100 before display. The list reference is kept as given.
 * notifyDataSetChange replaces the whole list and then asks the list view to redraw. getCount
 * treats a null list as empty, and rows reuse their inflated views through a ViewHolder kept in
 * the view's tag.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.DiscountBean;

import java.util.ArrayList;
import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    private List<DiscountBean.discount> mDiscountList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private DisplayImageOptions mOptions;

    public DiscountAdapter(Context context, ArrayList<DiscountBean.discount> discountList, DisplayImageOptions option) {
        mLayoutInflater = LayoutInflater.from(context);
        mDiscountList = discountList;
        mContext = context;
        mOptions = option;
    }

    public void notifyDataSetChange(List<DiscountBean.discount> discountList) {
        mDiscountList = discountList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
        return mDiscountList == null ? 0 : mDiscountList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh view is inflated and has its children looked up. A recycled view brings
        // back its holder through the tag set below.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_discount,null);
            viewHolder = new ViewHolder();
            viewHolder.mTvValue = (TextView) convertView.findViewById(R.id.tv_value);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTvOver = (TextView) convertView.findViewById(R.id.tv_over);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must be below getCount, which is always true when the list view asks for a row.
        DiscountBean.discount discount = mDiscountList.get(position);
        String name = mContext.getString(R.string.youhui);
        // Integer division drops the remainder, so an over of 1550 shows as 15 in the formatted
        // message.
        int dismessMessage = (Integer.valueOf(discount.item.over)) / 100;
        String overMessage = String.format(mContext.getString(R.string.youhui_over),dismessMessage);
        viewHolder.mTvName.setText(name);
        // The discount value is divided by 100 as well, the same scale as the minimum spend above.
        viewHolder.mTvValue.setText(String.valueOf(discount.item.discount/100));
        viewHolder.mTvOver.setText(String.valueOf(overMessage));
        return convertView;
    }
    /**
     * 优惠控件
     */
    class ViewHolder {
        TextView mTvValue;
        TextView mTvName;
        TextView mTvOver;
    }
}
