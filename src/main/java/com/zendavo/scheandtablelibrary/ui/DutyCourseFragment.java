/*
 * Shows the courses the current user is on duty for. onCreateView inflates the bound layout, and
 * onViewCreated attaches an empty DutyCourseAdapter and calls getCourse. getCourse requests the
 * courses for the user code stored under "usercode" through SP_Utils. The callbacks work as in
 * ClassDetailActivity: code 1 fills and redraws the adapter, any other code shows the server's
 * message, and a failed call shows a generic toast.
 */
package com.zendavo.scheandtablelibrary.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.api.ApiResult;
import com.zendavo.api.ApiService;
import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.databinding.FragmentDutyCourseBinding;
import com.zendavo.scheandtablelibrary.entity.Course;
import com.zendavo.utils.SP_Utils;
import com.zendavo.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DutyCourseFragment extends Fragment {
    private FragmentDutyCourseBinding mBinding;
    private DutyCourseAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's root view is added to the container by the
        // platform, not here.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_duty_course, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here instead of in onCreateView so that the binding from onCreateView already
        // exists when the adapter is attached.
        mAdapter = new DutyCourseAdapter();
        mBinding.recyclerview.setAdapter(mAdapter);
        getCourse();
    }

    private void getCourse() {
        // If no user code is stored, the empty default is still sent as the request argument.
        ApiService.newInstance(getContext()).getDutyCourse(SP_Utils.getString("usercode","")).enqueue(new Callback<ApiResult<List<Course>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<Course>>> call, Response<ApiResult<List<Course>>> response) {
                // A response outside the 2xx range takes neither branch, so it leaves the list
                // unchanged and shows no toast.
                if (response.isSuccessful()) {
                    if (response.body().code == 1) {
                        mAdapter.setList(response.body().data);
                        // Needed because setList only replaces the list reference.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(getContext(), response.body().msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<Course>>> call, Throwable t) {
                ToastUtils.showShort(getContext(), "服务器开小差了，请稍后再试");
            }
        });
    }
}
