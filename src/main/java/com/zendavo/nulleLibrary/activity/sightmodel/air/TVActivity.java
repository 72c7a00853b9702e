/*
 * Drives a TV remote screen. It reads the remote id, model and name from the launching intent,
 * asks KookongSDK for that remote's infrared data, and keeps the frequency and key list of the
 * first returned entry. Each button tap maps its view to a fixed function id, looks that id up
 * among the loaded keys, and remembers the matched pulse and the button's label. Taps are ignored
 * until the key list has arrived. The save button turns the last remembered key into an AirModel
 * appended to Appdate.airDevices and closes the screen, so a key must be pressed and matched
 * before saving does anything.
 */
package com.zendavo.nulleLibrary.activity.sightmodel.air;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.vedio.Appdate;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.infrared.utils.TipsUtil;
import com.zendavo.nulleLibrary.activity.sightmodel.model.AirModel;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;

import java.util.List;

/**
 * Relies on this call order: setContentLayout fills the intent-derived fields, initView binds
 * every view, and initData wires listeners and starts the download. onClick and the save handler
 * therefore only see fields set by those steps or by the SDK callback.
 */
public class TVActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_save;
    ///电视相关
    private TextView tv_channelup;
    private TextView tv_channeldown;
    private TextView tv_back;
    private TextView tv_volumeup;
    private TextView tv_volumedown;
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
     * Frequency of the first IR data entry. It stays 0 until the download succeeds and is saved as
     * a string alongside the chosen key.
     */
    private int fre;
    /**
     * Keys of the downloaded remote, each carrying a function id (fid) and a pulse. It is null
     * until onSuccess runs, which is what makes onClick return early.
     */
    private List<IrData.IrKey> keys;
    /**
     * Pulse of the most recently matched key, overwritten on every successful send.
     */
    private String pulse;
    private String infraredCode;
    private String teleController;
    private int model;
    private String name;
    /**
     * Label of the most recently matched button, such as the power label after tapping iv_power.
     * While it is null or empty, nothing has matched yet and the save button does nothing.
     */
    private String state;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_tv);
        TitleUtils.setStatusTextColor(true, TVActivity.this);
        // The model extra arrives as a string and is parsed to int for the SDK call. A missing or
        // non-numeric extra makes parseInt throw here, before any view exists.
        model = Integer.parseInt(getIntent().getStringExtra("model"));
        infraredCode = getIntent().getStringExtra("infraredCode");
        teleController = getIntent().getStringExtra("teleController");
        name = getIntent().getStringExtra("name");
    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);
        tv_channelup = (TextView) findViewById(R.id.tv_channelup);
        tv_channeldown = (TextView) findViewById(R.id.tv_channeldown);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_volumeup = (TextView) findViewById(R.id.tv_volumeup);
        tv_volumedown = (TextView) findViewById(R.id.tv_volumedown);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        iv_power = (ImageView) findViewById(R.id.iv_power);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_mute = (ImageView) findViewById(R.id.iv_mute);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_up = (ImageView) findViewById(R.id.iv_up);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_home1 = (ImageView) findViewById(R.id.iv_home1);
        iv_kt = (ImageView) findViewById(R.id.iv_kt);
        iv_zt = (ImageView) findViewById(R.id.iv_zt);
        iv_kj = (ImageView) findViewById(R.id.iv_kj);
        tv_x = (TextView) findViewById(R.id.tv_x);
        tv_j = (TextView) findViewById(R.id.tv_j);
        tv_dw = (TextView) findViewById(R.id.tv_dw);
        tv_zb = (TextView) findViewById(R.id.tv_zb);
        tv_g = (TextView) findViewById(R.id.tv_g);
        tv_yy = (TextView) findViewById(R.id.tv_yy);
        tv_xx = (TextView) findViewById(R.id.tv_xx);
        tv_srf = (TextView) findViewById(R.id.tv_srf);
        tv_hk = (TextView) findViewById(R.id.tv_hk);
        tv_bz = (TextView) findViewById(R.id.tv_bz);
        tv_cinemas = (TextView) findViewById(R.id.tv_cinemas);
        tv_sd = (TextView) findViewById(R.id.tv_sd);
        tv_sz = (TextView) findViewById(R.id.tv_sz);
    }

    @Override
    public void initData() {

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a key to have matched at least once. Until then state is null and
                // the tap is ignored without feedback.
                if (!TextUtils.isEmpty(state)) {
                    // Builds the device record from the intent values plus the remembered state,
                    // pulse and frequency. model and fre are turned into strings, and the
                    // remaining literals are passed to AirModel as they are.
                    Appdate.airDevices.add(new AirModel("", teleController, infraredCode, "2561",
                            model + "", state, "0", pulse, fre + "", name));
                    finish();
                }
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
        // The download starts only after every listener is attached. Taps that arrive before the
        // callback are dropped by onClick's key check.
        searchTVRemote();
    }

    /**
     * Requests infrared data for the remote id teleController and the parsed model. Results arrive
     * asynchronously through the callback, which only updates fre and keys or shows a toast.
     */
    private void searchTVRemote() {
        // 按遥控器id获取红外数据
        KookongSDK.getIRDataById(teleController, model, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList vo) {
                List<IrData> irDataList = vo.getIrDataList();
                // Only the first IrData entry is used, and its frequency and key list replace any
                // earlier values.
                fre = irDataList.get(0).fre;
                keys = irDataList.get(0).keys;
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                // Two SDK error codes get local messages: -3 for exceeding the limit on downloaded
                // remote sets, and -2 for exceeding the authorized device total. Any other code
                // shows the SDK's own msg.
                if (errorCode == -3) {
                    msg = "下载的遥控器超过了套数限制";
                } else if (errorCode == -2) {
                    msg = "设备总数超过了授权的额度";
                }
                TipsUtil.toast(getApplicationContext(), msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Guards against taps before the download succeeds or when it returned no keys, so send is
        // never handed a null or empty list from here.
        if (keys == null || keys.size() <= 0) return;
        // 库模块中的 R.id 不是常量，不能用于 switch
        int id = view.getId();
        // Each branch passes a function id that is compared against IrKey.fid, plus a label that
        // becomes state if the id matches. For example, iv_power sends 1 with its power label; if
        // a key with fid 1 exists, its pulse is the one the save button stores.
        if (id == R.id.iv_power) {
            send(1, "电源");
        } else if (id == R.id.iv_home) {
            send(136, "主页");
        } else if (id == R.id.tv_channelup) {
            send(43, "频道+");
        } else if (id == R.id.tv_channeldown) {
            send(44, "频道-");
        } else if (id == R.id.iv_mute) {
            send(106, "静音");
        } else if (id == R.id.tv_back) {
            send(121, "退出");
        } else if (id == R.id.tv_volumeup) {
            send(50, "音量+");
        } else if (id == R.id.tv_volumedown) {
            send(51, "音量-");
        } else if (id == R.id.iv_menu) {
            send(45, "菜单");
        } else if (id == R.id.iv_back) {
            send(116, "返回");
        } else if (id == R.id.iv_up) {//上
            send(46, "上");
        } else if (id == R.id.iv_left) {//左
            send(48, "左");
        } else if (id == R.id.iv_ok) {//OK
            send(42, "ok");
        } else if (id == R.id.iv_right) {//右
            send(49, "右");
        } else if (id == R.id.iv_down) {//下
            send(47, "下");
        } else if (id == R.id.tv_1) {//1
            send(61, "1");
        } else if (id == R.id.tv_2) {//2
            send(66, "2");
        } else if (id == R.id.tv_3) {//3
            send(71, "3");
        } else if (id == R.id.tv_4) {//4
            send(76, "4");
        } else if (id == R.id.tv_5) {//5
            send(81, "5");
        } else if (id == R.id.tv_6) {//6
            send(86, "6");
        } else if (id == R.id.tv_7) {//7
            send(91, "7");
        } else if (id == R.id.tv_8) {//8
            send(96, "8");
        } else if (id == R.id.tv_9) {//9
            send(101, "9");
        } else if (id == R.id.tv_0) {//0
            send(56, "0");
        } else if (id == R.id.iv_home1) {//主页
            // iv_home1 sends the same id and label as iv_home, so both buttons select the same
            // key.
            send(136, "主页");
        } else if (id == R.id.iv_kt) {//快进
            send(141, "快进");
        } else if (id == R.id.iv_zt) {//暂停
            send(166, "暂停");
        } else if (id == R.id.iv_kj) {//快退
            send(151, "快退");
        } else if (id == R.id.tv_x) {//*
            send(10088, "*");
        } else if (id == R.id.tv_j) {//#
            send(10030, "#");
        } else if (id == R.id.tv_dw) {//定位
            send(1637, "定位");
        } else if (id == R.id.tv_zb) {//直播
            send(221, "直播");
        } else if (id == R.id.tv_g) {//-/--
            send(10195, "-/--");
        } else if (id == R.id.tv_yy) {//应用
            send(1262, "应用");
        } else if (id == R.id.tv_xx) {//信息
            send(211, "信息");
        } else if (id == R.id.tv_srf) {//输入法
            send(1327, "输入法");
        } else if (id == R.id.tv_hk) {//回看
            send(2267, "回看");
        } else if (id == R.id.tv_bz) {//帮助
            send(792, "帮助");
        } else if (id == R.id.tv_cinemas) {
            send(0, "cinemas");
        } else if (id == R.id.tv_sd) {//声道
            send(271, "声道");
        } else if (id == R.id.tv_sz) {//设置
            send(437, "设置");
        }
    }


    /**
     * Looks up the function id in keys. On a match it remembers the pulse and label; otherwise it
     * toasts that the current remote does not support this key. Nothing is transmitted here,
     * because the match only sets what the save button stores.
     */
    private void send(int id, String value) {
        if (keys.size() <= 0) {
            CustomToast.INSTANCE.showToast(ct, "当前遥控器不支持该按键");
        } else {
            boolean support = false;
            // The loop does not stop at the first hit, so if several keys share the fid, the last
            // one's pulse is kept.
            for (int i = 0; i < keys.size(); i++) {
                if (id == keys.get(i).fid) {
                    pulse = keys.get(i).pulse;
                    state = value;
                    support = true;
                }
            }
            // A miss leaves pulse and state from the previous successful tap untouched, so saving
            // afterwards still stores that earlier key.
            if (!support) {
                CustomToast.INSTANCE.showToast(ct, "当前遥控器不支持该按键");
            }
        }
    }
}
