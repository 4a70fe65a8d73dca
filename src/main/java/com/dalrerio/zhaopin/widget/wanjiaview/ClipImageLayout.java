/*
 * Stacks a matrix-scaled ImageView under a ClipView, both filling this layout, so one Matrix maps
 * bitmap pixels to the coordinates the crop square is given in. Setting a picture flags it for
 * placement, and the next layout scales it to cover the square. Touch moves then change the
 * matrix, and keepCovering pulls it back after each move. clip inverts the same matrix to map the
 * square back onto the bitmap and crops that part.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrerio.zhaopin.utils.PictureUtil;

/**
 * 图片裁剪区域
 * The picture under a ClipView. One finger moves it, two fingers zoom it; it always covers the
 * square, and clip() returns the part inside the square, at most 640px a side.
 */
public class ClipImageLayout extends RelativeLayout {

    private static final int MAX_DECODE_SIZE = 1280;
    private static final int MAX_CLIP_SIZE = 640;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final ImageView mZoomImageView;
    private final ClipView mClipView;
    /**
     * Maps bitmap pixels to this layout's coordinates; the ImageView shows the bitmap through it.
     */
    private final Matrix mMatrix = new Matrix();
    private Bitmap mOrgBitmap;
    /** The picture is placed on the next layout, once the square's size is known. */
    private boolean mNeedPlace;

    private int mMode = NONE;
    private final PointF mLast = new PointF();
    /**
     * Finger spacing at the last zoom step; each move scales by the new spacing divided by this.
     */
    private float mOldDist = 1f;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomImageView = new ImageView(context);
        mZoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mClipView = new ClipView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mZoomImageView, params);
        addView(mClipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the picture at this path, turned upright and scaled down to at most 1280px. */
    public void setmBitmapFile(String bitmapFile) {
        Bitmap bitmap = null;
        if (bitmapFile != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bitmapFile, options);
            int sample = 1;
            // Example: a 4000x3000 file gives sample 4 and decodes to about 1000x750. A file that
            // can't be decoded ends with a null bitmap, which clears the picture.
            while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            // Fresh options so this pass decodes pixels instead of only the bounds.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(bitmapFile, options);
            if (bitmap != null) {
                bitmap = PictureUtil.rotateUpright(bitmapFile, bitmap);
            }
        }
        setmOrgBitmap(bitmap);
    }

    public Bitmap getmOrgBitmap() {
        return mOrgBitmap;
    }

    public void setmOrgBitmap(Bitmap orgBitmap) {
        mOrgBitmap = orgBitmap;
        mZoomImageView.setImageBitmap(orgBitmap);
        // Placement waits for layout, since the square's size depends on this view's size; it also
        // drops any earlier drag or zoom.
        mNeedPlace = true;
        requestLayout();
    }

    /** The part of the picture inside the square, or null when there is none or memory runs out. */
    public Bitmap clip() {
        if (mOrgBitmap == null || mOrgBitmap.isRecycled()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF area = new RectF(mClipView.getClipRect());
        // The inverse maps the on-screen square into bitmap pixels; rounding and the clamps below
        // trim it to the bitmap's bounds, so a left edge of -0.4 becomes 0.
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(mOrgBitmap.getWidth() - left, Math.round(area.width()));
        int height = Math.min(mOrgBitmap.getHeight() - top, Math.round(area.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Matrix scale = new Matrix();
            // Sides over 640px are scaled down: a 750x700 area gives factor 640/750, about 0.853,
            // and a result of about 640x597; smaller areas keep factor 1.
            float factor = Math.min(1f, MAX_CLIP_SIZE / (float) Math.max(width, height));
            scale.setScale(factor, factor);
            Bitmap result = Bitmap.createBitmap(mOrgBitmap, left, top, width, height, scale, true);
            // The owner recycles the original and the result separately, so they must differ.
            return result == mOrgBitmap ? mOrgBitmap.copy(mOrgBitmap.getConfig(), false) : result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A change of bounds also re-places the picture, undoing the user's moves; getWidth() > 0
        // makes sure the square has a size.
        if ((mNeedPlace || changed) && mOrgBitmap != null && getWidth() > 0) {
            mNeedPlace = false;
            placePicture();
        }
    }

    /** Scales the picture to just cover the square and centres it there. */
    private void placePicture() {
        Rect clip = mClipView.getClipRect();
        // The larger ratio makes the picture cover the square: 1000x750 into a 600px square gives
        // max(0.6, 0.8) = 0.8, so 800x600, centred with 100px past each side.
        float scale = Math.max(clip.width() / (float) mOrgBitmap.getWidth(),
                clip.height() / (float) mOrgBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(clip.centerX() - mOrgBitmap.getWidth() * scale / 2,
                clip.centerY() - mOrgBitmap.getHeight() * scale / 2);
        mZoomImageView.setImageMatrix(mMatrix);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch goes to this layout, so the children never handle one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOrgBitmap == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                mMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mOldDist = spacing(event);
                // Fingers closer than 10px stay in drag mode, which keeps the later ratio from
                // dividing by a tiny spacing.
                if (mOldDist > 10f) {
                    mMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // getX() without an index reads the first pointer, so a drag follows that
                    // finger.
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    mLast.set(event.getX(), event.getY());
                } else if (mMode == ZOOM && event.getPointerCount() > 1) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        float scale = newDist / mOldDist;
                        // Scales about the midpoint of the first two fingers; any further fingers
                        // are ignored.
                        mMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                        mOldDist = newDist;
                    }
                }
                // Runs after every move so that no drag or zoom leaves a gap inside the square.
                keepCovering();
                mZoomImageView.setImageMatrix(mMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on moving the picture from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(remaining), event.getY(remaining));
                mMode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Moves after this change nothing until the next ACTION_DOWN.
                mMode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /** Grows and shifts the picture back so that it covers the whole square. */
    private void keepCovering() {
        Rect clip = mClipView.getClipRect();
        RectF shown = new RectF(0, 0, mOrgBitmap.getWidth(), mOrgBitmap.getHeight());
        mMatrix.mapRect(shown);
        // Example: a shown size of 500x375 over a 600px square scales by max(1.2, 1.6) = 1.6 to
        // 800x600, about the square's centre.
        if (shown.width() < clip.width() || shown.height() < clip.height()) {
            float scale = Math.max(clip.width() / shown.width(), clip.height() / shown.height());
            mMatrix.postScale(scale, scale, clip.centerX(), clip.centerY());
            shown.set(0, 0, mOrgBitmap.getWidth(), mOrgBitmap.getHeight());
            mMatrix.mapRect(shown);
        }
        float dx = 0;
        float dy = 0;
        // Once the picture is at least as large as the square, at most one side per axis can leave
        // a gap, so one shift per axis closes it.
        if (shown.left > clip.left) {
            dx = clip.left - shown.left;
        } else if (shown.right < clip.right) {
            dx = clip.right - shown.right;
        }
        if (shown.top > clip.top) {
            dy = clip.top - shown.top;
        } else if (shown.bottom < clip.bottom) {
            dy = clip.bottom - shown.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
