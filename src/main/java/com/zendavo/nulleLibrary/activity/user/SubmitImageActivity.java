/*
 * Lets the user pick a gallery image. The album button launches ACTION_PICK, onActivityResult
 * hands the returned Uri to save, and only a successful save ends this screen with the file name.
 * A cancelled pick leaves the screen open; an unreadable image shows a toast and also keeps it
 * open.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 选择头像：picks an image from the gallery, saves it as a JPEG in the nulleLibrary folder of the
 * external storage (/sdcard/nulleLibrary/) and returns its file name as "imageName".
 */
public class SubmitImageActivity extends Activity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submitimage_activity);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PICK);
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String name = save(data.getData());
            if (name == null) {
                CustomToast.INSTANCE.showToast(this, "图片读取失败");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("imageName", name));
            finish();
        }
    }

    /** Saves the picked image; returns the file name, or null when it can't be read. */
    private String save(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it can't decode as an image, and that becomes a
            // null name.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            // The result of mkdirs is ignored. If the folder can't be made, opening the output
            // stream throws and the catch returns null.
            File dir = new File(Environment.getExternalStorageDirectory(), "nulleLibrary");
            dir.mkdirs();
            // The file name is the current time in milliseconds plus ".jpg", and that bare name is
            // what the caller receives.
            String name = System.currentTimeMillis() + ".jpg";
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Compresses to JPEG at quality 80 of 100. The inner try closes the file before
                // the name is returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return name;
        } catch (Exception e) {
            return null;
        }
    }
}
