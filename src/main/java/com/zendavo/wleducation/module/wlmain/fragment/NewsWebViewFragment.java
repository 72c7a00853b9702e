/*
 * Opens the details page of one news item in an embedded web view, building the address from the
 * base URL and the "id" argument.
 */
package com.zendavo.wleducation.module.wlmain.fragment;

import android.view.View;
import android.webkit.WebViewClient;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentNewsWebviewBinding;
import com.zendavo.wleducation.utils.Constants;

/**
 * 资讯详情: the page of one news item (argument "id") shown in a web view.
 */
public class NewsWebViewFragment extends BaseFragment<FragmentNewsWebviewBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_webview;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
        // With no arguments or no id the query value is left empty, so a page is still loaded.
        String id = args == null ? null : args.getString("id");
        mBinding.webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of passing it
        // to a browser app.
        mBinding.webview.setWebViewClient(new WebViewClient());
        mBinding.webview.loadUrl(Constants.BASE_URL + "news/detail?id=" + (id == null ? "" : id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
        }
    }
}
