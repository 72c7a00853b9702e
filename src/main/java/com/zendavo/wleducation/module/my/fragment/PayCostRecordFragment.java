/*
 * Loads the user's payment records from the server and shows them grouped by month in one flat
 * list. init attaches the adapter to the list field and then starts load. On a reply with code 1,
 * each month group becomes a summary Record followed by that month's own records, all appended to
 * the list the adapter holds, and the adapter is told to redraw. A loading dialog covers the
 * request and is dismissed on any reply or failure.
 */
package com.zendavo.wleducation.module.my.fragment;

import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentPaycostRecordBinding;
import com.zendavo.wleducation.module.wlmain.attendance.adapter.RechargeRecordAdpader;
import com.zendavo.wleducation.module.wlmain.attendance.entity.WechatChargeResult;
import com.zendavo.wleducation.utils.SP_Utils;
import com.zendavo.wleducation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayCostRecordFragment extends BaseFragment<FragmentPaycostRecordBinding> {

    private RechargeRecordAdpader mAdapter;
    /**
     * The adapter holds this same list, and load appends to it in place, so assigning a new list
     * to the field would leave the adapter showing the old one.
     */
    private List<WechatChargeResult.Record> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paycost_record;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
        mAdapter = new RechargeRecordAdpader(list);
        mBinding.recyclerview.setAdapter(mAdapter);
        // Called only after the adapter exists, because the reply writes into list and notifies
        // mAdapter.
        load();
    }

    private void load() {
        showLoadingDialog();
        ApiService.newInstance(getActivity()).getPayCostRecord(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<WechatChargeResult>() {
                    @Override
                    public void onResponse(Call<WechatChargeResult> call, Response<WechatChargeResult> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                // Each month adds a header Record with only month and total set,
                                // then its records. Example: two months holding 3 and 2 records
                                // give 7 rows: header, 3 records, header, 2 records.
                                for (WechatChargeResult.WechatCharge wechatCharge : response.body().getData()) {
                                    WechatChargeResult.Record record = new WechatChargeResult.Record();
                                    record.setMonth(wechatCharge.getMonth());
                                    record.setTotalMoney(wechatCharge.getTotalMoney());
                                    list.add(record);
                                    list.addAll(wechatCharge.getRecordList());
                                }
                                // Rows are only appended and never cleared, so each call to load
                                // adds to what is already shown.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.getInstanc(getContext()).showToast(response.body().getMsg());
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<WechatChargeResult> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; other clicks are ignored.
        if (v.getId() == R.id.img_return) {
            getActivity().finish();
        }
    }
}
