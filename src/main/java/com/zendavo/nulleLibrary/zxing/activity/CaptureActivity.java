/*
 * Scans codes from the camera preview with ZXing and returns the first decoded text as the
 * activity result. surfaceCreated opens the camera with this as preview callback, and each frame
 * goes through the shared reader until one decodes. handleDecode then sets RESULT_OK and finishes.
 * onPause releases the camera, and onResume reopens it only while a surface is still held. With
 * state 1 a picked gallery image is decoded through the same reader.
 */
package com.zendavo.nulleLibrary.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zendavo.nulleLibrary.R;

import java.io.InputStream;

/**
 * 扫描二维码：相机预览，逐帧用 zxing 识别，识别到后以 "result" 返回文字（RESULT_OK）。
 * 调用方传入的 "type" 原样带回。"state" 为 1 时（考勤签到）还可以从相册选一张二维码图片识别。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * One reader serves both camera frames and gallery images; decode resets it after every
     * attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set after the first success so frames still arriving before finish takes effect do not call
     * handleDecode again.
     */
    private boolean decoded;
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View album = findViewById(R.id.capture_album);
        // The album button is only made visible and given a click handler when state is 1.
        if (getIntent().getIntExtra("state", 0) == 1) {
            album.setVisibility(View.VISIBLE);
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("image/*");
                    startActivityForResult(pick, REQUEST_PICK_IMAGE);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a result without a Uri end here with no toast.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decodeImage(data.getData());
        if (text != null) {
            handleDecode(text);
        } else {
            Toast.makeText(this, R.string.nulle_no_code_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 识别相册里选中的图片，识别不到返回 null
     */
    private String decodeImage(Uri uri) {
        // Any failure opening or reading the image, including running out of memory, ends in null,
        // which the caller turns into the no-code toast.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel, so a 1000 by 1000 image needs 1,000,000 ints, about 4 MB.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            return decodePixels(pixels, width, height);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 识别一张 ARGB 像素图，识别不到返回 null
     */
    private String decodePixels(int[] pixels, int width, int height) {
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera(holder);
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a second open when onResume and surfaceCreated both run while a surface
        // is present.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open returns null when there is no back camera; the next call then throws and
            // lands in the catch below.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // Rotates only what is shown; frames handed to onPreviewFrame keep the sensor
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // 没有相机或没有权限
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the holder keeps onResume from reopening the camera onto a surface that is
        // gone.
        surfaceHolder = null;
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            decoded = true;
            handleDecode(text);
        }
    }

    /**
     * 识别一帧 NV21 预览数据，识别不到返回 null
     */
    String decode(byte[] data, int width, int height) {
        // Uses the whole frame as the crop with no horizontal flip; only the leading width times
        // height luminance bytes of the NV21 buffer are read.
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    private String decode(LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // Reset runs on success and failure alike so no state carries into the next frame or
            // image.
            reader.reset();
        }
    }

    /**
     * 返回识别结果
     */
    public void handleDecode(String text) {
        Intent intent = new Intent();
        intent.putExtra("result", text);
        // type is copied back unchanged, and is null when the caller sent none.
        intent.putExtra("type", getIntent().getStringExtra("type"));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame is delivered for a camera being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 暂停后回到本页时 surface 仍在，重新打开相机
        if (surfaceHolder != null) {
            openCamera(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }
}
