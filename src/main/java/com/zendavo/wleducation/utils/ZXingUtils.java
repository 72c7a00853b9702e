/*
 * Draws QR codes and Code 128 barcodes as bitmaps through ZXing: the public methods reject empty
 * content, let ZXing build a BitMatrix and paint it with toBitmap in one colour on white. The
 * barcode path can add the content as text below the bars, and addLogo overlays a scaled image on
 * a finished QR code. Encoding errors are printed and turned into null.
 */
package com.zendavo.wleducation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码、条形码生成工具（ZXing）
 */
public class ZXingUtils {

    /**
     * 生成黑色二维码：内容、宽、高
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        return createQRImageAndColor(content, width, height, Color.BLACK);
    }

    /**
     * 生成指定颜色的二维码. Returns null for empty content. A width or height of 0 (a view not laid
     * out yet) gives the code's own size.
     */
    public static Bitmap createQRImageAndColor(String content, int width, int height, int color) {
        if (content == null || content.length() < 1) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // High correction, so a logo drawn over the centre (addLogo) keeps the code readable.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A quiet zone of one module around the code instead of ZXing's wider default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    Math.max(width, 0), Math.max(height, 0), hints);
            return toBitmap(matrix, color);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成黑色条形码（Code 128）；displayCode 为 true 时在条码下方显示内容
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight, boolean displayCode) {
        return creatBarcodeAndColor(context, contents, desiredWidth, desiredHeight, Color.BLACK, displayCode);
    }

    /**
     * 生成指定颜色的条形码（Code 128）. Returns null for empty content.
     */
    public static Bitmap creatBarcodeAndColor(Context context, String contents, int desiredWidth, int desiredHeight, int color, boolean displayCode) {
        if (contents == null || contents.length() < 1) {
            return null;
        }
        try {
            // A non-positive height falls back to 80 px; the width is clamped to 0, which lets
            // ZXing use the barcode's minimum width.
            int height = desiredHeight > 0 ? desiredHeight : 80;
            BitMatrix matrix = new Code128Writer().encode(contents, BarcodeFormat.CODE_128, Math.max(desiredWidth, 0), height);
            Bitmap barcode = toBitmap(matrix, color);
            if (!displayCode) {
                return barcode;
            }
            // 14 sp in pixels, and the bitmap grows by 1.5 times that: at scaledDensity 2.0 the
            // text is 28 px and 42 px are added below the bars.
            float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
            Bitmap result = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight() + (int) (textSize * 1.5f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(barcode, 0, 0, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The baseline sits one text height below the bars, centred horizontally, which leaves
            // about half a text height as bottom space.
            canvas.drawText(contents, result.getWidth() / 2f, barcode.getHeight() + textSize, paint);
            return result;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在二维码中间添加logo图（logo 占二维码宽度的 1/5）
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // Any empty bitmap returns the source unchanged, which also keeps the scale below from
        // dividing by zero.
        if (srcWidth == 0 || srcHeight == 0 || logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // The logo width becomes a fifth of the code: a 500 px code and a 200 px logo give scale
        // 0.5, so the logo is drawn 100 px wide, with its height scaled alike.
        float scale = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling around the centre and then drawing the logo centred in unscaled coordinates
        // keeps it centred after scaling.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }

    /**
     * Set modules in the given colour, the rest white.
     */
    private static Bitmap toBitmap(BitMatrix matrix, int color) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: with width 3, module (1, 2) lands at index 7.
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
