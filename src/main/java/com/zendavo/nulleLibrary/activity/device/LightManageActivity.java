/*
 * Controls a light's level: it loads the device row from LitePal by the long address in the
 * intent, mirrors its state on a seek bar and an on/off icon, and sends the chosen level as a
 * two-byte frame over the Netty TCP client when the user releases the bar. A change flag is shared
 * by the touch listener, a countdown task and the network callback. It keeps type-1 state pushes
 * from redrawing the bar during a drag and for about three seconds after release. The countdown
 * runs on the shared scheduled executor, and its future is kept so a new touch can cancel it.
 * setSeekbar runs on each resume, so device is set before a release can send.
 */
package com.zendavo.nulleLibrary.activity.device;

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
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

public class LightManageActivity extends BaseActivity {


    private static final String TAG = "LightManageActivity";

    private ImageView lightOff;
    private SeekBar seekbar;

    String longAddress;

    /**
     * Row from the latest setSeekbar call; the network runnable reads its host code, address, long
     * address and type.
     */
    private Device device;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.light_manage_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        lightOff = findViewById(R.id.light_off);
        seekbar = findViewById(R.id.seek_light);
        longAddress = getIntent().getStringExtra("longAddress");
        // Registers with the callback singleton; onDestroy removes it again.
        NettyService.MyCallBack.getInstance().register(call);
    }

    /**
     * Handle to the repeating countdown; cancelling this future is what stops further executor
     * runs.
     */
    private ScheduledFuture<?> scheduledFuture;

    @Override
    public void initData() {
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Closes the refresh gate and stops any countdown left from an earlier release, so
                // the wait restarts after each touch.
                count = 6;
                change = false;
                if (timerTask != null) {
                    timerTask.cancel();
                }
                if (scheduledFuture != null)
                    scheduledFuture.cancel(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                count = 6;
                // Wait a few ticks before accepting state updates again
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (count != 0) {
                            count--;
                        } else {
                            change = true;
                            if (timerTask != null) {
                                timerTask.cancel();
                            }
                            if (scheduledFuture  != null)
                                scheduledFuture.cancel(true);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSeekbar(longAddress);
                                }
                            });
                        }
                    }
                };
                // The fixed 500 ms delay is measured from the end of each run. With count 6, the
                // runs at about 0 to 2.5 s bring it to 0, and the run at about 3 s reopens the
                // gate, cancels the future and reloads the stored state on the UI thread.
                scheduledFuture = AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(timerTask, 0, 500, TimeUnit.MILLISECONDS);

                // Progress 0 shows the off icon and any other value the on icon; the local copy is
                // the value the network runnable sends.
                int finalState = seekBar.getProgress();
                if (finalState == 0) {
                    lightOff.setBackgroundResource(R.drawable.main_off);
                } else {
                    lightOff.setBackgroundResource(R.drawable.main_on);
                }
                seekBar.setProgress(finalState);

                // Frame building and sending run on the network executor, not the UI thread.
                AppExecutors.getInstance().networkIO().execute(new Runnable() {

                    @Override
                    public void run() {
                        PackageModel model = new PackageModel();
                        model.setDeviceId(device.getHost_code());
                        // 用户名
                        model.setUserId(SP_Utils.getString("usercode", ""));
                        model.setHeadType(0xC000);
                        model.setFrameType(2);
                        byte[] bytes = new byte[2];
                        // Only the low 8 bits of the progress are sent; the second byte is always
                        // 0.
                        bytes[0] = (byte) finalState;
                        bytes[1] = (byte) 0;
                        model.setData(bytes);
                        // Fixed at 8 for this screen, where ClManageActivity sends with 18.
                        int port = 8;
                        model.setPort(port);
                        String device_address = device.getDevice_address();
                        // Address and type are numeric strings in the row; a non-decimal value
                        // throws NumberFormatException on the network thread and no frame is sent.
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
    private TimerTask timerTask;
    private int count = 6;

    /**
     * Refresh gate: type-1 callbacks redraw only while this is true. It is written from both the
     * UI thread and the countdown thread.
     */
    boolean change = true;

    @Override
    protected void onResume() {
        super.onResume();
        setSeekbar(longAddress);
    }

    /**
     * The parameter shadows the field, and callers pass the field. Takes the first matching row,
     * where get(0) throws IndexOutOfBoundsException if there is none. Uses the parsed state as the
     * bar position and shows the on icon for any state above 0.
     */
    final void setSeekbar(String longAddress) {
        List<Device> devices = DataSupport.where("long_address = ?", longAddress).find(Device.class);
        device = devices.get(0);
        if (Integer.parseInt(device.getState()) > 0) {
            lightOff.setBackgroundResource(R.drawable.main_on);
        } else {
            lightOff.setBackgroundResource(R.drawable.main_off);
        }
        seekbar.setProgress(Integer.parseInt(device.getState()));
    }

    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int type) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type 1 reloads from the database unless a drag or its countdown is in
                    // progress. Types 2, 3, 4 and 7 show toasts for gateway offline, failure,
                    // success and timeout, and other values do nothing.
                    switch (type) {
                        case 1:
                            if (change) {
                                setSeekbar(longAddress);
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
        // Removes this activity from the callback singleton so later events no longer reach it.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
