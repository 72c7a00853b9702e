/*
 * Loads every recharge record for the stored user code and shows them grouped by month. init binds
 * this fragment as the click handler, attaches the adapter to the shared list, and then starts the
 * request. On success, each month group from the server becomes a header row followed by that
 * month's records, and the adapter is notified once. A loading dialog is shown before the request
 * and dismissed in both callbacks.
 */
package com.zendavo.wleducation.module.wlmain.attendance.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentRechargeRecordBinding;
import com.zendavo.wleducation.module.wlmain.attendance.adapter.RechargeRecordAdpader;
import com.zendavo.wleducation.module.wlmain.attendance.entity.WechatChargeResult;
import com.zendavo.wleducation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeRecordFragment extends BaseFragment<FragmentRechargeRecordBinding> {

    /**
     * The same list instance the adapter reads from. Rows are only ever appended here.
     */
    private List<WechatChargeResult.Record> list = new ArrayList<>();
    private RechargeRecordAdpader mAdapter;

    @Override
    public void init() {
        mBinding.setHandler(this);

        // Creating the adapter over this exact list lets later additions show after a notify call,
        // without handing over a new list.
        mAdapter = new RechargeRecordAdpader(list);
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerview.setAdapter(mAdapter);

        // Runs last, so the adapter is attached before the callback notifies it.
        listWechatChargeByUiId();
    }

    /**
     * 根据用户编号获取所有充值记录
     */
    private void listWechatChargeByUiId(){
        showLoadingDialog();
        // The user code comes from the stored "usercode" string and defaults to "" when absent.
        ApiService.newInstance(getContext()).listAllChargeRecordByUiId(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<WechatChargeResult>() {
                    @Override
                    public void onResponse(Call<WechatChargeResult> call, Response<WechatChargeResult> response) {
                        if (response.isSuccessful()) {
                            // Only code 1 fills the list; any other code shows the server message
                            // as a toast.
                            if (response.body().getCode() == 1) {
                                for (WechatChargeResult.WechatCharge wechatCharge : response.body().getData()) {
                                    // A synthetic row holding only month and total. Its non-empty
                                    // month makes the adapter render it as a header above that
                                    // month's records.
                                    WechatChargeResult.Record recordH = new WechatChargeResult.Record();
                                    recordH.setMonth(wechatCharge.getMonth());
                                    recordH.setTotalMoney(wechatCharge.getTotalMoney());

                                    list.add(recordH);
                                    list.addAll(wechatCharge.getRecordList());
                                }
                                // A single full refresh after all groups are added, rather than
                                // one per group.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.getInstanc(getContext()).showToast(response.body().getMsg());
                            }
                        }
                        // Reached for every response, including unsuccessful HTTP status, where
                        // nothing is shown.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<WechatChargeResult> call, Throwable t) {
                        // Network or parsing failure: closes the dialog, then shows a generic
                        // connection message.
                        dismissLoadingDialog();
                        ToastUtils.getInstanc(getContext()).showToast("网络连接失败，请稍后重试");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled; it closes the host activity.
        if (view.getId() == R.id.rl_back) {
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_record;
    }
}
