/*
 * Lets the user drive an air-conditioner remote panel and save the resulting infrared command as
 * an action. Intent extras supply the remote id, the infrared code and the device name.
 * searchACRemote downloads the remote's IR data through KookongSDK, loads it into a KKACManagerV2
 * and restores the last stored AC state, then updatePanel draws temperature, mode, wind speed and
 * wind direction. Each panel button changes the manager's state, redraws the panel and rebuilds
 * the pulse string through sendIr. The save button turns that state into a text label and appends
 * an AirModel carrying the pulse and frequency to Appdate.airDevices, and onStop stores the state
 * under the same key the download step restores from.
 */
package com.zendavo.nulleLibrary.activity.sightmodel.air;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.vedio.Appdate;
import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.infrared.utils.TipsUtil;
import com.zendavo.nulleLibrary.activity.sightmodel.model.AirModel;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;

import java.util.List;

public class AirActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the AC state that every button handler, redraw, pulse build and save reads or changes;
     * it has no remote loaded until searchACRemote succeeds.
     */
    private KKACManagerV2 mKKACManager = new KKACManagerV2();
    private RelativeLayout rl_back, rl_onoff;
    private TextView tv_save, tv_wen, tv_modelup, tv_modeldown, tv_wenup, tv_wendown, mTvModelName, mTvSpeedName, mTvWindName;
    private LinearLayout ll_model, ll_speed, ll_wind;
    private ImageView iv_model, iv_speed, iv_wind;
    /**
     * First remote returned by the download; it stays null until then, and both onClick and onStop
     * check it before using the manager.
     */
    private IrData mIrData;
    //红外码
    private String infraredCode;
    /**
     * Remote id from the intent, used as the download query and again as a field of the saved
     * AirModel.
     */
    private String teleController;
    /**
     * Label built only on save: the power-off text, the power-on text, or a mode name that may be
     * followed by the temperature.
     */
    private String state;
    /**
     * Carrier frequency copied from the downloaded IrData and saved as text next to the pulse.
     */
    private int fre;
    /**
     * Comma-joined pulse pattern from the last accepted button press; while it is null or empty
     * the save button refuses to save.
     */
    private String pulse;
    //设备名称
    private String name;

    /**
     * Set true only by the power key and reset by every other accepted press, so the save label
     * says power on only when power was the last action.
     */
    private boolean isPower = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_air);
        TitleUtils.setStatusTextColor(true, this);
        infraredCode = getIntent().getStringExtra("infraredCode");
        teleController=getIntent().getStringExtra("teleController");
        name = getIntent().getStringExtra("name");
    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);
        tv_wen = (TextView) findViewById(R.id.tv_wen);
        ll_model = (LinearLayout) findViewById(R.id.ll_model);
        ll_speed = (LinearLayout) findViewById(R.id.ll_speed);
        ll_wind = (LinearLayout) findViewById(R.id.ll_wind);
        iv_model = (ImageView) findViewById(R.id.iv_model);
        iv_speed = (ImageView) findViewById(R.id.iv_speed);
        iv_wind = (ImageView) findViewById(R.id.iv_wind);
        tv_modelup = (TextView) findViewById(R.id.tv_modelup);
        tv_modeldown = (TextView) findViewById(R.id.tv_modeldown);
        rl_onoff = (RelativeLayout) findViewById(R.id.rl_onoff);
        tv_wenup = (TextView) findViewById(R.id.tv_wenup);
        tv_wendown = (TextView) findViewById(R.id.tv_wendown);
        mTvModelName = (TextView) findViewById(R.id.tv_model_name);
        mTvSpeedName = (TextView) findViewById(R.id.tv_speed_name);
        mTvWindName = (TextView) findViewById(R.id.tv_wind_name);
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
                // A pulse exists only after at least one accepted press has reached sendIr, so the
                // user must operate the panel before saving.
                if (!TextUtils.isEmpty(pulse)) {
                    // 电源状态 1 表示关机
                    if (mKKACManager.getPowerState() == 1) {
                        state = "关机";
                    } else {
                        // Example: the unit is off and the user presses power, so the power state
                        // is no longer 1 and isPower is true, giving the power-on label rather
                        // than a mode name.
                        if (isPower) {
                            state = "开机";
                        } else {
                            // Same code-to-name mapping as updateModel; for a code outside these
                            // five cases, state keeps whatever value it already had.
                            int type = mKKACManager.getCurModelType();
                            switch (type) {
                                case 0:
                                    state = "制冷";
                                    break;
                                case 1:
                                    state = "制热";
                                    break;
                                case 4:
                                    state = "除湿";
                                    break;
                                case 3:
                                    state = "送风";
                                    break;
                                case 2:
                                    state = "自动";
                                    break;
                            }
                            // Temperature is appended only where the mode allows it, e.g. mode 0
                            // at 26 degrees gives "制冷 26℃".
                            if (mKKACManager.isTempCanControl()) {
                                state = state + " " + mKKACManager.getCurTemp() + "℃";
                            }
                        }
                    }
                    // Stores the remote id, infrared code, label, pulse, frequency as a string and
                    // device name along with fixed values, then closes the screen.
                    Appdate.airDevices.add(new AirModel("", teleController, infraredCode, "2561", "5", state, "0", pulse,fre+"" , name));
                    finish();
                } else {
                    Toast.makeText(ct, "请先选择一个动作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_model.setOnClickListener(this);
        ll_speed.setOnClickListener(this);
        ll_wind.setOnClickListener(this);
        rl_onoff.setOnClickListener(this);
        tv_modelup.setOnClickListener(this);
        tv_modeldown.setOnClickListener(this);
        tv_wenup.setOnClickListener(this);
        tv_wendown.setOnClickListener(this);
        // Started last, after all listeners are set; presses that arrive before it finishes are
        // ignored by the guard in onClick.
        searchACRemote();
    }


    private void searchACRemote() {
        KookongSDK.getIRDataById(teleController, 5, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList data) {
                //data.getIrDataList()   可以获得遥控对象，取第一个 data.getIrDataList().get(0)
                List<IrData> mIrDatas = data.getIrDataList();
                mIrData = mIrDatas.get(0);
                // Frequency is kept so save can store it with the pulse.
                fre=mIrData.fre;
                // Gives the manager the remote's id and extension data, which it needs before it
                // can change state or build pulse patterns.
                mKKACManager.initIRData(mIrData.rid, mIrData.exts, null);
                // Restores the state that onStop stored under "AC_STATE", so the panel resumes
                // where it was last left; the key is the same for every remote.
                String acStateStr = DataStoreUtil.i().getString("AC_STATE", "");
                mKKACManager.setACStateV2FromString(acStateStr);
                updatePanel();
            }

            @Override
            public void onFail(Integer errorType, String msg) {
                // Codes -3 and -2 get fixed messages about the remote-set limit and the device
                // quota; any other code shows the message from the SDK.
                if (errorType == -3) {
                    msg = "下载的遥控器超过了套数限制";
                } else if (errorType == -2) {
                    msg = "设备总数超过了授权的额度";
                }
                TipsUtil.toast(getApplicationContext(), msg);
            }
        });
    }

    private void updatePanel() {
        // Runs after the download and after each accepted press; while off, only the temperature
        // shows dashes and the other widgets keep their last look.
        if (mKKACManager.getPowerState() == 1) {    //power off 关机状态下，UI显示为关机状态
            tv_wen.setText("——" + "℃");
        } else {
            updateTmp();     //更新温度
            updateModel();    //更新模型，如制冷，制热
            updateSpeed();   //更新风速
            updateWind();    //更新风向
        }
    }

    /***
     * 更新温度
     */
    private void updateTmp() {
        // Adjustable temperature depends on the current mode, so this check is repeated on each
        // redraw instead of being cached.
        if (mKKACManager.isTempCanControl()) {
            tv_wen.setText(mKKACManager.getCurTemp() + "℃");
        } else {
            tv_wen.setText("NA");         //当前模型下温度不可调节，显示NA
        }
    }

    /***
     * 更新模型，如制冷，制热
     */
    private void updateModel() {
        int type = mKKACManager.getCurModelType();
        switch (type) {
            case 0:
                iv_model.setImageResource(R.drawable.mode_cold);
                mTvModelName.setText("制冷");
                break;
            case 1:
                iv_model.setImageResource(R.drawable.mode_hot);
                mTvModelName.setText("制热");
                break;
            case 4:
                iv_model.setImageResource(R.drawable.mode_wet);
                mTvModelName.setText("除湿");
                break;
            case 3:
                iv_model.setImageResource(R.drawable.mode_wind);
                mTvModelName.setText("送风");
                break;
            case 2:
                iv_model.setImageResource(R.drawable.auto);
                mTvModelName.setText("自动");
                break;
        }
    }

    /***
     * 更新风速
     */
    private void updateSpeed() {
        // When speed cannot be controlled, nothing is changed here, so the icon and text keep
        // their previous values.
        if (mKKACManager.isWindSpeedCanControl()) {
            int wind = mKKACManager.getCurWindSpeed();
            switch (wind) {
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

    /***
     * 更新风向
     */
    private void updateWind() {
        // The direction type decides visibility: swing only hides the wind control, full shows
        // swing or a fixed direction based on getCurUDDirect, and fixed only always shows the
        // swing label.
        ACStateV2.UDWindDirectType type = mKKACManager.getCurUDDirectType();
        switch (type) {
            case UDDIRECT_ONLY_SWING:
                //不支持风向调节
                ll_wind.setVisibility(View.GONE);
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
            case UDDIRECT_ONLY_FIX:
                ll_wind.setVisibility(View.VISIBLE);
                iv_wind.setImageResource(R.drawable.auto);
                mTvWindName.setText("扫风");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Presses are ignored until the manager has a state and a remote was downloaded; nothing
        // is redrawn and no pulse is built in that case.
        if (!mKKACManager.stateIsEmpty()) {
            if (mIrData != null) {
                // Read before any change, so mode plus and mode minus choose their target from the
                // mode at the moment of the press.
                int modelType = mKKACManager.getCurModelType();
                int id = v.getId();
                if (id == R.id.ll_model) {    //点击模式键
                    //状态关机时
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    //切换模式
                    mKKACManager.changeACModel();
                    isPower = false;
                } else if (id == R.id.ll_speed) {    //点击风速键
                    //状态关机时
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    //当前模式下，风速是否能够调节
                    if (!mKKACManager.isWindSpeedCanControl()) {
                        TipsUtil.toast(getApplicationContext(), "该模式下风速不能调节");
                        return;
                    }
                    //切换风速
                    mKKACManager.changeWindSpeed();
                    isPower = false;
                } else if (id == R.id.ll_wind) {            //点击风向键
                    //状态关机时
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(ct, "关机下不能使用");
                        return;
                    }
                    //没有风向可以调节
                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                        TipsUtil.toast(ct, "没有风向可调节");
                        return;
                    }
                    //扫风键不可用
                    if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                        TipsUtil.toast(ct, "扫风键不可用");
                        return;
                    }
                    //切换扫风
                    mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                    isPower = false;
                } else if (id == R.id.rl_onoff) {          //点击开关键
                    //切换开关
                    mKKACManager.changePowerState();
                    isPower = true;
                } else if (id == R.id.tv_modelup) {        //点击模式+
                    //状态关机时
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    //模式+
                    if (modelType == 0) {
                        mKKACManager.changeACTargetModel(3);
                    } else if (modelType == 1) {
                        mKKACManager.changeACTargetModel(0);
                    } else if (modelType == 4) {
                        mKKACManager.changeACTargetModel(1);
                    } else if (modelType == 2) {
                        mKKACManager.changeACTargetModel(4);
                    } else if (modelType == 3) {
                        mKKACManager.changeACTargetModel(2);
                    }
                    isPower = false;
                } else if (id == R.id.tv_modeldown) {          //点击模式-
                    //状态关机时
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    // Mode minus walks the same cycle in reverse: 0, 1, 4, 2, 3 and back to 0.
                    if (modelType == 0) {
                        mKKACManager.changeACTargetModel(1);
                    } else if (modelType == 1) {
                        mKKACManager.changeACTargetModel(4);
                    } else if (modelType == 4) {
                        mKKACManager.changeACTargetModel(2);
                    } else if (modelType == 2) {
                        mKKACManager.changeACTargetModel(3);
                    } else if (modelType == 3) {
                        mKKACManager.changeACTargetModel(0);
                    }
                    isPower = false;
                } else if (id == R.id.tv_wenup) {             //点击增加温度
                    //状态关机时
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    //温度不能调节
                    if (!mKKACManager.isTempCanControl()) {
                        TipsUtil.toast(getApplicationContext(), "在该模式下温度不能调节");
                        return;
                    }
                    //增加温度
                    mKKACManager.increaseTmp();
                    isPower = false;
                } else if (id == R.id.tv_wendown) {          //点击减少温度
                    //状态关机时
                    if (mKKACManager.getPowerState() == 1) {
                        TipsUtil.toast(getApplicationContext(), "关机下不能使用");
                        return;
                    }
                    //温度不能调节
                    if (!mKKACManager.isTempCanControl()) {
                        TipsUtil.toast(getApplicationContext(), "在该模式下温度不能调节");
                        return;
                    }
                    //减少温度
                    mKKACManager.decreaseTmp();
                    isPower = false;
                }
                // Redrawing first and then rebuilding the pulse means both the panel and the saved
                // pulse always follow the latest accepted press.
                updatePanel();
                //生成红外脉冲串
                sendIr();
            } else {
                return;
            }
        } else {
            return;
        }
    }

    private void sendIr() {
        // Joins the pattern with commas and no trailing comma, e.g. {9000, 4500, 560} becomes
        // "9000,4500,560"; an empty array leaves pulse empty, so save still refuses.
        int[] pulse1 = mKKACManager.getACIRPatternIntArray();
        pulse = "";
        for (int i = 0; i < pulse1.length; i++) {
            if (i != pulse1.length - 1) {
                pulse += (pulse1[i] + ",");
            } else {
                pulse += pulse1[i];
            }
        }
        System.out.print(pulse);
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the manager before the activity itself pauses; onResume forwards
        // the resume the same way.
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
        // State is stored only when a remote was loaded and the manager has a state, so a failed
        // download never overwrites the state saved by an earlier visit.
        if (mIrData != null && !mKKACManager.stateIsEmpty()) {
            String mACState = mKKACManager.getACStateV2InString();
            DataStoreUtil.i().putString("AC_STATE", mACState); //保存最后一次空调操作状态
        }
        super.onStop();
    }
}
