/*
 * Shows a post's media as a list of images, one per MediaInfo, each loaded from the media CDN.
 * Each image is sized from the width and height encoded in its file path. getView sizes the image
 * view before loading, so the row takes the picture's proportions, falling back to a 3:4
 * height-to-width ratio when the path carries no size. Tapping a row opens a photo preview over
 * all entries, starting at the tapped one, unless the first file is an .mp4. The context must be
 * an Activity, since getView casts it to read the screen size.
 */
package com.dalrerio.zhaopin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baijiahulian.common.crop.PhotoPreviewActivity;
import com.baijiahulian.common.crop.model.PhotoInfo;
import com.baijiahulian.common.crop.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class BlogDetailAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private List<MediaInfo> mMediaLists;
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mOptions;
    private Context mContext;
    private int mWindowWidth;

    public BlogDetailAdapter(Context context, List<MediaInfo> mediaLists, DisplayImageOptions options, int windowWidth) {
        mContext = context;
        mMediaLists = mediaLists;
        mOptions = options;
        mWindowWidth = windowWidth;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return mMediaLists == null ? 0 : mMediaLists.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.0, 400dp gives
        // 800.5, which becomes 800px.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaInfo mediaInfo = mMediaLists.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_blog_detail_photo, null);
            holder = new ViewHolder();
            holder.mIvPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = "";
        // Type 0 loads the file path as it is; any other type appends "s.jpg" to it.
        if(mediaInfo.getType() == 0) {
            url = "http://media-cdn.example/" + mMediaLists.get(position).getFilePath();
        }else{
            url = "http://media-cdn.example/" + mMediaLists.get(position).getFilePath()+"s.jpg";
        }
        ViewGroup.LayoutParams para;
        para = holder.mIvPhoto.getLayoutParams();
        // File names carry the picture size as "_<width>x<height>."
        int begin = mMediaLists.get(position).getFilePath().indexOf("_");
        int end = mMediaLists.get(position).getFilePath().indexOf(".");
        // The size is used only when the first "_" comes before the first "." and the text between
        // them is digits, "x", digits. A path with a dot before its underscore falls through to
        // the default.
        if(begin!= -1 && end > begin && mMediaLists.get(position).getFilePath().substring(begin+1,end).matches("\\d+x\\d+")){
            String wh = mMediaLists.get(position).getFilePath().substring(begin+1,end);
            String[] strFloat = wh.split("x");
            // Height/width ratio; a width of 0 gives an infinite height.
            float percent = Float.valueOf(strFloat[1]) / Float.valueOf(strFloat[0]);
            // Width is 80% of 400dp. At density 2.0, "_600x400." gives 640 wide and 800 *
            // (400/600) * 0.8 = 426 high.
            int px = Dp2Px(mContext,400);
            para.width = (int) (px * 0.8);
            para.height = (int) (px * percent * 0.8);
            holder.mIvPhoto.setLayoutParams(para);
        }else {
            // Default height/width ratio of 3/4; at density 2.0 this gives 640 by 480.
            float percent = Float.valueOf(3) / Float.valueOf(4);
            int px = Dp2Px(mContext,400);
            para.width = (int) (px * 0.8);
            para.height = (int) (px * percent * 0.8);
            holder.mIvPhoto.setLayoutParams(para);
        }
        // The target decode size is the screen size less 10 pixels in each direction.
        ImageLoader.getInstance().displayImage(
                url,
                new ImageViewAware(holder.mIvPhoto), mOptions, new ImageSize(DeviceUtils.getScreenPix((Activity) mContext).widthPixels - 10, DeviceUtils.getScreenPix((Activity) mContext).heightPixels - 10),
                null, null
        );
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The check looks only at the first entry, not the tapped one. The preview opens only when
        // that first path does not end in ".mp4".
        if(mMediaLists.get(0).getFilePath().endsWith(".mp4")) {
        }else{
            List<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
            for(int i=0;i<mMediaLists.size();i++){
                MediaInfo mediaInfo = mMediaLists.get(i);
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(mediaInfo.getFilePath());
                photoInfos.add(photoInfo);
            }
            // Every entry's path goes into the preview, which opens at the tapped position.
            PhotoPreviewActivity.launch(mContext, photoInfos, position, 0, 2);
        }
    }

    class ViewHolder {
        ImageView mIvPhoto;
    }
}
