/*
 * Hosts the three main tabs as child fragments in one container and switches between them by
 * hiding and showing rather than replacing, so an opened page keeps its state. A page is created
 * the first time its tab is chosen and is found again by its class name, which serves as the
 * fragment tag. currentTab records the visible index, and the selected state of the three tab
 * labels follows it.
 */
package com.zendavo.wleducation.module.wlmain.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentMainBinding;

/**
 * 主页标签：首页、消息、我的；切换时保留已打开的页面
 */
public class MainFragment extends BaseFragment<FragmentMainBinding> {

    /** 标签页，按标签按钮的顺序 */
    private static final String[] TAB_PAGES = {
            MainTabHomeFragment.class.getName(),
            SchoolFragment.class.getName(),
            MainTabMyFragment.class.getName()
    };

    /**
     * -1 means no tab is shown yet, so the first showTab(0) from init is not skipped by the
     * equality check.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                showTab(0);
                break;
            case R.id.tv_tab_chat:
                showTab(1);
                break;
            case R.id.tv_tab_my:
                showTab(2);
                break;
        }
    }

    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every other existing page is hidden, not only the last one shown, so the chosen page
        // ends up the only visible one.
        for (int i = 0; i < TAB_PAGES.length; i++) {
            Fragment current = fm.findFragmentByTag(TAB_PAGES[i]);
            if (current != null && i != index) {
                ft.hide(current);
            }
        }
        Fragment page = fm.findFragmentByTag(TAB_PAGES[index]);
        if (page == null) {
            page = Fragment.instantiate(getActivity(), TAB_PAGES[index]);
            ft.add(R.id.fl_tab_content, page, TAB_PAGES[index]);
        } else {
            ft.show(page);
        }
        // commitNow applies the change at once, so a quick second tap finds the page just added by
        // its tag instead of adding a second copy.
        ft.commitNow();
        currentTab = index;
        // The labels are in the same order as TAB_PAGES and the onClick indexes, so index picks
        // the matching label.
        TextView[] tabs = {mBinding.tvTabHome, mBinding.tvTabChat, mBinding.tvTabMy};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }
}
