/*
 * Rounds a bitmap's corners for Glide, each corner with its own radius: the constructor turns the
 * four dp radii into the pixel pairs Path.addRoundRect expects, and transform paints the source
 * through a shader into that rounded path. equals, hashCode and updateDiskCacheKey are all derived
 * from the radii, so Glide caches each radius set separately.
 */
package com.zendavo.wleducation.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds each corner by its own radius (dp): top-left, top-right,
 * bottom-right, bottom-left.
 */
public class GlideRoundTransform1 extends BitmapTransformation {
    private static final String ID = "com.zendavo.wleducation.utils.GlideRoundTransform1";
    private final float[] radii;

    public GlideRoundTransform1(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float d = Resources.getSystem().getDisplayMetrics().density;
        // Eight values, an x and a y radius per corner, clockwise from top-left; at density 2.0, 8
        // dp becomes 16 px.
        radii = new float[]{topLeft * d, topLeft * d, topRight * d, topRight * d,
                bottomRight * d, bottomRight * d, bottomLeft * d, bottomLeft * d};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the area outside the rounded path stays transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform1 && java.util.Arrays.equals(radii, ((GlideRoundTransform1) o).radii);
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + java.util.Arrays.hashCode(radii);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Must change whenever the radii change, or the disk cache would return a bitmap with
        // other corners.
        messageDigest.update((ID + java.util.Arrays.toString(radii)).getBytes(Charset.forName("UTF-8")));
    }
}
