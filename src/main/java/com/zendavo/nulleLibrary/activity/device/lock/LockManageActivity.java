/*
 * Shows one lock reached through a gateway and sends it commands over the shared Netty client:
 * open with a password, toggle forced lock, toggle sound, clear an alarm, and query status on
 * start. initView reads the device identifiers from the launching intent, and initData then fires
 * the status query, so initView must run first. Each command builds a PackageModel on the network
 * executor with the same header fields. Only the frame type (3 for the query, 2 for commands) and
 * the data bytes vary. Replies arrive through the registered callback, which switches on frame
 * type and first data byte to update isLock, isOpenVoice and the icons on the UI thread.
 */
package com.zendavo.nulleLibrary.activity.device.lock;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;

public class LockManageActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_back, rl_more;
    private ImageView iv_open, iv_voice, iv_alarm, iv_authorization, iv_lock;
    ImageView img_energy;
    /**
     * Forced-lock state. It starts true until the status reply says otherwise. It picks the lock
     * dialog's label and the command byte in unlocked(). It is rewritten by status replies and by
     * successful 0x04 or 0x05 replies.
     */
    boolean isLock = true;
    /**
     * Sound state, set from the status reply and flipped on each successful 0x07 reply; voice()
     * always requests the opposite of this value.
     */
    boolean isOpenVoice = false;
    private String lockAddress;
    private String hostCode;
    private String shortAddress;
    private boolean isOpenAlarm = false;
    private AbnormalDialog1.Builder abuilder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock);
        TitleUtils.setStatusTextColor(true, this);
        // Registering here, before initData sends the status query, lets the query's reply reach
        // this activity; it is paired with unRegister in onDestroy.
        NettyService.MyCallBack.getInstance().register(call);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        rl_more = findViewById(R.id.rl_more);
        iv_open = findViewById(R.id.iv_open);
        iv_voice = findViewById(R.id.iv_voice);
        iv_alarm = findViewById(R.id.iv_alarm);
        iv_authorization = findViewById(R.id.iv_authorization);
        iv_lock = findViewById(R.id.iv_lock);
        img_energy = findViewById(R.id.img_energy);
        // These extras feed every packet. shortAddress is later passed to Integer.parseInt, so a
        // missing or non-numeric value throws NumberFormatException inside the network task.
        lockAddress = getIntent().getStringExtra("longAddress");
        shortAddress = getIntent().getStringExtra("shortAddress");
        hostCode = getIntent().getStringExtra("hostCode");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        iv_open.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_alarm.setOnClickListener(this);
        iv_authorization.setOnClickListener(this);
        iv_lock.setOnClickListener(this);
        // Runs after all listeners are attached; its reply arrives as frame type 3 with first byte
        // 0x00 and sets the lock, sound and battery icons.
        searchDeviceType();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_more) {
            // Forwards the same three identifiers to the settings screen, with the long address
            // now under the key lockAddress instead of longAddress.
            startActivity(new Intent(ct, SettingActivity.class).putExtra("lockAddress", lockAddress).putExtra("hostCode", hostCode).putExtra("shortAddress", shortAddress));
        } else if (id == R.id.iv_open) {
            // The "lock" tag is the only one showDialog acts on; it ends in lock(), which sends
            // the open command.
            showDialog("lock");
        } else if (id == R.id.iv_voice) {
            voice();
        } else if (id == R.id.iv_alarm) {
            // Alarm clearing prompts for a password in a field without the number input type,
            // unlike the other two dialogs, and hands non-empty text to alarm().
            AbnormalDialog1.Builder builder = new AbnormalDialog1.Builder(ct);
            LinearLayout abc1 = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
            EditText editText1 = abc1.findViewById(R.id.input);
            editText1.setHint("请输入密码");
            builder.setContentView(abc1);
            builder.setSet("解除警报");
            builder.setTitle("");

            builder.setPositiveButton(getResources().getString(R.string.center),
                    (dialog, which) -> dialog.dismiss());

            // The button labelled with the ok string is the negative one and is what sends. Empty
            // input only shows the prompt toast, and the dialog closes in both cases.
            builder.setNegativeButton(getResources().getString(R.string.ok),
                    (dialog, which) -> {
                        String s = editText1.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {
                            alarm(s);
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "请输入密码");
                        }
                        dialog.dismiss();
                    });

            AbnormalDialog1 dialog = builder.create();
            dialog.show();
        } else if (id == R.id.iv_authorization) {
            startActivity(new Intent(ct, TemporaryAuthorizationActivity.class).putExtra("lockAddress", lockAddress).putExtra("hostCode", hostCode).putExtra("shortAddress", shortAddress));
        } else if (id == R.id.iv_lock) {
            // The label reads as release when isLock is true and force-lock otherwise, matching
            // the command byte unlocked() derives from the same flag when it sends.
            AbnormalDialog1.Builder builder1 = new AbnormalDialog1.Builder(ct);
            LinearLayout abc11 = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
            EditText editText11 = abc11.findViewById(R.id.input);
            editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText11.setHint("请输入密码");
            builder1.setContentView(abc11);
            builder1.setSet(isLock?"解除锁定":"强制锁定");
            builder1.setTitle("");

            builder1.setPositiveButton(getResources().getString(R.string.center),
                    (dialog, which) -> dialog.dismiss());

            builder1.setNegativeButton(getResources().getString(R.string.ok),
                    (dialog, which) -> {
                        String s = editText11.getText().toString().trim();
                        if (!TextUtils.isEmpty(s)) {
                            unlocked(s);
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "请输入密码");
                        }
                        dialog.dismiss();
                    });

            AbnormalDialog1 dialog1 = builder1.create();
            dialog1.show();
        }
    }

    /**
     * The tag is captured by the button lambda, and only "lock" leads to a send, so any other tag
     * dismisses without using the input. The builder is stored in abuilder and replaced on each
     * call.
     */
    private void showDialog(String where) {
        abuilder = new AbnormalDialog1.Builder(ct);
        LinearLayout abc = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        EditText editText1 = abc.findViewById(R.id.input);
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setHint("请输入密码");
        abuilder.setContentView(abc);
        abuilder.setSet("开启门锁");
        abuilder.setTitle("");

        abuilder.setPositiveButton(getResources().getString(R.string.center),
                (dialog, which) -> dialog.dismiss());

        abuilder.setNegativeButton(getResources().getString(R.string.ok),
                (dialog, which) -> {

                    String s = editText1.getText().toString().trim();

                    if (!TextUtils.isEmpty(s)) {
                        if ("lock".equals(where))
                            lock(s);
                    } else {
                        CustomToast.INSTANCE.showToast(ct, "请输入密码");
                    }
                    dialog.dismiss();
                });

        AbnormalDialog1 dialog2 = abuilder.create();
        dialog2.show();
    }

    /**
     * Listener handed to NettyService.MyCallBack; every view or toast change it makes is wrapped
     * in runOnUiThread.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int where) {
            runOnUiThread(() -> {
                switch (where) {
                    case 2:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                    case 3:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "失败");
                        break;
                    case 4:
                        CustomToast.INSTANCE.showToast(ct, "成功");
                        break;
                    case 7:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "超时");
                        break;
                }
            });
        }

        @Override
        public void onData(PackageModel model) {
            // The first data byte names the command being answered; an empty array returns before
            // that byte is read.
            byte[] address = model.getData();
            if (address.length == 0) {
                return;
            }
            int type = address[0];
            // Frame type 2 carries replies to the frame type 2 commands sent by lock, unlocked,
            // voice and alarm.
            if (model.getFrameType() == 2) {
                dismissLoadingDialog();
                runOnUiThread(() -> {
                    // Open reply: it needs at least three bytes, and a third byte equal to 1
                    // counts as success.
                    if (type == 0x00) {
                        if (address.length < 3) {
                            return;
                        }
                        if (address[2] == 1) {
                            CustomToast.INSTANCE.showToast(ct, "成功");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "开锁失败");
                        }
                    } else if (type == 0x04) {
                        if (address.length != 2) {
                            return;
                        }
                        if (address[1] == (byte) 0x01) {
                            isLock = true;
                            if (isLock) {
                                iv_lock.setImageDrawable(getResources().getDrawable(R.drawable.btn_mustlock));
                            } else {
                                iv_lock.setImageDrawable(getResources().getDrawable(R.drawable.btn_unmustlock));
                            }
                            CustomToast.INSTANCE.showToast(ct, "成功");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "失败");
                        }
                    } else if (type == 0x05) {
                        if (address.length != 2) {
                            return;
                        }
                        if (address[1] == (byte) 0x01) {
                            isLock = false;
                            if (isLock) {
                                iv_lock.setImageDrawable(getResources().getDrawable(R.drawable.btn_mustlock));
                            } else {
                                iv_lock.setImageDrawable(getResources().getDrawable(R.drawable.btn_unmustlock));
                            }
                            CustomToast.INSTANCE.showToast(ct, "成功");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "失败");
                        }
                    } else if (type == 0x07) {
                        if (address.length != 2) {
                            return;
                        }
                        if (address[1] == (byte) 0x01) {
                            isOpenVoice = !isOpenVoice;
                            if (isOpenVoice) {
                                iv_voice.setImageDrawable(getResources().getDrawable(R.drawable.btn_sound));
                            } else {
                                iv_voice.setImageDrawable(getResources().getDrawable(R.drawable.btn_mute));
                            }
                            CustomToast.INSTANCE.showToast(ct, "成功");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "失败");
                        }
                    } else if (type == 0x06) {
                        if (address.length != 2) {
                            return;
                        }
                        if (address[1] == (byte) 0x01) {
                            CustomToast.INSTANCE.showToast(ct, "成功");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "失败");
                        }
                    }
                });
            } else if (model.getFrameType() == 3) {
                dismissLoadingDialog();
                runOnUiThread(() -> {
                    if (type == 0x00) {
                        // Status layout: the length must be a multiple of 5, for example exactly 5
                        // bytes. Byte 2 is the lock flag and byte 3 the sound flag, where zero
                        // means off and any other value on. Byte 4 is the battery level.
                        if (address.length % 5 != 0) {
                            return;
                        }
                        byte a = address[1];
                        if (address[2] == (byte) 0x0) {
                            isLock = false;
                            iv_lock.setImageDrawable(getResources().getDrawable(R.drawable.btn_unmustlock));
                        } else {
                            isLock = true;
                            iv_lock.setImageDrawable(getResources().getDrawable(R.drawable.btn_mustlock));
                        }
                        if (address[3] == (byte) 0x0) {
                            isOpenVoice = false;
                            iv_voice.setImageDrawable(getResources().getDrawable(R.drawable.btn_mute));
                        } else {
                            isOpenVoice = true;
                            iv_voice.setImageDrawable(getResources().getDrawable(R.drawable.btn_sound));
                        }
                        // Battery bands: 0 to 10 shows electricity0, 11 to 20 electricity1, 21 to
                        // 40 electricity2, 41 to 60 electricity3, 61 to 80 electricity4, and 81 to
                        // 100 electricity5. For example, 55 shows electricity3. The byte is
                        // signed, so raw values of 128 or more read as negative and show
                        // electricity0; 101 to 127 leave the icon unchanged.
                        byte b = address[4];
                        if (b <= 10) {
                            img_energy.setImageDrawable(getResources().getDrawable(R.drawable.electricity0));
                        } else if (b > 10 && b <= 20) {
                            img_energy.setImageDrawable(getResources().getDrawable(R.drawable.electricity1));
                        } else if (b > 20 && b <= 40) {
                            img_energy.setImageDrawable(getResources().getDrawable(R.drawable.electricity2));
                        } else if (b > 40 && b <= 60) {
                            img_energy.setImageDrawable(getResources().getDrawable(R.drawable.electricity3));
                        } else if (b > 60 && b <= 80) {
                            img_energy.setImageDrawable(getResources().getDrawable(R.drawable.electricity4));
                        } else if (b > 80 && b <= 100) {
                            img_energy.setImageDrawable(getResources().getDrawable(R.drawable.electricity5));
                        }
                    }
                });
            }
        }
    };

    //查询门锁状态
    private void searchDeviceType() {
        // This loading dialog is closed by the frame 3 reply or by codes 2, 3 or 7 in onChange.
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostCode);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(3);
            // The query's data is just the two bytes 0x00, 0x00 under frame type 3.
            model.setData(new byte[]{0x00, 0x00});
            model.setPort((byte) 8);
            model.setDeviceAddress(Integer.parseInt(shortAddress));
            model.setLongAddress(lockAddress);
            model.setDeviceType((byte) 10);
            byte[] bytes = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
        });
    }

    //解除锁定或强制锁定
    private void unlocked(String password) {
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostCode);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(2);
            byte[] pwd = password.getBytes();
            byte[] bytes = new byte[2 + 1 + pwd.length];
            // The command byte is read from isLock when the task runs: 0x05 while locked, 0x04
            // otherwise. The layout is command, length, password bytes, then a trailing zero. For
            // "1234" that gives 7 bytes: 0x05, 4, '1', '2', '3', '4', 0x00.
            bytes[0] = (byte) (isLock ? 0x05 : 0x04);
            bytes[1] = (byte) pwd.length;
            for (int i = 0; i < pwd.length; i++) {
                bytes[i + 2] = pwd[i];
            }
            bytes[bytes.length - 1] = (byte) 0x00;
            model.setData(bytes);
            model.setPort((byte) 8);
            model.setDeviceAddress(Integer.parseInt(shortAddress));
            model.setLongAddress(lockAddress);
            model.setDeviceType((byte) 10);
            byte[] bytes1 = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(bytes1, Constants.TCP_URL);
        });
    }

    //开锁
    private void lock(String password) {
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostCode);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(2);
            byte[] pwd = password.getBytes();
            // The open layout differs from the others: 0x00, a fixed 0x01, the length, then the
            // password with no trailing zero. For "1234" that gives 0x00, 0x01, 4, '1', '2', '3',
            // '4'.
            byte[] bytes = new byte[3 + pwd.length];
            bytes[0] = (byte) 0x00;
            bytes[1] = (byte) 0x01;
            bytes[2] = (byte) pwd.length;
            for (int i = 0; i < pwd.length; i++) {
                bytes[i + 3] = pwd[i];
            }
            model.setData(bytes);
            model.setPort((byte) 8);
            model.setDeviceAddress(Integer.parseInt(shortAddress));
            model.setLongAddress(lockAddress);
            model.setDeviceType((byte) 10);
            byte[] bytes1 = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(bytes1, Constants.TCP_URL);
        });
    }

    //开关声音
    private void voice() {
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostCode);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(2);
            // The second byte requests the opposite of the current sound state: 0x01 when muted
            // and 0x00 when sound is on. The success reply then flips isOpenVoice to match.
            model.setData(new byte[]{0x07, (byte) (isOpenVoice ? 0x00 : 0x01), 0x00});
            model.setPort((byte) 8);
            model.setDeviceAddress(Integer.parseInt(shortAddress));
            model.setLongAddress(lockAddress);
            model.setDeviceType((byte) 10);
            byte[] bytes = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
        });

    }

    //解除警报
    private void alarm(String password) {
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostCode);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(49152);
            model.setFrameType(2);
            byte[] pwd = password.getBytes();
            // Same layout as unlocked() but with command 0x06: command, length, password bytes,
            // trailing zero, so "12" becomes 0x06, 2, '1', '2', 0x00.
            byte[] bytes = new byte[2 + 1 + pwd.length];
            bytes[0] = (byte) 0x06;
            bytes[1] = (byte) pwd.length;
            for (int i = 0; i < pwd.length; i++) {
                bytes[i + 2] = pwd[i];
            }
            bytes[bytes.length - 1] = (byte) 0x00;
            model.setData(bytes);
            model.setPort((byte) 8);
            model.setDeviceAddress(Integer.parseInt(shortAddress));
            model.setLongAddress(lockAddress);
            model.setDeviceType((byte) 10);
            byte[] bytes1 = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(bytes1, Constants.TCP_URL);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setContentLayout, so the callback is dropped when the
        // activity is destroyed.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
