/*
 * Lets the user change the app's look through SkinManager. One button downloads and applies a skin
 * file from a remote address, and the other returns to the default theme and font.
 */
package com.zendavo.nulleLibrary.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;

import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.loader.SkinManager;

public class SkinMainActivity extends SkinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_main);
        TextView black_skin = findViewById(R.id.black_skin);
        findViewById(R.id.black_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener reports start, download progress, success and failure. Progress is
                // only logged; the other stages also show a Toast.
                SkinManager.getInstance().loadSkinFromUrl("https://skins.example/public/weixin/skin_black.skin", new SkinLoaderListener() {
                    @Override
                    public void onStart() {
                        Log.i("ILoaderListener", "正在切换中");
                        Toast.makeText(SkinMainActivity.this,"正在切换中",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("ILoaderListener", "切换成功");
                        // The custom font is applied only after the skin has loaded successfully.
                        SkinManager.getInstance().loadFont("DLTZT.ttf");
                        Toast.makeText(SkinMainActivity.this,"切换成功",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        Log.i("ILoaderListener", "切换失败:" + errMsg);
                        Toast.makeText(SkinMainActivity.this,"切换失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(int progress) {
                        Log.i("ILoaderListener", "皮肤文件下载中:" + progress);
                    }
                });

            }
        });
        findViewById(R.id.re_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paired with loadFont(null) so the font set on success is dropped along with the
                // skin.
                SkinManager.getInstance().restoreDefaultTheme();
                SkinManager.getInstance().loadFont(null);
            }
        });
    }
}
