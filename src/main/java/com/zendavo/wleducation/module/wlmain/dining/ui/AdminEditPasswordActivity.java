/*
 * Returns 0 as its layout id and leaves init empty, so everything it does comes from BaseActivity.
 */
package com.zendavo.wleducation.module.wlmain.dining.ui;

import android.os.Bundle;

import com.zendavo.wleducation.base.BaseActivity;

public class AdminEditPasswordActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }


}
