/*
 * Collects Wi-Fi details before QR binding. getWiFiName fills the name field with the connected
 * SSID, and the user types the password. The next button saves the password to SP_Utils under
 * "pwd", then opens BindWiFiActivity with the name and the current BSSID. This activity closes
 * itself only when that activity returns RESULT_OK.
 */
package com.zendavo.nulleLibrary.activity.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class SettingWiFiInfoActivity extends BaseActivity {

    private EditText nameWiFi;
    private EditText pwdWiFi;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.setting_wifi_info);
        TitleUtils.setStatusTextColor(true,this);
    }

    @Override
    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameWiFi =  (EditText) findViewById(R.id.wifi_name);
        pwdWiFi =  (EditText) findViewById(R.id.wifi_pwd);
    }

    @Override
    public void initData() {
        getWiFiName();
        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only a non-empty password. An empty field leaves any earlier saved value
                // in place, and BindWiFiActivity reads that value from "pwd".
                if (!TextUtils.isEmpty(pwdWiFi.getText().toString())) {
                    SP_Utils.saveString("pwd", pwdWiFi.getText().toString());
                }
                Intent intent = new Intent(ct, BindWiFiActivity.class);
                intent.putExtra("name", nameWiFi.getText().toString());
                // The BSSID is read fresh on each tap, so it matches the connection at that
                // moment.
                intent.putExtra("bssid", getConnectedWifiMacAddress(ct));

            startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as pressing back, keeps this screen open so the user can edit the
        // details.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @SuppressLint("WifiManagerLeak")
    private void getWiFiName () {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String currentSsid = null;
            // The system placeholder "<unknown ssid>" leaves the field empty. Otherwise the quotes
            // around the SSID are removed.
            if (wifiInfo != null && !"<unknown ssid>".equals(wifiInfo.getSSID())) {
             currentSsid = wifiInfo.getSSID().replaceAll("\"", "");
            }
        nameWiFi.setText(currentSsid);
        getConnectedWifiMacAddress(ct);

    }

    /**
     * Returns the BSSID of the access point currently connected, read directly from WifiManager's
     * connection info.
     */
    public static String getConnectedWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getBSSID();
        return mac;
    }
}
