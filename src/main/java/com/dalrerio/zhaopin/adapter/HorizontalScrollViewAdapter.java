/*
 * Builds preview views for a horizontal strip of media, showing each item's thumbnail and a play
 * marker for items whose type is not 0. Each view's width is stretched to the item's aspect ratio,
 * read from a size token in its file path, at a fixed height of 108dp. Images load through the
 * shared ImageLoader with the options passed in. A click callback is held behind accessors, but
 * nothing in this class calls it.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiahulian.common.crop.uikit.GFImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.MediaInfo;
import com.dalrerio.zhaopin.photo.BitmapUtils;

import java.util.List;

public class HorizontalScrollViewAdapter extends AbsHorizontalScrollViewAdapter {
    private LayoutInflater mInflater;
    private List<MediaInfo> mMediaList;
    private Context mContext;

    private IHorizontalScrollViewOnClick mIHorizontalScrollViewOnClick;

    private DisplayImageOptions mOptions;

    public HorizontalScrollViewAdapter(Context context, List<MediaInfo> mediaList, DisplayImageOptions mOptions) {
        this.mInflater = LayoutInflater.from(context);
        this.mMediaList = mediaList;
        this.mContext = context;
        this.mOptions = mOptions;
    }

    public int getCount() {
        return mMediaList == null ? 0 : mMediaList.size();
    }

    public Object getItem(int position) {
        // Returns null for every position, so callers must read items from their own list.
        return null;
    }

    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    private class ViewHolder {
        GFImageView mIvPicture;
        ImageView mIvPlayer;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        MediaInfo mediaObj = mMediaList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_horizontal_view, parent, false);
            holder.mIvPicture = (GFImageView) convertView.findViewById(R.id.iv_horizaontal);
            holder.mIvPlayer = (ImageView) convertView.findViewById(R.id.iv_player);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 根据MediaInfo对象中的路径寻找该文件的缩略图并将其设置到ImageView中
        String uri;
        // Both branches build the same thumbnail URL; the type only decides whether the play
        // marker shows.
        if (mediaObj.getType() == 0) {
            holder.mIvPlayer.setVisibility(View.GONE);
            uri = "http://media.example/" + mMediaList.get(position).getFileThumb();
        } else {
            holder.mIvPlayer.setVisibility(View.VISIBLE);
            uri = "http://media.example/" + mMediaList.get(position).getFileThumb();
        }

        ViewGroup.LayoutParams para = null;
        // Expects the file path to hold dimensions as "_<w>x<h>." between the first "_" and the
        // first ".". If either marker or the size is missing, the layout size is left unchanged,
        // which on a recycled view is the previous item's size.
        int index = mMediaList.get(position).getFilePath().indexOf("_");
        int index1 = mMediaList.get(position).getFilePath().indexOf(".");
        String file = null;
        if (index != -1 && index1 > index && mMediaList.get(position).getFilePath().substring(index + 1, index1).matches("\\d+x\\d+")) {
            file = mMediaList.get(position).getFilePath().substring(index + 1, index1);
            String[] files = file.split("x");
            // For example, "a_300x200.jpg" gives rate 1.5, so width is 1.5 times 108dp. A zero
            // height gives an infinite rate.
            float rate = Float.valueOf(files[0]) / Float.valueOf(files[1]);
            para = holder.mIvPicture.getLayoutParams();

            // 108dp converted to pixels becomes the view's height and the base for its width.
            int dp_width = BitmapUtils.dip2pix(mContext, 108.0F);

            // The width is truncated to whole pixels after scaling by the ratio.
            para.width = (int) (dp_width * rate);
            para.height = dp_width;

            holder.mIvPicture.setLayoutParams(para);
        }


        // 通过ImageLoader加载并显示图片
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(holder.mIvPicture), mOptions, new ImageSize(150, 150), null, null);
        return convertView;
    }


    public IHorizontalScrollViewOnClick getmIHorizontalScrollViewOnClick() {
        return mIHorizontalScrollViewOnClick;
    }

    public void setmIHorizontalScrollViewOnClick(IHorizontalScrollViewOnClick mIHorizontalScrollViewOnClick) {
        this.mIHorizontalScrollViewOnClick = mIHorizontalScrollViewOnClick;
    }

    public interface IHorizontalScrollViewOnClick {
        void horizontalScrollViewOnClick();
    }
}
