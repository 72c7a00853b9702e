/*
 * Lists the notices for the stored user id, fetched in one request when the fragment starts and
 * shown through an adapter bound to this fragment's own list. The adapter holds a reference to
 * that list. The callback therefore refreshes the screen by changing the list in place and
 * notifying the adapter, never by replacing the list.
 */
package com.zendavo.wleducation.module.wlmain.fragment;

import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentNoticeRecordBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.module.wlmain.adapter.NoticeRecordAdapter;
import com.zendavo.wleducation.module.wlmain.entity.Notice;
import com.zendavo.wleducation.utils.SP_Utils;
import com.zendavo.wleducation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通知列表: the notices sent to the current user (notice/msg), loaded once from init.
 */
public class NoticeRecordFragment extends BaseFragment<FragmentNoticeRecordBinding> {
    private NoticeRecordAdapter mAdapter;
    /**
     * Shared with the adapter from init; it has to be cleared and refilled, not reassigned, or the
     * adapter keeps showing the old list.
     */
    private List<Notice> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_record;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
        mAdapter = new NoticeRecordAdapter(getContext(), R.layout.item_notice_record, list);
        mBinding.recyclerview.setAdapter(mAdapter);
        load();
    }

    private void load() {
        showLoadingDialog();
        ApiService.newInstance(getActivity()).getNoticeRecord(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<ApiResult<List<Notice>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<Notice>>> call, Response<ApiResult<List<Notice>>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                // Clearing happens before the null check, so a success with no
                                // data empties the screen.
                                list.clear();
                                if (response.body().getData() != null) {
                                    list.addAll(response.body().getData());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.getInstanc(getActivity()).showToast(response.body().getMsg());
                            }
                        }
                        // The dialog closes after both the success and the error-code branch, and
                        // also for a non-2xx response, which shows no message.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<Notice>>> call, Throwable t) {
                        dismissLoadingDialog();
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
}
