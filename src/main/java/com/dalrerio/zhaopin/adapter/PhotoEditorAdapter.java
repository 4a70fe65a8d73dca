/*
 * Fills a list or grid with 120x120 thumbnails of MediaInfo entries and reports a tap on a cell,
 * with that cell's MediaInfo, to an optional listener. getView reuses recycled cells through a
 * ViewHolder stored in the view tag. Type 0 entries load from the local file system and all others
 * from the app's assets. The list can be swapped through setmFileList, which does not refresh the
 * view itself.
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

public class PhotoEditorAdapter extends BaseAdapter
{

    private Context mContext;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Read at bind time and again at click time, so swapping it changes what a pending click
     * delivers.
     */
    private ArrayList< MediaInfo > mFileList;

    private onItemClickListener mIOnItemListener;

    public ArrayList< MediaInfo > getmFileList()
    {
        return mFileList;
    }

    public void setmFileList( ArrayList< MediaInfo > mFileList )
    {
        this.mFileList = mFileList;
    }

    public PhotoEditorAdapter( Context pContext, DisplayImageOptions pDisplayImageOptions,
            ArrayList< MediaInfo > pFileList )
    {
        mContext = pContext;
        mDisplayImageOptions = pDisplayImageOptions;
        mFileList = pFileList;
    }

    @Override
    public int getCount()
    {
        // A null list gives zero cells.
        return mFileList == null ? 0 : mFileList.size();
    }

    @Override
    public Object getItem( int position )
    {
        // Items have no object or distinct id here; callers reach data through getmFileList or the
        // click callback.
        return null;
    }

    @Override
    public long getItemId( final int position )
    {
        return 0;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent )
    {
        // Only used for newly inflated cells; a recycled cell's holder is taken from its tag.
        ViewHolder holder = new ViewHolder();
        if( convertView == null )
        {
            convertView =
                    LayoutInflater.from( mContext ).inflate( R.layout.item_photo_editor, null );
            holder.imageView = (ImageView) convertView.findViewById( R.id.iv_photo_editor );

            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaInfo mediaInfo = mFileList.get( position );
        // Type 0 paths are local files; any other type is treated as a path inside the assets
        // folder.
        if( mediaInfo.getType() == 0 )
            ImageLoader.getInstance().displayImage( "file://" + mFileList.get( position ).getFilePath(),
                    new ImageViewAware( holder.imageView ), mDisplayImageOptions, new ImageSize( 120,120 ),
                    null, null );
        else
            ImageLoader.getInstance().displayImage( "assets://" + mFileList.get( position ).getFilePath(),
                    new ImageViewAware( holder.imageView ), mDisplayImageOptions, new ImageSize( 120,120 ),
                    null, null );
        // A new listener is set on every bind so a recycled cell reports its current position, not
        // the one it had before.
        convertView.setOnClickListener( new View.OnClickListener()
        {

            @Override
            public void onClick( View v )
            {
                // The listener is read when the click happens, so one set after binding still
                // receives clicks, and with none a tap does nothing.
                if( mIOnItemListener != null )
                {
                    mIOnItemListener.onItemClick( mFileList.get( position ) );
                }
            }
        } );
        return convertView;
    }

    public onItemClickListener getmIOnItemListener()
    {
        return mIOnItemListener;
    }

    public void setmIOnItemListener( onItemClickListener mIOnItemListener )
    {
        this.mIOnItemListener = mIOnItemListener;
    }

    /**
     * Callback for taps on a cell, given the MediaInfo at that cell's position.
     */
    public interface onItemClickListener
    {
        public void onItemClick( MediaInfo pMediaInfo );
    }

    private class ViewHolder
    {
        public ImageView imageView;

    }
}
