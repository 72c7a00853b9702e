/*
 * Shows a notice list page in the layout's web view and links to a page for adding a notice.
 * JavaScript is enabled in init. The list loads in onResume, so it reloads each time the screen
 * returns to the front, for example after a notice is added in WebViewActivity. The add action
 * goes through processWithPermission with the camera permission.
 */
package com.zendavo.wleducation.module.wlmain.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityMainScreenInformationBinding;
import com.zendavo.wleducation.ui.WebViewActivity;
import com.zendavo.wleducation.utils.Constants;

public class ScreenInformationActivity extends BaseActivity<ActivityMainScreenInformationBinding> {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_screen_information;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);
        mBinding.webview.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These pages are built on BASE_URL, while the document screens use ROOT_URL.
        mBinding.webview.loadUrl(Constants.BASE_URL + "notice/winList");
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_return:
                finish();
                break;
            case R.id.tvAdd:
                processWithPermission(() -> {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("key_title", "添加公告");
                    intent.putExtra("key_url", Constants.BASE_URL + "notice/publish");
                    startActivity(intent);
                }, new String[]{Manifest.permission.CAMERA});
                break;
        }
    }
}
