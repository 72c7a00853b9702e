/*
 * Adds a camera through its SDK Wi-Fi pairing, then binds it to the account. Tapping the add
 * button first checks the serial number's bind state. It then confirms location permission and
 * shows a pairing prompt. startConfig then launches SDK configuration, a 60 s timeout and a first
 * online poll after 10 s. The single mHandler ties the steps together: it receives the SDK's
 * success code 1000, runs checkOnline polls every 2 s while the time counter lasts, and once the
 * device is online calls bindDevice and finishes with RESULT_OK. The fields isOffline,
 * pollStarted, time and mConfigStatus are shared across these callbacks and stop stale or repeated
 * work.
 */
package com.zendavo.nulleLibrary.activity.wifisetting;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.device.lccamera.ProgressDialog;
import com.zendavo.nulleLibrary.activity.device.lccamera.business.Business;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.lechange.opensdk.api.bean.CheckDeviceBindOrNot;
import com.lechange.opensdk.api.bean.DeviceOnline;
import com.lechange.opensdk.configwifi.LCOpenSDK_ConfigWifi;

import java.util.List;

public class SettingLCWifiActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Milliseconds after startConfig before progressRun shows the timeout message and stops
     * configuration.
     */
    private static final int PROGRESS_TIMEOUT_TIME = 60000;
    /**
     * Internal message codes run consecutively from startPolling. They stay apart from code 1000,
     * which the configuration SDK sends to the same handler.
     */
    private final int startPolling = 0x0010;

    private final int successOnline = startPolling + 1;

    private final int asynWaitOnlineTimeOut = startPolling + 2;
    private final int successAddDevice = startPolling + 3;


    private RelativeLayout rl_back;
    private EditText mSnText;
    private EditText mPwdText;
    private ImageView mWirelessButton;
    /**
     * Receives both the internal messages and the configuration SDK's callbacks. It is created in
     * the constructor, so it binds to the looper of the thread that builds the activity.
     */
    private Handler mHandler;
    private ProgressDialog mProgressDialog;
    /**
     * Stays true while the device is awaited. It is set false once the device is online or the
     * activity is destroyed, which makes late poll replies and SDK success messages do nothing.
     */
    private boolean isOffline;

    private enum ConfigStatus {query,wifipair,wired};

    private ConfigStatus mConfigStatus;



    private WifiInfo mWifiInfo;

    /**
     * The number of 2 s re-polls still allowed. It is reset to 25 for each configuration attempt.
     */
    private int time;
    private Runnable progressRun;

    private Runnable progressPoll;

    /**
     * Records whether the first checkOnline has run. SDK success uses it to start polling early,
     * but only when the delayed first poll has not fired yet.
     */
    private boolean pollStarted;


    public SettingLCWifiActivity() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case startPolling:
                        checkOnline();
                        break;

                    case successOnline:
                        bindDevice();
                        break;

                    // Bind succeeded. Returns RESULT_OK to the caller and closes.
                    case successAddDevice:
                        CustomToast.INSTANCE.showToast(ct, "SuccessAddDevice");
                        setResult(RESULT_OK);
                        finish();

                        break;
                    // smart config reported success
                    case 1000:
                        // Ignored after the device is found online or the activity is destroyed.
                        // This stops a late SDK success from restarting polling.
                        if(isOffline) {
                            mConfigStatus = ConfigStatus.wifipair;
                            CustomToast.INSTANCE.showToast(ct, "smartConfig success");
                            stopConfig();
                            // If the first poll has not started yet, drops it and starts polling
                            // right away.
                            if (!pollStarted) {
                                mHandler.removeCallbacks(progressPoll);
                                checkOnline();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };


        isOffline = true;
        mConfigStatus = ConfigStatus.query;
        time = 25;
        // Timeout task posted for PROGRESS_TIMEOUT_TIME. It shows a failure message and stops SDK
        // configuration, but it does not clear the pending poll.
        progressRun = new Runnable() {
            @Override
            public void run() {
                CustomToast.INSTANCE.showToast(ct, "超时配置失败");
                stopConfig();
            }
        };

        // Poll task. It goes through the handler so that checkOnline always runs on the handler's
        // thread.
        progressPoll = new Runnable() {

            @Override
            public void run() {
                mHandler.obtainMessage(startPolling).sendToTarget();
            }
        };
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_settinglcwifi);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        mSnText = (EditText) findViewById(R.id.deviceSN);
        mPwdText = (EditText) findViewById(R.id.wifiPasswd);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        mWirelessButton = (ImageView) findViewById(R.id.wirelessAdd);
        mProgressDialog = (ProgressDialog) findViewById(R.id.query_load);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        mWirelessButton.setOnClickListener(this);
        // Takes a snapshot of the current connection once. startConfig reads its SSID later, so a
        // network change after this point is not seen.
        mWifiInfo = ((WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroes the retry counter and clears isOffline, so any reply still in flight neither
        // re-polls nor acts.
        time = 0;
        stopConfig();
        isOffline = false;
        // A null token removes every pending runnable and message, including the queued timeout
        // and polls.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.wirelessAdd) {

            // A Wi-Fi password is required before the bind check runs.
            if(TextUtils.isEmpty(mPwdText.getText().toString())) {
                CustomToast.INSTANCE.showToast(ct, "密码不能为空！");
                return;
            }
            checkOnBindandremind();
        }
    }


    private void checkOnline() {
        // Set first, so an SDK success arriving during this poll does not start a second one.
        pollStarted = true;

        Business.getInstance().checkOnline(mSnText.getText().toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Drops replies that arrive after the device went online or after onDestroy.
                if(!isOffline) return;
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                switch (msg.what) {
                    case 0:
                        // A successful reply counts as online only when the online field equals
                        // "1".
                        if (((DeviceOnline.Response)retObject.resp).data.onLine.equals("1")) {

                            // Falls through on purpose: in the query state it stops SDK
                            // configuration and the progress display, and in the wifipair state it
                            // stops only the progress display.
                            switch (mConfigStatus) {
                                case query:
                                    stopConfig();
                                case wifipair:
                                    mProgressDialog.setStop();
                                default:
                                    break;
                            }

                            CustomToast.INSTANCE.showToast(ct, "Online");

                            // Cleared before posting successOnline, so any later reply returns
                            // early and bindDevice runs only once.
                            isOffline = false;
                            mHandler.obtainMessage(successOnline).sendToTarget();
                        }else {
                            // In the wired state it reports offline once and does not re-poll.
                            if (mConfigStatus == ConfigStatus.wired) {
                                CustomToast.INSTANCE.showToast(ct, "offline");
                            } else {
                                // With time at 25, up to 25 re-polls are scheduled 2 s apart,
                                // about 50 s after the first poll at 10 s. When a reply arrives
                                // with time at 0, the progress display stops and the counter
                                // resets for the next attempt.
                                if (time > 0) {
                                    // Waits 2 s before the next poll without blocking this
                                    // thread.
                                    time --;
                                    mHandler.postDelayed(progressPoll, 2000);
                                } else {
                                    mProgressDialog.setStop();
                                    time = 25;
                                    CustomToast.INSTANCE.showToast(ct, "offline");
                                }

                            }
                        }
                        break;
                    case -1000:
                        // On this code it retries while polls remain. When they run out it ends
                        // the progress without a message.
                        if (time > 0) {
                            time --;
                            mHandler.postDelayed(progressPoll, 2000);
                        } else {
                            mProgressDialog.setStop();
                        }
                        break;
                    // Any other result code is treated as a final error. It stops work according
                    // to the state, with the same fall-through as above, and shows the server
                    // message.
                    default:
                        switch (mConfigStatus) {
                            case query:
                                stopConfig();
                            case wifipair:
                                mProgressDialog.setStop();;
                            default:
                                break;
                        }

                        CustomToast.INSTANCE.showToast(ct, retObject.mMsg);;
                        break;

                }
            }
        });

    }


    private void bindDevice() {
        // On success it posts successAddDevice through mHandler instead of finishing here, so the
        // final steps stay in one place. On failure it only shows the server message.
        Business.getInstance().bindDevice(mSnText.getText().toString(), "", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                if (msg.what == 0) {
                    mHandler.obtainMessage(successAddDevice).sendToTarget();

                } else {
                    CustomToast.INSTANCE.showToast(getApplicationContext(), retObject.mMsg);;
                }
            }
        });
    }





    public void checkOnBindandremind() {
        // Only an unbound serial number goes on to pairing. A device already bound to this account
        // or to another one gets a message and stops here.
        Business.getInstance().checkBindOrNot(mSnText.getText().toString(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                if (msg.what == 0) {
                    CheckDeviceBindOrNot.Response resp = (CheckDeviceBindOrNot.Response) retObject.resp;
                    if (!resp.data.isBind) {
                        showWifiConfig();
                    } else {
                        if (resp.data.isBind && resp.data.isMine) {
                            CustomToast.INSTANCE.showToast(getApplicationContext(),"已经被自己绑定");

                        } else {
                            CustomToast.INSTANCE.showToast(getApplicationContext(), "已经被他人绑定");

                        }
                    }

                } else {
                    CustomToast.INSTANCE.showToast(getApplicationContext(), retObject.mMsg);

                }
            }
        });
    }



    private void startConfig() {

        // Resets the shared state for a new attempt, so earlier runs cannot leave isOffline,
        // pollStarted or the retry count behind.
        mProgressDialog.setStart(getString(R.string.wifi_config_loading));
        isOffline = true;
        pollStarted = false;
        time = 25;


        // Clears the system placeholder "<unknown ssid>" and the surrounding quotes from the SSID,
        // leaving the bare network name or an empty string.
        final String ssid = mWifiInfo.getSSID().replace("<unknown ssid>", "").replaceAll("\"", "");



        final String pwd = mPwdText.getText().toString();
        // The serial number goes to the SDK in upper case. The bind and online checks use it as
        // typed.
        final String sn = mSnText.getText().toString().toUpperCase();
        // Gives the matching scan result's security string to the SDK. This may be null when no
        // scan entry matches.
        final String cap = getWifiCapabilities(ssid);

        // Both tasks are posted before configuration starts. The timeout fires at 60 s, and the
        // first online check runs at 10 s unless SDK success starts it earlier.
        mHandler.postDelayed(progressRun, PROGRESS_TIMEOUT_TIME);
        mHandler.postDelayed(progressPoll, 10000);
        // The SDK reports back through mHandler, where code 1000 marks success.
        LCOpenSDK_ConfigWifi.configWifiStart(sn, ssid, pwd, cap, mHandler);



    }

    private void stopConfig() {
        // Removes the timeout first, so a stop caused by success or by onDestroy does not show the
        // timeout message later.
        mHandler.removeCallbacks(progressRun);
        LCOpenSDK_ConfigWifi.configWifiStop();


    }

    /**
     * Returns the capabilities of the first scan result whose SSID, with quotes removed, equals
     * currentSsid, and only while that network is still the connected one. Otherwise it returns
     * null.
     */
    private String getWifiCapabilities(String currentSsid) {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(getApplicationContext().WIFI_SERVICE);
        ScanResult sds = null;
        if (wifi != null) {
            WifiInfo wifiinfo = wifi.getConnectionInfo();
            if (wifiinfo != null && wifiinfo.getSSID() != null && wifiinfo.getSSID().replaceAll("\"","").equals(currentSsid)) {
                List<ScanResult> resultList = wifi.getScanResults();
                if (resultList != null) {
                    // Only the first match counts, even when several access points share the SSID.
                    for (ScanResult sd : resultList) {
                        if (sd.SSID.replaceAll("\"","").equals(currentSsid)) {
                            sds = sd;
                            break;
                        }
                    }
                    if (sds != null) {
                        return sds.capabilities;
                    }
                }
            }
        }

        return sds != null ? sds.capabilities : null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Continues only when exactly one result comes back and that result is a grant. A denial
        // shows a message telling the user to enable the permission. The request code is not
        // checked.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPairDescription();
        } else {
            CustomToast.INSTANCE.showToast(ct, "位置服务已被禁止，请在《权限管理》打开");
        }
    }

    public void showWifiConfig() {
        // Below API 23 runtime permissions do not exist, so the pairing prompt is shown without a
        // check.
        boolean flag = (Build.VERSION.SDK_INT < 23);
        boolean flag1;
        if (ActivityCompat.checkSelfPermission(ct, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            flag1 = false;
        } else {
            // 已经获得权限
            flag1 = true;
        }
        if (flag || flag1) {
            showPairDescription();
        } else {
            requestLocationPermission();
        }
    }

    private void showPairDescription() {
        // The positive button starts configuration. The negative button only closes the dialog.
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        startConfig();
                        break;
                    case Dialog.BUTTON_NEGATIVE:

                        break;
                    default:
                        break;
                }

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(ct);
        builder.setTitle("提示");
        builder.setMessage("根据说明书操作设备的配对按钮,再点击确认进入配对");
        builder.setPositiveButton("确认",dialogOnclicListener);
        builder.setNegativeButton("取消",dialogOnclicListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    private static final int PERMISSION_LOCATION_CODE = 1;//位置

    private void requestLocationPermission() {
        // Both branches send the same request. The rationale branch only adds a debug log, and the
        // result comes back in onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(SettingLCWifiActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.d("Uriah", "Uriah + shouldShowRequestPermission true");

            ActivityCompat.requestPermissions(SettingLCWifiActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_LOCATION_CODE);
        } else {
            ActivityCompat.requestPermissions(SettingLCWifiActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_LOCATION_CODE);
        }


    }


}
