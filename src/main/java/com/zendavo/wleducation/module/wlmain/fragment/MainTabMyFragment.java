/*
 * Shows the signed-in user's name and opens the personal info, top-up, payment and settings
 * screens from its rows. The name comes from the "userName" preference, which login writes and the
 * info screen updates after each profile load.
 */
package com.zendavo.wleducation.module.wlmain.fragment;

import android.content.Intent;
import android.view.View;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentMaintabMyBinding;
import com.zendavo.wleducation.module.my.ui.MoreSettingActivity;
import com.zendavo.wleducation.module.my.ui.PayCostActivity;
import com.zendavo.wleducation.module.my.ui.TopUpActivity;
import com.zendavo.wleducation.utils.UIHelper;

/**
 * 我的：个人信息、充值、缴费、设置
 */
public class MainTabMyFragment extends BaseFragment<FragmentMaintabMyBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintab_my;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume rather than init, so a name changed on the info screen is shown when
        // the user comes back to this tab.
        mBinding.tvName.setText(SP_Utils.getString("userName", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_info:
                // The info screen is opened through UIHelper, while the other rows start their
                // activity with an explicit Intent.
                UIHelper.showMyInfo(getActivity());
                break;
            case R.id.rl_top_up:
                startActivity(new Intent(getActivity(), TopUpActivity.class));
                break;
            case R.id.rl_pay_cost:
                startActivity(new Intent(getActivity(), PayCostActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), MoreSettingActivity.class));
                break;
        }
    }
}
