/*
 * Shows the contact numbers for five service kinds in one meeting room (multimedia, wiring, desks,
 * cleaning, tea service), loaded from the server for the room id in the fragment arguments. Each
 * kind has a phone and an SMS button. A tap stores the notice type, number and label in shared
 * fields and opens a confirm dialog, whose confirm button asks the server to notify staff with
 * those stored values. Tapping a number instead offers to dial it directly once the CALL_PHONE
 * permission is granted.
 */
package com.zendavo.wleducation.module.wlmain.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.zendavo.huiyilibrary.api.ApiService;
import com.zendavo.huiyilibrary.api.ApiServiceLi;
import com.zendavo.huiyilibrary.entity.BaseEntity;
import com.zendavo.huiyilibrary.entity.RepairLogisEntity;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentLogisticsServiceBinding;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogisticsServiceFrament extends BaseFragment<FragmentLogisticsServiceBinding> {



    /**
     * Room id from the "mrId" argument, empty by default; it is sent with both the number lookup
     * and the notice request.
     */
    private String meetingRoomId;
    /**
     * The five numbers stay null until achieveRepairLogisData succeeds; the notice and dial
     * actions use whatever value is held when they are tapped.
     */
    private String multiplyPNumber;
    private String wiringPNumber;
    private String deskPNumber;
    private String cleanPNumber;
    private String servicePNumber;

    /**
     * Set together by onClick just before a dialog opens: type "0" for a phone notice, "1" for
     * SMS, plus the chosen number and service label that sendSMSOrPhone sends.
     */
    private String type;
    private String phone;
    private String content;


    @Override
    public void init() {
        mBinding.setHandler(this);
        // The room id and the title both come from args with empty-string defaults, and the number
        // lookup starts right away.
        meetingRoomId=args.getString("mrId","");
        mBinding.tvTitleName.setText(args.getString("name",""));
        achieveRepairLogisData();
    }

    public void achieveRepairLogisData(){
        ApiService.newInstance(getContext()).repairLogis(meetingRoomId).enqueue(new Callback<RepairLogisEntity>() {
            @Override
            public void onResponse(Call<RepairLogisEntity> call, Response<RepairLogisEntity> response) {
                // The callback can arrive after the fragment has been detached; returning early
                // avoids using a null context for the toast or binding.
                if (getContext() == null) return;
                // An error status or a code other than 1 shows a message, and the numbers stay
                // unset.
                if (response.isSuccessful() && response.body().getCode() == 1){
                    RepairLogisEntity.RepairLogisResult data=response.body().getData();
                    multiplyPNumber=data.getMultimedia();
                    wiringPNumber=data.getWiring();
                    deskPNumber=data.getDesk();
                    cleanPNumber=data.getClean();
                    servicePNumber=data.getService();

                    mBinding.tvMultiplyPnumber.setText(multiplyPNumber);
                    mBinding.tvDqwxPnumber.setText(wiringPNumber);
                    mBinding.tvZyPnumber.setText(deskPNumber);
                    mBinding.tvDswsPnumber.setText(cleanPNumber);
                    mBinding.tvCsfwPnumber.setText(servicePNumber);

                } else {
                    Toast.makeText(getContext(),"服务器开小差了，请稍后再试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RepairLogisEntity> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(),"服务器开小差了，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void sendSMSOrPhone(){
        ApiServiceLi.newInstance(getContext()).smsAndPhoneNotice(type,meetingRoomId,phone,content).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (getContext() == null) return;
                // Only code 1 confirms the notice; another code shows the server's message, and an
                // HTTP error status shows nothing.
                if (response.isSuccessful()){
                    if (response.body().getCode() == 1){
                        Toast.makeText(getContext(),"已成功通知相关工作人员！",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(),"服务器开小差了，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each view id matches at most one of these checks. Phone buttons set type "0" and SMS buttons
     * "1", each with its own number and label, before the matching dialog opens.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_multiply_phone) {
            type="0";
            phone=multiplyPNumber;
            content="多媒体设备维修";
            showDialDialog(content);
        }
        if (view.getId() == R.id.tv_multiply_sms) {
            type="1";
            phone=multiplyPNumber;
            content="多媒体设备维修";
            showSMSDialog(content);
        }
        if (view.getId() == R.id.tv_dxwx_phone) {
            type="0";
            phone=wiringPNumber;
            content="电器设备维修";
            showDialDialog(content);
        }
        if (view.getId() == R.id.tv_dxwx_sms) {
            type="1";
            phone=wiringPNumber;
            content="电器设备维修";
            showSMSDialog(content);
        }
        if (view.getId() == R.id.tv_zy_phone) {
            type="0";
            phone=deskPNumber;
            content="桌椅设备维修";
            showDialDialog(content);
        }
        if (view.getId() == R.id.tv_zy_sms) {
            type="1";
            phone=deskPNumber;
            content="桌椅设备维修";
            showSMSDialog(content);
        }
        if (view.getId() == R.id.tv_dsws_phone) {
            type="0";
            phone=cleanPNumber;
            content="打扫卫生";
            showDialDialog(content);
        }
        if (view.getId() == R.id.tv_dsws_sms) {
            type="1";
            phone=cleanPNumber;
            content="打扫卫生";
            showSMSDialog(content);
        }
        if (view.getId() == R.id.tv_csfw_phone) {
            type="0";
            phone=servicePNumber;
            content="茶水服务";
            showDialDialog(content);
        }
        if (view.getId() == R.id.tv_csfw_sms) {
            type="1";
            phone=servicePNumber;
            content="茶水服务";
            showSMSDialog(content);
        }
        if (view.getId() == R.id.tv_multiply_pnumber) {
            showDialNumber(multiplyPNumber);
        }
        if (view.getId() == R.id.tv_dqwx_pnumber) {
            showDialNumber(wiringPNumber);
        }
        if (view.getId() == R.id.tv_zy_pnumber) {
            showDialNumber(deskPNumber);
        }
        if (view.getId() == R.id.tv_dsws_pnumber) {
            showDialNumber(cleanPNumber);
        }
        if (view.getId() == R.id.tv_csfw_pnumber) {
            showDialNumber(servicePNumber);
        }
        if (view.getId() == R.id.img_return) {
            getActivity().finish();
        }
    }


    public void showDialDialog(String text){
        // requireNonNull throws if the fragment is no longer attached when the dialog is built.
        new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle("系统即将帮您电话通知")
                .setMessage(text+"人员 ")
                .setPositiveButton("确定", (dialog, which) -> sendSMSOrPhone())
                .setNegativeButton("取消",null)
                .show();
    }

    public void showSMSDialog(String text){
        new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle("系统即将帮您短信通知")
                .setMessage(text+"人员 ")
                .setPositiveButton("确定", (dialog, which) -> sendSMSOrPhone())
                .setNegativeButton("取消",null)
                .show();
    }

    /**
     * ACTION_CALL places the call without going through the dialer screen, which needs the
     * CALL_PHONE permission.
     */
    public void callPhone(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        callIntent.setData(data);
        startActivity(callIntent);
    }

    /**
     * The call runs inside processWithPermission with CALL_PHONE, because callPhone uses
     * ACTION_CALL.
     */
    public void showDialNumber(String phone){
        new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle("拨打电话").setPositiveButton("拨打",
                (dialogInterface, i) -> processWithPermission(() -> callPhone(phone),
                        new String[]{Manifest.permission.CALL_PHONE})
        ).setNegativeButton("取消", null).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistics_service;
    }
}
