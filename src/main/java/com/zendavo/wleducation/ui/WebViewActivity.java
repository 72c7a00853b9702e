/*
 * Shows one web page full screen: init sets the title from the intent, enables JavaScript, keeps
 * navigation inside the WebView and loads the URL; the return button steps back through the page
 * history before it closes the screen.
 */
package com.zendavo.wleducation.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityWebViewBinding;

/**
 * Shows one web page: extra "key_url" is loaded, extra "key_title" is the title.
 */
public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Lets the layout's click bindings reach onClick.
        mBinding.setHandler(this);
        mBinding.tvTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        mBinding.webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, not in a browser.
        mBinding.webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(KEY_URL);
        // Without a URL extra the WebView stays blank.
        if (url != null) {
            mBinding.webview.loadUrl(url);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                // Walks back through pages opened inside the WebView first; the activity finishes
                // only when no history is left.
                if (mBinding.webview.canGoBack()) {
                    mBinding.webview.goBack();
                } else {
                    finish();
                }
                break;
        }
    }
}
