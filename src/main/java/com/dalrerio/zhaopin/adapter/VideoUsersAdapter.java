/*
 * Shows a list of account avatars, one round image per AccountInfoBean, each loaded at 50 by 50
 * pixels from an image host path built from the account's head value. updateVideoUsersList
 * replaces the data with a private copy of the given list, and addVideoUsersList puts one account
 * in front of the rest. Both skip the redraw when isNotify is false, leaving notifyDataSetChanged
 * to the caller. getView reads the held list directly, since getItem always returns null.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoUsersAdapter extends BaseAdapter {
    private Context mContext;
    /**列表视频用户数据*/
    private List<AccountInfoBean> mVideoUsersList;

    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mOptions;

    /**
     * Holds the caller's list by reference until updateVideoUsersList or addVideoUsersList swaps
     * in a new list, which may clear this one.
     */
    public VideoUsersAdapter(Context context, DisplayImageOptions options, List<AccountInfoBean> videoUsersList){
        this.mContext = context;
        this.mOptions = options;
        this.mVideoUsersList = videoUsersList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 更新列表数据
     * @param mAccountList
     * @param isNotify
     */
    public void updateVideoUsersList(List<AccountInfoBean> mAccountList, boolean isNotify){
        // Copying first gives the adapter its own list even if the caller later changes
        // mAccountList; a null argument fails at addAll.
        List<AccountInfoBean> accountlist = new ArrayList<>();
        accountlist.addAll(mAccountList);
        if (mVideoUsersList == null){
            mVideoUsersList = new ArrayList<AccountInfoBean>();
        }
        if (mVideoUsersList != null && mVideoUsersList != mAccountList && mVideoUsersList.size() != 0){
            // Clears the list currently held before swapping, which also empties the list the
            // caller passed to the constructor when that is still the one held, unless the caller
            // passes that same list again.
            mVideoUsersList.clear();
        }
        mVideoUsersList = accountlist;
        if (isNotify){
            notifyDataSetChanged();
        }
    }

    /**
     * 添加列表数据
     * @param inPeopleAccount
     * @param isNotify
     */
    public void addVideoUsersList(AccountInfoBean inPeopleAccount, boolean isNotify){
        if (mVideoUsersList == null){
            mVideoUsersList = new ArrayList<AccountInfoBean>();
        }
        if (mVideoUsersList != null){
            List<AccountInfoBean> temp = new ArrayList<AccountInfoBean>();
            temp.add(inPeopleAccount);
            temp.addAll(mVideoUsersList);
            mVideoUsersList.clear();
            mVideoUsersList = temp;
        }
        if (isNotify){
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 when no list is held, so an adapter built with null shows no rows.
        return mVideoUsersList == null ? 0 : mVideoUsersList.size();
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
        // position must be below getCount(); the list is read directly rather than through
        // getItem.
        AccountInfoBean accountBean = mVideoUsersList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_video_user, parent, false);
            viewHolder.mUsersHead = (RoundImageView)convertView.findViewById(R.id.iv_hvs_picture);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // No tag check is made, so every bind starts a new avatar load, requested at 50 by 50
        // pixels.
        ImageLoader.getInstance().displayImage("http://images.example/" + accountBean.getHead(), new ImageViewAware(viewHolder.mUsersHead), mOptions, new ImageSize(50,50), null, null);
        return convertView;
    }

    public interface IVideoUsersListener{
        void getVideoUsers(AccountComponment accountComponment);
    }

    class ViewHolder{
        RoundImageView mUsersHead;
    }
}
