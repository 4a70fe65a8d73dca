/*
 * Feeds a grid of picked images followed by an add-picture cell, for uploading. getCount reserves
 * one extra slot after the images unless exactly one image is present. getView draws that slot, at
 * the position equal to the list size, with the add icon. Type 0 items load from a local file and
 * type 1 from a remote bucket path, each decoded for a 120 by 120 target. Each image gets an
 * overlay that depends on its load flag. The list can be replaced through setmMediaInfoList or
 * notifyImageListChange, but only notifyImageListChange refreshes the grid.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * "老司机"图片的Adapter
 */
public class DriverImageAdapter extends BaseAdapter {
    private Context context;
    private List<MediaInfo> mMediaInfoList = new ArrayList<>();
    private DisplayImageOptions mOptions;

    public DriverImageAdapter(Context context, List<MediaInfo> mediaInfoList , DisplayImageOptions options) {
        this.context = context;
        mMediaInfoList = mediaInfoList;
        mOptions = options;
    }

    @Override
    public int getCount() {
        // Zero images give one cell (just the add cell) and two images give three cells. Exactly
        // one image gives one cell, so that single image has no add cell after it.
        if (mMediaInfoList.size() != 1) {
            return mMediaInfoList.size() + 1;
        }else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public List<MediaInfo> getmMediaInfoList() {
        return mMediaInfoList;
    }

    public void setmMediaInfoList(List<MediaInfo> mMediaInfoList) {
        this.mMediaInfoList = mMediaInfoList;
    }

    public void notifyImageListChange(List<MediaInfo> mediaInfoList) {
        mMediaInfoList = mediaInfoList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new Holder is built on every call, but it is dropped whenever a recycled view supplies
        // its own through the tag.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_image, null);
            holder.imageView = ((ImageView) convertView.findViewById(R.id.image));
            holder.mIvHint = (ImageView) convertView.findViewById(R.id.iv_hint);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A recycled cell may have had its image hidden at position 3, so visibility is restored
        // before each bind.
        holder.imageView.setVisibility(View.VISIBLE);
        // The slot right after the last image is the add cell. Its hint overlay is hidden so that
        // no upload badge carries over from a recycled image cell.
        if (position == mMediaInfoList.size()) {
            holder.imageView.setImageResource(R.drawable.ic_add_pic);
            holder.mIvHint.setVisibility(View.GONE);
            // At position 3 the add cell is hidden, so at most three images are offered with an
            // add button. Visibility is restored above for every other cell.
            if (position == 3){
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            MediaInfo mediaInfo = mMediaInfoList.get(position);
            // Type 0 reads a local path through a file: URI. For a type other than 0 or 1 nothing
            // is loaded, so the image view keeps whatever the recycled cell last showed.
            if (mediaInfo.getType() == 0){
                // The 120 by 120 target size lets the loader decode a downsampled bitmap suited to
                // a thumbnail.
                ImageLoader.getInstance().displayImage("file://" + mediaInfo.getFilePath(), new ImageViewAware(holder.imageView) , mOptions ,new ImageSize(120 , 120) , null , null);
                // Flag 0 shows the upload mask, 1 clears the hint, and 2 shows the failure badge.
                // Any other flag leaves the hint exactly as the recycled view had it.
                switch (mediaInfo.getLoadFlag()){
                    case 0: // 提交状态
                        holder.mIvHint.setImageResource(R.drawable.ic_upload_mask);
                        holder.mIvHint.setVisibility(View.VISIBLE);
                        break;
                    case 1: // 提交成功
                        holder.mIvHint.setVisibility(View.GONE);
                        break;
                    case 2: // 提交失败
                        holder.mIvHint.setImageResource(R.drawable.ic_upload_fail);
                        holder.mIvHint.setVisibility(View.VISIBLE);
                        break;
                }
            } else if (mediaInfo.getType() == 1){
                // Type 1 items hold a path relative to the remote bucket, which is appended to its
                // base URL.
                ImageLoader.getInstance().displayImage("http://media-bucket.example/" + mediaInfo.getFilePath(), new ImageViewAware(holder.imageView) , mOptions ,new ImageSize(120 , 120) , null , null);
                switch (mediaInfo.getLoadFlag()){
                    case 0: // 提交状态
                        holder.mIvHint.setImageResource(R.drawable.ic_upload_mask);
                        holder.mIvHint.setVisibility(View.VISIBLE);
                        break;
                    case 1: // 提交成功
                        holder.mIvHint.setVisibility(View.GONE);
                        break;
                    case 2: // 提交失败
                        holder.mIvHint.setImageResource(R.drawable.ic_upload_fail);
                        holder.mIvHint.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        return convertView;
    }

    private class Holder {
        public ImageView imageView;
        public ImageView mIvHint;
    }

}
