/*
 * Draws the ImageView's drawable through a bitmap shader, so the picture fills the view and is cut
 * to a circle or a rounded rectangle, chosen once from the type attribute. onDraw asks toBitmap
 * for a bitmap, builds a centre-crop matrix for it and paints the shape with it. Drawables that
 * are not BitmapDrawables are first rendered into a buffer bitmap that is kept across draws.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.dalrerio.zhaopin.R;

/**
 * 圆形或圆角图片
 * Draws its picture centre-cropped into a circle (type circle, the default) or a rectangle with
 * rounded corners of borderRadius (type round, default 10dp).
 */
public class RoundImageView extends ImageView {

    /**
     * Values of the type attribute; any value other than TYPE_ROUND draws the circle.
     */
    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;

    private final int mType;
    private final int mBorderRadius;
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /** Reused to draw pictures that are not plain bitmaps. */
    private Bitmap mBuffer;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mType = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        // borderRadius is read in pixels; without it, 10dp is converted with the screen density,
        // so at density 2 it is 20px.
        mBorderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger of the two ratios makes the picture cover the whole view, and the overflow is
        // cut evenly on both sides: a 200x100 bitmap in a 100x100 view gets scale max(0.5, 1) = 1
        // and is moved by (100 - 200) / 2 = -50, trimming 50px from each side.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        shader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(shader);
        if (mType == TYPE_ROUND) {
            mRect.set(0, 0, width, height);
            canvas.drawRoundRect(mRect, mBorderRadius, mBorderRadius, mBitmapPaint);
        } else {
            // The circle's diameter is the shorter side, so a non-square view shows the middle of
            // the picture cut round.
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, mBitmapPaint);
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a plain color, is rendered at the view's
        // size; before layout both are 0 and null is returned.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The buffer is replaced only when the size changes and is cleared each time, so an
        // earlier picture never shows through the transparent parts of the next.
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        mBuffer.eraseColor(0);
        Canvas canvas = new Canvas(mBuffer);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return mBuffer;
    }
}
