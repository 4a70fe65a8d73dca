/*
 * Binds a list of followed accounts to rows that show a name and a small avatar, with a header
 * label visible on the first row only. The list comes from the constructor, initAlphaSection, the
 * setter or notifyContactDataSetChange, each replacing the shared mContactList that getCount,
 * getView and the row click handler read. A row click copies the followed account's ids and
 * profile fields into a new AccountInfoBean and opens UserHomeCenterActivity with it.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.Attention;
import com.dalrerio.zhaopin.bean.AttentionComponment;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.ui.UserHomeCenterActivity;
import com.dalrerio.zhaopin.widget.wanjiaview.SearchTextView;

import java.util.HashMap;
import java.util.List;

public class AttentionAdapter extends BaseAdapter{
    private LayoutInflater mLayoutInflater;
    /**
     * Rows in display order; null counts as empty. Of the methods that replace it, only
     * notifyContactDataSetChange also redraws the list.
     */
    private List<AttentionComponment> mContactList;
    private DisplayImageOptions mOptions;
    private Context mContext;
    private User mUser;
    private AccountInfoBean mLoginAccountInfo;

    public List<AttentionComponment> getmContactList() {
        return mContactList;
    }

    public void setmContactList(List<AttentionComponment> mContactList) {
        this.mContactList = mContactList;
    }

    public AttentionAdapter(Context context, DisplayImageOptions options, List<AttentionComponment> vipContacts) {
        mContext = context;
        mContactList = vipContacts;
        mOptions = options;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public AccountInfoBean getmLoginAccountInfo() {
        return mLoginAccountInfo;
    }

    public void setmLoginAccountInfo(AccountInfoBean mLoginAccountInfo) {
        this.mLoginAccountInfo = mLoginAccountInfo;
    }

    /**
     * Takes the rows from vipContacts.getData() and replaces the options and user without
     * redrawing, so the caller must call notifyDataSetChanged afterwards.
     */
    public void initAlphaSection(AttentionList vipContacts, User user, HashMap<String, Integer> alphaIndexer, String[] sections, DisplayImageOptions options) {
        mContactList = vipContacts.getData();
        mOptions = options;
        mUser = user;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a row while the list is
        // null.
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed; rows are read straight from mContactList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final AttentionComponment attention = mContactList.get(position);
            // Inflation and view lookups run only for a fresh row; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_attention_list, null);
                    viewHolder = new ViewHolder();
                    viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
                    viewHolder.mIvChartPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                    viewHolder.mTvAlpha = (TextView) convertView.findViewById(R.id.tv_alpha);
                    viewHolder.mRlContact = (RelativeLayout) convertView.findViewById(R.id.rl_contact);
                    convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

        // Only the first row shows the section header
        if(position ==0){
            viewHolder.mTvAlpha.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mTvAlpha.setVisibility(View.GONE);
        }
        // A non-empty note name is shown in place of the account's nickname; a null or empty note
        // falls back to the nickname.
        if(attention.getAttention().getNotename() == null || attention.getAttention().getNotename().equals("")){
            viewHolder.mTvName.setText(attention.getAccount().getNickname());
        }else{
            viewHolder.mTvName.setText(attention.getAttention().getNotename());
        }
        // The avatar URL joins the CDN base, the account's head path and a fixed "s.jpg" suffix,
        // and the image is loaded at a 60x60 target size.
        String url = "http://media-cdn.example/" + attention.getAccount().getHead()+"s.jpg";
        ImageLoader.getInstance().displayImage(
                url,
                new ImageViewAware(viewHolder.mIvChartPhoto), mOptions, new ImageSize(60, 60),
                null, null
        );

        // A new listener is set on every bind, replacing the one left by the row's previous
        // position. It reads mContactList at click time, so it uses whichever list is current when
        // tapped.
        viewHolder.mRlContact.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                    AttentionComponment attentionComponment = mContactList.get(position);
                AccountInfoBean account = attentionComponment.getAccount();
                Attention attention = attentionComponment.getAttention();
                AccountInfoBean accountInfoBean=new AccountInfoBean();
                // The ids come from the Attention record, the profile fields below come from the
                // account data, and the nickname follows the same note-name rule as the row label.
                accountInfoBean.setId(attention.getAttentionAccountId());
                accountInfoBean.setUserId(attention.getAttentionUserId());
                if(attention.getNotename() == null || attention.getNotename().equals("")){
                    accountInfoBean.setNickname(account.getNickname());
                }else{
                    accountInfoBean.setNickname(attention.getNotename());
                }
                accountInfoBean.setHead(account.getHead());
                accountInfoBean.setBgimg(account.getBgimg());
                accountInfoBean.setAttentionCount(account.getAttentionCount());
                accountInfoBean.setFansCount(account.getFansCount());
                accountInfoBean.setGrade(account.getGrade());
                Intent intent = new Intent(mContext,UserHomeCenterActivity.class);
                Bundle bundle = new Bundle();
                // The target screen gets the bean under "account", the flag attention=1, and the
                // user id as a separate extra.
                bundle.putSerializable("account", accountInfoBean);
                intent.putExtra("attention",1);
                intent.putExtra("userId",accountInfoBean.getUserId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView mTvAlpha;
        ImageView mIvChartPhoto;
        TextView mTvName;
        RelativeLayout mRlContact;
    }

    class ViewHeadHolder {
        TextView mTvAlpha;
        ImageView mIvChartPhoto;
    }
    class ViewSearchHolder {
        SearchTextView searchView;
    }

    /**
     * Swaps in a new list and redraws in one step.
     */
    public void notifyContactDataSetChange(List<AttentionComponment> contacts) {
        mContactList = contacts;
        notifyDataSetChanged();
    }

}
