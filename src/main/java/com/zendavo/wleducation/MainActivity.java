/*
 * Opens the home screen: it hides the module-entry row of the layout and loads MainFragment into
 * the main container.
 */
package com.zendavo.wleducation;

import android.os.Bundle;
import android.view.View;

import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityMainBinding;
import com.zendavo.wleducation.module.wlmain.fragment.MainFragment;

/**
 * 主页：首页、消息、我的三个标签页
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // activity_main 的模块入口行只供各模块自己的 MainActivity 使用
        mBinding.llModules.setVisibility(View.GONE);
        // After recreation the system restores the existing fragment, so a new one is added only
        // on first creation.
        if (savedInstanceState == null) {
            replaceFragment(R.id.main_container, new MainFragment());
        }
    }
}
