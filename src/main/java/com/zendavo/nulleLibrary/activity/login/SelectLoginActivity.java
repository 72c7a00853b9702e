/*
 * Shows the first screen for users with no stored access token. Tapping its login text opens
 * LoginActivity and closes this screen.
 */
package com.zendavo.nulleLibrary.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class SelectLoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelectLoginActivity";
    private TextView tv_ty;
    private TextView tv_login;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.selectlogin_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        tv_ty = findViewById(R.id.tv_ty);
        tv_login = findViewById(R.id.tv_login);
    }

    @Override
    public void initData() {
        // This activity is registered as the click listener for tv_login only.
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ty) {
            // 暂无操作
        } else if (id == R.id.tv_login) {
            Intent intent = new Intent(ct, LoginActivity.class);
            startActivity(intent);
            // Finishing keeps this choice screen off the back stack once LoginActivity is shown.
            this.finish();
        }
    }
}
