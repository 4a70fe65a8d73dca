/*
 * Backs a picture grid whose trailing add tile disappears once exactly three images are held. Each
 * cell before the end shows one MediaInfo, loaded from a local file or the remote media address.
 * An overlay on it reflects that image's upload flag. The cell just past the last image shows the
 * add icon. notifyImageListChange swaps in the caller's list and redraws, so the caller owns the
 * list and its upload flags.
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

public class CarImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, which must not be null because
     * getCount calls size on it.
     */
    private List<MediaInfo> mMediaInfoList=new ArrayList<>();
    private DisplayImageOptions mOptions;

    public CarImageAdapter(Context context,List<MediaInfo> mediaInfoList, DisplayImageOptions options) {
        this.context=context;
        this.mMediaInfoList=mediaInfoList;
        mOptions=options;
    }

    @Override
    public int getCount() {
        // Adds one cell for the add tile unless exactly three images are held. For example, 0
        // images give 1 cell; 2 give 3 cells with the add tile last; 3 give 3 cells and no add
        // tile.
        return mMediaInfoList.size()!=3?mMediaInfoList.size()+1:3;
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
    public void notifyImageListChange(List<MediaInfo> mediaInfoList){
        this.mMediaInfoList=mediaInfoList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friends_image, null);
            holder.mIvSource=((ImageView) convertView.findViewById(R.id.image));
            holder.mIvHint=(ImageView) convertView.findViewById(R.id.iv_hint);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // Cells are reused across positions, so visibility is reset on every bind.
        holder.mIvSource.setVisibility(View.VISIBLE);
        // The position equal to the list size is the add tile; its overlay is hidden, since it has
        // no upload state.
        if(position==mMediaInfoList.size()){
            holder.mIvSource.setImageResource(R.drawable.ic_add_pic);
            holder.mIvHint.setVisibility(View.GONE);
            if (position == 3) {
                holder.mIvSource.setVisibility(View.GONE);
            }
        }
        else{
            // Type 0 is a local path loaded with the file scheme; type 1 is a remote path appended
            // to the media base address. Both are decoded at 120 by 120.
            MediaInfo media=mMediaInfoList.get(position);
            // 0: 本地图片
            if(media.getType()==0){
                ImageLoader.getInstance()
                        .displayImage(
                                "file://" + media.getFilePath(),
                                new ImageViewAware(holder.mIvSource),
                                mOptions,
                                new ImageSize(120, 120),
                                null,
                                null);

                // 0: 上传中, 1: 上传成功, 2: 上传失败
                switch (media.getLoadFlag()){
                    // A mask is shown while uploading, nothing once done and a failure icon on
                    // error. Any other flag leaves the overlay as the reused cell had it. The flag
                    // only shows up after a notify.
                    case 0:
                        holder.mIvHint.setImageResource(R.drawable.ic_upload_mask);
                        holder.mIvHint.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.mIvHint.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.mIvHint.setImageResource(R.drawable.ic_upload_fail);
                        holder.mIvHint.setVisibility(View.VISIBLE);
                        break;
                }
            // 1: 远程文件
            }else if(media.getType()==1){
                ImageLoader.getInstance()
                        .displayImage(
                                "http://media.example/" + media.getFilePath(),
                                new ImageViewAware(holder.mIvSource),
                                mOptions,
                                new ImageSize(120, 120),
                                null,
                                null);
                // The same three-state overlay as for local images, so a remote entry can also
                // show upload progress.
                switch (media.getLoadFlag()) {
                    case 0:
                        holder.mIvHint.setImageResource(R.drawable.ic_upload_mask);
                        holder.mIvHint.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.mIvHint.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.mIvHint.setImageResource(R.drawable.ic_upload_fail);
                        holder.mIvHint.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        return convertView;

    }

    /**
     * Holds the two views, looked up once per inflated cell.
     */
    private class Holder {
        public ImageView mIvSource;
        public ImageView mIvHint;
    }
}
