/*
 * Screen that sends a temporary unlock authorization for one lock: the user picks a duration of 1
 * to 4 hours and enters an unlock password, and a background task packs these into a binary frame
 * that goes over the Netty TCP client. Replies come back through the callback object registered
 * with NettyService.MyCallBack in setContentLayout and removed in onDestroy, so only a live screen
 * shows results. The loading dialog opened before sending is closed by that callback, either on a
 * reply frame or on a connection state such as timeout or offline gateway.
 */
package com.zendavo.nulleLibrary.activity.device.lock;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.NumberUtils;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


import net.tellazo.widget.dialog.RadioButtonDialog;

public class TemporaryAuthorizationActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_back;
    private LinearLayout ll_time, ll_password;
    private TextView tv_his_auth, tv_time, tv_password, tv_next;
    /**
     * The three address and code fields come from the launching Intent in initView and feed the
     * frame built in temporaryAccredit; shortAddress must parse as an int there.
     */
    private String hostCode;
    private String shortAddress;
    private String lockAddress;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_temporaryauthorization);
        TitleUtils.setStatusTextColor(true, this);
        // Registering here pairs with unRegister in onDestroy; without the unregister the
        // singleton would keep calling into a finished activity.
        NettyService.MyCallBack.getInstance().register(call);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        ll_time = findViewById(R.id.ll_time);
        ll_password = findViewById(R.id.ll_password);
        tv_his_auth = findViewById(R.id.tv_his_auth);
        tv_time = findViewById(R.id.tv_time);
        tv_password = findViewById(R.id.tv_password);
        tv_next = findViewById(R.id.tv_next);
        shortAddress = getIntent().getStringExtra("shortAddress");
        lockAddress = getIntent().getStringExtra("lockAddress");
        hostCode = getIntent().getStringExtra("hostCode");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        tv_his_auth.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Fills the duration choices in hours; tv_time later holds one of these strings, which
        // temporaryAccredit turns into hours with Integer.valueOf.
        timeDatas.add("1");
        timeDatas.add("2");
        timeDatas.add("3");
        timeDatas.add("4");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_his_auth) {
            startActivity(new Intent(ct, LockHistoryActivity.class).putExtra("where", "temporary").putExtra("lockAddress", lockAddress));
        } else if (id == R.id.ll_time) {
            // Preselects the dialog row matching the current tv_time text, so reopening after
            // choosing "3" highlights index 2; with empty or unmatched text it stays at 0.
            int select = 0;
            if (!TextUtils.isEmpty(tv_time.getText().toString())) {
                for (int i = 0; i < timeDatas.size(); i++) {
                    if (timeDatas.get(i).equals(tv_time.getText().toString())) {
                        select = i;
                    }
                }
            }
            new RadioButtonDialog(this)
                    .setData(timeDatas)
                    .setOnConfirmListener(value -> tv_time.setText(value))
                    .setSelectIndex(select)
                    .show();
        } else if (id == R.id.tv_next) {
            // Both fields are trimmed and must be non-empty before a request is sent; otherwise a
            // toast is shown and nothing goes out.
            String time = tv_time.getText().toString().trim();
            String password = tv_password.getText().toString().trim();
            if (TextUtils.isEmpty(time)) {
                CustomToast.INSTANCE.showToast(ct, "请选择有效时常");
            } else if (TextUtils.isEmpty(password)) {
                CustomToast.INSTANCE.showToast(ct, "请输入开锁密码");
            } else {
                temporaryAccredit(time, password);
            }
        }
    }

    /**
     * Initialized at construction, so the list exists before initData adds to it.
     */
    private List<String> timeDatas = new ArrayList<>();


    /**
     * 请求临时授权
     */
    private void temporaryAccredit(String alarmPhone, String emergencyPhone) {
        // Shows the loading dialog on the UI thread before handing the frame building and send to
        // the network executor.
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostCode);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(0xc000);
            model.setFrameType(0x02);
            byte[] data = emergencyPhone.getBytes();
            // Payload layout: byte 0 is 0x02, bytes 1 to 8 are eight random ASCII digits, byte 9
            // is the password length, then the password bytes, then three 4-byte times; for a
            // 6-byte password the array is 28 bytes with times at 16, 20 and 24.
            byte[] dataInfo = new byte[data.length + 22];
            dataInfo[0] = 0x02;
            StringBuilder stringBuilder = new StringBuilder();//构建一个StringBuilder对象
            SecureRandom random = new SecureRandom();
            // Eight digits from 0 to 9 each encode to one UTF-8 byte, so the string yields exactly
            // the 8 bytes copied below.
            for (int i1 = 0; i1 < 8; i1++) {
                stringBuilder.append(random.nextInt(10));
            }
            byte[] userId = null;
            try {
                userId = stringBuilder.toString().getBytes("utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < 8; i++) {
                dataInfo[i + 1] = userId[i];
            }
            // The cast keeps only the low 8 bits of the password length.
            dataInfo[9] = (byte) data.length;
            for (int i = 0; i < data.length; i++) {
                dataInfo[10 + i] = data[i];
            }
            Date date = new Date();//获得系统时间.
            // Seconds since the epoch, written as a 4-byte array that fills one time slot; the
            // same start time is written into two consecutive slots.
            byte[] currentTime = NumberUtils.longToByte4re(date.getTime() / 1000L);
            int currentTimeSize = 4;
            for (int i = 0; i < currentTimeSize; i++) {
                dataInfo[data.length + 10 + i] = currentTime[i];
            }
            for (int i = 0; i < currentTimeSize; i++) {
                dataInfo[data.length + 10 + currentTimeSize + i] = currentTime[i];
            }
            Calendar nowTime = Calendar.getInstance();
            nowTime.setTime(date);//把当前时间赋给日历
            // The end time is now plus the chosen hours, e.g. choosing "3" gives start plus 10800
            // seconds.
            nowTime.add(Calendar.HOUR, Integer.valueOf(alarmPhone));
            byte[] currentTime1 = NumberUtils.longToByte4re(nowTime.getTime().getTime() / 1000L);
            for (int i = 0; i < currentTimeSize; i++) {
                dataInfo[data.length + 18 + i] = currentTime1[i];
            }
            model.setData(dataInfo);
            model.setPort(0x08);
            // Addressing fields and fixed port, device type, head and frame type complete the
            // model before PackageParse turns it into the bytes sent to Constants.TCP_URL.
            model.setDeviceAddress(Integer.parseInt(shortAddress));
            model.setLongAddress(lockAddress);
            model.setDeviceType(0x0A);
            byte[] data1 = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(data1, Constants.TCP_URL);
        });
    }

    /**
     * 刷新token后重新请求临时授权
     */
    private void setToken(String alarmPhone, String emergencyPhone) {
        // Refreshes the access token, then on success repeats temporaryAccredit with the same two
        // arguments; on failure a network error dialog is shown.
        RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                temporaryAccredit(alarmPhone, emergencyPhone);
            }

            @Override
            public void onFailed(int i) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        helper.refreshAccessToken();
    }

    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int state) {
            // State changes may arrive off the UI thread, so toasts and the dialog are handled
            // inside runOnUiThread; states 2, 3 and 7 close the loading dialog while 4 only shows
            // a toast.
            runOnUiThread(() -> {
                if (state == 3 || state == 7 || state == 2) dismissLoadingDialog();
                switch (state) {
                    case 4:
                        CustomToast.INSTANCE.showToast(ct, "成功");
                        break;
                    case 3:
                        CustomToast.INSTANCE.showToast(ct, "失败");
                        break;
                    case 7:
                        CustomToast.INSTANCE.showToast(ct, "超时");
                        break;
                    case 2:
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public void onData(PackageModel model) {
            byte[] data = model.getData();
            // An empty payload is ignored, which also guards the data[0] read below.
            if (data.length == 0) {
                return;
            }
            int czlx = (int) data[0];
            // Only frames of type 0x02 whose first byte is 0x02 are treated as the reply to this
            // request; a two-byte reply with 0x01 in byte 1 means success, any other second byte
            // failure.
            if (model.getFrameType() == 0x02) {
                dismissLoadingDialog();
                switch (czlx) {
                    case 0x02:
                        runOnUiThread(() -> {
                            if (data.length == 2) {
                                if (data[1] == 0x01) {
                                    CustomToast.INSTANCE.showToast(ct, "成功");
                                } else {
                                    CustomToast.INSTANCE.showToast(ct, "失败");
                                }
                            }
                        });
                        break;
                }
            }
        }
    };

    private static ByteBuffer buffer = ByteBuffer.allocate(8);

    /**
     * Writes into one shared static 8-byte buffer and returns its backing array, so each call
     * overwrites the bytes returned by the previous call.
     */
    public static byte[] longToBytes(long number) {
        buffer.putLong(0, number);
        return buffer.array();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
