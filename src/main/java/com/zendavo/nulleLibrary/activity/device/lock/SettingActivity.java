/*
 * Menu for one lock that opens call management, alarm history or fingerprint management on tap.
 * The lock screen supplies lockAddress, hostCode and shortAddress as extras. initView binds views
 * and reads those extras before initData attaches this click handler.
 */
package com.zendavo.nulleLibrary.activity.device.lock;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_call_police_manage, tv_alarm_history,tv_fingerprint;
    private String lockAddress;
    private String hostCode;
    private String shortAddress;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_setting);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_call_police_manage = findViewById(R.id.tv_call_police_manage);
        tv_alarm_history = findViewById(R.id.tv_alarm_history);
        tv_fingerprint = findViewById(R.id.tv_fingerprint);
        lockAddress = getIntent().getStringExtra("lockAddress");
        hostCode = getIntent().getStringExtra("hostCode");
        shortAddress = getIntent().getStringExtra("shortAddress");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        tv_call_police_manage.setOnClickListener(this);
        tv_alarm_history.setOnClickListener(this);
        tv_fingerprint.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_call_police_manage) {
            // Call management receives only the lock's long address, while the fingerprint screen
            // below receives all three identifiers.
            startActivity(new Intent(ct, CallManageActivity.class).putExtra("lockAddress",lockAddress));
        } else if (id == R.id.tv_alarm_history) {
            // Opens the history screen with a where extra of "alarm" alongside the lock address.
            startActivity(new Intent(ct, LockHistoryActivity.class).putExtra("where","alarm").putExtra("lockAddress",lockAddress));
        } else if (id == R.id.tv_fingerprint) {
            startActivity(new Intent(ct, FingerprintManageActivity.class).putExtra("lockAddress",lockAddress).putExtra("hostCode", hostCode).putExtra("shortAddress", shortAddress));
        }
    }
}
