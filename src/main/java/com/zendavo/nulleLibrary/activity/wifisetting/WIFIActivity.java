/*
 * Wi-Fi hub screen. initView wires the back button and two entries: one opens
 * SettingWiFiInfoActivity and the other opens the system Wi-Fi settings. onResume fills in the
 * name of the connected network, so initData has nothing to do.
 */
package com.zendavo.nulleLibrary.activity.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

/**
 * Wi-Fi设置：显示手机当前连接的Wi-Fi，进入设备配网（填写Wi-Fi信息生成二维码），或打开系统Wi-Fi设置。
 */
public class WIFIActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_wifi_name;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wifi);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.ll_wifi_info).setOnClickListener(this);
        findViewById(R.id.ll_wifi_system).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到本页时重新读取，系统设置里换了网络也能显示
        tv_wifi_name.setText(getWiFiName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.ll_wifi_info) {
            startActivity(new Intent(ct, SettingWiFiInfoActivity.class));
        } else if (id == R.id.ll_wifi_system) {
            // Opens the platform's Wi-Fi settings through an implicit intent.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    @SuppressLint("WifiManagerLeak")
    private String getWiFiName() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // A network id of -1 means no network is connected, so the wifi_not_connected text is
        // shown instead of a name.
        if (wifiInfo == null || wifiInfo.getSSID() == null || wifiInfo.getNetworkId() == -1) {
            return getResources().getString(R.string.wifi_not_connected);
        }
        // getSSID带引号，去掉
        return wifiInfo.getSSID().replaceAll("\"", "");
    }
}
