/*
 * Image view that supplies MaskedImage with an oval mask the size of the view. createMask draws
 * one opaque black, anti-aliased oval filling the full bounds. A square view therefore yields a
 * circle, while a 200x100 view yields a flat ellipse.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 继承自MaskedImage,具备裁剪功能,裁剪图片为圆形
 */
public class CircularImage extends MaskedImage {


    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 重写createMask方法
     */
    @Override
    public Bitmap createMask() {
        // This needs a laid-out view, because Bitmap.createBitmap rejects a width or height of 0.
        Bitmap mask = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);

        float width = getWidth();
        float height = getHeight();

        RectF rect = new RectF(0, 0, width, height);

        //椭圆
        canvas.drawOval(rect, paint);

        return mask;
    }

}
