/*
 * Lists accounts with a letter index. initAlphaSection takes the data, the user and the display
 * options, and fills a letter index supplied by the caller. getView then binds the nickname and
 * avatar for each row. Tapping a row registers a listener with the shared WebFriendsManager and
 * asks whether the login account follows that person. Only the isAttention callback does anything:
 * it opens the user's home page and passes along the follow result. Both mUser and mLoginAccount
 * must be set before any tap, through initAlphaSection and setmLoginAccount, because the click
 * handler reads both.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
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
import com.dalrerio.zhaopin.widget.wanjiaview.SearchTextView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FansAdapter extends BaseAdapter {

    /**
     * The list is replaced as a whole by initAlphaSection or notifyContactDataSetChange. It is
     * null until one of them runs, and getCount treats null as empty.
     */
    List<AccountInfoBean> mContactList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private DisplayImageOptions mOptions;
    private Handler mHandler;
    private User mUser;
    private AccountInfoBean mLoginAccount;
    /**
     * Built in initAlphaSection, and every avatar load in getView passes it in. It stays null if
     * initAlphaSection never ran.
     */
    private DisplayImageOptions mPhotoDisplayOptions;

    public FansAdapter(Context context) {
        mContext = context;
        mHandler = new Handler();
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Must run before the list is shown, since it sets the user and photo options that getView
     * uses. It fills alphaIndexer (letter to first row) and sections (row to letter).
     */
    public void initAlphaSection(FansComponment contactList , User user, HashMap<String, Integer> alphaIndexer,
                                 String[] sections, DisplayImageOptions options) {
        // getData may return null. In that case the loop's null check leaves both index structures
        // untouched.
        mContactList = contactList.getData();
        mOptions = options;
        mUser = user;
        // The caller's sections array must be at least as long as the list, or the write throws
        // ArrayIndexOutOfBoundsException. Only the first row for each letter is kept: nicknames
        // Amy, Ann and Bob give A at 0 and B at 2.
        for (int i = 0; mContactList != null && i < mContactList.size(); i++) {
            sections[i] = getAlpha(mContactList.get(i).getNickname());
            if (!alphaIndexer.containsKey(sections[i])) {
                alphaIndexer.put(sections[i], i);
            }
        }
        // RGB_565 uses half the memory per pixel of ARGB_8888, and disk caching avoids fetching
        // avatars again. The default photo covers loading, an empty URI and a failed load.
        mPhotoDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_photo) // 等待图片
                .showImageForEmptyUri(R.drawable.ic_default_photo) // 空图片
                .showImageOnFail(R.drawable.ic_default_photo) // 失败图片
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return mContactList == null ? 0 : mContactList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row's bean is read before any view work, so position must be below getCount.
        final AccountInfoBean accountInfoBean = mContactList.get(position);
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_attention_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mIvChartPhoto = (RoundImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.mTvAlpha = (TextView) convertView.findViewById(R.id.tv_alpha);
            viewHolder.mRlContact = (RelativeLayout) convertView.findViewById(R.id.rl_contact);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The letter header is hidden on every row. The index lives only in the caller's
        // structures.
        viewHolder.mTvAlpha.setVisibility(View.GONE);
        viewHolder.mTvName.setText(accountInfoBean.getNickname());
        // The avatar URL is the bucket base, then the head key, then an s.jpg suffix. The 60 by 60
        // target size keeps decoding small.
        String head = "http://media-bucket.example/" + accountInfoBean.getHead() + "s.jpg";
        ImageLoader.getInstance().displayImage(head, new ImageViewAware(viewHolder.mIvChartPhoto), mPhotoDisplayOptions,
                new ImageSize(60, 60), null, null);
        // A new listener is set on every bind, so a recycled row opens the account that is now at
        // this position.
        viewHolder.mRlContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time from the current list, so after
                // notifyContactDataSetChange the tap uses the new row at this position.
                final AccountInfoBean attention = mContactList.get(position);
                // The manager is shared, so this listener replaces any earlier one. It has to be
                // set before the request below so that the reply reaches isAttention.
                WebFriendsManager.getInstance(mContext).setmIFrendManager(new IFriendsManager() {

                    @Override
                    public void startNetWorkRequest(String describe) {

                    }

                    @Override
                    public void netWorkError(String describe) {

                    }

                    @Override
                    public void endNetWorkRequest(String describe) {

                    }

                    @Override
                    public void isAttention(ResultBean account) {
                        // A ret of 0 is passed on as attention 1, and any other ret is passed on
                        // as 0.
                        int attentionMessage = 0;
                        if (account.getRet() == 0) {
                            attentionMessage = 1;
                        }
                        Intent intent = new Intent(mContext, UserHomeCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("account", attention);
                        intent.putExtra("attention",attentionMessage);
                        intent.putExtra("userId",attention.getUserId());
                        // NEW_TASK is required when starting an activity from a context that may
                        // not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void attentionSuccess(ResultBean account) {

                    }

                    @Override
                    public void getFriendTop(NearAccountComponment accountBean) {

                    }

                    @Override
                    public void cancelAttentionSuccess() {

                    }

                    @Override
                    public void getAttentionList(AttentionList attentionList) {

                    }

                    @Override
                    public void getFansList(FansComponment fansComponment) {

                    }

                    @Override
                    public void getBlackList(FansComponment fansComponment) {

                    }

                    @Override
                    public void getCommandFriendsList(NearAccountComponment componment) {

                    }
                });
                // Sends the user's token, the login account id, the row's user id and the row's
                // account id. A null mUser or mLoginAccount here throws NullPointerException.
                WebFriendsManager.getInstance(mContext).isAttention(mContext, mUser.getDalrerioToken() , mLoginAccount.getId()
                        , Long.valueOf(attention.getUserId()) , attention.getId());
            }
        });
        return convertView;
    }

    public AccountInfoBean getmLoginAccount() {
        return mLoginAccount;
    }

    public void setmLoginAccount(AccountInfoBean mLoginAccount) {
        this.mLoginAccount = mLoginAccount;
    }

    /**
     * Maps a name to its index letter: "-" gives "&", blank gives "#", a leading ASCII letter is
     * upper-cased, and anything else gives "#". A null input gives "#".
     */
    public static String getAlpha(String str) {
        String alpha = "";
        if ("-".equals(str)) {
            alpha = "&";
            return alpha;
        }
        if (str == null) {
            alpha = "#";
            return alpha;
        }

        if (str.trim().length() == 0) {
            alpha = "#";
            return alpha;
        }
        // 默认全部转化成大写
        char c = str.trim().substring(0, 1).charAt(0);

        // The tested string is a single character, so the anchors and + reduce this to a
        // one-letter check: "bob" gives B, while "3a" gives "#".
        String reg = "^[A-Za-z]+$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(c + "");
        if (matcher.matches()) {
            alpha = (c + "").toUpperCase();
        } else {
            alpha = "#";
        }
        return alpha;

    }

    public void notifyContactDataSetChange(FansComponment contactList) {
        // Only the rows change. The letter index built by initAlphaSection is left as it was.
        mContactList = contactList.getData();
        notifyDataSetChanged();
    }


    /**
     * 搜索的控件
     */

    class ViewSearchHolder {
        SearchTextView searchView;
    }

    class ViewHeadHolder {
        ImageView mIvChartPhoto;
        TextView mTvAlpha;

    }


    /**
     * 朋友列表的控件
     */
    class ViewHolder {
        TextView mTvName;
        RoundImageView mIvChartPhoto;
        TextView mTvAlpha;
        RelativeLayout mRlContact;
    }

}
