/*
 * Renders live chat lines in a list, one per LiveChartBean appended through addCharBeanTail, which
 * redraws the list after each append. For every row, the bean's JSON is parsed again with Gson
 * into an AccountInfoBean. Its grade fills the rank view in a font loaded once from the app
 * assets, and its nickname starts the message text. The bean's color type then decides the text
 * colour and the separator between name and content.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.LiveChartBean;

import java.util.ArrayList;
import java.util.List;

public class LiveChartAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before any line arrives; setmLiveChartList may replace
     * it with null, which getCount also treats as empty.
     */
    private List<LiveChartBean> mLiveChartList = new ArrayList<LiveChartBean>();
    private Gson mGson;
    private LayoutInflater mLayoutInflater;

    private Typeface fontFace;

    public LiveChartAdapter(Context context) {
        mContext = context;
        mGson = new Gson();
        // Loaded once for all rows; if the asset is absent, createFromAsset throws and the
        // constructor fails.
        fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/rank_content.TTF");
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends and redraws at once, so each incoming message triggers a full notifyDataSetChanged.
     */
    public void addCharBeanTail(LiveChartBean bean) {
        mLiveChartList.add(bean);
        notifyDataSetChanged();
    }

    public List<LiveChartBean> getmLiveChartList() {
        return mLiveChartList;
    }

    public void setmLiveChartList(List<LiveChartBean> mLiveChartList) {
        this.mLiveChartList = mLiveChartList;
    }

    @Override
    public int getCount() {
        return mLiveChartList == null ? 0 : mLiveChartList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLiveChartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    private class ViewHolder {
        TextView mTvRank;
        TextView mTvNickName;
        TextView mTvContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveChartBean liveCharBean = mLiveChartList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_chart, null);
            holder = new ViewHolder();
            holder.mTvRank = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.mTvNickName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Parsed on every bind, including for recycled rows scrolled back into view; the JSON must
        // map to the AccountInfoBean fields.
        AccountInfoBean account = mGson.fromJson(liveCharBean.getJson().toString(), AccountInfoBean.class);
        holder.mTvRank.setText(String.valueOf(account.getGrade()));


        holder.mTvRank.setTypeface(fontFace);

        // Types 0 and 3 show "name : content", while 1, 2 and 5 join name and content with no
        // separator. Any other type, including 4, shows "name : content" in white.
        switch (liveCharBean.getColorType()) {
            case 0:
                String mNameContent = "      " + account.getNickname() + " : " + liveCharBean.getContent();
                SpannableString ss = new SpannableString(mNameContent);
                holder.mTvNickName.setTextColor(mContext.getResources().getColor(R.color.white));
                // The six leading spaces put the nickname at index 6, so the range 6 to 8 plus its
                // length covers the nickname, the following space and the colon. For nickname
                // "Ann", the text is six spaces then "Ann : hi" and the span is 6 to 11, colouring
                // "Ann :" yellow on a white base.
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.yello)), 6, 8 + account.getNickname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.mTvNickName.setText(ss);
                break;
            case 1:
                String mNameContent2 = "      " + account.getNickname() + liveCharBean.getContent();
                SpannableString ss2 = new SpannableString(mNameContent2);
                // Cases 1, 2, 3 and 5 colour the whole line with one resource colour and add no
                // span.
                holder.mTvNickName.setTextColor(mContext.getResources().getColor(R.color.attention_color));
                holder.mTvNickName.setText(ss2);
                break;
            case 2:
                String mNameContent3 = "      " + account.getNickname() + liveCharBean.getContent();
                SpannableString ss3 = new SpannableString(mNameContent3);
                holder.mTvNickName.setTextColor(mContext.getResources().getColor(R.color.share_color));
                holder.mTvNickName.setText(ss3);

                break;
            case 3:
                String mNameContent4 = "      " + account.getNickname() + " : " + liveCharBean.getContent();
                SpannableString ss4 = new SpannableString(mNameContent4);
                holder.mTvNickName.setTextColor(mContext.getResources().getColor(R.color.gift_color));
                holder.mTvNickName.setText(ss4);
                break;

            case 5:
                String mNameContent5 = "      " + account.getNickname() + liveCharBean.getContent();
                SpannableString ss5 = new SpannableString(mNameContent5);
                holder.mTvNickName.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mTvNickName.setText(ss5);
                break;
            default:
                holder.mTvNickName.setTextColor(mContext.getResources().getColor(R.color.white));
                // The fallback sets a plain string, so no span is applied.
                holder.mTvNickName.setText("      " + account.getNickname() + " : " + liveCharBean.getContent());
                break;


        }

        return convertView;
    }
}
