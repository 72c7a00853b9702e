/*
 * Lists leave applications fetched by getUnReplyedRecord and lets the user agree to or reject each
 * one. init creates the adapter over the shared list and sends both row buttons through one
 * listener, which picks status "1" or "2" by view id; then it calls load. approve sends that
 * status with the record's laId and laReplyText and, on code 1, removes the row and rebinds the
 * list. Every request shows the loading dialog and closes it in both callbacks.
 */
package com.zendavo.wleducation.module.wlmain.approve.ui;

import android.os.Bundle;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityUnapproveBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.module.wlmain.approve.adapter.UnApproveRecordAdapter;
import com.zendavo.wleducation.module.wlmain.approve.entity.ApproveRecord;
import com.zendavo.wleducation.utils.SP_Utils;
import com.zendavo.wleducation.utils.ToastUtils;
import com.zendavo.wleducation.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnApproveActivity extends BaseActivity<ActivityUnapproveBinding> {
    private UnApproveRecordAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; load appends to it and approve removes from it.
     */
    private List<ApproveRecord> list = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);
        mAdapter = new UnApproveRecordAdapter(list);
        mBinding.recyclerview.setAdapter(mAdapter);
        // position is the value the adapter captured at bind time, and it indexes this same list.
        mAdapter.setOnItemClickListener((v, position) -> {
            final ApproveRecord item = list.get(position);
            switch (v.getId()) {
                case R.id.tvReject:
                    // Reject sends status "2". The reply text is the record's existing
                    // laReplyText, not new input from the user.
                    approve(SP_Utils.getString("usercode", ""), item.laReplyText, item.laId, "2", position);
                    break;
                case R.id.tvAgree:
                    approve(SP_Utils.getString("usercode", ""), item.laReplyText, item.laId, "1", position);
                    break;
            }
        });
        load();
    }

    private void load() {
        showLoadingDialog();
        ApiService.newInstance(this).getUnReplyedRecord(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<ApiResult<List<ApproveRecord>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<ApproveRecord>>> call, Response<ApiResult<List<ApproveRecord>>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                list.addAll(response.body().getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.getInstanc(UnApproveActivity.this).showToast(response.body().getMsg());
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<ApproveRecord>>> call, Throwable t) {
                        // No toast here, unlike ApproveRecordFragment; a network failure only
                        // closes the dialog.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The row at position is removed only after the server returns code 1, so a rejected call
     * leaves it in place for another try. The server's message is shown as a toast whatever the
     * code is.
     */
    private void approve(String userCode, String replyText, String laId, String laStatue, final int position) {
        showLoadingDialog();
        ApiService.newInstance(this).updApplication(userCode, replyText, laId, laStatue)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                // notifyDataSetChanged rebinds every row, so the positions
                                // captured by the buttons move to match the list. For example,
                                // removing position 1 from three rows rebinds the old row 2 as
                                // position 1.
                                list.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
                            ToastUtils.getInstanc(UnApproveActivity.this).showToast(response.body().getMsg());
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Handler set through mBinding.setHandler: tvRecord opens the record screen through
     * UIHelper.showApproveRecord, and img_return closes the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRecord:
                UIHelper.showApproveRecord(this);
                break;
            case R.id.img_return:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unapprove;
    }
}
