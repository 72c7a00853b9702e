/*
 * Screen that only supplies its layout id to BaseActivity and, on init, asks BaseActivity to pad
 * the top of the root view.
 */
package com.zendavo.wleducation.module.wlmain.ui;

import android.os.Bundle;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityZhikongBinding;

public class ZhiKongActivity extends BaseActivity<ActivityZhikongBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhikong;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setRootViewTopPadding(true);
    }
}
