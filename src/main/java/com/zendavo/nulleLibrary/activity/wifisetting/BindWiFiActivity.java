/*
 * Shows a QR code that carries Wi-Fi details for a device to scan. The network name and BSSID come
 * from the launching intent, and the password comes from SP_Utils under the key "pwd". initData
 * joins the three values with CRLF and passes the text to createQRImage, which renders a 500×500
 * bitmap into the ImageView. Both back controls only finish the activity.
 */
package com.zendavo.nulleLibrary.activity.wifisetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.Hashtable;

public class BindWiFiActivity extends BaseActivity {
    private static final String TAG = BindWiFiActivity.class.getSimpleName();
    private ImageView imageView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.bind_wifi_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Later filled with the generated QR bitmap in initData, so initView has to run first.
        imageView = (ImageView) findViewById(R.id.zxing);
        findViewById(R.id.zxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageView.measure(wSpec, hSpec);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String bssid = intent.getStringExtra("bssid");
        // Reads the password that SettingWiFiInfoActivity saves under the same "pwd" key.
        String pwd = SP_Utils.getString("pwd", "");
        // Turns a null password into an empty string, so the appended text never contains the
        // literal "null".
        if (TextUtils.isEmpty(pwd)) pwd = "";
        // The payload order is name, password, then BSSID, separated by CRLF. For example, "Home",
        // "abc" and a BSSID give "Home\r\nabc\r\n" followed by the BSSID.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(name);
        stringBuilder.append("\r\n");
        stringBuilder.append(pwd);
        stringBuilder.append("\r\n");
        stringBuilder.append(bssid);
        Bitmap qrImage = createQRImage(stringBuilder.toString(), 500, 500);
        imageView.setImageBitmap(qrImage);
    }


    /**
     * 传入的参数为：  二维码内容、 二维码宽度、 二维码高度
     */
    public static Bitmap createQRImage(String url, final int Width, final int Height) {


        try {
            // Returns null for null or empty content. The caller then gets no bitmap instead of an
            // exception.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // Asks for UTF-8 so that non-ASCII network names are encoded in the QR data.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置参数编码

            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, Width, Height, hst);
            // The pixels are stored row by row. The module at (x, y) goes to index y*Width+x, so
            // with Width 500 the point (3, 2) lands at 1003.
            int[] pixels = new int[Width * Height];
            for (int y = 0; y < Height; y++) {
                for (int x = 0; x < Width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and all others opaque white, which makes
                        // the code readable on any background.
                        pixels[y * Width + x] = 0xff000000;
                    } else {
                        pixels[y * Width + x] = 0xffffffff;
                    }
                }
            }


            Bitmap bitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
            // The stride equals Width because the pixel array has no padding between rows.
            bitmap.setPixels(pixels, 0, Width, 0, 0, Width, Height);

            return bitmap;
        } catch (WriterException e) {

            e.printStackTrace();
        }
        // Reached only after an encoding failure, which also returns null.
        return null;

    }


}
