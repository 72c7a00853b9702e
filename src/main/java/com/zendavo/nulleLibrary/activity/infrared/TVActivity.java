/*
 * Turns the screen into an infrared remote for one TV model, with each on-screen key sent as a raw
 * pulse pattern through the network client. The remote's identifiers come in as intent extras.
 * searchTVRemote downloads that remote's IR data through KookongSDK and stores the carrier
 * frequency and key list in fre and keys. A tap maps the view id to a numeric key id, and send
 * finds the matching key's pulse string and parses it into ints. checkInfrared then packs the
 * frequency and pulses into a PackageModel and sends it on a background executor. Results come
 * back asynchronously through the registered NettyService callback as toasts.
 */
package com.zendavo.nulleLibrary.activity.infrared;

import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.infrared.utils.TipsUtil;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;

import java.util.List;

/**
 * The key buttons all share this activity as their click listener, and most dispatch through send;
 * the back row alone gets its own listener that calls finish.
 */
public class TVActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_channelup;
    private TextView tv_channeldown;
    private TextView tv_back;
    private TextView tv_volumeup;
    private TextView tv_volumedown;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;
    private TextView tv_0;
    private ImageView iv_power;
    private ImageView iv_home;
    private ImageView iv_mute;
    private ImageView iv_menu;
    private ImageView iv_back;
    private ImageView iv_up;
    private ImageView iv_left;
    private ImageView iv_ok;
    private ImageView iv_right;
    private ImageView iv_down;
    private ImageView iv_home1;
    private ImageView iv_kt;
    private ImageView iv_zt;
    private ImageView iv_kj;
    private TextView tv_x;
    private TextView tv_j;
    private TextView tv_dw;
    private TextView tv_zb;
    private TextView tv_g;
    private TextView tv_yy;
    private TextView tv_xx;
    private TextView tv_srf;
    private TextView tv_hk;
    private TextView tv_bz;
    private TextView tv_cinemas;
    private TextView tv_sd;
    private TextView tv_sz;

    /**
     * Parsed from the "model" extra and passed to getIRDataById with teleController; it is
     * unrelated to the local PackageModel named model in checkInfrared.
     */
    private int model;
    private String infraredCode;
    private String teleController;
    private String brand;
    /**
     * Carrier frequency of the downloaded remote, written in onSuccess and placed as the first
     * four bytes of every payload.
     */
    private int fre;
    /**
     * Null until getIRDataById succeeds; onClick ignores taps while it is null or empty.
     */
    private List<IrData.IrKey> keys;

    private Vibrator vibrator;

    /**
     * Registered in setContentLayout and removed in onDestroy, so results from the network service
     * reach this screen only while it exists.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(final int type) {

            // onChange may arrive off the main thread, so the toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only status types 4, 3, 7 and 2 produce a toast (success, failure, timeout,
                    // gateway offline); any other type is ignored.
                    switch (type) {
                        case 4:
                            CustomToast.INSTANCE.showToast(ct, "控制成功");
                            break;
                        case 3:
                            CustomToast.INSTANCE.showToast(ct, "控制失败");
                            break;
                        case 7:
                            CustomToast.INSTANCE.showToast(ct, "超时");
                            break;
                        case 2:
                            CustomToast.INSTANCE.showToast(ct, "网关不在线");
                            break;
                    }
                }
            });
        }

        // Incoming packets are not used by this screen.
        @Override
        public void onData(PackageModel model) {

        }
    };


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_tv);
        NettyService.MyCallBack.getInstance().register(call);
        boolean isUseDarkFont = true;
        TitleUtils.setStatusTextColor(isUseDarkFont, this);

        // Throws NumberFormatException if the "model" extra is missing or not numeric, before the
        // rest of setup runs.
        model = Integer.parseInt(getIntent().getStringExtra("model"));
        infraredCode = getIntent().getStringExtra("infraredCode");
        teleController = getIntent().getStringExtra("teleController");
        brand = getIntent().getStringExtra("brand");

        // Cached here for use in onClick; it must be set before any key can be tapped.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public void initView() {

        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        // Relies on brand having been read from the intent in setContentLayout, so that method
        // must run before this one.
        tv_title.setText(brand);

        tv_channelup = findViewById(R.id.tv_channelup);
        tv_channeldown = findViewById(R.id.tv_channeldown);
        tv_back = findViewById(R.id.tv_back);
        tv_volumeup = findViewById(R.id.tv_volumeup);
        tv_volumedown = findViewById(R.id.tv_volumedown);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_7 = findViewById(R.id.tv_7);
        tv_8 = findViewById(R.id.tv_8);
        tv_9 = findViewById(R.id.tv_9);
        tv_0 = findViewById(R.id.tv_0);
        iv_power = findViewById(R.id.iv_power);
        iv_home = findViewById(R.id.iv_home);
        iv_mute = findViewById(R.id.iv_mute);
        iv_menu = findViewById(R.id.iv_menu);
        iv_back = findViewById(R.id.iv_back);
        iv_up = findViewById(R.id.iv_up);
        iv_left = findViewById(R.id.iv_left);
        iv_ok = findViewById(R.id.iv_ok);
        iv_right = findViewById(R.id.iv_right);
        iv_down = findViewById(R.id.iv_down);
        iv_home1 = findViewById(R.id.iv_home1);
        iv_kt = findViewById(R.id.iv_kt);
        iv_zt = findViewById(R.id.iv_zt);
        iv_kj = findViewById(R.id.iv_kj);

        tv_x = findViewById(R.id.tv_x);
        tv_j = findViewById(R.id.tv_j);
        tv_dw = findViewById(R.id.tv_dw);
        tv_zb = findViewById(R.id.tv_zb);
        tv_g = findViewById(R.id.tv_g);
        tv_yy = findViewById(R.id.tv_yy);
        tv_xx = findViewById(R.id.tv_xx);
        tv_srf = findViewById(R.id.tv_srf);
        tv_hk = findViewById(R.id.tv_hk);
        tv_bz = findViewById(R.id.tv_bz);
        tv_cinemas = findViewById(R.id.tv_cinemas);
        tv_sd = findViewById(R.id.tv_sd);
        tv_sz = findViewById(R.id.tv_sz);
    }

    @Override
    public void initData() {

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_power.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        iv_mute.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_up.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_down.setOnClickListener(this);
        tv_channelup.setOnClickListener(this);
        tv_channeldown.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_volumeup.setOnClickListener(this);
        tv_volumedown.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        tv_9.setOnClickListener(this);
        tv_0.setOnClickListener(this);
        iv_home1.setOnClickListener(this);
        iv_kt.setOnClickListener(this);
        iv_zt.setOnClickListener(this);
        iv_kj.setOnClickListener(this);
        tv_x.setOnClickListener(this);
        tv_j.setOnClickListener(this);
        tv_dw.setOnClickListener(this);
        tv_zb.setOnClickListener(this);
        tv_g.setOnClickListener(this);
        tv_yy.setOnClickListener(this);
        tv_xx.setOnClickListener(this);
        tv_srf.setOnClickListener(this);
        tv_hk.setOnClickListener(this);
        tv_bz.setOnClickListener(this);
        tv_cinemas.setOnClickListener(this);
        tv_sd.setOnClickListener(this);
        tv_sz.setOnClickListener(this);

        // Called after the listeners are attached; until the download completes, taps do nothing
        // because keys is still null.
        searchTVRemote();
    }

    private void searchTVRemote() {

        // The result arrives asynchronously, and only the first IrData in the returned list is
        // kept.
        KookongSDK.getIRDataById(teleController, model, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String tag, IrDataList irDataList) {
                List<IrData> test = irDataList.getIrDataList();
                fre = test.get(0).fre;
                keys = test.get(0).keys;
            }

            @Override
            public void onFail(Integer code, String errMsg) {
                // Codes -3 and -2 get fixed messages about exceeding the download or device quota;
                // any other code shows the SDK's own errMsg.
                if (code == -3)
                    errMsg = "下载的遥控器超过了套数限制";
                else if (code == -2)
                    errMsg = "设备总数超过了授权的额度";
                TipsUtil.toast(getApplicationContext(), errMsg);
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Returns before vibrating, so a tap before the IR data arrives gives no feedback at all.
        if (keys == null || keys.size()<=0) return;

        // Vibrates for 100 ms on every tap that passes the guard, even when send later reports the
        // key as unsupported.
        vibrator.vibrate(100L);

        // Library module: R.id values are not constants, so no switch here
        int id = v.getId();
        // Each branch maps a view to a numeric key id that send compares against IrKey.fid;
        // iv_home and iv_home1 both send 136.
        if (id == R.id.iv_power) {
            send(1);
        } else if (id == R.id.iv_home) {
            send(136);
        } else if (id == R.id.tv_channelup) {
            send(43);
        } else if (id == R.id.tv_channeldown) {
            send(44);
        } else if (id == R.id.iv_mute) {
            send(106);
        } else if (id == R.id.tv_back) {
            send(121);
        } else if (id == R.id.tv_volumeup) {
            send(50);
        } else if (id == R.id.tv_volumedown) {
            send(51);
        } else if (id == R.id.iv_menu) {
            send(45);
        } else if (id == R.id.iv_back) {
            send(116);
        } else if (id == R.id.iv_up) {
            send(46);
        } else if (id == R.id.iv_left) {
            send(48);
        } else if (id == R.id.iv_ok) {
            send(42);
        } else if (id == R.id.iv_right) {
            send(49);
        } else if (id == R.id.iv_down) {
            send(47);
        } else if (id == R.id.tv_1) {
            send(61);
        } else if (id == R.id.tv_2) {
            send(66);
        } else if (id == R.id.tv_3) {
            send(71);
        } else if (id == R.id.tv_4) {
            send(76);
        } else if (id == R.id.tv_5) {
            send(81);
        } else if (id == R.id.tv_6) {
            send(86);
        } else if (id == R.id.tv_7) {
            send(91);
        } else if (id == R.id.tv_8) {
            send(96);
        } else if (id == R.id.tv_9) {
            send(101);
        } else if (id == R.id.tv_0) {
            send(56);
        } else if (id == R.id.iv_home1) {
            send(136);
        } else if (id == R.id.iv_kt) {
            send(141);
        } else if (id == R.id.iv_zt) {
            send(166);
        } else if (id == R.id.iv_kj) {
            send(151);
        } else if (id == R.id.tv_x) {
            send(10088);
        } else if (id == R.id.tv_j) {
            send(10030);
        } else if (id == R.id.tv_dw) {
            send(1637);
        } else if (id == R.id.tv_zb) {
            send(221);
        } else if (id == R.id.tv_g) {
            send(10195);
        } else if (id == R.id.tv_yy) {
            send(1262);
        } else if (id == R.id.tv_xx) {
            send(211);
        } else if (id == R.id.tv_srf) {
            send(1327);
        } else if (id == R.id.tv_hk) {
            send(2267);
        } else if (id == R.id.tv_bz) {
            send(792);
        } else if (id == R.id.tv_cinemas) {
            send(0);
        } else if (id == R.id.tv_sd) {
            send(271);
        } else if (id == R.id.tv_sz) {
            send(437);
        }
    }

    /**
     * Looks up the pulse data for fid in keys and sends it, or shows an unsupported-key toast when
     * nothing matches.
     */
    private void send(int fid) {

        if (keys.size()<=0){
            CustomToast.INSTANCE.showToast(ct,"当前遥控器不支持该按键");
            return;
        }

        boolean isContain = false;
        // The loop does not stop at the first match, so if several keys share this fid, each one
        // is parsed and sent in list order.
        for (int i = 0; i < keys.size(); i++) {
            if (fid == keys.get(i).fid) {
                String str = keys.get(i).pulse;
                // The pulse string is a comma-separated list of integers; for example
                // "9000,4500,560" becomes {9000, 4500, 560}.
                String[] s1 = str.split(",");
                int[] s2 = new int[s1.length];
                for (int j = 0; j < s1.length; j++) {
                    try {
                        // 将得到的数值赋值给数组
                        s2[j] = Integer.parseInt(s1[j]);
                    } catch (NumberFormatException e) {
                        // A bad entry is logged and left as 0 in s2, so the pattern keeps its
                        // length and is still sent.
                        e.printStackTrace();
                    }
                }
                // Only schedules the send and returns at once; network work happens on the
                // executor thread.
                checkInfrared(s2);
                isContain = true;
            }
        }

        // Reached with isContain false only when no key in the list has this fid.
        if (!isContain) {
            CustomToast.INSTANCE.showToast(ct, "当前遥控器不支持该按键");
        }

    }

    /**
     * Builds the framed packet for one pulse pattern on the network executor and sends it to
     * Constants.TCP_URL.
     */
    private void checkInfrared(int[] patternsInArrays) {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // The header fields are fixed for every infrared send; only the device id, user
                // code and payload vary.
                PackageModel model = new PackageModel();
                model.setDeviceId(infraredCode);
                model.setUserId(SP_Utils.getString("usercode", ""));
                model.setHeadType(49152);
                model.setFrameType(2);
                model.setPort(8);
                model.setDeviceAddress(0);
                model.setDeviceType(2561);

                // Payload: frequency followed by the pulse values, each as 4 big-endian bytes
                byte[] bt = new byte[(patternsInArrays.length + 1) * 4];
                // The frequency goes in slots 0 to 3, and pulse i goes at (i + 1) * 4; with three
                // pulses the buffer is 16 bytes and the last pulse starts at byte 12.
                byte[] ar = toByteArray(fre);
                System.arraycopy(ar, 0, bt, 0, ar.length);

                for (int i = 0; i < patternsInArrays.length; i++) {
                    byte[] bytes = toByteArray(patternsInArrays[i]);
                    System.arraycopy(bytes, 0, bt, (i + 1) * 4, bytes.length);
                }

                // initPackageWithModel turns the model into wire bytes, so the data must be set
                // before this call.
                model.setData(bt);
                byte[] data = PackageParse.initPackageWithModel(model);
                // Runs on the executor thread; success or failure comes back later through the
                // call callback's onChange.
                NettyClientManager.manager().sendMsg(data, Constants.TCP_URL);
            }
        });
    }

    /**
     * Splits an int into four big-endian bytes, for example 38000 (0x00009470) becomes {0x00,
     * 0x00, 0x94, 0x70}.
     */
    private byte[] toByteArray(int iSource) {
        byte[] bLocalArr = new byte[4];
        // The shift comes before the mask, so the top byte is taken whole; a negative input such
        // as -1 yields {0xFF, 0xFF, 0xFF, 0xFF}.
        bLocalArr[0] = (byte) (iSource >> 24 & 0xFF);
        bLocalArr[1] = (byte) (iSource >> 16 & 0xFF);
        bLocalArr[2] = (byte) (iSource >> 8 & 0xFF);
        bLocalArr[3] = (byte) (iSource & 0xFF);
        return bLocalArr;
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the service from posting toasts to a
        // destroyed activity.
        NettyService.MyCallBack.getInstance().unRegister(call);
        super.onDestroy();
    }
}
