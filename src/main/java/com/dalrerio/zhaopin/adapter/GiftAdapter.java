/*
 * Shows a grid of gifts. Each cell has an image loaded from the app's assets, a description and a
 * checkbox that follows the bean's checked flag. The list is held as given. setmGiftList swaps it
 * without a refresh, so the caller has to call notifyDataSetChanged itself. getCount treats a null
 * list as empty, and views are recycled through a holder kept in the tag.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private List<GiftBean> mGiftList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;

    public GiftAdapter(Context context, List<GiftBean> giftList,DisplayImageOptions displayOptions) {
        mContext = context;
        mGiftList = giftList;
        mDisplayImageOptions = displayOptions;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid can be attached before any gifts are set.
        return mGiftList == null ? 0 : mGiftList.size();
    }

    public List<GiftBean> getmGiftList() {
        return mGiftList;
    }

    public void setmGiftList(List<GiftBean> mGiftList) {
        this.mGiftList = mGiftList;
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
        // The bean is fetched before any view work, so position must be below getCount.
        final GiftBean giftBean = mGiftList.get(position);
        ViewHolder holder = null;
        // Only a fresh view is inflated and has its children looked up. A recycled view returns
        // its holder through the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gift,null);
            holder = new ViewHolder();
            holder.mIvGift = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.mCbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.mTvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvDetail.setText(giftBean.getDetailInfo());
        ImageLoader.getInstance().displayImage("assets://gift/" + giftBean.getRes(), new ImageViewAware(holder.mIvGift), mDisplayImageOptions,
                new ImageSize(120, 120), null, null);
        // The row's checkbox mirrors the bean's checked flag, whatever state the recycled view had.
        if (giftBean.isCheck()) {
            holder.mCbCheck.setChecked(true);
        } else {
            holder.mCbCheck.setChecked(false);
            giftBean.setCheck(false);
        }
        return convertView;
    }


    private class ViewHolder {
        /**
         * 礼物
         */
        ImageView mIvGift;
        /**
         * 是否选中
         */
        CheckBox mCbCheck;
        /**
         * 礼物的描述
         */
        TextView mTvDetail;
    }


}
