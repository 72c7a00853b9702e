/*
 * Shows a menu of official documents and opens each one in the shared web view screen. init makes
 * this activity the binding's handler. onClick maps each view ID to a fixed title and page path,
 * passed as the "key_title" and "key_url" extras. The return button closes the screen.
 */
package com.zendavo.wleducation.module.wlmain.official_doc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityOfficialDocBinding;
import com.zendavo.wleducation.ui.WebViewActivity;
import com.zendavo.wleducation.utils.Constants;

public class OfficialDocActivity extends BaseActivity<ActivityOfficialDocBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_doc;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Exposes this activity to the layout as its handler variable, which is how view clicks
        // reach onClick.
        mBinding.setHandler(this);
    }

    public void onClick(View v){
        switch (v.getId()) {
            case R.id.tv1: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("key_title", "学习方案指导");
                // The address is ROOT_URL followed by a static HTML file path, so every document
                // link follows any change to ROOT_URL.
                intent.putExtra("key_url", Constants.ROOT_URL + "static/file/word/6678a55ec4904f71a9f801a995e18244.html");
                startActivity(intent);
                break;
            }
            case R.id.tv2: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("key_title", "教工宿舍");
                intent.putExtra("key_url", Constants.ROOT_URL + "static/file/word/c2541af169694749ae3db68d42899cfc.html");
                startActivity(intent);
                break;
            }
            case R.id.img_return:
                finish();
                break;
        }
    }
}
