/*
 * Finds the devices that one chosen gateway reports, lists them in a grid, and acts on each one by
 * sending frames through NettyClientManager. onResume schedules findDevice, which sends frame 0xB1
 * to the gateway at index count in hosts. Each 0xB1 reply reaches call.onData, which parses it
 * into Device records, filters them through hasTheDevice and the type extra, and appends them to
 * list, the data behind MyAdapter. The start and stop buttons send 0xB0 and 0xB2; their replies
 * switch the view and run a one-second countdown from 60 that sends 0xB2 by itself when it runs
 * out. Taps send control frames, while a long press leads through request codes 1 and 3 to adding,
 * retyping or configuring an entry, and those results edit list in place.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.SettingStateActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetHostActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device.DeviceBean;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Views, list and the reply handlers are touched on the main thread. The timer tasks run on the
 * shared scheduled executor, and all sends run on the networkIO executor.
 */
public class AddZigbeeDeviceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddZigbeeDeviceActivity";
    
    /**
     * rl_chenge opens the gateway picker. It is made unclickable while a search countdown runs, so
     * the gateway cannot change in the middle of a search.
     */
    RelativeLayout rl_back, rl_chenge;
    String familyId;
    GridView gridView;
    MyAdapter adapter;
    //创建集合添加新搜索到的设备
    List<Device> list = new ArrayList<>();
    /**
     * Index into list, kept as text, that came back from request 1. The 0x06 reply uses it to find
     * the entry to retype, so it must still point at that entry when the reply arrives.
     */
    String mPosition;
    /**
     * tv_start is shown while idle; tv_time and tv_center are shown instead while a search
     * countdown runs.
     */
    TextView tv_time, tv_start, tv_center;

    // 添加定时器来进行查找操作
    private TimerTask timerTask;
    /**
     * Handle of the periodic findDevice job. onResume replaces it and onPause cancels it.
     */
    private ScheduledFuture<?> scheduledFuture;
    /**
     * Delay in ms between findDevice runs: 500 * 1000 ms is 500 s. Request 2 lowers it to 5000 ms,
     * which the next onResume uses.
     */
    private long period = 500 * 1000;
    /**
     * Gateways loaded in initView. The entry at index count receives every frame the screen sends
     * and is the only source hasTheDevice admits replies from.
     */
    private List<Host> hosts; //网关列表

    /**
     * Registered with NettyService in initView and removed in onDestroy. Every view or toast
     * change in it is posted through runOnUiThread.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int state) {
            runOnUiThread(() -> {
                switch (state) {
                    case 7:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "超时");
                        break;
                    case 4:
                        CustomToast.INSTANCE.showToast(ct, "成功");
                        break;
                    case 3:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "失败");
                        break;
                    case 2 :
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                    
                    
                    default:
                        break;
                }
            });
        }

        @Override
        public void onData(PackageModel packageModel) {
            if (packageModel.getFrameType() == 0xB1) {
                // The payload is taken before posting, so all parsing below and every change to
                // list happen on the main thread alongside the adapter.
                byte[] data = packageModel.getData();
                runOnUiThread(() -> {
                // 这里需要进行一次验证和本地设备进行比对
                if (data.length % 16 != 0) {
                    // A length that is not a whole number of 16-byte records drops the whole
                    // reply; for example, 40 bytes leaves remainder 8 and nothing is parsed. An
                    // empty payload passes the check and adds nothing.
                    return;
                }
                // Record layout by offset: type 0-1, short address 2-3, long address 4-11, channel
                // count 12, first bit mask 13, small type 14, second bit mask 15.
                for (int i = 0; i < data.length; i += 16) {
                    byte[] typeValue = new byte[]{
                            data[i], data[i + 1]
                    };
                    // toInt reads little-endian, so bytes 0x03, 0x01 give 3 + (1 << 8) = 259, and
                    // bytes 0x08, 0x01 give 264.
                    int type = toInt(typeValue);

                    byte[] addressValue = new byte[]{
                            data[i + 2], data[i + 3]
                    };
                    int address = toInt(addressValue);
                    byte[] longAddressValue = new byte[8];
                    System.arraycopy(data, i + 4, longAddressValue, 0, 8);
                    // The long address text is the eight bytes as unsigned decimals joined by
                    // colons; for example, 0x01 0x02 ... 0xFF becomes 1:2:...:255. The & 0xFF
                    // keeps each part in 0-255 instead of printing negative bytes.
                    StringBuilder longAddress = new StringBuilder();
                    for (int j = 0; j < longAddressValue.length; j++) {
                        if (j==0) {
                            longAddress.append( +( longAddressValue[j] & 0xFF ));
                        }else{
                            longAddress.append( ":" + (longAddressValue[j] & 0xFF ));
                        }
                    
                    }
                    byte[] channelValue = new byte[]{
                            data[i + 12]

                    };
                    // Channel count, 0-255. It bounds the per-channel loops below, so a count of 0
                    // adds nothing for the multi-channel types.
                    int channel = toInt(channelValue);
                    // Bit j of this mask gives the state, 1 or 0, stored for channel j.
                    Byte BState_0 = data[i + 13];
                    
                    byte[] smallTypeValue = new byte[]{
                            data[i + 14]
                            
                    };
                    int smallType = toInt(smallTypeValue);
                    // For type 259, bit j of this second mask set makes channel j listed as type
                    // 0x109 (265) instead of 259.
                    Byte BState_1 = data[i + 15];
                    List<DeviceBean> devices = Data.getInstance().getDevices();
                    
                    for(DeviceBean moodParent : devices){
                        String dbiLongAddress = moodParent.getDbiLongAddress();
                        
                        if(dbiLongAddress.equals(longAddress.toString())){
                            
                            
                        }
                    }

                    // Type 259 yields one Device per channel, with _j appended to the long
                    // address. This keeps channels distinct in list, in hasTheDevice and in the
                    // port mapping used when a tap sends a frame.
                    if (type == 259) {
                        for (int j = 0; j < channel; j++) {
                            int state = 0;
                            int type_t = 0;
                            if (j == 0){
                                // Only channels 0-2 read a bit; for j of 3 or more, state and
                                // type_t stay 0. For example, BState_0 = 0x05 gives states 1, 0, 1
                                // for channels 0, 1, 2.
                                state = ((BState_0 & 0x01) == 0x01) ? 1 : 0; //0xFF
                                 type_t = ((BState_1 & 0x01) == 0x01) ? 1 : 0; //0xFF
                            } else if (j == 1) {
                                state = ((BState_0 & 0x02) == 0x02) ? 1 : 0; //0xFF
                                type_t = ((BState_1 & 0x02) == 0x02) ? 1 : 0; //0xFF
                            } else if (j == 2) {
                                state = ((BState_0 & 0x04) == 0x04) ? 1 : 0; //0xFF
                                type_t = ((BState_1 & 0x04) == 0x04) ? 1 : 0; //0xFF
                            }
                            // A set bit in BState_1 relabels this channel as 0x109 (265). getView,
                            // the tap handler and changeDeviceType then treat it as 265.
                            int channelType = type;
                            if (type_t == 1) {
                                channelType = 0x109;
                            }
                            // Logs each channel's final type together with both addresses.
                            Log.e("TAG", "type = "+ channelType + "address = " + address+"longaddress = " + longAddress);
                            Device device = new Device();
                            device.setDevice_type("" + channelType);
                            device.setDevice_address("" + address);
                            device.setLong_address(longAddress + "_" + j);
                            device.setHost_code(packageModel.getDeviceId());
                            device.setState("" + state);
                            device.setDevice_small_type( ""+ smallType);
                            // Filter by the type extra. 0 takes every new channel and 1 takes
                            // none. Any other value takes the channel only when that value is 259,
                            // whatever channelType became after relabelling.
                            if (!hasTheDevice(device)) {
                                if (types.equals("0"))
                                    list.add(device);
                                else if (!types.equals("1"))
                                {
                                    if ("259".equals(types)) {
                                        list.add(device);
                                    }
                                }
                            }
                        }
                    } else if (type == 264) {
                        // Type 264 yields one Device per channel with a _j suffix. Its state field
                        // holds the channel count rather than a bit.
                        for (int j = 0; j < channel; j++) {
                            Device device = new Device();
                            device.setDevice_type("" + type);
                            device.setDevice_address("" + address);
                            device.setLong_address(longAddress + "_" + j);
                            device.setHost_code(packageModel.getDeviceId());
                            device.setState("" + channel);
                            device.setDevice_small_type(  ""+ smallType);

                            if (!hasTheDevice(device)) {
                                // Kept for extras 0 and 1, or when the extra equals 264 exactly.
                                if (types.equals("0"))
                                    list.add(device);
                                else if (types.equals("1"))
                                    list.add(device);
                                else if (types.equals(device.getDevice_type()))
                                    list.add(device);
                            }
                        }
                    } else if (type == 0x308) {
                        // Type 0x308 (776) reads bytes 4-5 and 6-7 as two little-endian values and
                        // stores them as the state text tem_hum. For example, bytes 10, 1, 60, 0
                        // give 266_60.
                        byte[] temValue = new byte[]{
                                data[i + 4], data[i + 5]
                        };
                        int tem = toInt(temValue);
                        byte[] humValue = new byte[]{
                                data[i + 6], data[i + 7]
                        };                        int hum = toInt(humValue);
                        Device device = new Device();
                        device.setDevice_type("" + type);
                        device.setDevice_address("" + address);
                        // One entry without a channel suffix, with small type fixed at 0. getView
                        // picks this type's label by type alone.
                        device.setLong_address(longAddress.toString());
                        device.setHost_code(packageModel.getDeviceId());
                        device.setState(tem + "_" + hum);
                        device.setDevice_small_type("" +  0);
                        if (!hasTheDevice(device)) {
                            if (types.equals("0"))
                                list.add(device);
                            else if (types.equals("1"))
                                list.add(device);
                            else if (types.equals(device.getDevice_type()))
                                list.add(device);
                        }
                    } else if (type == 0XAB) {
                        // 此类型不加入列表
                    } else if (type == 0x109){
                    
                    //控制面板
                        Log.e("TAG", "控制面板");

                        // Type 0x109 (265) yields one Device per channel, with state taken from
                        // the BState_0 bits as for 259 but without relabelling. Extra 1 keeps none
                        // of these channels.
                        for (int j = 0; j < channel; j++) {
                            int state = 0;
                            if (j == 0)
                                state = ((BState_0 & 0x01) == 0x01) ? 1 : 0; //0xFF
                            else if (j == 1)
                                state = ((BState_0 & 0x02) == 0x02) ? 1 : 0; //0xFF
                            else if (j == 2)
                                state = ((BState_0 & 0x04) == 0x04) ? 1 : 0; //0xFF

                            Device device = new Device();
                            device.setDevice_type("" + type);
                            device.setDevice_address("" + address);
                            device.setLong_address(longAddress + "_" + j);
                            device.setHost_code(packageModel.getDeviceId());
                            device.setState("" + state);
                            device.setDevice_small_type( "" + smallType);
                        
                            if (!hasTheDevice(device)) {
                                if (types.equals("0"))
                                    list.add(device);
                                else if (types.equals("1"))
                                {
                                    // 类型 1 下不显示控制面板
                                }
                                else if (types.equals(device.getDevice_type()))
                                    list.add(device);
                            }
                        }
                    }else {
                        // Every other type, except 0xAB which is skipped above, becomes a single
                        // Device without a channel suffix. Its state field holds the channel count
                        // as text.
                        Device device = new Device();
                        device.setDevice_type("" + type);
                        device.setDevice_address("" + address);
                        device.setLong_address(longAddress.toString());
                        device.setHost_code(packageModel.getDeviceId());
                        device.setState("" + channel + "");
                        device.setDevice_small_type(  ""+ smallType);
                        
                        if (!hasTheDevice(device)) {
                            // Extra 0 accepts any new device. Extra 1 accepts only the four codes
                            // listed, and 512 accepts both 512 and 516. Any other extra must equal
                            // the device type exactly.
                            if (types.equals("0"))
                                list.add(device);
                            else if (types.equals("1"))
                            {
                                if ("264".equals(device.getDevice_type())
                                        || "776".equals(device.getDevice_type())
                                        || "777".equals(device.getDevice_type())
                                        || "778".equals(device.getDevice_type())) {
                                    list.add(device);
                                }
                            }
                            else if ("512".equals(types)) {
                                if ("512".equals(device.getDevice_type())
                                        || "516".equals(device.getDevice_type())) { //窗帘包括 516 窗帘面板类型
                                    list.add(device);
                                }
                            }
                            else if (types.equals(device.getDevice_type()))
                                list.add(device);
                            
                        }
                    }
                }
                Log.i(TAG, "onData: -----------");
                // The grid is refreshed once per reply, after all records in it have been parsed
                // and filtered.
                runOnUiThread(()->adapter.notifyDataSetChanged());
                });
            }else if (packageModel.getFrameType() == 0xB0) {
                
                // Reply to startSearch. The result is data[0]; 0xFF and 0xF0 each show their own
                // toast and leave the idle view. Any other value starts the countdown.
                byte result = packageModel.getData()[0];
                
                runOnUiThread(() -> {
                    // Closes the dialog that the start button opened, whatever the result.
                    dismissLoadingDialog();
                    
                    if (result == (byte)0xFF) {
                        CustomToast.INSTANCE.showToast(ct, "失败");
                    } else if (result == (byte) 0xF0) {
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    } else {
                        
                        // Switches to the searching view: countdown and stop button shown, start
                        // button hidden.
                        tv_time.setVisibility(View.VISIBLE);
                        tv_center.setVisibility(View.VISIBLE);
                        tv_start.setVisibility(View.GONE);
                        // The countdown restarts from 60 on every successful 0xB0 reply.
                        time = 60;
                        // Runs each second on the scheduled executor. The decrement happens later
                        // in the posted UI runnable, so this task only reads time. When it reads
                        // 0, it sends the stop frame itself and cancels its own schedule.
                        timerTask1 = new TimerTask() {
                            @Override
                            public void run() {
                                if (time == 0) {
                                    stopSearch();
                                    if (timerTask1 != null) {
                                        timerTask1.cancel();
                                    }
                                    if (scheduledFuture1 != null) {
                                        // cancel(false) does not interrupt the thread running this
                                        // task, so the current run finishes its body.
                                        scheduledFuture1.cancel(false);
                                    }
                                    time = -1;
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Shows the value and then counts down, so the first
                                            // tick shows 60S. A value below 0 prints 0S, which
                                            // covers a runnable that arrives after time was set to
                                            // -1.
                                            tv_time.setText(time < 0 ? "0S" : time + "S");
    
                                            time--;
                                        }
                                    });
                                }
                            }
                        };
                        // Cancels any countdown left from an earlier 0xB0 reply, so only one
                        // countdown task is scheduled at a time.
                        if (scheduledFuture1 != null) {
                            scheduledFuture1.cancel(true);
                        }
                        // 每秒一次
                        scheduledFuture1 = AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(timerTask1, 0, 1000, TimeUnit.MILLISECONDS);
                        
                        // Gateway choice stays locked until a successful 0xB2 reply unlocks it.
                        rl_chenge.setClickable(false);
                        CustomToast.INSTANCE.showToast(ct, "成功");
                    }
                });
                
            }else if (packageModel.getFrameType() == 0xB2) {  // ====================关闭超时查找
                
                // Reply to stopSearch, which is sent by the stop button or by the countdown
                // reaching 0. 0xFF and 0xF0 only toast; any other value restores the idle view,
                // stops the countdown and unlocks gateway choice.
                byte result = packageModel.getData()[0];
                
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    
                    if (result == (byte)0xFF) {
                        CustomToast.INSTANCE.showToast(ct, "失败");
                    } else if (result == (byte) 0xF0) {
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    } else {
                        
                        tv_time.setVisibility(View.GONE);
                        tv_center.setVisibility(View.GONE);
                        tv_start.setVisibility(View.VISIBLE);
                        // Both the task and its schedule are cancelled, so no further ticks are
                        // posted after the idle view returns.
                        if (timerTask1 != null) {
                            timerTask1.cancel();
                        }
                        if (scheduledFuture1 != null) {
                            scheduledFuture1.cancel(true);
                        }
                        rl_chenge.setClickable(true);
                        CustomToast.INSTANCE.showToast(ct, "成功");
                    }
                });
                
            } else if (packageModel.getFrameType() == 0x06) {
              
                // Reply to changeDeviceType. Here the result byte is data[1], not data[0] as in
                // the search replies.
                byte state = packageModel.getData()[1];
                
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        
                        if (state == (byte) 0xFF) {
                            CustomToast.INSTANCE.showToast(ct, "失败");
                        } else if (state == (byte) 0xF0) {
                            CustomToast.INSTANCE.showToast(ct, "超时");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "成功");
                            // mPosition was set by request 1 just before changeDeviceType ran. The
                            // entry there flips between 259 and 265, and any other type becomes
                            // 259, matching the data byte changeDeviceType chose.
                            Device device = list.get(Integer.parseInt(mPosition));
                            
                            if ("259".equals(device.getDevice_type())) {
                                
                                device.setDevice_type("265");
                                
                            } else {
                                device.setDevice_type("259");
                            }
                            // Writes the changed object back at the same index;
                            // notifyDataSetChanged then redraws its new icon and label.
                            list.set(Integer.parseInt(mPosition), device);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    };
    /**
     * Value of the type intent extra, read in initView. The 0xB1 parser compares it with fixed
     * strings, where 0 means accept every new device.
     */
    String types;

    /**
     * Returns true when a parsed device must not be added. That is the case when its long address
     * is already in the stored device list or in list, or when its host code differs from the
     * gateway at index count. Long addresses are compared with their suffix, so 1:2:3:4:5:6:7:8_1
     * matches only an entry with the same _1.
     */
    final boolean hasTheDevice(Device device) {
        List<DeviceBean> devices = Data.getInstance().getDevices();
        for (int i = 0; i < devices.size(); i++) {
            if (device.getLong_address().equals(devices.get(i).getDbiLongAddress()))
                return true;
        }
        // Repeated queries report the same devices again, and this check keeps each long address
        // in list once.
        for (int i = 0; i < list.size(); i++) {
            if (device.getLong_address().equals(list.get(i).getLong_address()))
                return true;
        }
        // Replies from any gateway other than the selected one are rejected here, so after a
        // switch of count only the new gateway adds entries.
        if (!device.getHost_code().equals(hosts.get(count).getGiCode()))
            return true;
        return false;
    }
    
    /**
     * Reads an unsigned little-endian integer in which byte i is shifted left by 8 * i. The parser
     * passes one or two bytes, giving 0-255 or 0-65535; an empty array gives 0.
     */
    public int toInt(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;
        for (int i = 0; i < bRefArr.length; i++) {
            bLoop = bRefArr[i];
            iOutcome += (bLoop & 0xFF) << (8 * i);
        }
        return iOutcome;
    }
    
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_addzigbeedevice);
        TitleUtils.setStatusTextColor(true, this);
    }
    
    @Override
    public void initView() {
        
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_chenge = (RelativeLayout) findViewById(R.id.rl_chenge);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_center = (TextView) findViewById(R.id.tv_center);
        gridView = (GridView) findViewById(R.id.gridView);

        // Read from SP_Utils under the key familyId, with an empty default.
        familyId = SP_Utils.getString("familyId", "");
        NettyService.MyCallBack.getInstance().register(call);
        types = getIntent().getStringExtra("type");
        hosts = Data.getHosts();
    }
    
    @Override
    public void initData() {
        
       
        rl_back.setOnClickListener(this);
        rl_chenge.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_center.setOnClickListener(this);
         adapter = new MyAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                findDevice();
            }
        };

        // The first query runs at once, then every 500 * 1000 ms = 500 s, or every 5000 ms once a
        // gateway has been picked.
        scheduledFuture
                = AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(timerTask, 0, period, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
    }

    /**
     * Sends one 0xB1 query to the selected gateway on the network executor; the replies come back
     * through call.onData. With a null or empty gateway list it does nothing.
     */
    private void findDevice() {
        if (hosts != null && !(hosts.size() == 0)) {
            AppExecutors.getInstance().networkIO().execute(() -> {
                PackageModel model = new PackageModel();
                // count is read when the task runs, so a gateway switch takes effect on the next
                // query.
                model.setDeviceId(hosts.get(count).getGiCode());
                model.setUserId(SP_Utils.getString("usercode", ""));
                model.setHeadType(0xC000);
                model.setFrameType(0xB1);
                int port = 0x26;
                model.setPort(port);
                model.setDeviceAddress(0);
                model.setDeviceType(0x50);
                model.setData(new byte[]{0});
                // PackageParse builds the frame bytes from the model. Port, device address, device
                // type and data are the same for 0xB1, 0xB0 and 0xB2, which differ only in frame
                // type.
                byte[] data = PackageParse.initPackageWithModel(model);
                NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
            });
        }
    }
    
    int time = 60;
    
    TimerTask timerTask1;
    ScheduledFuture<?> scheduledFuture1;
    
    /**
     * Sends frame 0xB0 to the selected gateway. It has no gateway check of its own, so callers
     * check hosts.size() first, as onClick does. The loading dialog shown before it is closed by
     * the 0xB0 reply or by call.onChange.
     */
    private void startSearch() {

        AppExecutors.getInstance().networkIO().execute(() -> {
            
            PackageModel model = new PackageModel();
            model.setDeviceId(hosts.get(count).getGiCode());
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(0xC000);
            model.setFrameType(0xB0);
            int port = 0x26;
            model.setPort(port);
            model.setDeviceAddress(0);
            model.setDeviceType(0x50);
            model.setData(new byte[]{0});
            byte[] data = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
            
        });
        
    }
    
    
    /**
     * Sends frame 0xB2 to the selected gateway. It is called by the stop button and by the
     * countdown task when it reaches 0, and its reply restores the idle view.
     */
    final void stopSearch() {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel model = new PackageModel();
                model.setDeviceId(hosts.get(count).getGiCode());
                model.setUserId(SP_Utils.getString("usercode", ""));
                model.setHeadType(0xC000);
                model.setFrameType(0xB2);
                int port = 0x26;
                model.setPort(port);
                model.setDeviceAddress(0);
                model.setDeviceType(0x50);
                model.setData(new byte[]{0});
                byte[] data = PackageParse.initPackageWithModel(model);
                NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
            }
        });
        
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_chenge) {
            // The chosen gateway comes back in onActivityResult as request 2.
            if (hosts.size() > 0)
                startActivityForResult(new Intent(ct, SetHostActivity.class), 2);
            else
                CustomToast.INSTANCE.showToast(ct, "请先添加网关");
        } else if (id == R.id.tv_start) {//添加操作
            if (hosts.size() > 0) {
                showLoadingDialog();
                startSearch();
            }
            else
                CustomToast.INSTANCE.showToast(ct, "请先添加网关");
        } else if (id == R.id.tv_center) {//关闭操作
            if (hosts.size() > 0) {
                showLoadingDialog();
                stopSearch();
            }
            else
                CustomToast.INSTANCE.showToast(ct, "请先添加网关");
        }
    }
    
    /**
     * Caches the three child views of a grid cell in the view's tag, so recycled cells skip
     * findViewById.
     */
    class ViewHolder {
        public ImageView iv_image;
        public TextView tv_name, tv_address;
    }
    
    /**
     * Shows list directly. Every change to list is followed by notifyDataSetChanged on the main
     * thread, in the reply handlers and in onActivityResult.
     */
    class MyAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            return list.size();
        }
        
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift whenever entries are removed from list.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ct).inflate(R.layout.equipmentgridview_item, null);
                viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
                viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tv_address = (TextView) view.findViewById(R.id.tv_address);
                
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // Captured as final, so the handlers below act on the device object bound at this
            // time.
            final Device device = list.get(position);
            // Most groups split their label by small type into three cases: 0, 1, and any other
            // value.
            if ("259".equals(device.getDevice_type())) {
                if ("0".equals(device.getDevice_small_type())) {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light);
                    viewHolder.tv_name.setText("普通灯");
                } else if ("1".equals(device.getDevice_small_type())) {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light_vip);
                    viewHolder.tv_name.setText("中级灯");
                } else {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light_vip);
                    viewHolder.tv_name.setText("高级灯");
                }
            } else if ("265".equals(device.getDevice_type())) {
                if ("0".equals(device.getDevice_small_type())) {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light);
                    viewHolder.tv_name.setText("控制面板");
                } else if ("1".equals(device.getDevice_small_type())) {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light_vip);
                    viewHolder.tv_name.setText("中级控制面板");
                } else {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light_vip);
                    viewHolder.tv_name.setText("高级控制面板");
                }
            } else if ("260".equals(device.getDevice_type())) {
                if ("0".equals(device.getDevice_small_type())) {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light_remote);
                    viewHolder.tv_name.setText("调光灯");
                } else if ("1".equals(device.getDevice_small_type())) {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light_remote_vip);
                    viewHolder.tv_name.setText("中级调光灯");
                } else {
                    viewHolder.iv_image.setImageResource(R.drawable.euq_light_remote_vip);
                    viewHolder.tv_name.setText("高级调光灯");
                }
            } else if ("512".equals(device.getDevice_type())) {
                viewHolder.iv_image.setImageResource(R.drawable.equ_small_curtain);
                if ("0".equals(device.getDevice_small_type()))
                    viewHolder.tv_name.setText("普通窗帘");
                else if ("1".equals(device.getDevice_small_type())) {
                    viewHolder.tv_name.setText("中级窗帘");
                }
                else{
                    viewHolder.tv_name.setText("高级窗帘");
                }
            }else if ("10".equals(device.getDevice_type())) {
                viewHolder.iv_image.setImageResource(R.drawable.equ_small_euq_lock);
                if ("0".equals(device.getDevice_small_type()))
                    viewHolder.tv_name.setText("普通门锁");
                else
                    viewHolder.tv_name.setText("高级门锁");
            }else if ("264".equals(device.getDevice_type())) {
                
                if ("0".equals(device.getDevice_small_type())){
                    viewHolder.iv_image.setImageResource(R.drawable.equ_small_switchpanel);
                    viewHolder.tv_name.setText("普通情景面板");
                }else if ("1".equals(device.getDevice_small_type())) {
                    viewHolder.iv_image.setImageResource(R.drawable.equ_small_switchpanel);
                    viewHolder.tv_name.setText("中级情景面板");
                }else{
                    viewHolder.iv_image.setImageResource(R.drawable.equ_small_switchpanel);
                    viewHolder.tv_name.setText("高级情景面板");
                }
                
            } else if ("776".equals(device.getDevice_type())) {
                viewHolder.iv_image.setImageResource(R.drawable.euq_sencer);
                viewHolder.tv_name.setText("温湿度传感器");
            } else if ("777".equals(device.getDevice_type())) {
                viewHolder.iv_image.setImageResource(R.drawable.euq_bodyinfrared);
                viewHolder.tv_name.setText("人体红外");
            } else if ("778".equals(device.getDevice_type())) {
                viewHolder.iv_image.setImageResource(R.drawable.euq_magneticdoor);
                viewHolder.tv_name.setText("门磁");
            } else if ("516".equals(device.getDevice_type())) {
                viewHolder.iv_image.setImageResource(R.drawable.equ_small_curtain);
                if ("0".equals(device.getDevice_small_type()))
                    viewHolder.tv_name.setText("窗帘面板");
                else if("1".equals(device.getDevice_small_type()))
                    viewHolder.tv_name.setText("中级窗帘面板");
                else
                    viewHolder.tv_name.setText("高级窗帘面板");
                
            } else if ("781".equals(device.getDevice_type())) {
                viewHolder.iv_image.setImageResource(R.drawable.euq_small_watervalve);
                viewHolder.tv_name.setText("水阀");
            } else if ("514".equals(device.getDevice_type())) {//推窗器类型
                viewHolder.iv_image.setImageResource(R.drawable.euq_pus_window);
                viewHolder.tv_name.setText("推窗器");
            } else if ("266".equals(device.getDevice_type())) {
                viewHolder.iv_image.setImageResource(R.drawable.euq_socket_vip);
                viewHolder.tv_name.setText("插座");
            } else {
                // Types without a branch get the generic icon and label.
                viewHolder.iv_image.setImageResource(R.drawable.euq_nomal);
                viewHolder.tv_name.setText("未知设备");
            }
            // Shows the long address, including its _j channel suffix when it has one.
            viewHolder.tv_address.setText(device.getLong_address());
            
            // A tap sends at most one 0x02 frame, addressed to the device's own host code and
            // chosen by its type, then shakes the cell. Types without a branch only shake.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String device_type = device.getDevice_type();
                    if ("259".equals(device_type)) {
                        // 点亮灯
                        AppExecutors.getInstance().networkIO().execute(() -> {
                            
                            PackageModel model = new PackageModel();
                            model.setDeviceId(device.getHost_code());
                            model.setUserId(SP_Utils.getString("usercode", ""));
                            model.setHeadType(0xC000);
                            model.setFrameType(0x02);
                            model.setData(new byte[]{0, 0x02});// 这里是点亮试试
                            
                            // The channel suffix maps to a port: 0 to 8, 1 to 18, 2 to 28, and any
                            // other value is kept as is. For example, 1:2:3:4:5:6:7:8_1 sends port
                            // 18 with long address 1:2:3:4:5:6:7:8; 259 entries always carry a
                            // suffix.
                            String[] split = device.getLong_address().split("_");
                            int port_s = Integer.parseInt(split[1]);
                            if (port_s == 0) {
                                port_s = 8;
                            } else if (port_s == 1) {
                                port_s = 18;
                            } else if (port_s == 2) {
                                port_s = 28;
                            }
                            String address = split[0];
                            
                            model.setPort(port_s);
                            // The short address was stored as decimal text by the parser, and
                            // parseInt turns it back into a number.
                            model.setDeviceAddress(Integer.parseInt(device.getDevice_address()));
                            model.setLongAddress(address);
                            // The type text goes back into the frame as a number; for example, 259
                            // is sent as 259.
                            model.setDeviceType(Integer.parseInt(device.getDevice_type()));
                            
                            byte[] data = PackageParse.initPackageWithModel(model);
                            NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
                            
                            
                        });
                    } else if ("260".equals(device_type)) {
                        AppExecutors.getInstance().networkIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                PackageModel model = new PackageModel();
                                model.setDeviceId(device.getHost_code());
                                model.setUserId(SP_Utils.getString("usercode", ""));
                                model.setHeadType(0xC000);
                                model.setFrameType(0x02);
                                Random random = new Random();
                                // nextInt(100 + 1) gives 0-100 inclusive for the first data byte,
                                // so each tap sends a new random value.
                                model.setData(new byte[]{(byte) random.nextInt(100 + 1), 0x00});
                                model.setPort(8);
                                String device_address = device.getDevice_address();
                                model.setDeviceAddress(Integer.parseInt(device_address));
                                // 260 and 512 entries come from the parser's branch without a
                                // suffix, so the long address is sent whole.
                                model.setLongAddress(device.getLong_address());
                                model.setDeviceType(Integer.parseInt(device.getDevice_type()));


                                byte[] data = PackageParse.initPackageWithModel(model);
                                NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
                            }
                        });
                        
                        
                    } else if ("512".equals(device_type)) {
                        AppExecutors.getInstance().networkIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                PackageModel model = new PackageModel();
                                model.setDeviceId(device.getHost_code());
                                model.setUserId(SP_Utils.getString("usercode", ""));
                                model.setHeadType(0xC000);
                                model.setFrameType(0x02);
                                Random random = new Random();
                                model.setData(new byte[]{(byte) random.nextInt(100 + 1), 0x00});
                                // Built the same way as the 260 frame above, except for port 18.
                                model.setPort(18);
                                String device_address = device.getDevice_address();
                                model.setDeviceAddress(Integer.parseInt(device_address));
                                model.setLongAddress(device.getLong_address());
                                model.setDeviceType(Integer.parseInt(device.getDevice_type()));
                                byte[] data = PackageParse.initPackageWithModel(model);
                                NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
                            }
                        });
                        
                        
                    } else if ("264".equals(device_type) || "265".equals(device_type) || "516".equals(device_type)) {
                        AppExecutors.getInstance().networkIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                PackageModel model = new PackageModel();
                                model.setDeviceId(device.getHost_code());
                                model.setUserId(SP_Utils.getString("usercode", ""));
                                model.setHeadType(0xC000);
                                model.setFrameType(0x02);
                                
                                model.setData(new byte[]{0x00, 0x00});
                                // 264 and 265 entries carry a channel suffix, which is stripped
                                // here; 516 entries have none, so split[0] is the whole address.
                                // The port is 8 whatever the channel.
                                String[] split = device.getLong_address().split("_");
                                String address = split[0];
                                model.setPort(8);
                                model.setDeviceAddress(Integer.parseInt(device.getDevice_address()));
                                model.setLongAddress(address);
                                model.setDeviceType(Integer.parseInt(device.getDevice_type()));
                                byte[] data = PackageParse.initPackageWithModel(model);
                                NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
                            }
                        });
                        
                        
                    } else if ("781".equals(device_type)) {
                        AppExecutors.getInstance().networkIO().execute(() -> {
                            
                            PackageModel model = new PackageModel();
                            model.setDeviceId(device.getHost_code());
                            model.setUserId(SP_Utils.getString("usercode", ""));
                            model.setHeadType(0xC000);
                            model.setFrameType(0x02);
                            int state = Integer.parseInt(device.getState());
                            
                            model.setData(new byte[]{0x00, 0x02});
                            
                            model.setPort(8);
                            model.setDeviceAddress(Integer.parseInt(device.getDevice_address()));
                            model.setLongAddress(device.getLong_address());
                            model.setDeviceType(Integer.parseInt(device.getDevice_type()));
                            
                            byte[] data = PackageParse.initPackageWithModel(model);
                            NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
                            
                            
                        });
                    }
                    // Runs after every tap, whether or not a frame was sent.
                    amin(v);
                }
            });
            
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no tap follows on release. The
                    // position travels as a string and comes back to request 1.
                    startActivityForResult(new Intent(ct, AddDeviceToHomeActivity.class).putExtra("position", "" + position).putExtra("type", "" + device.getDevice_type()), 1);
                    
                    return true;
                }
            });
            return view;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NettyService.MyCallBack.getInstance().unRegister(call);
        if (scheduledFuture1 != null) {
            scheduledFuture1.cancel(true);
        }
    }
    
    /**
     * Sends frame 0x06 for the entry at position: data {0, 1} when its type is 259 and {0, 0}
     * otherwise. The port comes from its channel suffix, mapped as in the tap handler. The 0x06
     * reply then flips the local type, and the entry needs a _ suffix for split[1].
     */
    private void changeDeviceType(final int position) {
        //转换设备类型
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(() -> {
            
            PackageModel model = new PackageModel();
            model.setDeviceId(list.get(position).getHost_code());
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(0xC000);
            model.setFrameType(0x06);
            // The type text is parsed back to a number to choose the data byte, so 259 and 265
            // entries send different values.
            if (259 == Integer.parseInt(list.get(position).getDevice_type())) {
                model.setData(new byte[]{0x00, 0x01});
            } else {
                model.setData(new byte[]{0x00, 0x00});
            }
            String[] split = list.get(position).getLong_address().split("_");
            int port_s = Integer.parseInt(split[1]);
            if (port_s == 0) {
                port_s = 8;
            } else if (port_s == 1) {
                port_s = 18;
            } else if (port_s == 2) {
                port_s = 28;
            }
            String address = split[0];
            model.setPort(port_s);
            model.setDeviceAddress(Integer.parseInt(list.get(position).getDevice_address()));
            model.setLongAddress(address);
            model.setDeviceType(Integer.parseInt(list.get(position).getDevice_type()));
            
            byte[] data = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
        });
    }
    
    /**
     * Index into hosts of the selected gateway. It is 0 until request 2 returns a position, and it
     * is used by all sends and by hasTheDevice.
     */
    private int count = 0;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle state = data.getExtras();
                    String code = state.getString("code").trim();
                    // Kept in a field because the 0x06 reply needs it after changeDeviceType
                    // returns.
                    mPosition = state.getString("position").trim();
                    
                    // Code 1 opens the info screen with the device's fields, and its result comes
                    // back as request 3. Code 2 retypes the entry, and code 3 opens the state
                    // settings screen.
                    if ("1".equals(code)) {
                        Device device = list.get(Integer.parseInt(mPosition));
                        startActivityForResult(new Intent(ct, AddZigbeeInfoActivity.class).putExtra("hostCode", device.getHost_code()).putExtra("longAddress", device.getLong_address()).putExtra("deviceAddress", device.getDevice_address()).putExtra("deviceType", device.getDevice_type()).putExtra("deviceSmallType",device.getDevice_small_type()), 3);
                    } else if ("2".equals(code)) {
                        
                        changeDeviceType(Integer.parseInt(mPosition));
                    } else if ("3".equals(code)) {
                        
                        Device device = list.get(Integer.parseInt(mPosition));
                        
                        SettingStateActivity.start(ct, Integer.parseInt(device.getDevice_address()),
                                device.getLong_address(),
                                device.getHost_code(),device.getDevice_small_type(),device.getDevice_type());
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle state = data.getExtras();
                    // The position string from the picker becomes count; for example, 1 selects
                    // hosts.get(1).
                    count = Integer.parseInt( state.getString("position").trim());
                    // onResume, which follows every result, restarts the queries at this period.
                    period = 5000;
                    // Entries from the previous gateway are dropped, since hasTheDevice now admits
                    // replies only from the new one.
                    list.clear();   
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle state = data.getExtras();
                    // Both extras are trimmed, so surrounding spaces do not break the matches
                    // below.
                    String longAddress = state.getString("longAddress").trim();
                    String where = state.getString("where").trim();
                    //如果是添加的设备移除当前列表,如果是扫描情况则移除
                    if ("add".equals(where)) {
                        int pos = -1;
                        for (int i = 0; i < list.size(); i++) {
                            if (longAddress.equals(list.get(i).getLong_address()))
                                pos = i;
                        }
                        if (pos != -1)
                            list.remove(pos);
                        
                    } else {
                        // Otherwise, every entry whose long address contains the part before _ is
                        // removed. For example, 1:2:3:4:5:6:7:8_0 removes channels _0, _1 and _2
                        // of that device.
                        String[] longAddress_ = longAddress.split("_");
                        
                        for (Iterator<Device> iterator = list.iterator(); iterator.hasNext(); ) {// 遍历集合，删除符合要求的元素
                            Device item = iterator.next();// 获取下一条
                            
                            if (item.getLong_address().contains(longAddress_[0])) {
                                
                                iterator.remove();
                            }
                        }
                    }
                    // Redraws the grid after either removal path.
                    adapter.notifyDataSetChanged();
                }
                break;
            
            default:
                break;
        }
       
    }
    
    /**
     * Holds the most recent tap animation; each tap replaces it.
     */
    public ObjectAnimator objectAnimator;
    
    /**
     * Rocks the view between -1 and 1 degree of rotation. Each run takes 100 ms and repeats 20
     * times, for 21 runs lasting about 2.1 s.
     */
    public void amin(View v) {
        //这里使用属性动画
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                v, PropertyValuesHolder.ofFloat("rotation", -1f, 1f));
        objectAnimator.setDuration(100);
        objectAnimator.setRepeatCount(20);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}
    
            @Override
            public void onAnimationEnd(Animator animator) {}
    
            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel, rotation is put back to 0 and the view is redrawn, so a cancelled
                // shake does not leave the cell tilted.
                v.setRotation(0);
                v.clearAnimation();
                v.invalidate();
            }
    
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        objectAnimator.start();
    }
    
    
}
