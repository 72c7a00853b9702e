/*
 * Provisions a camera onto Wi-Fi, using the serial from the "serial" intent extra. It sends the
 * phone's current SSID, the typed password and the network's capability string through
 * LCOpenSDK_ConfigWifi, then searches for the device and initialises or unlocks it with a key. One
 * main-thread Handler, mHandler, is passed to the SDK and also acts as the screen's message bus.
 * Business callbacks post deviceInitSuccess or deviceInitFailed to it, and a message with what
 * 1000 stops configuration and starts one device search, guarded by mIsDeviceInit. Success
 * finishes the activity, while failure clears the guard, hides the progress dialog and shows the
 * message as a toast.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.device.lccamera.business.Business;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.lechange.opensdk.api.bean.DeviceOnline;
import com.lechange.opensdk.configwifi.LCOpenSDK_ConfigWifi;
import com.lechange.opensdk.media.DeviceInitInfo;

import java.util.List;

import net.tellazo.widget.dialog.LoadingDailog;

public class LCWifiConfigActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "LCWifiConfigActivity";

    private static final int PROGRESS_DELAY_TIME = 10 * 1000;

    /**
     * 60,000 ms after startConfig, progressRun fires unless stopConfig has removed it first.
     */
    private static final int PROGRESS_TIMEOUT_TIME = 60 * 1000;

    private Handler mHandler;
    private Runnable progressRun, progressPoll;
    /**
     * Codes carried in mHandler messages; their values must not collide with 1000, which is
     * handled separately.
     */
    private final int startPolling = 16;
    private final int successOnline = 17;
    private final int deviceInitSuccess = 24;
    private final int deviceInitFailed = 25;
    /**
     * Retry budget for checkOnline. Each offline or -1000 reply uses one retry after a 2 s wait,
     * so 25 retries take at least 50 s.
     */
    private int time = 25;
    /**
     * Once a reply reports the device online, this becomes false and any later checkOnline replies
     * are ignored.
     */
    private boolean mIsOffline = true;
    /**
     * Set when a 1000 message starts a search, so repeated 1000 messages start only one search.
     * deviceInitFailed clears it, which allows another attempt.
     */
    private boolean mIsDeviceInit = false;
    private boolean mIsDeviceInitSuccess = false;
    private String mSerial;
    private ImageView mBackIv;
    private TextView mWifiName;
    private EditText mPwdEdit;
    private Button mSendBtn;
    private Button mStopBtn;
    private Button mBtnSearch;
    private WifiInfo mWifiInfo;
    private LoadingDailog mDialog;
    /**
     * The device key from the search flow: an empty string for status 0, otherwise the text typed
     * into the key dialog.
     */
    String key = "";

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcwifi_config);
        init();
        checkSelfPermission();

        // The no-argument Handler binds to the looper of the calling thread, so every case here
        // runs on the UI thread, where dialogs and toasts are allowed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d(TAG, "msg.what:" + msg.what);
                switch (msg.what) {
                    case successOnline:
                        finish();
                        break;
                    case deviceInitSuccess:
                        mIsDeviceInitSuccess = true;
                        finish();
                        break;
                    case deviceInitFailed:
                        // Setting time to 0 stops any further online-check retries. The next
                        // configuration may search again.
                        time = 0;
                        mIsDeviceInit = false;
                        dismissDialog();
                        CustomToast.INSTANCE.showToast(LCWifiConfigActivity.this, String.valueOf(msg.obj));
                        break;
                    case 1000:
                        stopConfig();
                        // stopConfig has already cancelled the timeout; this also drops any
                        // pending poll before the device search begins.
                        mHandler.removeCallbacks(progressPoll);
                        if (!mIsDeviceInit) {
                            mIsDeviceInit = true;
                            searchDevice();
                        }
                        break;
                }
            }
        };
        final LCWifiConfigActivity activity = this;
        // Runs only if configuration has not been stopped within PROGRESS_TIMEOUT_TIME: it shows a
        // timeout toast, stops the SDK and hides the dialog.
        progressRun = () -> {
            CustomToast.INSTANCE.showToast(activity, "超时配置失败");
            activity.stopConfig();
            activity.dismissDialog();
        };
        // Turns the poll into a startPolling message, so the retry goes through mHandler's queue
        // like every other event.
        progressPoll = () -> activity.mHandler.obtainMessage(startPolling).sendToTarget();
    }

    private void init() {
        mSerial = getIntent().getStringExtra("serial");
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mWifiName = (TextView) findViewById(R.id.tv_wifi_name);
        mPwdEdit = (EditText) findViewById(R.id.edit_pwd);
        mSendBtn = (Button) findViewById(R.id.btn_send);
        mSendBtn.setOnClickListener(this);
        mStopBtn = (Button) findViewById(R.id.btn_stop);
        mStopBtn.setOnClickListener(this);
        mBtnSearch = (Button) findViewById(R.id.btn_search);
        mBtnSearch.setOnClickListener(this);
        mWifiInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // getSSID returns the name in quotes, for example "\"Home\"", which becomes Home. When the
        // name cannot be read, "<unknown ssid>" is replaced with an empty string.
        mWifiName.setText(mWifiInfo.getSSID().replace("<unknown ssid>", "").replaceAll("\"", ""));
    }

    private void checkSelfPermission() {
        // The runtime check runs only when SDK_INT is above 23; on lower levels nothing is
        // requested here.
        if (Build.VERSION.SDK_INT > 23) {
            boolean permit = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!permit)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked. Any result other than exactly one grant, including an
        // empty array from a cancelled request, shows the refusal toast.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) return;
        CustomToast.INSTANCE.showToast(this, "您拒绝了该服务,无法进行wifi配置");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_send) {
            startConfig();
        } else if (id == R.id.btn_stop) {
            stopConfig();
        } else if (id == R.id.btn_search) {
            searchDevice();
        }
    }

    private void startConfig() {
        showDialog("wifi配置...");
        // Reuses the WifiInfo captured in init, so the SSID is the one the phone was on when the
        // screen opened.
        String ssid = mWifiInfo.getSSID().replace("<unknown ssid>", "").replaceAll("\"", "");
        String pwd = mPwdEdit.getText().toString();
        // May be null when the network is not found in the scan results; it is passed to the SDK
        // unchanged.
        String caps = getWifiCapabilities(ssid);

        // The timeout is posted before the SDK starts, so any stopConfig call afterwards is able
        // to cancel it.
        mHandler.postDelayed(progressRun, PROGRESS_TIMEOUT_TIME);
        LCOpenSDK_ConfigWifi.configWifiStart(mSerial, ssid, pwd, caps, mHandler);
    }

    private void stopConfig() {
        mHandler.removeCallbacks(progressRun);
        LCOpenSDK_ConfigWifi.configWifiStop();
    }

    /**
     * Returns the capabilities string, such as "[WPA2-PSK-CCMP][ESS]", of the first scan result
     * whose unquoted SSID equals ssid. This happens only when the phone is connected to that same
     * SSID; otherwise it returns null.
     */
    private String getWifiCapabilities(String ssid) {
        ScanResult scan = null;
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo != null) {
                if (wifiInfo.getSSID() != null) {
                    // "<unknown ssid>" is not stripped here, so an empty ssid from init never
                    // matches and the method returns null.
                    String connectid = wifiInfo.getSSID().replaceAll("\"", "");
                    if (connectid.equals(ssid)) {
                        List<ScanResult> list = wm.getScanResults();
                        if (list != null) {
                            for (ScanResult s : list) {
                                String scanName = s.SSID.replaceAll("\"", "");
                                if (scanName.equals(ssid)) {
                                    scan = s;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return scan != null ? scan.capabilities : null;
    }

    @SuppressLint("HandlerLeak")
    private void searchDevice() {
        showDialog("设备初始化...");
        // A new key field for each search; it becomes the body of the key dialog.
        final EditText keyEdit = new EditText(this);
        String mac = mSerial;
        // Searches for the device by serial with a 15,000 ms limit; the reply arrives on this
        // anonymous Handler.
        Business.getInstance().searchDevice(mac, 15 * 1000, new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // The search may end after the screen was left: no dialog on a finished screen.
                if (isFinishing()) return;
                // Both error kinds go through deviceInitFailed: -2 reports the device as not
                // found, and any other negative code reports the query as failed.
                if (msg.what < 0) {
                    if (msg.what == -2) {
                        mHandler.obtainMessage(deviceInitFailed, "未找到设备").sendToTarget();
                    } else {
                        mHandler.obtainMessage(deviceInitFailed, "设备查询失败").sendToTarget();
                    }
                    return;
                }
                final DeviceInitInfo data = (DeviceInitInfo) msg.obj;
                final int status = data.mStatus;
                switch (status) {
                    // Status 0 needs no key, so it skips the dialog and reports success at once.
                    case 0: // 设备初始化，inner模式，无需密码
                        Business.getInstance();
                        key = "";
                        mHandler.obtainMessage(deviceInitSuccess, "inner, go bind without key").sendToTarget();
                        break;
                    // Case 1 falls through into default so that both share one dialog; only the
                    // hint differs.
                    case 1:// 初始化，非inner模式，需要创建密码
                        keyEdit.setHint(LCWifiConfigActivity.this.getString(R.string.toast_adddevice_input_device_key_to_init));
                    default:// 其他状态（如2：设备已初始化，inner模式），需要输入原密码
                        if (status != 1) {
                            keyEdit.setHint(LCWifiConfigActivity.this.getString(R.string.toast_adddevice_input_device_key_after_init));
                        }
                        new AlertDialog.Builder(LCWifiConfigActivity.this).setTitle(R.string.alarm_message_keyinput_dialog_title).setIcon(android.R.drawable.ic_dialog_info)
                                .setView(keyEdit).setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                key = keyEdit.getText().toString();
                                // Status 0 never reaches this button, since case 0 breaks before
                                // the dialog. Status 2 succeeds with the typed key, status 1
                                // initialises the device, and any other status sends no message.
                                if (status == 0 || status == 2) {
                                    Business.getInstance();
                                    mHandler.obtainMessage(deviceInitSuccess, "Inner, go bind with key").sendToTarget();
                                } else if (status == 1) {
                                    // Waits 5,000 ms, then initialises the device at the found MAC
                                    // and IP with the typed key.
                                    mHandler.postDelayed(() -> {
                                        Business.getInstance().initDevice(data.mMac, data.mIp, key, new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                String str = (String) msg.obj;
                                                // what 0 means success, and anything else means
                                                // failure. In both cases the string in obj becomes
                                                // the message, shown as a toast on failure.
                                                if (msg.what == 0) {
                                                    mHandler.obtainMessage(deviceInitSuccess, str).sendToTarget();
                                                } else {
                                                    mHandler.obtainMessage(deviceInitFailed, str).sendToTarget();
                                                }
                                            }
                                        });
                                    }, 5 * 1000);
                                }
                            }
                        }).setNegativeButton(R.string.dialog_nagative, (arg0, arg1) -> mHandler.obtainMessage(deviceInitFailed, "设备初始化失败").sendToTarget()).show();
                        break;
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void checkOnline() {
        showDialog("在线检测...");
        Business.getInstance().checkOnline(mSerial, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Replies that arrive after the device was seen online are dropped.
                if (!mIsOffline) return;
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                if (msg.what == 0) {
                    DeviceOnline.Response resp = (DeviceOnline.Response) retObject.resp;
                    // Only the exact string "1" counts as online; any other value is treated as
                    // offline and retried.
                    if (resp.data.onLine.equals("1")) {
                        mIsOffline = false;
                        mHandler.obtainMessage(successOnline).sendToTarget();
                    } else {
                        if (time > 0) {
                            Log.d("Business", "offline..... try again checkOnline");
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            time--;
                            mHandler.obtainMessage(startPolling).sendToTarget();
                        } else {
                            Log.d(TAG, "offline..... try again max");
                            // Once the budget runs out, no further poll is posted, and the budget
                            // resets to 25 for a later check.
                            time = 25;
                        }
                    }
                } else if (msg.what == -1000) {
                    if (time > 0) {
                        Log.d("Business", "code:-1000..... try again checkOnline");
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        time--;
                        mHandler.obtainMessage(startPolling).sendToTarget();
                    }
                } else {
                    // Any code other than 0 or -1000 ends the attempt without a retry.
                    stopConfig();
                    dismissDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also removes the pending timeout, so progressRun cannot show its toast after the
        // screen is gone, and a delayed device init.
        stopConfig();
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    private void showDialog(String msg) {
        // One dialog is created and reused, so a later call only changes its text before showing
        // it again.
        if (mDialog == null) {
            mDialog = new LoadingDailog(this);
            mDialog.setMessage(msg);
            mDialog.setTimeOutState(false);
        } else {
            mDialog.setMessage(msg);
        }
        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }
}
