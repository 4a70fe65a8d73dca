/**
 * Stand-in for the baijiahulian image picker's PhotoPreviewActivity, written for this project; it
 * is not the real library. Full-screen pages of the given pictures, swiped through, with "n/total"
 * on top; a tap on a picture closes the preview.
 */
package com.baijiahulian.common.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.common.crop.model.PhotoInfo;
import com.baijiahulian.common.crop.uikit.GFViewPager;
import com.baijiahulian.common.crop.uikit.zoonview.PhotoView;
import com.baijiahulian.common.crop.uikit.zoonview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * launch copies the list into an ArrayList and sends it, the start index, the background flag and
 * urlType as intent extras, adding FLAG_ACTIVITY_NEW_TASK when the context is not an activity.
 * onCreate reads the extras back and builds the layout in code. It clamps the index into the list,
 * so an empty list gives index 0 and an empty title. Each pager page loads its picture through
 * ImageLoader after toUri keeps full URLs, prefixes media-host paths or turns other paths into
 * file URIs.
 */
public class PhotoPreviewActivity extends Activity {

    /** urlType for paths kept on the app's media host, as blog pictures are. */
    private static final int URL_TYPE_MEDIA = 2;

    private static final String MEDIA_HOST = "http://media-cdn.example/";
    private static final String EXTRA_PHOTOS = "photo_list";
    private static final String EXTRA_INDEX = "photo_list_initial_index";
    private static final String EXTRA_BACKGROUND = "backgroundType";
    private static final String EXTRA_URL_TYPE = "urlType";

    private List<PhotoInfo> mPhotos;
    private int mUrlType;
    private TextView mTitleView;

    /**
     * @param backgroundType 0 shows the pictures on black, any other value on white
     * @param urlType        URL_TYPE_MEDIA when the paths are on the media host; otherwise they
     *                       are local files or whole URLs
     */
    public static void launch(Context context, List<PhotoInfo> photoList, int initialIndex, int backgroundType,
            int urlType) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra(EXTRA_PHOTOS, (Serializable) new ArrayList<PhotoInfo>(photoList));
        intent.putExtra(EXTRA_INDEX, initialIndex);
        intent.putExtra(EXTRA_BACKGROUND, backgroundType);
        intent.putExtra(EXTRA_URL_TYPE, urlType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = (List<PhotoInfo>) getIntent().getSerializableExtra(EXTRA_PHOTOS);
        if (mPhotos == null) {
            mPhotos = new ArrayList<PhotoInfo>();
        }
        mUrlType = getIntent().getIntExtra(EXTRA_URL_TYPE, 0);
        int background = getIntent().getIntExtra(EXTRA_BACKGROUND, 0) == 0 ? Color.BLACK : Color.WHITE;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(background);
        GFViewPager pager = new GFViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(this);
        mTitleView.setTextColor(background == Color.BLACK ? Color.WHITE : Color.BLACK);
        mTitleView.setTextSize(18);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding, padding, padding);
        root.addView(mTitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PreviewAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), mPhotos.size() - 1));
        pager.setCurrentItem(index);
        showTitle(index);
    }

    private void showTitle(int position) {
        mTitleView.setText(mPhotos.isEmpty() ? "" : (position + 1) + "/" + mPhotos.size());
    }

    private String toUri(String path) {
        if (path == null) {
            return null;
        }
        if (path.contains("://")) {
            return path;
        }
        if (mUrlType == URL_TYPE_MEDIA) {
            return MEDIA_HOST + path;
        }
        return "file://" + path;
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PhotoPreviewActivity.this);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(toUri(mPhotos.get(position).getPhotoPath()), photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
