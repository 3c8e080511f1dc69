package com.pelsarix.timeaxis.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that draws its picture centre-cropped into the largest circle that fits inside
 * its padding. Without a drawable it draws like a normal image view.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    // Bitmap made from the last non-bitmap drawable, and the shader of the last bitmap drawn.
    private Drawable mRenderedDrawable;
    private Bitmap mRenderedBitmap;
    private Bitmap mShaderBitmap;
    private BitmapShader mShader;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        if (bitmap != mShaderBitmap) {
            mShaderBitmap = bitmap;
            mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Centre crop: the shorter side of the bitmap fills the circle's diameter.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        mShader.setLocalMatrix(mMatrix);
        mPaint.setShader(mShader);
        canvas.drawCircle(cx, cy, size / 2f, mPaint);
    }

    /** The current drawable as a bitmap, or null when there is none to draw. */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable != mRenderedDrawable) {
            int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
            int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
            if (bw <= 0 || bh <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect bounds = drawable.copyBounds();
            drawable.setBounds(0, 0, bw, bh);
            drawable.draw(canvas);
            drawable.setBounds(bounds);
            mRenderedDrawable = drawable;
            mRenderedBitmap = bitmap;
        }
        return mRenderedBitmap;
    }
}
