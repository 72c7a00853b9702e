/*
 * Lets the user change their password: onClick checks that the old password is filled in and that
 * both new-password fields are filled and equal, then update sends the stored user code, the old
 * password and the new one to the reset endpoint. On success it clears stored session values,
 * closes every activity tracked by AppManager and opens the login screen, so the user must sign in
 * again; a loading dialog covers the request.
 */
package com.zendavo.wleducation.module.wlmain.dining.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.AppManager;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentEditPasswordBinding;
import com.zendavo.wleducation.entity.ResultEntity;
import com.zendavo.wleducation.module.login.ui.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPasswordFragment extends BaseFragment<FragmentEditPasswordBinding>{

    @Override
    public void init(){
        mBinding.setHandler(this);
    }


    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_return:
                getActivity().finish();
                break;
            case R.id.tv_update:
                // Checks run in order and at most one toast is shown per tap; with old "a" and new
                // fields "x" and "y" the mismatch message appears and no request is sent.
                if (TextUtils.isEmpty(mBinding.etOldPwd.getText().toString())){
                    Toast.makeText(getContext(), "请输入旧密码", Toast.LENGTH_SHORT).show();
                }else {
                    if (TextUtils.isEmpty(mBinding.etNewPwd1.getText().toString()) || TextUtils.isEmpty(mBinding.etNewPwd2.getText().toString())){
                        Toast.makeText(getContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
                    }else {
                        if (mBinding.etNewPwd1.getText().toString().equals(mBinding.etNewPwd2.getText().toString())){
                            update();
                        }else {
                            Toast.makeText(getContext(), "输入的两次新密码不同", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    private void update(){
        // Dismissed on every response path and in onFailure, so the dialog never stays open after
        // the call ends.
        showLoadingDialog();
        // Only etNewPwd1 is sent, because reaching this point requires it to equal etNewPwd2.
        ApiService.newInstance(getContext()).reset(
                SP_Utils.getString("usercode",""),
                mBinding.etOldPwd.getText().toString(),
                mBinding.etNewPwd1.getText().toString()).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()){
                    if (response.body().getCode()==1){
                        Toast.makeText(getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                        // Clearing "usercode" means screens that read it, such as
                        // DiningRoomExpenseFragment, get an empty string until the next login
                        // stores a new one.
                        SP_Utils.saveString("role","");
                        SP_Utils.saveString("rongyun", "");
                        SP_Utils.saveBoolean("admin", false);
                        SP_Utils.saveString("usercode", "");
                        // All tracked activities are finished before LoginActivity is started from
                        // this fragment's context, so back navigation cannot return to the
                        // logged-in screens.
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }else {
                        Toast.makeText(getContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_password;
    }
}
