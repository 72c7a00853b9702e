/*
 * Hosts one fragment page chosen by intent extras: init turns the BUNDLE_KEY_PAGE number into a
 * SimpleBackPage, creates that page's fragment class reflectively, hands it the BUNDLE_KEY_ARGS
 * bundle when one is present and puts the fragment into the container view.
 */
package com.zendavo.wleducation.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivitySimpleFragmentBinding;

/**
 * 显示单个Fragment页面的Activity: extra "BUNDLE_KEY_PAGE" 为 SimpleBackPage 的值，
 * "BUNDLE_KEY_ARGS" 为传给页面的参数
 */
public class SimpleBackActivity extends BaseActivity<ActivitySimpleFragmentBinding> {

    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A missing extra reads as 0, which no SimpleBackPage has, so that case ends in the
        // exception below.
        int pageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        SimpleBackPage page = SimpleBackPage.getPageByValue(pageValue);
        if (page == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }
        try {
            // Needs a public no-argument constructor, and a class that is not a Fragment fails the
            // cast.
            Fragment fragment = (Fragment) page.getClz().newInstance();
            Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
            if (args != null) {
                fragment.setArguments(args);
            }
            replaceFragment(R.id.container, fragment);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("generate fragment error. by value:" + pageValue, e);
        }
    }

    @Override
    public void onBackPressed() {
        // onBack runs before the default back handling, which may finish the activity.
        onBack();
        super.onBackPressed();
    }
}
