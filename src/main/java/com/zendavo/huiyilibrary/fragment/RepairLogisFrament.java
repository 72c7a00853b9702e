/*
 * Shows the repair and service contact numbers for the current meeting room and lets the user
 * either have the server notify that contact by call or SMS, or dial the number directly. The room
 * id is read from the host activity in onAttach, and onCreateView then starts the contact-number
 * request. When that request succeeds it fills five number fields and their text views. A click
 * handler copies one of those numbers, a mode and a label into shared fields, opens a confirmation
 * dialog, and on confirm sendSMSOrPhone posts those three fields together with the room id.
 */
package com.zendavo.huiyilibrary.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.api.ApiService;
import com.zendavo.huiyilibrary.api.ApiServiceLi;
import com.zendavo.huiyilibrary.base.BaseFragment;
import com.zendavo.huiyilibrary.databinding.FragmentRepairLogisFramentBinding;
import com.zendavo.huiyilibrary.entity.BaseEntity;
import com.zendavo.huiyilibrary.entity.RepairLogisEntity;
import com.zendavo.huiyilibrary.ui.EnterMRoomsActivity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepairLogisFrament extends BaseFragment {

    /**
     * Inflated binding; the request callback writes the fetched numbers into its text views.
     */
    private FragmentRepairLogisFramentBinding fragmentRepairLogisFramentBinding;
    /**
     * Notification mode sent to the server: onClick sets "0" for the phone buttons and "1" for the
     * SMS buttons.
     */
    private String type;
    /**
     * Number, mode and label are set by onClick and read later by sendSMSOrPhone when a dialog is
     * confirmed, so the last click decides what is sent.
     */
    private String phone;
    private String content;
    private String meetingRoomId;
    /**
     * The five numbers stay null until the contact request succeeds, so a click before then passes
     * null along.
     */
    private String multiplyPNumber;//多媒体设备维修电话号码
    private String wiringPNumber;//电器设备维修电话号码
    private String deskPNumber;//桌椅设备维修电话号码
    private String cleanPNumber;//打扫卫生电话号码
    private String servicePNumber;//茶水服务电话号码

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through data binding here, and setHandler routes the layout's
        // click bindings to onClick.
        fragmentRepairLogisFramentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_repair_logis_frament, container, false);
        fragmentRepairLogisFramentBinding.setHandler(this);
        // onAttach runs before onCreateView, so meetingRoomId is already set when this request
        // starts.
        achieveRepairLogisData();
        return fragmentRepairLogisFramentBinding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be EnterMRoomsActivity; any other host throws
        // ClassCastException.
        EnterMRoomsActivity activity1 = (EnterMRoomsActivity) activity;
        meetingRoomId = activity1.getRoomId();
    }

    /**
     * 获取维修联系人信息
     */
    public void achieveRepairLogisData() {
        ApiService.newInstance(getContext())
                .repairLogis(meetingRoomId)
                .enqueue(new Callback<RepairLogisEntity>() {
                    @Override
                    public void onResponse(Call<RepairLogisEntity> call, Response<RepairLogisEntity> response) {
                        // A non-2xx HTTP status falls through with no message and leaves the
                        // numbers unset.
                        if (response.isSuccessful()) {
                            // A code of 1 marks success; any other code goes to the message
                            // branch.
                            if (response.body().getCode() == 1) {
                                RepairLogisEntity.RepairLogisResult result = response.body().getData();
                                multiplyPNumber = result.getMultimedia();
                                wiringPNumber = result.getWiring();
                                deskPNumber = result.getDesk();
                                cleanPNumber = result.getClean();
                                servicePNumber = result.getService();

                                fragmentRepairLogisFramentBinding.tvMultiplyPnumber.setText(multiplyPNumber);
                                fragmentRepairLogisFramentBinding.tvDqwxPnumber.setText(wiringPNumber);
                                fragmentRepairLogisFramentBinding.tvZyPnumber.setText(deskPNumber);
                                fragmentRepairLogisFramentBinding.tvDswsPnumber.setText(cleanPNumber);
                                fragmentRepairLogisFramentBinding.tvCsfwPnumber.setText(servicePNumber);
                            } else if (getContext() != null) {
                                // An empty or missing server message falls back to a generic error
                                // text.
                                if (response.body().getMsg() != null && response.body().getMsg().length() != 0) {
                                    Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "未知错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RepairLogisEntity> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 发送短信或打电话
     */
    public void sendSMSOrPhone() {
        // Sends the type, room id, phone and content that the last onClick stored, so this must
        // run only after a click has filled them.
        ApiServiceLi.newInstance(getContext()).smsAndPhoneNotice(type, meetingRoomId, phone, content)
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        // The check comes first so that no toast is shown once the fragment has
                        // lost its context.
                        if (getContext() == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                Toast.makeText(getContext(), "已成功通知相关工作人员！", Toast.LENGTH_SHORT).show();
                            } else {
                                if (response.body().getMsg() != null && response.body().getMsg().length() != 0) {
                                    Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "未知错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), "服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void onClick(View view) {
        // Each if compares against a distinct view id, so a single click matches at most one
        // branch.
        int id = view.getId();
        if (id == R.id.tv_multiply_phone) {
            type = "0";
            phone = multiplyPNumber;
            content = "多媒体设备维修";
            showDialDialog(content);
        }
        if (id == R.id.tv_multiply_sms) {
            type = "1";
            phone = multiplyPNumber;
            content = "多媒体设备维修";
            showSMSDialog(content);
        }
        if (id == R.id.tv_dxwx_phone) {
            type = "0";
            phone = wiringPNumber;
            content = "电器设备维修";
            showDialDialog(content);
        }
        if (id == R.id.tv_dxwx_sms) {
            type = "1";
            phone = wiringPNumber;
            content = "电器设备维修";
            showSMSDialog(content);
        }
        if (id == R.id.tv_zy_phone) {
            type = "0";
            phone = deskPNumber;
            content = "桌椅设备维修";
            showDialDialog(content);
        }
        if (id == R.id.tv_zy_sms) {
            type = "1";
            phone = deskPNumber;
            content = "桌椅设备维修";
            showSMSDialog(content);
        }
        if (id == R.id.tv_dsws_phone) {
            type = "0";
            phone = cleanPNumber;
            content = "打扫卫生";
            showDialDialog(content);
        }
        if (id == R.id.tv_dsws_sms) {
            type = "1";
            phone = cleanPNumber;
            content = "打扫卫生";
            showSMSDialog(content);
        }
        if (id == R.id.tv_csfw_phone) {
            type = "0";
            phone = servicePNumber;
            content = "茶水服务";
            showDialDialog(content);
        }
        if (id == R.id.tv_csfw_sms) {
            type = "1";
            phone = servicePNumber;
            content = "茶水服务";
            showSMSDialog(content);
        }
        // Tapping a number text itself skips the server and offers direct dialling.
        if (id == R.id.tv_multiply_pnumber) {
            showDialNumber(multiplyPNumber);
        }
        if (id == R.id.tv_dqwx_pnumber) {
            showDialNumber(wiringPNumber);
        }
        if (id == R.id.tv_zy_pnumber) {
            showDialNumber(deskPNumber);
        }
        if (id == R.id.tv_dsws_pnumber) {
            showDialNumber(cleanPNumber);
        }
        if (id == R.id.tv_csfw_pnumber) {
            showDialNumber(servicePNumber);
        }
    }

    /**
     * 电话通知提醒
     */
    public void showDialDialog(String content) {
        // requireNonNull throws if the fragment is detached when the dialog is built.
        new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle("系统即将帮您电话通知")
                .setMessage(content + "人员 " + phone)
                .setPositiveButton("确定", (dialog, which) -> sendSMSOrPhone())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 发送短信提醒
     */
    public void showSMSDialog(String content) {
        // Same dialog as showDialDialog apart from the title; both confirm through sendSMSOrPhone,
        // and the stored type tells the server which channel to use.
        new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle("系统即将帮您短信通知")
                .setMessage(content + "人员 " + phone)
                .setPositiveButton("确定", (dialog, which) -> sendSMSOrPhone())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 拨打电话
     *
     * @param phone 需要拨打的电话号码
     */
    public void callPhone(String phone) {
        // ACTION_CALL places the call without opening the dialer, so the CALL_PHONE permission
        // must already be granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // For example, number 123 becomes the URI tel:123.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 电话号码提示对话框
     */
    public void showDialNumber(String number) {
        // The number is the dialog title; on confirm, callPhone runs through processWithPermission
        // with CALL_PHONE.
        new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle(number)
                .setPositiveButton("拨打", (dialog, which) -> processWithPermission(() -> callPhone(number), new String[]{Manifest.permission.CALL_PHONE}))
                .setNegativeButton("取消", null)
                .show();
    }

}
