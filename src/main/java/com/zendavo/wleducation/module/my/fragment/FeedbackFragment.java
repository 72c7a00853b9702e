/*
 * Lets the user type feedback and send it to the server with the stored user code. Clicks from the
 * layout reach onClick, which either closes the host activity or calls feedback when the text box
 * is not empty. The request runs asynchronously behind a loading dialog that both callbacks
 * dismiss. A reply with code 1 closes the activity.
 */
package com.zendavo.wleducation.module.my.fragment;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.prorepair.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentFeedbackBinding;
import com.zendavo.wleducation.entity.ResultEntity;
import com.zendavo.wleducation.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends BaseFragment<FragmentFeedbackBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }


    @Override
    public void init() {
        // Gives the layout this fragment as its handler, and the clicks handled in onClick come
        // through it.
        mBinding.setHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.tv_commit:
                // Only a completely empty box is refused; text made only of spaces is not empty
                // for TextUtils.isEmpty and is sent.
                if (!TextUtils.isEmpty(mBinding.etFeedback.getText().toString())) {
                    feedback();
                } else {
                    ToastUtils.getInstanc(getContext()).showToast("请输入反馈内容!");
                }
                break;

            default:
                break;
        }
    }

    private void feedback() {
        showLoadingDialog();
        // The text is read from the box again here rather than passed in, and a missing user code
        // is sent as an empty string.
        ApiService.newInstance(getContext()).feedback(SP_Utils.getInstance(getContext()).getString("usercode", ""), mBinding.etFeedback.getText().toString())
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        // The page may have been left before the reply arrives.
                        if (response.isSuccessful() && getActivity() != null) {
                            // Code 1 means the feedback was accepted; any other code shows the
                            // server's message instead.
                            if (response.body().getCode() == 1) {
                                getActivity().finish();
                                ToastUtils.getInstanc(getContext()).showToast("提交成功");
                            } else {
                                ToastUtils.getInstanc(getContext()).showToast(response.body().getMsg());
                            }
                        }
                        // Runs even when the HTTP response failed or the page is gone, so a reply
                        // of any kind clears the dialog.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }
}
