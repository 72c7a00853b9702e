/*
 * Lets the user choose a default meal package, A, B or C, with three radio buttons. On start
 * getMeal asks the server for the current choice and checks the matching button. Clicking a
 * different button opens a confirmation dialog. Confirming calls setMeal, which sends the package
 * name and records the new choice only if the server accepts it. Cancelling, or a rejected or
 * failed request, re-checks the last confirmed button through setRadio, so selectIndex and the
 * checked button agree again.
 */
package com.zendavo.wleducation.module.wlmain.dining.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.databinding.ActivitySetDefaultMealBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.SetDefaultMeal;
import com.zendavo.wleducation.utils.ToastUtils;

import net.tellazo.widget.dialog.LoadingDailog;

import retrofit2.Call;
import retrofit2.Response;

public class SetDefaultMealActivity extends AppCompatActivity {

    private ActivitySetDefaultMealBinding mBinding;

    private String userId;

    private LoadingDailog mLoadingDialog;
    /**
     * The last choice the server confirmed: 1 is A, 2 is B and 3 is C. It starts at 1 until
     * getMeal or setMeal changes it.
     */
    private int selectIndex = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_set_default_meal);

        mBinding.igReturn.setOnClickListener(v-> finish());
        // Created before any request, because showLoadingDialog and dismissLoadingDialog use it
        // without a null check.
        mLoadingDialog = new LoadingDailog(this);
        mLoadingDialog.setMessage("请稍后");

        // Each button passes its index. showUpdateDialog returns at once when it matches
        // selectIndex, so clicking the confirmed choice does nothing.
        mBinding.radioBtnA.setOnClickListener(v-> {
            showUpdateDialog(1);
        });
        mBinding.radioBtnB.setOnClickListener(v-> {
            showUpdateDialog(2);
        });
        mBinding.radioBtnC.setOnClickListener(v-> {
            showUpdateDialog(3);
        });

        // A null default lets getMeal skip the request when no user is saved; selectIndex then
        // stays 1.
        userId = SP_Utils.getString("usercode", null);

        getMeal(userId);
    }

    private void showUpdateDialog(int i){

        // No dialog and no request for the choice already confirmed.
        if (selectIndex == i) return;
        String str = "";
        // Any index other than 2 or 3 maps to the A package name.
        if(i==2) str = "B套餐";
        else if(i==3) str = "C套餐";
        else str = "A套餐";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(str);
        // str is reassigned above, so the lambda needs this separate final copy.
        String finalStr = str;
        builder.setPositiveButton("确定", (dialog, which) -> {
            setMeal(finalStr);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            // The radio group has already checked the clicked button, so cancelling must restore
            // the confirmed one.
            setRadio(selectIndex);
        });

        AlertDialog create = builder.create();
        // The dialog cannot be dismissed by back or an outside touch, so one of the two buttons
        // always runs, either setMeal or the radio restore.
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * Any index other than 1 or 2 checks C.
     */
    private void setRadio(int index){
        if(index==1){
            mBinding.radioBtnA.setChecked(true);
        }else if(index==2){
            mBinding.radioBtnB.setChecked(true);
        }else{
            mBinding.radioBtnC.setChecked(true);
        }
    }

    private void getMeal(String userid){
        if(userid == null){
            return;
        }

        showLoadingDialog();
        ApiService.newInstance(this).getUserCheck(userid).enqueue(new retrofit2.Callback<ApiResult<SetDefaultMeal>>() {
            @Override
            public void onResponse(Call<ApiResult<SetDefaultMeal>> call, Response<ApiResult<SetDefaultMeal>> response) {


                if(response.isSuccessful()){

                    if(response.body().getCode()==1){
                        SetDefaultMeal data = response.body().getData();
                        // The choice is read from lunchName. "B套餐" gives 2 and "C套餐" gives 3; any
                        // other name falls back to A with index 1.
                        if(data.lunchName.equals("B套餐")){
                            selectIndex = 2;
                            mBinding.radioBtnB.setChecked(true);
                        }else if(data.lunchName.equals("C套餐")){
                            selectIndex = 3;
                            mBinding.radioBtnC.setChecked(true);
                        }else{
                            selectIndex = 1;
                            mBinding.radioBtnA.setChecked(true);
                        }

                    }else{
                        // An error code, a non-2xx reply or a failure checks A but leaves
                        // selectIndex unchanged.
                        mBinding.radioBtnA.setChecked(true);
                        ToastUtils.getInstanc(getBaseContext()).showToast(response.body().getMsg());
                    }
                }else{
                    mBinding.radioBtnA.setChecked(true);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ApiResult<SetDefaultMeal>> call, Throwable t) {
                t.printStackTrace();
                mBinding.radioBtnA.setChecked(true);
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Sends userId, a fixed 1 and the package name. selectIndex changes only after code 1, using
     * the same name-to-index mapping as getMeal.
     */
    public void setMeal(String str) {
        showLoadingDialog();
        ApiService.newInstance(this).updateUserCheck(userId, 1, str).enqueue(new retrofit2.Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if(response.isSuccessful()){
                    if (response.body().getCode() == 1) {
                        // For example, "C套餐" sets selectIndex to 3, so a later click on C is
                        // ignored by showUpdateDialog.
                        if(str.equals("B套餐")){
                            selectIndex = 2;
                        }else if(str.equals("C套餐")){
                            selectIndex = 3;
                        }else{
                            selectIndex = 1;
                        }
                        Toast.makeText(SetDefaultMealActivity.this, "成功", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(SetDefaultMealActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                        // A rejected update puts the radio back on the last confirmed choice.
                        setRadio(selectIndex);
                    }
                }else{
                    setRadio(selectIndex);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                t.printStackTrace();
                setRadio(selectIndex);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * mLoadingDialog is created in onCreate, so these methods must not be called before it.
     */
    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }

}
