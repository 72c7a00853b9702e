/*
 * Shows the classes and teachers of one course. onCreate reads the course id from the launching
 * intent's "courseId" extra, attaches an empty ClassDetailAdapter and then calls getList to
 * request the class list asynchronously. A successful HTTP response with code 1 replaces the
 * adapter's list and redraws it. Any other code shows the server's message as a toast, and a
 * failed call shows a generic toast. The back control closes the activity.
 */
package com.zendavo.scheandtablelibrary.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zendavo.api.ApiResult;
import com.zendavo.api.ApiService;
import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.databinding.ActivityClassDetailBinding;
import com.zendavo.scheandtablelibrary.entity.ClassInfo;
import com.zendavo.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassDetailActivity extends AppCompatActivity {

    private ActivityClassDetailBinding mBinding;
    private ClassDetailAdapter mAdapter;
    private String courseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_class_detail);
        // This is null if the extra is missing, and it is passed to the request unchanged.
        courseId = getIntent().getStringExtra("courseId");
        // Attached before the request so the list is already on screen, empty, when the callback
        // fills it.
        mAdapter = new ClassDetailAdapter();
        mBinding.recyclerview.setAdapter(mAdapter);
        mBinding.black.setOnClickListener(v -> {
            finish();
        });

        getList();
    }

    private void getList() {
        ApiService.newInstance(this).getClassInfo(courseId).enqueue(new Callback<ApiResult<List<ClassInfo>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<ClassInfo>>> call, Response<ApiResult<List<ClassInfo>>> response) {
                // A response outside the 2xx range takes neither branch, so it leaves the list
                // unchanged and shows no toast.
                if (response.isSuccessful()) {
                    if (response.body().code == 1) {
                        mAdapter.setList(response.body().data);
                        // Needed because setList only replaces the list reference and does not
                        // redraw rows.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(ClassDetailActivity.this, response.body().msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<ClassInfo>>> call, Throwable t) {
                // Runs when the call fails without an HTTP response, for example on a network
                // error.
                ToastUtils.showShort(ClassDetailActivity.this, "服务器开小差了，请稍后再试");
            }
        });
    }
}
