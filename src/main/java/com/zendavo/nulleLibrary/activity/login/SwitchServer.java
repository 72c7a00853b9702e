/*
 * Lets the user switch the app between a fixed default host and a host they type in, and applies
 * the choice to the whole app. initView reads the stored choice from SP_Utils ("0" means default,
 * "1" means custom) and checks the matching radio button; initData then fills the two text views
 * from the fields initView set, so it relies on initView having run first. On save, onClick writes
 * the chosen host into the global Constants URLs, rebuilds ApiService, reconnects the Netty client
 * on a background executor, saves the choice and closes the screen.
 */
package com.zendavo.nulleLibrary.activity.login;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;

public class SwitchServer extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "SwitchServer";
    private EditText mEditServiceAddress;
    private RadioButton mRadioCustomAddress;
    private RadioButton mRadioDefaultAddress;
    private TextView mTvDefalutAddress;
    private String defalut_host;
    private String custom_host;

    /**
     * Starts as true and is replaced in initView by the stored choice.
     */
    private boolean current_host_is_default = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_switch_server);
    }

    @Override
    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.radio1).setOnClickListener(this);
        findViewById(R.id.radio2).setOnClickListener(this);
        mTvDefalutAddress = findViewById(R.id.tv_defalut_address);
        mEditServiceAddress = findViewById(R.id.edit_service_address);
        mRadioDefaultAddress = findViewById(R.id.radio1);
        mRadioCustomAddress = findViewById(R.id.radio2);

        defalut_host = "server.example";
        custom_host = SP_Utils.getString(Constants.CUSTOM_HOST,"");

        // A missing key reads as "0", so a fresh install starts on the default host; a stored "1"
        // gives false, checks the custom radio and unlocks the text field.
        current_host_is_default = "0".equals(SP_Utils.getString(Constants.CURRENT_SELECT_HOST,"0"));
        if (current_host_is_default){
            mRadioDefaultAddress.setChecked(true);
        }else{
            mRadioCustomAddress.setChecked(true);
            mEditServiceAddress.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        mTvDefalutAddress.setText(defalut_host);
        mEditServiceAddress.setText(custom_host);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id ==  R.id.radio1) {
            mEditServiceAddress.setEnabled(false);
        } else if (id ==  R.id.radio2) {
            mEditServiceAddress.setEnabled(true);
        }else if (id ==  R.id.btn_save){
            boolean is_custom_address;
            // This check reads the text field whichever radio is checked, and on a match it
            // returns before any global or preference is touched.
            if(defalut_host.equals(mEditServiceAddress.getText().toString())){
                CustomToast.INSTANCE.showToast(ct, "自定义服务器不能默认服务器地址相同");
                return;
            }
            String host;
            if (mRadioDefaultAddress.isChecked()){
                host = "server.example";
                is_custom_address = false;
            }else{
                host = mEditServiceAddress.getText().toString();
                is_custom_address = true;
            }

            try {
                Constants.ROOT_URL = "http://" + host + ":8080/";
                Constants.BASE_URL = Constants.ROOT_URL;
                Constants.TCP_URL = host + ":9655";

                // Runs after the Constants are assigned, so anything it reads from them during the
                // rebuild is already the new host.
                ApiService.updateInstance(getApplicationContext());
                // The TCP connect runs on the network executor, off the UI thread; an exception
                // thrown inside it is not caught by the catch below, because it runs later on
                // another thread.
                AppExecutors.getInstance().networkIO().execute(() -> {
                    NettyClientManager.manager().connect(Constants.TCP_URL);
                });

                // CUSTOM_HOST is written only for a custom choice, so a saved custom host survives
                // a switch back to the default and is shown again next time.
                if (is_custom_address){
                    SP_Utils.saveString(Constants.CUSTOM_HOST, host);
                    SP_Utils.saveString(Constants.CURRENT_SELECT_HOST, "1");
                }else{
                    SP_Utils.saveString(Constants.CURRENT_SELECT_HOST, "0");
                }
                CustomToast.INSTANCE.showToast(ct, "服务器切换成功");
                finish();
            }catch (Exception e){
                // On any exception the globals fall back to the default host, but the stored
                // preferences are left unchanged and the screen stays open so the user can retry.
                Constants.ROOT_URL = "http://" + "server.example" + ":8080/";
                Constants.BASE_URL = Constants.ROOT_URL;
                Constants.TCP_URL = "server.example" + ":9655";
                CustomToast.INSTANCE.showToast(ct, "请输入正确的服务器地址");
                Log.e(TAG, "onClick: "+e.toString() );
            }
        }
    }
}
