/*
 * Draws the drawable into an offscreen layer, then draws the subclass's mask over it with DST_IN.
 * This keeps the drawable's pixels only where the mask has alpha. createMask() is called lazily
 * and again whenever the view's size differs from the cached mask's size.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按遮罩裁剪的ImageView: the drawable is drawn only where the subclass's mask is opaque.
 */
public abstract class MaskedImage extends ImageView {
    private static final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap mask;
    private Paint paint;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Skips drawing for a missing drawable or a zero-sized view, and createMask is not called
        // in that case.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layer confines DST_IN to the drawable's pixels, so whatever the parent drew beneath
        // the view is left untouched.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // The drawable is stretched over the whole view, and the ImageView scale type is not
        // applied.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        // createMask must return a bitmap of exactly the view's size. Otherwise this check fails
        // on every draw and a new mask is built each time.
        if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
            mask = createMask();
        }
        if (paint == null) {
            paint = new Paint();
            // Filtering is off because the mask is drawn unscaled at 0,0.
            paint.setFilterBitmap(false);
            paint.setXfermode(MASK_XFERMODE);
        }
        canvas.drawBitmap(mask, 0, 0, paint);
        canvas.restoreToCount(layer);
    }
}
