/*
 * Shows one device's level on a seek bar and an on/off icon, and sends the level the user picks to
 * the device over the Netty TCP client. The device row is loaded from the LitePal table by the
 * long address in the intent, in setData on each resume, so it is present before any drag can
 * send. Releasing the bar sends a two-byte frame on a network thread and starts a one-second
 * countdown. Until that countdown ends, type-1 state callbacks do not redraw the bar, so a pushed
 * state cannot snap the slider back during or just after a drag. The callback is registered in
 * initView and removed, with the timer, in onDestroy.
 */
package com.zendavo.nulleLibrary.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

public class ClManageActivity extends BaseActivity {


    private static final String TAG = "ClManageActivity";

    private ImageView cl_off;
    private SeekBar seekbar;


    private String deviceId;
    private String longAddress;

    /**
     * Set by setData from the first matching database row and read on the network thread when a
     * frame is built.
     */
    private Device device;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.curtains_manage_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {

        cl_off = findViewById(R.id.cl_off);

        seekbar = findViewById(R.id.seek_light);

        deviceId = getIntent().getStringExtra("deviceId");
        longAddress = getIntent().getStringExtra("longAddress");

        // Registered on the shared callback singleton and paired with unRegister in onDestroy, so
        // the singleton stops calling this activity once it is gone.
        NettyService.MyCallBack.getInstance().register(call);

    }

    @Override
    public void initData() {

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Closes the refresh gate for the whole drag and cancels any countdown from an
                // earlier release, so a new touch restarts the wait instead of letting an old
                // countdown reopen the gate mid-drag.
                count = 8;
                change = false;
                if (timerTask != null) {
                    timerTask.cancel();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                count = 8;
                // Wait a few seconds before accepting state updates again
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (count != 0) {
                            count--;
                        } else {
                            change = true;
                            timerTask.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setData();
                                }
                            });
                        }
                    }
                };

                // Runs at once and then every 1000 ms: with count 8, the ticks at 0 to 7 s take it
                // to 0, and the tick at 8 s reopens the gate and reloads the stored state on the
                // UI thread.
                timer.schedule(timerTask, 0, 1000);

                // Copied to a local so the network runnable can use it; progress 0 shows the off
                // icon and any other value the on icon.
                int finalState = seekBar.getProgress();
                if (finalState == 0) {
                    cl_off.setBackgroundResource(R.drawable.main_off);
                } else {
                    cl_off.setBackgroundResource(R.drawable.main_on);
                }
                seekBar.setProgress(finalState);

                // Builds and sends the frame off the UI thread, using the device row loaded by the
                // last setData.
                AppExecutors.getInstance().networkIO().execute(new Runnable() {

                    @Override
                    public void run() {
                        PackageModel model = new PackageModel();

                        model.setDeviceId(device.getHost_code());
                        // 用户名
                        model.setUserId(SP_Utils.getString("usercode",""));
                        model.setHeadType(0xC000);
                        model.setFrameType(2);
                        byte[] bytes = new byte[2];
                        // Casting to byte keeps only the low 8 bits of the progress; the second
                        // byte is fixed at 0.
                        bytes[0] = (byte) finalState;
                        bytes[1] = (byte) 0;
                        model.setData(bytes);

                        String device_address = device.getDevice_address();
                        int port = 18;
                        model.setPort(port);
                        // Device address and type are stored as strings; a non-decimal value
                        // throws NumberFormatException on the network thread and nothing is sent.
                        model.setDeviceAddress(Integer.parseInt(device_address));
                        model.setLongAddress(device.getLong_address());

                        model.setDeviceType(Integer.parseInt(device.getDevice_type()));

                        byte[] sendData = PackageParse.initPackageWithModel(model);

                        NettyClientManager.manager().sendMsg(sendData, Constants.TCP_URL);
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private TimerTask timerTask;

    private Timer timer = new Timer();
    private int count = 8;

    /**
     * Refresh gate: while false, type-1 callbacks are ignored. It is false from touch start until
     * the post-release countdown ends.
     */
    private boolean change = true;

    private void setData() {
        // Takes the first row whose long address matches; with no match, get(0) throws
        // IndexOutOfBoundsException. The parsed state gives the bar position and picks the icon:
        // above 0 is on.
        List<Device> devices = DataSupport.where("long_address = ?", longAddress).find(Device.class);
        device = devices.get(0);
        if (Integer.parseInt(device.getState()) > 0) {
            cl_off.setBackgroundResource(R.drawable.main_on);
        } else {
            cl_off.setBackgroundResource(R.drawable.main_off);
        }
        seekbar.setProgress(Integer.parseInt(device.getState()));
    }


    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int type) {

            // Work is posted to the UI thread because both setData and the toasts touch views;
            // type is captured for the runnable.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type 1 reloads from the database only while the gate is open. Types 2, 3, 4
                    // and 7 show toasts for gateway offline, failure, success and timeout, and any
                    // other type is ignored.
                    switch (type) {
                        case 1:
                            if (change) {
                                setData();
                            }
                            break;
                        case 2:
                            CustomToast.INSTANCE.showToast(ct, "网关不在线");
                            break;
                        case 3:
                            CustomToast.INSTANCE.showToast(ct, "失败");
                            break;
                        case 4:
                            CustomToast.INSTANCE.showToast(ct, "成功");
                            break;
                        case 7:
                            CustomToast.INSTANCE.showToast(ct, "超时");
                            break;
                    }
                }
            });
        }

        @Override
        public void onData(PackageModel model) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton from calling into this finished activity, and
        // cancelling the timer ends its background thread and any pending countdown.
        NettyService.MyCallBack.getInstance().unRegister(call);
        timer.cancel();
    }
}
