/*
 * Air-conditioner remote screen. It loads infrared data for the remote id passed in the intent and
 * keeps mode, temperature, fan speed, vane and power in a KKACManagerV2. It draws that state on
 * the panel and sends the matching IR pattern to a gateway over TCP. Mode, speed and vane taps
 * change state and send at once; power, mode up/down and temperature sends go through a Handler
 * that waits one second and keeps only the last queued message. State is restored from
 * DataStoreUtil after the remote loads and saved back in onStop, after any pending action is
 * flushed, while gateway status codes arrive through a NettyService callback registered for the
 * activity's lifetime.
 */
package com.zendavo.nulleLibrary.activity.infrared;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.utils.DataStoreUtil;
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

import java.util.Arrays;
import java.util.List;

public class AirActivity extends BaseActivity implements View.OnClickListener {
    private Vibrator vibrator;
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_wen;
    private LinearLayout ll_model;
    private LinearLayout ll_speed;
    private LinearLayout ll_wind;
    private ImageView iv_model;
    private ImageView iv_speed;
    private ImageView iv_wind;
    private TextView tv_modelup;
    private TextView tv_modeldown;
    private RelativeLayout rl_onoff;
    private TextView tv_wenup;
    private TextView tv_wendown;
    private TextView mTvModelName;
    private TextView mTvSpeedName;
    private TextView mTvWindName;

    /**
     * Extras read in setContentLayout: infraredCode becomes the packet device id, teleController
     * is the remote id looked up in searchACRemote, and brand is the title text.
     */
    private String infraredCode;
    private String teleController;
    private String brand;


    /**
     * Debounce queue bound to the thread that builds the activity: what 1 toggles power and 2 and
     * 3 step the mode. Values 4 and 5 match no case, so they only refresh and send the temperature
     * already changed in onClick. Every path ends in updatePanel and sendIr.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Read before the switch so the mode step starts from the mode in effect when the
            // delayed message runs.
            int curModelType = mKKACManager.getCurModelType();
            switch (msg.what){
                case 1:
                    mKKACManager.changePowerState();
                    break;
                case 2:
                    // Mode up walks 0→3→2→4→1→0; by updateModel's labels that is cooling to fan,
                    // fan to auto, auto to dehumidify, dehumidify to heating, heating back to
                    // cooling. Any other value leaves the mode unchanged.
                    if(curModelType==0){
                        mKKACManager.changeACTargetModel(3);
                    }else if(curModelType==1){
                        mKKACManager.changeACTargetModel(0);
                    }else if(curModelType==4){
                        mKKACManager.changeACTargetModel(1);
                    }else if(curModelType==2){
                        mKKACManager.changeACTargetModel(4);
                    }else if(curModelType==3){
                        mKKACManager.changeACTargetModel(2);
                    }
                    break;
                case 3:
                    // Mode down is the reverse walk, 0→1→4→2→3→0; for example cooling (0) steps to
                    // heating (1).
                    if(curModelType==0){
                        mKKACManager.changeACTargetModel(1);
                    }else if(curModelType==1){
                        mKKACManager.changeACTargetModel(4);
                    }else if(curModelType==4){
                        mKKACManager.changeACTargetModel(2);
                    }else if(curModelType==2){
                        mKKACManager.changeACTargetModel(3);
                    }else if(curModelType==3){
                        mKKACManager.changeACTargetModel(0);
                    }
                    break;
            }
            updatePanel();
            sendIr();
        }


    };
    /**
     * Null until searchACRemote succeeds, and onClick ignores every key while it is null. fre is
     * taken from it and written as the first four bytes of each packet.
     */
    private IrData mIrData;
    private int fre;
    /**
     * Holds the whole AC state: every value the panel shows is read from it, and its pattern array
     * is what gets transmitted.
     */
    private KKACManagerV2 mKKACManager = new KKACManagerV2();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_air);
        // Registered here and removed in onDestroy, so gateway replies reach call while the
        // activity exists.
        NettyService.MyCallBack.getInstance().register(call);
        TitleUtils.setStatusTextColor(true, this);
        infraredCode = getIntent().getStringExtra("infraredCode");
        teleController = getIntent().getStringExtra("teleController");
         brand = getIntent().getStringExtra("brand");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public void initView() {

        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(brand);
        tv_wen = findViewById(R.id.tv_wen);
        ll_model = findViewById(R.id.ll_model);
        ll_speed = findViewById(R.id.ll_speed);
        ll_wind = findViewById(R.id.ll_wind);
        iv_model = findViewById(R.id.iv_model);
        iv_speed = findViewById(R.id.iv_speed);
        iv_wind = findViewById(R.id.iv_wind);
        tv_modelup = findViewById(R.id.tv_modelup);
        tv_modeldown = findViewById(R.id.tv_modeldown);
        rl_onoff = findViewById(R.id.rl_onoff);
        tv_wenup = findViewById(R.id.tv_wenup);
        tv_wendown = findViewById(R.id.tv_wendown);
        mTvModelName = findViewById(R.id.tv_model_name);
        mTvSpeedName = findViewById(R.id.tv_speed_name);
        mTvWindName = findViewById(R.id.tv_wind_name);
    }

    @Override
    public void initData() {
        // Back only finishes the screen; onStop then flushes any pending action and saves the
        // state.
        rl_back.setOnClickListener(view -> finish());
        ll_model.setOnClickListener(this);
        ll_speed.setOnClickListener(this);
        ll_wind.setOnClickListener(this);
        rl_onoff.setOnClickListener(this);
        tv_modelup.setOnClickListener(this);
        tv_modeldown.setOnClickListener(this);
        tv_wenup.setOnClickListener(this);
        tv_wendown.setOnClickListener(this);

        // Loading is asynchronous; until it succeeds, taps only vibrate because onClick returns
        // while mIrData is null.
        searchACRemote();
    }

    private void searchACRemote() {
        // On success the panel is drawn from the restored state; on failure only a toast is shown
        // and mIrData stays null, leaving every key inert.
        KookongSDK.getIRDataById(teleController, 5, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList irDataList) {
                List<IrData> list = irDataList.getIrDataList();
                // Only the first returned IrData is used.
                mIrData = list.get(0);
                fre = mIrData.fre;

                // The manager is initialised with this remote's ids before the saved state is
                // applied to it below.
                mKKACManager.initIRData(mIrData.rid, mIrData.exts, null); //初始化

                // Same fixed key that onStop writes; it does not include teleController, so the
                // last saved state is restored whichever remote is opened.
                String b = DataStoreUtil.i().getString("AC_STATE", ""); //获取存储的状态
                mKKACManager.setACStateV2FromString(b); //恢复上次的状态

                updatePanel();

            }

            @Override
            public void onFail(Integer code, String msg) {
                // Codes -3 and -2 get fixed messages (remote download limit exceeded, authorised
                // device total exceeded); any other code shows the SDK's own message.
                if (code.intValue() == -3) {
                    msg = "下载的遥控器超过了套数限制";
                } else if (code.intValue() == -2) {
                    msg = "设备总数超过了授权的额度";
                }
                TipsUtil.toast(getApplicationContext(), msg);
            }
        });
    }



    private void updatePanel() {
        // Power state 1 is the off state, as the checks in onClick show: only the temperature text
        // is blanked, and the mode, speed and vane widgets keep what they last showed.
        if (mKKACManager.getPowerState() == 1) {
            tv_wen.setText("——℃");
        } else {
            updateTmp();
            updateModel();
            updateSpeed();
            updateWind();
        }
    }

    /**
     * 更新温度
     */
    private void updateTmp() {
        if (mKKACManager.isTempCanControl()) {
            // The value comes straight from the manager with a ℃ suffix, so 26 shows as 26℃.
            tv_wen.setText(mKKACManager.getCurTemp()+"℃");
        } else {//某些模式不用设温度
            tv_wen.setText("NA");

        }
    }

    /**
     * 更新模式
     */
    private void updateModel(){
        // Values 0–4 each set an icon and label; any other value leaves both as they were.
        switch (mKKACManager.getCurModelType()) {
            case 0:
                iv_model.setImageResource(R.drawable.mode_cold);
                mTvModelName.setText("制冷");
                break;
            case 1:
                iv_model.setImageResource(R.drawable.mode_hot);
                mTvModelName.setText("制热");
                break;
            case 2:
                iv_model.setImageResource(R.drawable.auto);
                mTvModelName.setText("自动");
                break;
            case 3:
                iv_model.setImageResource(R.drawable.mode_wind);
                mTvModelName.setText("送风");
                break;
            case 4:
                iv_model.setImageResource(R.drawable.mode_wet);
                mTvModelName.setText("除湿");
                break;
        }
    }


    /**
     * 更新风速
     */
    private void updateSpeed() {
        // When speed is not controllable in the current mode, or the value is outside 0–3, the
        // icon and label keep their previous content.
        if (mKKACManager.isWindSpeedCanControl()) {
            switch (mKKACManager.getCurWindSpeed()) {
                case 0:
                    iv_speed.setImageResource(R.drawable.auto);
                    mTvSpeedName.setText("风量自动");
                    break;
                case 1:
                    iv_speed.setImageResource(R.drawable.wind_1);
                    mTvSpeedName.setText("风量低");
                    break;
                case 2:
                    iv_speed.setImageResource(R.drawable.wind_2);
                    mTvSpeedName.setText("风量中");
                    break;
                case 3:
                    iv_speed.setImageResource(R.drawable.wind_3);
                    mTvSpeedName.setText("风量高");
                    break;
            }
        }
    }

    /**
     * 更新风向
     */
    private void updateWind(){
        ACStateV2.UDWindDirectType directType = mKKACManager.getCurUDDirectType();
        // ONLY_SWING hides the vane key entirely; ONLY_FIX, and FULL with direction 0, show the
        // swing label; FULL with any other direction shows the manual icon with the 下 label.
        switch (directType) {
            case UDDIRECT_ONLY_SWING:
                ll_wind.setVisibility(View.GONE);
                break;

            case UDDIRECT_ONLY_FIX:
                ll_wind.setVisibility(View.VISIBLE);
                iv_wind.setImageResource(R.drawable.auto);
                mTvWindName.setText("扫风");
                break;

            case UDDIRECT_FULL:
                if (mKKACManager.getCurUDDirect() == 0) {
                    ll_wind.setVisibility(View.VISIBLE);
                    iv_wind.setImageResource(R.drawable.auto);
                    mTvWindName.setText("扫风");
                } else {
                    ll_wind.setVisibility(View.VISIBLE);
                    iv_wind.setImageResource(R.drawable.hand);
                    mTvWindName.setText("下");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap vibrates, even when it is then ignored below.
        vibrator.vibrate(100);
        // Nothing can be sent before the remote data and a state exist.
        if (mKKACManager.stateIsEmpty() || mIrData == null) {
            return;
        }
        int curModelType = mKKACManager.getCurModelType();
        int id = v.getId();
        // Mode, speed and vane change state and transmit immediately, without the one-second
        // handler delay the other keys use.
        if (id == R.id.ll_model) {
                if (mKKACManager.getPowerState() == 1) {
                    // 关机状态下 不能调模式
                    return;
                }

                //调模式
                mKKACManager.changeACModel();
                sendIr();

        } else if (id == R.id.ll_speed) {
                if (mKKACManager.getPowerState() == 1) {
                    // 关机状态下 不能调风速
                    return;
                }

                // The toast explains why the tap had no effect; returning here also skips the
                // updatePanel call at the end.
                if (!mKKACManager.isWindSpeedCanControl()){
                    TipsUtil.toast(getApplicationContext(), "该模式下风速不能调节");
                    return;
                }

                mKKACManager.changeWindSpeed();

                sendIr();

        } else if (id == R.id.ll_wind) {
                if (mKKACManager.getPowerState() == 1) {
                    // 关机状态下 不能调风向
                    return;
                }

                // Only FULL vane control reaches the swing key below; each restricted type stops
                // with its own toast.
                if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                    TipsUtil.toast(ct, "没有风向可调节");
                    return;
                }

                if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                    TipsUtil.toast(ct, "扫风键不可用");
                    return;
                }


                //改变风向-扫风键
                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);

                sendIr();
        } else if (id == R.id.rl_onoff) {

                // Power has no off-state guard, so it also works when the unit is off. Clearing
                // the handler cancels any pending message, whichever key queued it, so the last of
                // these keys tapped within one second wins.
                handler.removeCallbacksAndMessages(null);
                Message onoffMe = Message.obtain();
                onoffMe.what = 1;
                handler.sendMessageDelayed(onoffMe, 1000);

        } else if (id == R.id.tv_modelup) {

                if (mKKACManager.getPowerState() == 1) {
                    // 关机状态下 不能调模式
                    return;
                }

                // The mode step itself happens in handleMessage, so two taps within a second move
                // just one step: the second tap cancels the first message before it runs.
                handler.removeCallbacksAndMessages(null);
                Message muMe = Message.obtain();
                muMe.what = 2;
                handler.sendMessageDelayed(muMe, 1000);

        } else if (id == R.id.tv_modeldown) {
                if (mKKACManager.getPowerState() == 1) {
                    // 关机状态下 不能调模式
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                Message mdMe = Message.obtain();
                mdMe.what = 3;
                handler.sendMessageDelayed(mdMe, 1000);

        } else if (id == R.id.tv_wenup) {
                if (mKKACManager.getPowerState() == 1) {
                    // 关机状态下 不能调温度
                    return;
                }

                if (!mKKACManager.isTempCanControl()) {
                    TipsUtil.toast(getApplicationContext(), "在该模式下温度不能调节");
                    return;
                }

                // Unlike mode, the temperature changes at once, so repeated taps add up; three
                // quick taps raise it three steps but only one send goes out, one second after the
                // last tap, carrying the final value.
                mKKACManager.increaseTmp();

                handler.removeCallbacksAndMessages(null);
                Message wuMe = Message.obtain();
                // Only the delayed send is queued here; flushPendingAction also checks for this
                // value.
                wuMe.what = 4;
                handler.sendMessageDelayed(wuMe, 1000);

        } else if (id == R.id.tv_wendown) {
                if (mKKACManager.getPowerState() == 1) {
                    // 关机状态下 不能调温度
                    return;
                }

                if (!mKKACManager.isTempCanControl()) {
                    TipsUtil.toast(getApplicationContext(), "在该模式下温度不能调节");
                    return;
                }

                mKKACManager.decreaseTmp();

                // Same scheme as the raise key, using what 5.
                handler.removeCallbacksAndMessages(null);
                Message wdMe = Message.obtain();
                wdMe.what = 5;
                handler.sendMessageDelayed(wdMe, 1000);

        }
        // Redraws at once for changes made above; power and mode change only when the handler
        // runs, so the old state shows until then.
        updatePanel();


    }

    /**
     * Takes the IR pattern for the manager's current state and hands it to checkInfrared,
     * returning before the packet is sent on a network thread.
     */
    private void sendIr() {
        int[] patternArray;
        if (mIrData != null && mIrData.type == 1) {
            patternArray = mKKACManager.getACIRPatternIntArray();
        } else {
            patternArray = mKKACManager.getACIRPatternIntArray();
        }

        Log.d("IRPattern", Arrays.toString(patternArray));
        //发射红外
        checkInfrared(patternArray);

    }

    @Override
    protected void onPause() {
        // Lifecycle calls are forwarded to the manager before the superclass call.
        mKKACManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mKKACManager.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Flush first, so a change still waiting in the handler is applied and sent before the
        // state is saved; otherwise a power or mode tap made within a second of leaving would
        // reach neither the device nor the saved state.
        flushPendingAction();
        // State is saved only after the remote has loaded, and an empty manager state is never
        // written over the saved one.
        if (mIrData != null && !mKKACManager.stateIsEmpty()) {
            String b = mKKACManager.getACStateV2InString();
            DataStoreUtil.i().putString("AC_STATE", b);
        }
        super.onStop();
    }

    /**
     * Every queuing path clears the handler first, so at most one of what 1–5 is pending. Calling
     * handleMessage directly on this thread applies it synchronously, including the updatePanel
     * and sendIr at its end.
     */
    private void flushPendingAction() {
        for (int what = 1; what <= 5; what++) {
            if (handler.hasMessages(what)) {
                handler.removeMessages(what);
                handler.handleMessage(Message.obtain(handler, what));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register in setContentLayout so the callback no longer fires for a
        // destroyed screen.
        NettyService.MyCallBack.getInstance().unRegister(call);
        super.onDestroy();
    }

    /**
     * 打包红外信号并通过服务器发送
     */
    private void checkInfrared(int[] patternArray) {


        // Packing and the socket send run on the network executor so the main thread is not
        // blocked.
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel socketModel = new PackageModel(); //添加数据至包
            //添加包头
            socketModel.setDeviceId(infraredCode);
            // The user id comes from shared preferences under usercode.
            socketModel.setUserId(SP_Utils.getString("usercode", ""));

            // Header constants are the same for every IR send from this screen.
            socketModel.setHeadType(0xC000);
            socketModel.setFrameType(2);
            socketModel.setPort(8);
            socketModel.setDeviceAddress(0x00);
            socketModel.setDeviceType(0xA01);
            // 数据：载波频率 + 红外码，每个值占4字节（大端）
            byte[] bytes = new byte[(patternArray.length + 1) * 4];

            // Example: a pattern of two values gives a 12-byte buffer; fre fills bytes 0–3,
            // pattern[0] bytes 4–7 and pattern[1] bytes 8–11.
            byte[] fr = toByteArray(fre);
            System.arraycopy(fr, 0, bytes, 0, fr.length);

            for (int i = 0; i < patternArray.length; i++) {
                byte[] bytes1 = toByteArray(patternArray[i]);
                // Offset (i + 1) * 4 skips the four frequency bytes at the start.
                System.arraycopy(bytes1, 0, bytes, (i + 1) * 4, bytes1.length);
            }

            socketModel.setData(bytes);

            // The packed frame goes to Constants.TCP_URL through the shared NettyClientManager.
            byte[] packageWithModel = PackageParse.initPackageWithModel(socketModel);
            String url = Constants.TCP_URL;
            NettyClientManager nettyClientManager = NettyClientManager.manager();
            nettyClientManager.sendMsg(packageWithModel, url);
        });

    }

    /**
     * onData ignores payloads; only status codes are acted on.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onData(PackageModel packageModel) {

        }

        @Override
        public void onChange(int code) {
            // runOnUiThread runs the toast at once if the callback is already on the main thread,
            // otherwise posts it there.
            runOnUiThread(() -> {

                // Codes 2, 3, 4, 5 and 7 each show a status toast; any other code is ignored.
                switch (code) {
                    case 2: //网关不在线
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                    case 3: //控制失败
                        CustomToast.INSTANCE.showToast(ct, "控制失败");
                        break;
                    case 7: //超时

                        CustomToast.INSTANCE.showToast(ct, "超时");
                        break;
                    case 4: //控制成功
                        CustomToast.INSTANCE.showToast(ct, "控制成功");
                        break;
                    case 5: //红外不在线
                        CustomToast.INSTANCE.showToast(ct, "红外不在线");
                        break;

                }
            });
        }
    };

    /**
     * Big-endian split: each byte is shifted down and masked. For 300 (0x0000012C) the result is
     * 00 00 01 2C; for -1 it is FF FF FF FF, since the mask keeps the two's complement bits.
     */
    private byte[] toByteArray(int iSource) {
        byte[] bLocalArr = new byte[4];
        bLocalArr[0] = (byte) ((iSource >> 24) & 0xFF);
        bLocalArr[1] = (byte) ((iSource >> 16) & 0xFF);
        bLocalArr[2] = (byte) ((iSource >> 8) & 0xFF);
        bLocalArr[3] = (byte) (iSource & 0xFF);
        return bLocalArr;
    }
}
