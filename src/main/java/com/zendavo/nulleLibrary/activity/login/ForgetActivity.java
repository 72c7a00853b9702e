/*
 * Resets a forgotten password in two steps: request a verification code for a phone number, then
 * submit the phone, new password and that code. A successful code request starts a 60-second
 * countdown on the send button, driven by a shared Timer and the fields time and tag, and sends
 * are blocked until it ends. One progress dialog, created in initData, is shown during each
 * request and dismissed in every response and failure path. On a successful reset the returned id
 * and tokens are saved through SP_Utils and a confirmation dialog is shown, while the screen stays
 * open.
 */
package com.zendavo.nulleLibrary.activity.login;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.ForgetHeader;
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

public class ForgetActivity extends BaseActivity {
    private EditText forget_number;
    private EditText forget_enter_code;
    private EditText forget_pwd;
    private TextView forget_send_code;
    private ProgressDialog progressDialog;
    private ImageView iv_pwdsee;
    /**
     * Tracks whether the password is shown as plain text; the eye icon flips it on each tap.
     */
    private boolean canSee = false;
    private Handler handler = new Handler();
    /**
     * One timer serves every countdown on this screen; onDestroy cancels it, after which no new
     * task can be scheduled on it.
     */
    private Timer timer = new Timer();
    TimerTask timerTask;
    /**
     * Seconds left in the current countdown; the tick that brings it to 0 resets it to 60.
     */
    int time = 60;
    /**
     * 1 means a code may be requested; 2 means a countdown is running and taps on the send button
     * are ignored.
     */
    int tag = 1;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.login_forget_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void initView() {
        forget_number = (EditText) findViewById(R.id.forget_number);
        forget_enter_code = (EditText) findViewById(R.id.forget_enter_code);
        forget_pwd = (EditText) findViewById(R.id.forget_pwd);
        forget_send_code = (TextView) findViewById(R.id.forget_send_code);
        iv_pwdsee = (ImageView) findViewById(R.id.iv_pwdsee);
    }

    @Override
    public void initData() {
        // Creating the dialog with show and dismissing it at once leaves a built dialog that the
        // request methods can simply show and dismiss again.
        progressDialog = ProgressDialog.show(ct, null, getResources().getString(R.string.conn_net));
        progressDialog.dismiss();
        forget_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = forget_number.getText().toString().trim();
                // Same phone rule as at submit time: exactly 11 characters starting with "1",
                // checked after trimming.
                if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
                    TongDialog.showDialog(getResources().getString(R.string.login_number_match), ct);
                    return;
                }
                // While tag is 2 a valid tap does nothing, so no second code request can start
                // before the countdown ends.
                if (tag == 1){
                    sendCode(phone);
                }
            }
        });
        findViewById(R.id.forget_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetCommit();
            }
        });
        iv_pwdsee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canSee == false) {
                    forget_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text each time.
                    forget_pwd.setSelection(forget_pwd.getText().toString().length());
                    canSee = true;
                    iv_pwdsee.setBackgroundResource(R.drawable.login_openeye);
                } else {
                    forget_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    forget_pwd.setSelection(forget_pwd.getText().toString().length());
                    canSee = false;
                    iv_pwdsee.setBackgroundResource(R.drawable.login_closeeye);
                }
            }
        });

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode(String phone) {
        progressDialog.show();
        ApiService apiService = ApiService.newInstance(ct);
        Call<BaseEntity> call = apiService.vcode(new VcodeHeader(phone, "2"));
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity entity = response.body();
                // A missing body, for example from an error status, is treated like a network
                // error, and the dialog is dismissed before returning.
                if (entity == null) {
                    TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                    progressDialog.dismiss();
                    return;
                }

                if (1 == entity.getCode()) {
                    // Sends are blocked before the countdown starts, and "60S" appears at once.
                    tag = 2;
                    forget_send_code.setText(time + "S");
                    // Each tick runs on the UI thread and lowers time by one. With a 1 ms first
                    // delay and a 1000 ms period, the label shows "59S" almost at once and reaches
                    // 0 on the 60th tick, about 59 seconds later. At 0 the label returns to its
                    // send text, time goes back to 60 and tag to 1.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    time = time - 1;
                                    forget_send_code.setText(time + "S");
                                    if (time == 0) {
                                        time = 60;
                                        tag = 1;
                                        forget_send_code.setText(getResources().getString(R.string.register_send_code));
                                        // Only this task is cancelled, so the shared timer can
                                        // still run the next countdown.
                                        timerTask.cancel();
                                    }
                                }
                            });
                        }
                    };
                    try {
                        // The catch covers a response that arrives after onDestroy has cancelled
                        // the timer, when scheduling throws IllegalStateException.
                        timer.schedule(timerTask, 1,1000);
                    } catch (IllegalStateException e) {
                        // The timer is cancelled once the screen is destroyed.
                    }
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
                // Reached on both the success and the error-code branches, so the dialog never
                // stays open after a parsed response.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 提交修改密码
     */
    private void forgetCommit() {
        String phone = forget_number.getText().toString().trim();
        String code = forget_enter_code.getText().toString().trim();
        String pwd = forget_pwd.getText().toString().trim();
        // An empty phone also fails here, because an empty string does not start with "1".
        if (!phone.startsWith("1") || phone.length() != 11) {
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
        ApiService apiService = ApiService.newInstance(ct);
        // The header takes phone, then password, then code, unlike the order of the input fields.
        Call<LoginEntity> call = apiService.findPsd(new ForgetHeader(phone, pwd, code));
        call.enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                // On a non-success HTTP status nothing is shown, but the dialog is still dismissed
                // below.
                if (response.isSuccessful()) {
                    LoginEntity entity = response.body();
                    // This local tag holds the server result code and hides the countdown field of
                    // the same name inside this method.
                    int tag = entity.getCode();
                    if (1 == tag) {
                        LoginEntity.DataBean bean = entity.getData();
                        // The returned id and tokens replace the stored ones, and the user stays
                        // on this screen with a confirmation dialog.
                        SP_Utils.saveString("usercode", bean.getId());
                        SP_Utils.saveString("accessToken", bean.getAccess());
                        SP_Utils.saveString("refreshToken", bean.getRefresh());
                        TongDialog.showDialog("修改完成", ct);
                    } else {
                        MsgType.showMsg(ct, tag);
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                progressDialog.dismiss();
            }
        });
    }
}
