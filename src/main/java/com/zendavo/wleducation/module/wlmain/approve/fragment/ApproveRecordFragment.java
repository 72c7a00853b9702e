/*
 * Shows leave applications fetched by getReplyedRecord in a list whose rows have no click
 * handling. init sets up the binding handler and the adapter, then load requests the records once
 * for the user code stored under "usercode" and appends them to the list the adapter shares. A
 * loading dialog stays up from the request until either callback finishes. A result code other
 * than 1 or a network failure shows a toast instead of the data.
 */
package com.zendavo.wleducation.module.wlmain.approve.fragment;

import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentApproveRecordBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.module.wlmain.approve.adapter.ApproveRecordAdapter;
import com.zendavo.wleducation.module.wlmain.approve.entity.ApproveRecord;
import com.zendavo.wleducation.utils.SP_Utils;
import com.zendavo.wleducation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApproveRecordFragment extends BaseFragment<FragmentApproveRecordBinding> {
    private ApproveRecordAdapter mAdapter;
    /**
     * Shared with mAdapter by reference; only load adds to it.
     */
    private List<ApproveRecord> list = new ArrayList<>();

    @Override
    public void init() {
        mBinding.setHandler(this);
        // The adapter must exist before load runs so that the callback's notifyDataSetChanged has
        // a target.
        mAdapter = new ApproveRecordAdapter(list);
        mBinding.recyclerview.setAdapter(mAdapter);
        load();
    }

    private void load() {
        showLoadingDialog();
        ApiService.newInstance(getActivity()).getReplyedRecord(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<ApiResult<List<ApproveRecord>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<ApproveRecord>>> call, Response<ApiResult<List<ApproveRecord>>> response) {
                        if (response.isSuccessful()) {
                            // Code 1 marks success in ApiResult; any other code carries a message
                            // that is shown as a toast. An unsuccessful HTTP response skips both
                            // branches and only closes the dialog.
                            if (response.body().getCode() == 1) {
                                list.addAll(response.body().getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.getInstanc(getActivity()).showToast(response.body().getMsg());
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<ApproveRecord>>> call, Throwable t) {
                        dismissLoadingDialog();
                        ToastUtils.getInstanc(getActivity()).showToast("网络连接失败，请稍后重试");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                getActivity().finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_record;
    }
}
