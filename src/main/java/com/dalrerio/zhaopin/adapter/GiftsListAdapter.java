/*
 * Feeds a ranked list of contribution entries to a list view. The first three positions use a
 * larger head layout and every later position uses a numbered row. Each row loads the account's
 * avatar through the shared ImageLoader with the options built in the constructor, and shows the
 * nickname and income with part of the text in red. A tap asks the WebFriendsManager singleton
 * whether the logged-in user follows the tapped account, and the registered callback then opens
 * UserHomeCenterActivity for that account. The login user and current account must be set through
 * their setters before any tap, since the click path reads both.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountContributionBean;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.ui.UserHomeCenterActivity;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftsListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Two row layouts, matching the two values getItemViewType returns; the list view keeps a
     * separate recycling pool for each type.
     */
    private int VIEW_TYPE = 2;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference: the adapter renders from and appends to the caller's list instance, so
     * changes made outside show after the next notifyDataSetChanged.
     */
    private List<AccountContributionBean> mAccountContributionList;
    private DisplayImageOptions mOptions;
    /**
     * Its token goes with the follow-status request in onItemClick; null until setmLoginUser is
     * called.
     */
    private User mLoginUser;
    /**
     * Its id is sent along with the follow-status request; read only in onItemClick, so it must be
     * set before the first tap.
     */
    private AccountInfoBean mCurrentAccountBean;

    public GiftsListAdapter(Context context, List<AccountContributionBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mAccountContributionList = list;

        // Shared by every avatar load: the default photo shows while loading, on failure and for
        // an empty URI. Images are downsampled by a power of two, decoded as RGB_565 to halve
        // memory per pixel, and kept in the disk cache.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_default_photo)
                .showImageOnFail(R.drawable.ic_default_photo)
                .showImageOnLoading(R.drawable.ic_default_photo)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    public User getmLoginUser() {
        return mLoginUser;
    }

    public void setmLoginUser(User mLoginUser) {
        this.mLoginUser = mLoginUser;
    }

    public AccountInfoBean getmCurrentAccountBean() {
        return mCurrentAccountBean;
    }

    public void setmCurrentAccountBean(AccountInfoBean mCurrentAccountBean) {
        this.mCurrentAccountBean = mCurrentAccountBean;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before any data arrives.
        return mAccountContributionList == null ? 0 : mAccountContributionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccountContributionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted before
        // it.
        return position;
    }

    /**
     * Replaces the list with the caller's instance rather than copying it. The clear() empties the
     * previous list object, which matters if the caller still holds a reference to it; passing
     * that same list again keeps it. Passing null leaves the adapter with a null list, which
     * getCount treats as zero rows.
     */
    public void updateContributionList(List<AccountContributionBean> list, boolean isRefresh) {
        if (mAccountContributionList == null) {
            mAccountContributionList = new ArrayList<AccountContributionBean>();
        }
        if (mAccountContributionList != null && mAccountContributionList != list && mAccountContributionList.size() != 0) {
            mAccountContributionList.clear();
        }
        mAccountContributionList = list;
        if (isRefresh)
            notifyDataSetChanged();
    }


    /**
     * Appends in place to whichever list the adapter holds, which may be the caller's own instance
     * from the constructor or updateContributionList, so that list grows too. Passing isRefresh
     * false lets several batches be added before one redraw.
     */
    public void addContributionList(List<AccountContributionBean> list, boolean isRefresh) {
        if (mAccountContributionList == null) {
            mAccountContributionList = new ArrayList<AccountContributionBean>();
        }
        mAccountContributionList.addAll(list);
        if (isRefresh)
            notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 get type 0, the head layout, and position 3 onward gets type 1. For
        // example, position 2 is type 0 and position 3 is type 1.
        int type = 0;
        if (position > 2)
            type = 1;
        return type; // 根据position返回相应的Item
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        int type = getItemViewType(position);

        // The list view hands back only a convertView built for the same type, so the tag cast
        // yields a holder whose head fields are set.
        if (type == 0) {

            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                // Inflated without a parent, so the layout parameters on the XML root are not
                // applied.
                convertView = mLayoutInflater.inflate(R.layout.item_head_giftlists, null);
                mViewHolder.mIvHeadRank = (ImageView) convertView.findViewById(R.id.iv_head_rank);
                mViewHolder.mIvHuangguanRank = (ImageView) convertView.findViewById(R.id.iv_huangguan_rank);
                mViewHolder.mIvHeadPhoto = (RoundImageView) convertView.findViewById(R.id.iv_head_photo);
                mViewHolder.mTvHeadUserName = (TextView) convertView.findViewById(R.id.tv_head_username);
                mViewHolder.mTvHeadContributionNum = (TextView) convertView.findViewById(R.id.tv_head_gifts);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            AccountContributionBean bean = mAccountContributionList.get(position);

            // The avatar URL joins a fixed media host, the account's head value and an "s.jpg"
            // suffix.
            String mHeadUri = "http://media.example/" + bean.getAccount().getHead() + "s.jpg";
            String mNickName = bean.getAccount().getNickname();
            String mContributionNum = String.valueOf(bean.getIncome());
            // Asks for a 40 by 40 decode target so the loader can subsample large avatars; no
            // loading or progress listeners are attached.
            ImageLoader.getInstance().displayImage(mHeadUri, new ImageViewAware(mViewHolder.mIvHeadPhoto), mOptions, new ImageSize(40, 40), null, null);
            // The rank mark and crown pictures hold one badge per place, picked by the position.
            mViewHolder.mIvHeadRank.setImageLevel(position);
            mViewHolder.mIvHuangguanRank.setImageLevel(position);
            // Type 0 tells setNameContribuInfo to fill the head layout's name and count views.
            setNameContribuInfo(mViewHolder, mNickName, mContributionNum, 0);


        } else {
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_other_giftslist, null);
                mViewHolder.mTvRankNum = (TextView) convertView.findViewById(R.id.tv_other_ranknumber);
                mViewHolder.mIvPhoto = (RoundImageView) convertView.findViewById(R.id.iv_other_photo);
                mViewHolder.mTvUserName = (TextView) convertView.findViewById(R.id.tv_other_username);
                mViewHolder.mTvContributionNum = (TextView) convertView.findViewById(R.id.tv_other_gifts);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            AccountContributionBean bean = mAccountContributionList.get(position);

            String mHeadUri = "http://media.example/" + bean.getAccount().getHead() + "s.jpg";
            String mNickName = bean.getAccount().getNickname();
            String mContributionNum = String.valueOf(bean.getIncome());
            // Ranks are one-based: position 3, the first row in this layout, shows "NO.4".
            mViewHolder.mTvRankNum.setText("NO." + String.valueOf(position+1));
            ImageLoader.getInstance().displayImage(mHeadUri, new ImageViewAware(mViewHolder.mIvPhoto), mOptions, new ImageSize(40, 40), null, null);
            // Type 1 selects the numbered row's name and count views, the only text views this
            // holder has set.
            setNameContribuInfo(mViewHolder, mNickName, mContributionNum, 1);
        }

        return convertView;
    }


    /**
     * Fills either the head views (type 0) or the numbered-row views (any other type) of the given
     * holder. The type must therefore match the layout the holder came from, or the chosen views
     * are null. The count goes into the R.string.attribute format, and the span colours red
     * everything from the third character up to three characters before the end. The formatted
     * text must be at least five characters long, or the span's end falls before its start and
     * setSpan throws.
     */
    private void setNameContribuInfo(Object hoder, String nickname, String contribu, int type) {
        if (type == 0) {
            ((ViewHolder) hoder).mTvHeadUserName.setText(nickname);
            String content = String.format(mContext.getString(R.string.attribute), contribu);
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.RED), 2, content.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ViewHolder) hoder).mTvHeadContributionNum.setText(ss);
        } else {
            ((ViewHolder) hoder).mTvUserName.setText(nickname);
            String content = String.format(mContext.getString(R.string.attribute), contribu);
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new ForegroundColorSpan(Color.RED), 2, content.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ViewHolder) hoder).mTvContributionNum.setText(ss);
        }
    }


    /**
     * One holder class serves both layouts; each layout fills only its own fields and leaves the
     * rest null.
     */
    static class ViewHolder {
        ImageView mIvHeadRank;
        RoundImageView mIvHeadPhoto;
        TextView mTvHeadContributionNum;
        TextView mTvHeadUserName;
        ImageView mIvHuangguanRank;
        TextView mTvRankNum;
        RoundImageView mIvPhoto;
        TextView mTvUserName;
        TextView mTvContributionNum;
    }

    public List<AccountContributionBean> getmAccountContributionList() {
        return mAccountContributionList;
    }

    /**
     * Swaps in the list without clearing the old one and without calling notifyDataSetChanged.
     */
    public void setmAccountContributionList(List<AccountContributionBean> mAccountContributionList) {
        this.mAccountContributionList = mAccountContributionList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter's own list at the position the list view reports.
        AccountContributionBean mBean = mAccountContributionList.get(position);
        final AccountInfoBean accountBean = mBean.getAccount();
        // The callback is registered on the shared manager before the request below is made, so
        // the answer has somewhere to go. Only isAttention acts on it; the other callback methods
        // are empty.
        WebFriendsManager.getInstance(mContext).setmIFrendManager(new IFriendsManager() {
            @Override
            public void getBlackList(FansComponment bean) {
            }

            @Override
            public void startNetWorkRequest(String message) {
            }

            @Override
            public void endNetWorkRequest(String message) {
            }

            @Override
            public void netWorkError(String message) {
            }

            @Override
            public void getFriendTop(NearAccountComponment bean) {
            }

            @Override
            public void getFansList(FansComponment bean) {

            }

            @Override
            public void getAttentionList(AttentionList bean) {
            }

            @Override
            public void attentionSuccess(ResultBean bean) {
            }

            @Override
            public void cancelAttentionSuccess() {
            }

            @Override
            public void getCommandFriendsList(NearAccountComponment bean) {
            }

            @Override
            public void isAttention(ResultBean bean) {
                // A ret of 0 from the follow-status call is passed on as attention 1; any other
                // ret becomes 0.
                int is = 0;
                if(bean.getRet() == 0)
                    is = 1;
                // The activity gets the account as a serializable extra, plus its user id and the
                // follow flag.
                Intent intent = new Intent(mContext, UserHomeCenterActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("account", accountBean);
                intent.putExtra("attention", is);
                intent.putExtra("userId",accountBean.getUserId());
                intent.putExtras(b);
                mContext.startActivity(intent);

            }
        });
        // Reads mLoginUser and mCurrentAccountBean, so both setters must have been called before
        // this tap. The tapped account's user id and id are sent with the request.
        WebFriendsManager.getInstance(mContext).isAttention(mContext,mLoginUser.getDalrerioToken(),mCurrentAccountBean.getId(),Long.valueOf(accountBean.getUserId()),accountBean.getId());
    }

    /**
     * Callback shape for code that hands over a fetched contribution list.
     */
    public interface IGiftsListListener {
        void getGiftsList(List<AccountContributionBean> list);
    }
}
