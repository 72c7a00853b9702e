/*
 * Encodes a bitmap into JPEG bytes held in memory.
 */
package com.zendavo.prorepair.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * @Description 图片工具类
 */
public class ImageUtils {

    /**
     * Bitmap转成JPEG字节数组(不再压缩质量，BitmapUtils已压缩过)
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the largest size; a null bitmap throws
        // NullPointerException here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
