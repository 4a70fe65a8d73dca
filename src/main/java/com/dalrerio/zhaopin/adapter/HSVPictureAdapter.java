/*
 * Supplies thumbnail views for a horizontal strip of media items. Each view has a delete button, a
 * play marker for items whose type is not 0 and an upload status line. The adapter-wide isUpload
 * flag decides whether the status line shows, while its text comes from each item's load flag.
 * Tapping delete passes that item to the IPictureHorizontalDelete listener, which must be set
 * before any tap, and thumbnails load through the shared ImageLoader with options supplied by the
 * caller.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.MediaInfo;
import com.dalrerio.zhaopin.logmanager.Logger;

import java.util.ArrayList;
import java.util.List;

public class HSVPictureAdapter extends AbsHorizontalScrollViewAdapter {

    private Context mContext;
    private List<MediaInfo> mMediaInfoList;
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mOptions;
    /**
     * 0 hides the status line on every row and any other value shows it; a change appears only
     * when the views are bound again.
     */
    private int isUpload = 0;

    private IPictureHorizontalDelete mIPictureDelete;



    public HSVPictureAdapter(Context context, List<MediaInfo> mediaInfo, DisplayImageOptions options) {
        mContext = context;
        mMediaInfoList = mediaInfo;
        mOptions = options;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public IPictureHorizontalDelete getmIPictureDelete() {
        return mIPictureDelete;
    }

    public void setmIPictureDelete(IPictureHorizontalDelete mIPictureDelete) {
        this.mIPictureDelete = mIPictureDelete;
    }

    /**
     * Adopts the caller's list instance after clearing the old one, unless it is the same list. A
     * null argument throws at the size() call in the log line.
     */
    public void updateVideoUsersList(List<MediaInfo> mMedialist, boolean isRefresh) {
        if (mMediaInfoList == null) {
            mMediaInfoList = new ArrayList<MediaInfo>();
        }
        if (mMediaInfoList != null && mMediaInfoList != mMedialist && mMediaInfoList.size() != 0) {
            mMediaInfoList.clear();
        }
        mMediaInfoList = mMedialist;
        Logger.e("MEDIA_DEBUG", "#####################mMediaInfoList" + mMediaInfoList.size());
        if (isRefresh)
            notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMediaInfoList == null ? 0 : mMediaInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mMediaInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        final MediaInfo info = mMediaInfoList.get(position);

        ViewHolder mViewHolder;
        if (convertView == null) {

            mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_hvs_picture, viewGroup, false);

            mViewHolder.mIvThumb = (ImageView) convertView.findViewById(R.id.iv_hvs_picture);
            mViewHolder.mIvDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            mViewHolder.mIvPlayer = (ImageView) convertView.findViewById(R.id.iv_player);
            mViewHolder.mTvUploading = (TextView) convertView.findViewById(R.id.tv_upload_status);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        // Type 0 items hide the play marker; every other type shows it.
        if (info.getType() == 0)
            mViewHolder.mIvPlayer.setVisibility(View.GONE);
        else
            mViewHolder.mIvPlayer.setVisibility(View.VISIBLE);


        if (isUpload == 0) {
            mViewHolder.mTvUploading.setVisibility(View.GONE);
        } else {
            mViewHolder.mTvUploading.setVisibility(View.VISIBLE);
        }

        // Load flags 0, 1 and 2 pick the uploading, success and failure text. Any other value
        // leaves whatever text a recycled view already had.
        switch (info.getLoadFlag()) {
            case 0:
                mViewHolder.mTvUploading.setText(mContext.getString(R.string.uploading_file));
                break;
            case 1:
                mViewHolder.mTvUploading.setText(mContext.getString(R.string.upload_success));
                break;
            case 2:
                mViewHolder.mTvUploading.setText(mContext.getString(R.string.upload_fail));
                break;
        }

        // A fresh listener on each bind captures this row's item, so a recycled view deletes the
        // item it now shows. A null mIPictureDelete throws when the button is tapped.
        mViewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIPictureDelete.deletePictureHorizontal(info);
            }
        });

        // Loads the item's file path, not a thumbnail field, from the fixed media host into a 60
        // by 60 decode target.
        ImageLoader.getInstance().displayImage("http://media.example/" + info.getFilePath(), new ImageViewAware(mViewHolder.mIvThumb), mOptions, new ImageSize(60, 60), null, null);


        return convertView;
    }

    class ViewHolder {
        ImageView mIvThumb;
        ImageView mIvPlayer;
        ImageView mIvDelete;
        TextView mTvUploading;
    }

    public interface IPictureHorizontalDelete {
        void deletePictureHorizontal(MediaInfo mInfo);
    }
}
