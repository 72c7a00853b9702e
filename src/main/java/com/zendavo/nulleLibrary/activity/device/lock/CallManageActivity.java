/*
 * Displays and changes the alarm phone number for one lock, identified by the lockAddress intent
 * extra. On start it calls voiceNotice with an empty number and shows the alarm phone from the
 * reply. Tapping that number opens an input dialog, and a valid entry goes through the same call,
 * so the text always shows the latest successful reply.
 */
package com.zendavo.nulleLibrary.activity.device.lock;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.response.AlarmNoticeEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 拨打电话报警号码
 *
 */
public class CallManageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_alarm;
    private TextView tv_emergency;
    /**
     * Lock identifier from the launching intent, sent with every voiceNotice request.
     */
    private String lockAddress;
    private AbnormalDialog1.Builder abuilder;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_callmanage);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_alarm = findViewById(R.id.tv_alarm);
        lockAddress = getIntent().getStringExtra("lockAddress");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        tv_alarm.setOnClickListener(this);
        // An empty number is sent here so the reply can fill tv_alarm with the number currently
        // returned for this lock.
        alarmRecords("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_alarm) {
            showDialog("alarm");
        }
    }

    /*
     * 修改报警号码
     * */
    private void showDialog(String type) {
        // A new builder is created on each tap, so this field only holds the most recent dialog.
        abuilder = new AbnormalDialog1.Builder(ct);
        LinearLayout view = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        EditText et_yj_wysx = view.findViewById(R.id.input);
        et_yj_wysx.setInputType(InputType.TYPE_CLASS_NUMBER);
        abuilder.setContentView(view);
        abuilder.setSet("输入号码");
        abuilder.setTitle("输入号码");
        abuilder.setPositiveButton(getResources().getString(R.string.center), (dialog, which) -> dialog.dismiss());
        // The positive button only closes the dialog; this negative button reads and submits the
        // input.
        abuilder.setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> {
            String number = et_yj_wysx.getText().toString().trim();
            // Only 11 characters starting with 1 pass: "12345678901" is sent, while "1234567890"
            // (10 characters) or "22345678901" shows the toast and closes the dialog with no
            // request.
            if (TextUtils.isEmpty(number) || !number.startsWith("1") || number.length() != 11) {
                CustomToast.INSTANCE.showToast(ct, "请输入正确的手机号");
                dialog.dismiss();
                return;
            }
            if ("alarm".equals(type)) {
                alarmRecords(number);
            }

            dialog.dismiss();
        });
        abuilder.create().show();
    }

    /*
     * 设置报警号码
     * */
    private void alarmRecords(String number) {
        ApiService.newInstance(this).voiceNotice(lockAddress, number).enqueue(new Callback<AlarmNoticeEntity>() {
            @Override
            public void onResponse(Call<AlarmNoticeEntity> call, Response<AlarmNoticeEntity> response) {
                // Code 1 updates the shown number; other codes go to MsgType, and an unsuccessful
                // HTTP status is dropped without feedback.
                if (response.isSuccessful()) {
                    AlarmNoticeEntity entity = response.body();
                    if (1 == entity.getCode()) {
                        tv_alarm.setText(entity.getData().getAlarmPhone());
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<AlarmNoticeEntity> call, Throwable t) {
                // Only transport failures reach here; the shown number stays as it was.
                CustomToast.INSTANCE.showToast(ct, "获取失败");
            }
        });
    }

}
