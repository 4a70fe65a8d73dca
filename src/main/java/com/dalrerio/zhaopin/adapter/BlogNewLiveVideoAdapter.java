/*
 * Binds a list of account-and-video entries to rows that each show one avatar image, and passes
 * row clicks on to a start-video callback. Each row inflates one image view and keeps it in a
 * ViewHolder, so recycled rows skip the lookup. The image comes through the shared ImageLoader
 * from the entry's account head path. The backing list is held by reference: updateNewVideoList
 * swaps it, addTailNearList appends to it, and onItemClick reads it by position. Any change to it
 * that is not followed by notifyDataSetChanged leaves the clicks and the drawn rows out of step.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baijiahulian.common.crop.uikit.GFImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AccountVideoComponment;
import com.dalrerio.zhaopin.bean.User;

import java.util.ArrayList;
import java.util.List;

public class BlogNewLiveVideoAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context mContext;
    /**
     * Shared with the caller, not copied; a null list gives a count of zero, so getView is never
     * asked for a row.
     */
    private List<AccountVideoComponment> mBlogNewVideoList;
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mOptions;
    private User mUser;
    private AccountInfoBean mAccount;
    /**
     * Optional; while it is null, item clicks are ignored.
     */
    private IStartLiveVideoListener mIStartLiveVideoListener;
    public interface INewVideoListener{
        //用来获取最新数据的
        void getNewVideoList(List<AccountVideoComponment> list);
    }

    public interface IStartLiveVideoListener{
        //启动视频的回调方法
        void startLiveVideo(AccountVideoComponment bean);
    }

    public BlogNewLiveVideoAdapter(Context context, List<AccountVideoComponment> beanList, User user,DisplayImageOptions options ){
        this.mContext=context;
        this.mBlogNewVideoList=beanList;
        mOptions=options;
        setmUser(user);
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mBlogNewVideoList ==null?0: mBlogNewVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type=0;
        if (position==0){
            type=1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        getItemViewType(position);

        // The row's entry supplies the account whose head path becomes the image.
        AccountVideoComponment beanComponment=mBlogNewVideoList.get(position);
        AccountInfoBean accountBean=beanComponment.getAccount();
        beanComponment.getVideo();
        ViewHolder viewHolder;
        // The first use of a row inflates the layout and caches the image view in the tag;
        // recycled rows reuse the cached holder.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=mLayoutInflater.inflate(R.layout.item_new_video,null);
            viewHolder.mIvContentPhoto=(GFImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // A missing account or head path leaves the path empty, so only the base address is
        // requested, and mOptions decides what the view shows.
        String uri="";
        if (accountBean!=null&&accountBean.getHead()!=null){
            uri=accountBean.getHead();
        }

        // Wrapping the view in ImageViewAware with a fixed 160 by 160 target lets the loader
        // decode at that size rather than at full size; no loading or progress listener is
        // attached.
        ImageLoader.getInstance()
                .displayImage(
                        "http://media.example/" + uri,
                        new ImageViewAware(viewHolder.mIvContentPhoto),
                        mOptions,
                        new ImageSize(160, 160),
                        null,
                        null);
        return convertView;
    }

    public List<AccountVideoComponment> getmFoundBeanList() {
        return mBlogNewVideoList;
    }

    public void setmFoundBeanList(List<AccountVideoComponment> mFoundBeanList) {
        this.mBlogNewVideoList = mFoundBeanList;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    public IStartLiveVideoListener getmIStartLiveVideoListener() {
        return mIStartLiveVideoListener;
    }

    public void setmIStartLiveVideoListener(IStartLiveVideoListener mIStartLiveVideoListener) {
        this.mIStartLiveVideoListener = mIStartLiveVideoListener;
    }

    public AccountInfoBean getmAccount() {
        return mAccount;
    }

    public void setmAccount(AccountInfoBean mAccount) {
        this.mAccount = mAccount;
    }

    /**
     * 刷新列表
     * @param list
     * @param isNotify
     */
    public void updateNewVideoList(List<AccountVideoComponment> list, boolean isNotify){
        //刷新数据
        if (mBlogNewVideoList ==null){
            mBlogNewVideoList =new ArrayList<>();
        }
        // The caller's list replaces the current one outright, including null, which empties the
        // adapter; pass isNotify false only when a notify follows elsewhere.
        mBlogNewVideoList =list;
        if (isNotify){
            notifyDataSetChanged();
        }
    }

    /**
     * 添加
     * @param list
     * @param isNotify
     */
    public void addTailNearList(List<AccountVideoComponment> list, boolean isNotify){
        // A null current list is replaced by a new empty one before appending; the incoming list
        // must not be null, since addAll would throw. The current list may be the caller's own
        // list, which this append then changes. Example: 4 held plus 3 given makes 7 rows after
        // the notify.
        if (mBlogNewVideoList ==null){
            mBlogNewVideoList =new ArrayList<>();
        }
        //添加数据
        mBlogNewVideoList.addAll(list);
        if (isNotify){
            notifyDataSetChanged();
        }
    }

    static class ViewHolder{
        GFImageView mIvContentPhoto;//头像

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to the list index, matching getCount, and the entry goes to
        // the listener only when one is set.
        AccountVideoComponment nearPicBean=mBlogNewVideoList.get(position);
        if (mIStartLiveVideoListener!=null){
            mIStartLiveVideoListener.startLiveVideo(nearPicBean);
        }
    }
}
