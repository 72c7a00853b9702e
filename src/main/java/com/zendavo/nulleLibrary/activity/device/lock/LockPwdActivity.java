/*
 * Shows one temporary lock password passed in the "pwd" extra. BaseActivity's call order means the
 * views are found in initView before initData wires the back row and fills the text. Tapping the
 * back row finishes the page.
 */
package com.zendavo.nulleLibrary.activity.device.lock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

/**
 * 临时密码: shows the password of one temporary authorization (extra "pwd"), opened from a row
 * of the authorization history.
 */
public class LockPwdActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_pwd;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_pwd);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_pwd = findViewById(R.id.tv_pwd);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        // If the extra is missing the value is null, and the TextView shows empty text.
        tv_pwd.setText(getIntent().getStringExtra("pwd"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
