/*
 * Shows chosen photos as 120x120 thumbnails followed by an "add" cell, using cell position to tell
 * the two apart. Each photo loads from a local file (type 0) or a remote base URL (type 1). An
 * overlay on the photo shows its upload state from its load flag. The add cell sits at position
 * equal to the list size and is hidden when that position is 3.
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

public class RealPhotoImageAdapter extends BaseAdapter
{

    private Context context;

    /**
     * The empty default is overwritten by the constructor argument, so a null argument makes
     * getCount throw.
     */
    private List< MediaInfo > mMediaInfoList = new ArrayList< MediaInfo >();

    private DisplayImageOptions mOptions;

    public RealPhotoImageAdapter( Context context, List< MediaInfo > mediaInfoList,
            DisplayImageOptions pOptions )
    {
        this.context = context;
        this.mMediaInfoList = mediaInfoList;
        this.mOptions = pOptions;
    }

    @Override
    public int getCount()
    {

        // An extra slot is added for the add cell except when the list holds one item. For
        // example, 0 items give 1 cell (add only), 1 gives 1 (photo only), 2 give 3, and 3 give 4
        // with the add cell hidden.
        return mMediaInfoList.size() == 1 ? 1 : mMediaInfoList.size() + 1;
    }

    public List< MediaInfo > getmMediaInfoList()
    {
        return mMediaInfoList;
    }

    public void setmMediaInfoList( List< MediaInfo > mMediaInfoList )
    {
        // Does not redraw; notifyImageListChange swaps the list and redraws.
        this.mMediaInfoList = mMediaInfoList;
    }

    public void notifyImageListChange( List< MediaInfo > pMediaInfoList )
    {
        mMediaInfoList = pMediaInfoList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem( int position )
    {

        return null;
    }

    @Override
    public long getItemId( int position )
    {

        // Ids equal positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // Only kept for newly inflated cells; recycled cells use the holder in their tag.
        Holder holder = new Holder();
        if( convertView == null )
        {
            convertView = LayoutInflater.from( context ).inflate( R.layout.friends_image, null );

            holder.imageView = (ImageView) convertView.findViewById( R.id.image );
            holder.mIvHint = (ImageView) convertView.findViewById( R.id.iv_hint );
            convertView.setTag( holder );

        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        holder.imageView.setVisibility( View.VISIBLE );
        // The position just past the last photo is the add cell, which never shows an upload hint.
        if( position == mMediaInfoList.size() )
        {
            holder.imageView.setImageResource( R.drawable.ic_add_pic );
            holder.mIvHint.setVisibility( View.GONE );
            // With three items the add cell is hidden, so at most three photos are offered.
            // Visibility is reset to visible for every cell above, so recycled views show again.
            if( position == 3 )
            {
                holder.imageView.setVisibility( View.GONE );
            }
        }
        else
        {
            MediaInfo media = mMediaInfoList.get( position);
            // Types other than 0 and 1 set neither the image nor the hint, so a recycled cell
            // keeps what it showed before.
            if( media.getType() == 0 ){
            ImageLoader.getInstance().displayImage(
                    "file://" + media.getFilePath(),
                    new ImageViewAware( holder.imageView ), mOptions, new ImageSize( 120, 120 ),
                    null, null );
            // load flag: 0 pending, 1 uploaded, 2 failed
            switch( media.getLoadFlag() )
            {
                case 0:
                    holder.mIvHint.setImageResource( R.drawable.ic_upload_mask );
                    holder.mIvHint.setVisibility( View.VISIBLE );
                    break;
                case 1:
                    holder.mIvHint.setVisibility( View.GONE );
                    break;
                case 2:
                    holder.mIvHint.setImageResource( R.drawable.ic_upload_fail );
                    holder.mIvHint.setVisibility( View.VISIBLE );
                    break;
            }
            }else if( media.getType() == 1){
                ImageLoader.getInstance().displayImage(
                        "http://media-bucket.example/" + media.getFilePath(),
                        new ImageViewAware( holder.imageView ), mOptions, new ImageSize( 120, 120 ),
                        null, null );
                // Same flag-to-overlay mapping as for local photos; a flag other than 0, 1 or 2
                // leaves the hint as it was.
                switch( media.getLoadFlag() )
                {
                    case 0:
                        holder.mIvHint.setImageResource( R.drawable.ic_upload_mask );
                        holder.mIvHint.setVisibility( View.VISIBLE );
                        break;
                    case 1:
                        holder.mIvHint.setVisibility( View.GONE );
                        break;
                    case 2:
                        holder.mIvHint.setImageResource( R.drawable.ic_upload_fail );
                        holder.mIvHint.setVisibility( View.VISIBLE );
                        break;
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the thumbnail view and the upload-state overlay of one cell.
     */
    private class Holder
    {
        public ImageView imageView;

        public ImageView mIvHint;
    }

}
