/*
 * Shows a list of MediaInfo photos as swipeable full-page zoomable pages, one PhotoView per entry,
 * with each image decoded at half the screen size. instantiateItem builds each page and records
 * its PhotoView for getCurrentPagePhotoView. It returns the inflated layout as the page key, which
 * isViewFromObject and destroyItem rely on. getItemPosition reports every page as gone, so
 * notifyDataSetChanged rebuilds all pages from the current list.
 */
package com.dalrerio.zhaopin.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.crop.uikit.zoonview.PhotoView;
import com.baijiahulian.common.crop.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.MediaInfo;

import java.util.List;

public class PhotoDeleteAdapter extends PagerAdapter
{

    private Activity mActivity;

    private DisplayMetrics mDisplayMetrics;

    /**
     * Set to the PhotoView of whichever page instantiateItem built last; pages beside the shown
     * one are also built, so this may not be the visible page.
     */
    private PhotoView mCurrentPagePhotoView;

    private List< MediaInfo > mPhotolist;

    /**
     * 0 gives each page a transparent background; any other value gives white.
     */
    private int mBackgroundType;

    private DisplayImageOptions mImageOptions;

    private int mUrls;

    public PhotoView getCurrentPagePhotoView()

    {
        return mCurrentPagePhotoView;
    }

    public PhotoDeleteAdapter( Activity pActivity, List< MediaInfo > pPhotolist, int urls,
            int background )
    {
        super();
        mActivity = pActivity;
        mPhotolist = pPhotolist;
        mBackgroundType = background;
        // Screen size is read once here and later halved to give the decode target.
        mDisplayMetrics = DeviceUtils.getScreenPix( pActivity );
        mUrls = urls;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes the pager drop and re-instantiate every page on notifyDataSetChanged, so
     * pages follow entries that were removed or moved.
     */
    @Override
    public int getItemPosition( Object object )
    {
        return POSITION_NONE;
    }

    @Override
    public int getCount()
    {

        // A null list yields zero pages instead of a NullPointerException.
        return mPhotolist == null ? 0 : mPhotolist.size();
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object )
    {
        // object is the layout returned by instantiateItem, so removing it undoes that method's
        // addView.
        container.removeView( (View) object );
    }

    @Override
    public boolean isViewFromObject( View view, Object object )
    {

        // Works because instantiateItem returns the page's own root view as its key.
        return view.equals( object );
    }

    @Override
    public void restoreState( Parcelable state, ClassLoader loader )
    {

    }

    /**
     * Nothing is saved, so after a restore the pages are simply rebuilt from the list.
     */
    @Override
    public Parcelable saveState()
    {

        return null;
    }

    @Override
    public Object instantiateItem( ViewGroup view, int position )
    {
        View imageLayout =
                LayoutInflater.from( mActivity ).inflate( R.layout.item_preview_photo, view, false );
        assert imageLayout != null;

        // position must lie inside the list or get throws.
        MediaInfo photoInfo = mPhotolist.get( position );
        mCurrentPagePhotoView = (PhotoView) imageLayout.findViewById( R.id.photo_view );
        PhotoView pv = (PhotoView) imageLayout.findViewById( R.id.photo_view );
        if( photoInfo.getType() == 0 )
            ImageLoader.getInstance().displayImage(
                    "file://" + photoInfo.getFilePath(),
                    new ImageViewAware( mCurrentPagePhotoView ), mImageOptions, new ImageSize(
                            mDisplayMetrics.widthPixels / 2, mDisplayMetrics.heightPixels / 2 ),
                    null, null );
        else if( photoInfo.getType() == 1 )
            ImageLoader.getInstance().displayImage(
                    "http://media-bucket.example/" + photoInfo.getFilePath(),
                    new ImageViewAware( mCurrentPagePhotoView ), mImageOptions, new ImageSize(
                            mDisplayMetrics.widthPixels / 2, mDisplayMetrics.heightPixels / 2 ),
                    null, null );

        if( mBackgroundType == 0 )
        {
            pv.setBackgroundColor( Color.TRANSPARENT );
        }
        else
        {
            pv.setBackgroundColor( Color.WHITE );
        }
        // The returned layout is the key later passed to isViewFromObject and destroyItem.
        view.addView( imageLayout, 0 );
        return imageLayout;
    }

    /**
     * The constructor casts the given view to PhotoView, so any other view type throws
     * ClassCastException.
     */
    class PreviewViewHolder
    {
        PhotoView mImageView;

        public PreviewViewHolder( View view )

        {
            mImageView = (PhotoView) view;
        }

    }

}
