package com.zendavo.nulleLibrary.activity.wifisetting;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

/**
 * 声波配网：the phone's Wi-Fi name and its password (kept under "pwd", as the Wi-Fi QR screen
 * does), sent to a camera by sound; the camera then joins the network and is added by its serial.
 */
public class VoiceWifiActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_back;
    TextView tv_wifi_name;
    EditText et_pwd;
    TextView tv_send;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.voice_wifi_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        et_pwd = findViewById(R.id.et_pwd);
        tv_send = findViewById(R.id.tv_send);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        tv_wifi_name.setText(wm.getConnectionInfo().getSSID().replaceAll("\"", ""));
        et_pwd.setText(SP_Utils.getString("pwd", ""));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_send) {
            String pwd = et_pwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                CustomToast.INSTANCE.showToast(ct, "密码不能为空！");
                return;
            }
            SP_Utils.saveString("pwd", pwd);
            CustomToast.INSTANCE.showToast(ct, "请将手机靠近摄像头，听到提示音后按序列号添加");
            finish();
        }
    }
}
