/*
 * Provides the login screen: phone-and-password login, QQ or WeChat login, and links to register,
 * reset the password or switch servers. Password login checks the phone format, then posts the
 * credentials. On success it stores the session values, opens the TCP connection on a background
 * executor, and moves to MainActivity. Third-party login uses the type field set by the tapped
 * button to pick a ShareSDK platform and request the user profile. onComplete passes the platform
 * through UIHandler to handleMessage, which calls qqLogin to send the profile to the server. The
 * server's status then either sends the user to phone binding or stores a session and opens
 * MainActivity. The Back key exits the whole app instead of returning to an earlier screen.
 */
package com.zendavo.nulleLibrary.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.MainActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.LoginHeader;
import com.zendavo.nulleLibrary.net.head.ShareLoginHeader;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.net.response.ShareLoginEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.utils.AppManager;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tellazo.widget.dialog.MessagePromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    private Handler handler = new Handler();
    private EditText numberEt, pawEt;
    private TextView mSwitchServer;
    /**
     * Message code shared by onComplete, which sends the platform, and handleMessage, which
     * dispatches it.
     */
    private static final int MSG_LOGIN = 0x01;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.login_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        // ShareSDK is initialized here, before any platform lookup in shareLogin.
        ShareSDK.initSDK(ct);
        numberEt = findViewById(R.id.login_number);
        pawEt = findViewById(R.id.login_paw);
        iv_unsee = findViewById(R.id.iv_unsee);
        mSwitchServer = findViewById(R.id.tv_switch_server);
        mSwitchServer.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, SwitchServer.class)));
        // The launching intent may pass code 1 to show an expired-or-logged-in-elsewhere warning.
        // A missing extra defaults to 0 and shows nothing.
        int code = getIntent().getIntExtra("code", 0);
        if (code == 1) {
            //账号存在过期或在其他设备登录
            MessagePromptDialog dialog = new MessagePromptDialog(this);
            dialog.setTitle("警告");
            dialog.setContent("账号存在过期或在其他设备登录");
            dialog.show();
        }
    }

    @Override
    public void initData() {
        findViewById(R.id.login_but).setOnClickListener(view -> login());
        findViewById(R.id.login_register).setOnClickListener(view -> {
            Intent intent1 = new Intent(ct, RegisterActivity.class);
            startActivity(intent1);
        });
        findViewById(R.id.login_forget_paw).setOnClickListener(view -> {
            Intent intent1 = new Intent(ct, ForgetActivity.class);
            startActivity(intent1);
        });
        //1: qq登录  2: 微信登录
        findViewById(R.id.iv_wx).setOnClickListener(view -> {
            // The type is set before shareLogin reads it. It stays set until the server reply in
            // qqLogin, which reads it again to choose the id field.
            type = 2;
            shareLogin();
        });
        findViewById(R.id.iv_qq).setOnClickListener(view -> {
            type = 1;
            shareLogin();
        });
        iv_unsee.setOnClickListener(view -> {
            // Toggles between the eye icons and between plain and masked text, based on canSee.
            if (!canSee) {
                //设置为可见
                iv_unsee.setImageResource(R.drawable.login_openeye);
                pawEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Puts the cursor back at the end of the password after the transformation method
                // is swapped, so typing continues from there.
                pawEt.setSelection(pawEt.getText().toString().length());
                canSee = true;
            } else {
                //设置为不可见
                iv_unsee.setImageResource(R.drawable.login_closeeye);
                pawEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pawEt.setSelection(pawEt.getText().toString().length());
                canSee = false;
            }
        });
    }

    /**
     * 是否显示密码
     */
    private boolean canSee = false;
    /**
     * Eye icon that toggles password visibility. It is looked up in initView and wired in
     * initData.
     */
    private ImageView iv_unsee;
    /**
     * Third-party login choice: 1 means QQ and 2 means WeChat. 0 means nothing has been chosen
     * yet.
     */
    int type;

    /**
     * Accepts exactly 11 characters: a 1, then a digit from 3 to 9, then 8 more digits. For
     * example, 13800000000 passes, while 12345678901 fails on its second digit.
     */
    public static boolean isPhone(String number) {
        String regex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(18[0-9])|(17[0-9])|(19[0-9]))\\d{8}$";
        // The length check rejects a wrong length before compiling the pattern. The pattern itself
        // also enforces 11 characters through \d{8}.
        if (number.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(number);
            boolean isMatch = m.matches();
            return isMatch;
        }
    }

    private void login() {
        // Both fields are trimmed, so leading or trailing spaces in a password are not sent.
        final String number = numberEt.getText().toString().trim();
        final String pw = pawEt.getText().toString().trim();
        // The phone is checked before the password, and each failure shows a dialog and stops
        // before any request.
        if (!isPhone(number)) {
            TongDialog.showDialog(getResources().getString(R.string.login_number_match), ct);
            return;
        }
        if (TextUtils.isEmpty(pw)) {
            TongDialog.showDialog(getResources().getString(R.string.login_paw), ct);
            return;
        }
        // The loading dialog is dismissed in both callbacks, whether the call succeeds or fails.
        showLoadingDialog();
        LoginHeader header = new LoginHeader(number, pw, null);
        ApiService.newInstance(LoginActivity.this).login(header)
                .enqueue(new Callback<LoginEntity>() {
                    @Override
                    public void onResponse(@NonNull Call<LoginEntity> call,
                                           @NonNull Response<LoginEntity> response) {
                        dismissLoadingDialog();
                        // A non-2xx HTTP status, or a 2xx reply with a null body, only closes the
                        // dialog and shows no message.
                        if (response.isSuccessful()) {
                            //网络请求接口
                            LoginEntity mCallBack = response.body();
                            if (mCallBack == null) return;
                            int code = mCallBack.getCode();
                            // Code 1 means success. Every other code is turned into a message by
                            // MsgType.showMsg.
                            if (1 == code) {
                                LoginEntity.DataBean data = mCallBack.getData();
                                // Stores the session under fixed keys. WelcomeActivity later reads
                                // accessToken and familyId from these keys. familyWhetherOperation
                                // becomes "0" when the typed number equals the returned family
                                // admin value and "1" otherwise.
                                SP_Utils.saveString("usercode", data.getId());
                                SP_Utils.saveString("accessToken", data.getAccess());
                                SP_Utils.saveString("refreshToken", data.getRefresh());
                                SP_Utils.saveString("familyId", data.getCurrent_family_id());
                                SP_Utils.saveString("familyadmin", data.getCurrent_family_admin());
                                SP_Utils.saveString("dataVersion", data.getCurrent_family_data_version());
                                SP_Utils.saveString("ezToken", data.getEz_token());
                                SP_Utils.saveString("lcToken", data.getLc_token());
                                //设置家庭权限   0:群主  1:成员
                                SP_Utils.saveString("familyWhetherOperation", number
                                        .equals(data.getCurrent_family_admin()) ? "0" : "1");
                                // Clears the logged-out flag now that a session exists.
                                SP_Utils.saveBoolean("is_login_out", false);
                                // The TCP connection is opened on the network executor, off the
                                // main thread. It uses Constants.TCP_URL, which WelcomeActivity
                                // may have pointed at a custom host.
                                AppExecutors.getInstance().networkIO().execute(() -> {
                                    //初始化管理器
                                    NettyClientManager manager = NettyClientManager.manager();
                                    manager.connect(Constants.TCP_URL);
                                });
                                Intent intent = new Intent(ct, MainActivity.class);
                                startActivity(intent);
                                Toast.makeText(ct, R.string.login_success,
                                        Toast.LENGTH_SHORT).show();
                                // Finishing removes the login screen from the back stack once
                                // MainActivity is started.
                                LoginActivity.this.finish();
                            } else {
                                MsgType.showMsg(ct, code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LoginEntity> call, @NonNull Throwable e) {
                        // A transport failure, such as no connection or a timeout, shows the
                        // generic network-error dialog.
                        dismissLoadingDialog();
                        TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                    }
                });
    }

    private void shareLogin() {
        // A type other than 1 or 2 leaves plat null, and authorize then returns without doing
        // anything.
        Platform plat = null;
        //qq登录
        if (type == 1) {
            plat = ShareSDK.getPlatform(QQ.NAME);
        }
        //微信登录
        if (type == 2) {
            plat = ShareSDK.getPlatform(Wechat.NAME);
        }
        authorize(plat);
    }

    // 执行授权,获取用户信息
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        // When the platform's client app is not available, a toast is shown and authorization
        // stops.
        if (!plat.isClientValid()) {
            Toast.makeText(ct, "未找到微信客户端，请先安装", Toast.LENGTH_SHORT).show();
            return;
        }
        // This activity receives the completion, error and cancel callbacks for the profile
        // request.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // 8: 获取用户资料
        if (action == 8) {
            // Only the get-user-profile action (8) continues. The platform is sent as msg.obj
            // through UIHandler with this activity as the Handler.Callback, so qqLogin runs from
            // handleMessage.
            Message msg = new Message();
            msg.what = MSG_LOGIN;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The failure is only logged and shown as a toast posted to the UI thread, and the user
        // can try again.
        throwable.printStackTrace();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ct, "授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling just shows a toast on the UI thread, and the screen stays as it was.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ct, "取消授权", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only MSG_LOGIN is handled. Returning false marks the message as not consumed.
        switch (msg.what) {
            case MSG_LOGIN:
                Platform plat = (Platform) msg.obj;
                qqLogin(plat);
                break;
        }
        return false;
    }

    /**
     * qq，微信授权登录
     *
     * @param platform
     */
    private void qqLogin(Platform platform) {
        // The id sent depends on type: the platform user id for QQ and the "unionid" entry for
        // WeChat. Any other type leaves it null.
        String openId = null;
        if (type == 1) {
            openId = platform.getDb().getUserId();
        } else if (type == 2) {
            openId = platform.getDb().get("unionid");
        }
        String headerUrl = platform.getDb().getUserIcon();
        String sex = platform.getDb().get("gender");
        String nickName = platform.getDb().getUserName();
        // The type is sent as the string "1" or "2" along with the avatar, gender and nickname
        // read from the platform's local store.
        ShareLoginHeader shareloginheader = new ShareLoginHeader(openId, headerUrl, sex, nickName, type + "");
        ApiService.newInstance(ct).shareLogin(shareloginheader).enqueue(new Callback<ShareLoginEntity>() {
            @Override
            public void onResponse(Call<ShareLoginEntity> call,
                                   Response<ShareLoginEntity> response) {
                if (response.isSuccessful()) {
                    ShareLoginEntity mCallBack = response.body();
                    int code = mCallBack.getCode();
                    if (code == 1) {
                        String status = mCallBack.getData().getStatus();
                        //0 未绑定手机，1绑定手机
                        if ("0".equals(status)) {
                            //绑定手机页面
                            if (type == 1) {
                                Intent intent = new Intent(ct, BindPhoneActivity.class);
                                intent.putExtra("userId", platform.getDb().getUserId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ct, BindPhoneActivity.class);
                                intent.putExtra("userId", platform.getDb().get("unionid"));
                                startActivity(intent);
                            }
                        } else {
                            //登录页面
                            ShareLoginEntity.Data data = mCallBack.getData();
                            // Stores the id, access and refresh tokens, familyId, dataVersion and
                            // ezToken. It does not store familyadmin, lcToken or
                            // familyWhetherOperation, clear is_login_out, or open the TCP
                            // connection as the password path does.
                            SP_Utils.saveString("usercode", data.getId());
                            SP_Utils.saveString("accessToken", data.getAccess());
                            SP_Utils.saveString("refreshToken", data.getRefresh());
                            SP_Utils.saveString("familyId", data.getCurrent_family_id());
                            SP_Utils.saveString("dataVersion", data.getCurrent_family_data_version());
                            SP_Utils.saveString("ezToken", data.getEz_token());
                            Intent in = new Intent(ct, MainActivity.class);
                            startActivity(in);
                            Toast.makeText(ct, R.string.login_success, Toast.LENGTH_SHORT).show();
                            LoginActivity.this.finish();
                        }
                    } else {
                        // For a code other than 1, the server's own message is shown as a toast.
                        Toast.makeText(ct, mCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ShareLoginEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks AppManager to exit the app and finishes this screen. The key event is still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().AppExit(this);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
