/*
 * Fills the welcome screen's version label from the installed package. A version name of 1.2 shows
 * as "V1.2", and a package that cannot be found leaves the label empty.
 */
package com.zendavo.wleducation;

import android.content.pm.PackageManager;

import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentAppStartBinding;

/**
 * 欢迎页：应用名与版本号
 */
public class AppStartFragment extends BaseFragment<FragmentAppStartBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_start;
    }

    @Override
    public void init() {
        try {
            // Flags 0 asks for the basic package info, which includes versionName.
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            mBinding.tvVersion.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            mBinding.tvVersion.setText("");
        }
    }
}
