package com.zendavo.prorepair.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description 图片压缩
 */
public class BitmapUtils {

/* 这里就是关键的压缩了 */

    /**
     * @param originalPicUri 待压缩的原始图片Uri
     */
    public static Bitmap getBitmapFormUri(Context context, Uri originalPicUri)
            throws FileNotFoundException, IOException {
        // The stream is read twice, first for bounds only and then for pixels. It is reopened in
        // between because the first decode consumes it.
        InputStream input = null;
        Bitmap originalBitmap = null;
        int ratio = 1;// 压缩倍数

        input = context.getContentResolver().openInputStream(originalPicUri);
        // 这一段代码是不加载文件到内存中也得到bitmap的真是宽高，主要是设置inJustDecodeBounds为true
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;// 不去真的解析图片，只是获取图片的头部信息，包含宽高等；
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);//此时返回的bitmap为null
        input.close();
        // 原始图片的分辨率
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // -1 means the header could not be decoded. Callers get null, not an exception.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        // 压缩的目标尺寸
        float hh = 800f;
        float ww = 480f;
        // 根据图片的分辨率得到一个压缩比例
        if (originalWidth >= originalHeight && originalWidth > ww) {//如果图片宽大于或等于高，且宽大于目标宽度
            // Example: 1920x1080 gives (int)(1920/480) = 4. A square image is scaled by its
            // width in this branch.
            ratio = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {
            ratio = (int) (originalHeight / hh);
        }

        if (ratio <= 0)
            ratio = 1;
        // 这里需要再加载到内存取出bitmap. ratio设置的是宽高缩小的倍数
        BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
        // inSampleSize divides each side, and the decoder may round it down to a power of two.
        resizeOptions.inSampleSize = ratio;
        resizeOptions.inDither = true;//optional
        resizeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = context.getContentResolver().openInputStream(originalPicUri);
        originalBitmap = BitmapFactory.decodeStream(input, null, resizeOptions);
        input.close();
        return compressImage(originalBitmap);// 再进行质量压缩
    }

    /**
     * 质量压缩
     *
     * @param image 待压缩的图片bitmap
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩100，即不压缩，仅把此时的原图数据写入baos
        int options = 100;
        // Re-encodes at quality 100, 90, 80… until the JPEG is at most 100 KB or quality 0 has
        // been tried. The first pass repeats the initial encode.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {//如果压缩后的尺寸大于100K，还有需要进行压缩
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩options%，把压缩后的数据存入baos。数据变小
            options -= 10;
        }
        // The returned bitmap is decoded from the final JPEG bytes, not the original bitmap.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);//再次压缩后的数据存入bitmap
    }

}
