/*
 * Lets a user create an account with a phone number, a texted verification code and a password,
 * then signs in automatically. The number must be 11 characters long and start with "1" before a
 * code is requested. A successful code request starts a 60-second countdown on the send-code
 * label, and the tag flag blocks new requests while it runs. Registration stores the returned ids
 * and tokens through SP_Utils, then login sends the same credentials again, overwrites those keys
 * and opens GuideActivity. initView must run before initData, because the listeners use the views
 * it looks up.
 */
package com.zendavo.nulleLibrary.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.LoginHeader;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.response.BaseEntity;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    /**
     * One dialog shared by all three requests: each request shows it and dismisses it when it
     * ends, and login replaces it with a new instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Created while the activity is constructed, so it posts to the main thread; it is used only
     * for the 10-second auto-dismiss in login.
     */
    private Handler handler = new Handler();

    private EditText register_number, register_code, register_pwd;
    private TextView registerSendCode, tv_back;
    private ImageView iv_pwdsee;
    /**
     * Shared by every countdown and cancelled in onDestroy; after that, schedule throws
     * IllegalStateException, which sendCode catches.
     */
    private Timer timer = new Timer();
    TimerTask timerTask;
    /**
     * True while the password shows as plain text; each tap on the eye icon flips it.
     */
    private boolean canSee = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.login_register_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks before teardown, so the countdown cannot touch views of a destroyed
        // screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void initView() {
        register_number = (EditText) findViewById(R.id.register_number);
        register_code = (EditText) findViewById(R.id.register_enter_code);
        register_pwd = (EditText) findViewById(R.id.register_pwd);
        registerSendCode = (TextView) findViewById(R.id.register_send_code);
        iv_pwdsee = (ImageView) findViewById(R.id.iv_pwdsee);
    }

    @Override
    public void initData() {
        // Shown and dismissed at once so the field is never null and later requests can just call
        // show().
        progressDialog = ProgressDialog.show(ct, null, getResources().getString(R.string.conn_net));
        progressDialog.dismiss();

        registerSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = register_number.getText().toString().trim();
                // Only the trimmed length and the leading "1" are checked, so any 11-character
                // text starting with "1" passes.
                if (TextUtils.isEmpty(number) || number.startsWith("1") == false || number.length() != 11) {
                    TongDialog.showDialog(getResources().getString(R.string.login_number_match), ct);
                    return;
                }
                // tag is 1 when idle and 2 while a countdown runs, so taps during the countdown
                // are ignored once the number passes.
                if (tag == 1) {
                    sendCode(number);
                }

            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.register_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerCommit();
            }
        });
        iv_pwdsee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canSee) {
                    register_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor to the end of the text again after the display mode
                    // switches.
                    register_pwd.setSelection(register_pwd.getText().toString().length());
                    canSee = true;
                    iv_pwdsee.setBackgroundResource(R.drawable.login_openeye);
                } else {
                    register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    register_pwd.setSelection(register_pwd.getText().toString().length());
                    canSee = false;
                    iv_pwdsee.setBackgroundResource(R.drawable.login_closeeye);
                }
            }
        });
    }

    /**
     * Seconds left on the resend countdown; it is reset to 60 when the countdown ends.
     */
    int time = 60;
    int tag = 1;

    /**
     * 获取验证码
     */
    private void sendCode(String number) {
        progressDialog.show();
        VcodeHeader header = new VcodeHeader(number, "1");
        ApiService.newInstance(ct).vcode(header).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, final Response<BaseEntity> response) {
                BaseEntity loginEntity = response.body();
                // A missing body, such as after an error status, only hides the dialog and shows
                // no message.
                if (loginEntity == null) {
                    progressDialog.dismiss();
                    return;
                }
                // A code of 1 means success; any other code goes to MsgType for a message.
                if (1 == loginEntity.getCode()) {
                    tag = 2;
                    registerSendCode.setText(time + "S");
                    // Trace: the label shows "60S", the first tick about 1 ms later shows "59S",
                    // then one tick per second; the 60th tick reaches 0, about 59 s after success,
                    // and restores the label.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {

                            // The TimerTask runs on the timer's background thread; moving the work
                            // to the UI thread keeps view updates and the time/tag changes on the
                            // same thread as the click handler that reads tag.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    time--;
                                    registerSendCode.setText(time + "S");
                                    if (time == 0) {

                                        //计时停止。开放点击方式
                                        time = 60;
                                        tag = 1;
                                        registerSendCode.setText(getResources().getString(R.string.register_send_code));
                                        // Cancels only this task, so the shared timer can still
                                        // schedule the next countdown; timer.cancel() would make
                                        // later schedule calls throw.
                                        timerTask.cancel();
                                    }
                                }
                            });
                        }
                    };
                    try {
                        timer.schedule(timerTask, 1, 1000);
                    } catch (IllegalStateException e) {
                        // The timer is cancelled once the screen is destroyed.
                    }
                } else {
                    MsgType.showMsg(ct, loginEntity.getCode());
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // A transport failure shows a network error dialog, and tag stays 1 so the user
                // can try again.
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order and the first failure shows its dialog and returns, so an empty number
     * gets the login_number message, not the format one.
     */
    private void registerCommit() {
        String number = register_number.getText().toString().trim();
        String code = register_code.getText().toString().trim();
        String pwd = register_pwd.getText().toString().trim();

        if (TextUtils.isEmpty(number)) {
            TongDialog.showDialog(getResources().getString(R.string.login_number), ct);
            return;
        }
        if (number.startsWith("1") == false || number.length() != 11) {
            TongDialog.showDialog(getResources().getString(R.string.login_number_match), ct);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            TongDialog.showDialog(getResources().getString(R.string.register_enter_code), ct);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            TongDialog.showDialog(getResources().getString(R.string.login_paw), ct);
            return;
        }
        progressDialog.show();
        RegisterHeader header = new RegisterHeader(number, pwd, null, code);
        ApiService.newInstance(ct).register(header).enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, final Response<LoginEntity> response) {
                // A status outside the success range skips straight to the dismiss below and shows
                // no message.
                if (response.isSuccessful()) {
                    LoginEntity loginData = response.body();
                    int Code = loginData.getCode();
                    if (1 == Code) {
                        LoginEntity.DataBean data = loginData.getData();
                        // Stores the session from the register response; the login that follows
                        // writes the same keys again.
                        SP_Utils.saveString("usercode", data.getId());
                        SP_Utils.saveString("accessToken", data.getAccess());
                        SP_Utils.saveString("refreshToken", data.getRefresh());
                        SP_Utils.saveString("familyId", data.getCurrent_family_id());
                        SP_Utils.saveString("familyadmin", data.getCurrent_family_admin());
                        SP_Utils.saveString("dataVersion", data.getCurrent_family_data_version());

                        SP_Utils.saveString("ezToken", data.getEz_token());
                        SP_Utils.saveString("lcToken", data.getLc_token());
                        // Dismissed before login because login puts a new dialog in the field, and
                        // the return below skips the shared dismiss, so this dialog would
                        // otherwise stay on screen.
                        progressDialog.dismiss();
                        login(number, pwd);
                        return;
                    } else {
                        MsgType.showMsg(ct, Code);
                    }
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                // Unlike the other two requests, this failure is shown as a short toast, not a
                // dialog.
                Toast.makeText(ct,R.string.net_err,Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 自动登录
     */
    private void login(String phone, String pwd) {
        // Replaces the shared field; the earlier dialog was already dismissed in registerCommit.
        progressDialog = ProgressDialog.show(ct, null, getResources().getString(R.string.conn_net));
        // Hides the dialog after 10 seconds no matter what; this matters when a null body returns
        // early below without dismissing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 10000);
        LoginHeader header = new LoginHeader(phone, pwd, null);
        ApiService.newInstance(this).login(header).enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, final Response<LoginEntity> response) {
                if (response.isSuccessful()) {
                    LoginEntity loginData = response.body();
                    if (loginData == null) {
                        // Returns without dismissing; the delayed runnable posted above hides the
                        // dialog later.
                        return;
                    }
                    int Code = loginData.getCode();
                    if (1 == Code) {
                        LoginEntity.DataBean data = loginData.getData();
                        SP_Utils.saveString("usercode", data.getId());
                        SP_Utils.saveString("accessToken", data.getAccess());
                        SP_Utils.saveString("refreshToken", data.getRefresh());
                        SP_Utils.saveString("familyId", data.getCurrent_family_id());
                        SP_Utils.saveString("familyadmin", data.getCurrent_family_admin());
                        SP_Utils.saveString("dataVersion", data.getCurrent_family_data_version());

                        SP_Utils.saveString("ezToken", data.getEz_token());
                        SP_Utils.saveString("lcToken", data.getLc_token());
                        Toast.makeText(ct, R.string.login_success, Toast.LENGTH_SHORT).show();
                        // After a successful sign-in, the app moves to GuideActivity, and finish
                        // removes this screen from the back stack.
                        Intent intent = new Intent(ct, GuideActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        MsgType.showMsg(ct, Code);
                    }
                }
                // Runs on an error status or a result code other than 1, keeping the user here to
                // try again.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                // A transport failure shows the network error dialog; the earlier registration
                // data stays saved.
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                progressDialog.dismiss();
            }
        });
    }
}
