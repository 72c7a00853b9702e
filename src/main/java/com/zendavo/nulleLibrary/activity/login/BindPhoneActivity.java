/*
 * Collects a phone number and password for binding to an existing user, checks them locally, and
 * sends them encrypted to the bind endpoint. The user id comes from the launching intent and is
 * captured once in initData, so every bind tap sends that same id. On a success code the returned
 * account and session values are saved through SP_Utils and the main screen replaces this one.
 * Other codes go to MsgType, and a link lets the user switch to registration instead.
 */
package com.zendavo.nulleLibrary.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.MainActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.BindPhoneHeader;
import com.zendavo.nulleLibrary.net.response.BindPhoneEntity;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.MyAES;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etPwd;
    private CheckBox checkBox;
    private Button bind;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.bind_phone_activity);
        TitleUtils.setStatusTextColor(true, this);
    }


    @Override
    public void initView() {
        etPhone = (EditText) findViewById(R.id.bind_phone);
        etPwd = (EditText) findViewById(R.id.bind_pwd);
        checkBox = (CheckBox) findViewById(R.id.bind_pwd_icon);
        bind = (Button) findViewById(R.id.bind);
    }

    @Override
    public void initData() {
        // Read once per screen; if the launcher set no "userId" extra this is null and is still
        // passed on to bindPhone.
        final String userId = getIntent().getStringExtra("userId");

        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is accepted only when it is exactly 11 characters long and begins with
                // "1": "13800000000" passes, while "23800000000" or "1380000000" fail. Other
                // characters are not checked, so "1abcdefghij" would pass.
                if(TextUtils.isEmpty(etPhone.getText().toString()) || !etPhone.getText().toString().startsWith("1")
                        || etPhone.getText().toString().length() != 11){
                    Toast.makeText(ct,"手机号码格式不正确",Toast.LENGTH_SHORT).show();

                }else {
                    // Only emptiness is checked for the password; any non-empty text, even spaces,
                    // is sent.
                    if(TextUtils.isEmpty(etPwd.getText().toString())){
                        Toast.makeText(ct,"请输入密码",Toast.LENGTH_SHORT).show();

                    }else {
                        bindPhone(userId,etPhone.getText().toString(),etPwd.getText().toString());
                    }
                }
            }
        });

        // A checked box shows the password as plain text, and an unchecked box masks it again.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Leaves for registration and finishes this screen, so going back does not return to the
        // bind form.
        findViewById(R.id.tv_tologin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ct,RegisterActivity.class));
                finish();
            }
        });
    }

    private void bindPhone(String userId,String phone,String pwd){
        ApiService apiService = ApiService.newInstance(ct);
        // Phone, user id and password are each passed through MyAES.encrypt before going into the
        // header, in the order the BindPhoneHeader constructor takes them.
        Call<BindPhoneEntity> call = apiService.bindPhone(new BindPhoneHeader(MyAES.encrypt(phone),MyAES.encrypt(userId),MyAES.encrypt(pwd)));
        call.enqueue(new Callback<BindPhoneEntity>() {
            @Override
            public void onResponse(Call<BindPhoneEntity> call, Response<BindPhoneEntity> response) {
                // A response with a non-success HTTP status is ignored here: no message is shown
                // and the form stays as it is.
                if(response.isSuccessful()){
                    BindPhoneEntity entity = response.body();
                    // A code of 1 means the bind succeeded; any other code is handed to MsgType to
                    // show its message.
                    if(entity.getCode() == 1){
                        BindPhoneEntity.Data data = entity.getData();
                        // The id, both tokens, family id, data version and ez token are all stored
                        // before the main screen starts, so that screen can read them from
                        // SP_Utils.
                        SP_Utils.saveString("usercode",data.getId());
                        SP_Utils.saveString("accessToken",data.getAccess());
                        SP_Utils.saveString("refreshToken",data.getRefresh());
                        SP_Utils.saveString("familyId", data.getCurrent_family_id());
                        SP_Utils.saveString("dataVersion", data.getCurrent_family_data_version());
                        SP_Utils.saveString("ezToken", data.getEz_token());

                        // Finishing removes this screen from the back stack, so back from the main
                        // screen does not reopen the bind form.
                        startActivity(new Intent(ct, MainActivity.class));
                        finish();
                    }else{
                        MsgType.showMsg(ct, entity.getCode());
                    }

                }
            }

            // A network failure shows a short message and leaves the form as it was, so the user
            // can tap bind again.
            @Override
            public void onFailure(Call<BindPhoneEntity> call, Throwable t) {
                Toast.makeText(ct,"网络请求失败",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
