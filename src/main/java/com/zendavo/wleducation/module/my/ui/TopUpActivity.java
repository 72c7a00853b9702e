/*
 * Lets the user top up an account balance through WeChat Pay. On start the activity registers with
 * the WeChat API and requests the user's name, account and balance for display. Six mutually
 * exclusive options set currentSelect. createOrder maps that value to a price string and sends it,
 * with the stored user code, to a prepay endpoint. A successful reply is copied into a PayReq and
 * handed to the WeChat app. Both requests show a loading dialog before enqueueing and dismiss it
 * in each of their callbacks.
 */
package com.zendavo.wleducation.module.my.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityTopUpBinding;
import com.zendavo.wleducation.entity.BalanceByUiIdResult;
import com.zendavo.wleducation.entity.WXPayResult;
import com.zendavo.wleducation.utils.UIHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpActivity extends BaseActivity<ActivityTopUpBinding> {
    /**
     * Holds 1 to 6, matching rbtnOption1 to rbtnOption6. It starts at 1, so an order placed before
     * any option is touched uses the first price.
     */
    private int currentSelect = 1; // 充值选项
    /**
     * Created and registered in init. createOrder calls sendReq on it, so init must have run
     * before the top-up button is used.
     */
    private IWXAPI wxApi;

    @Override
    public void init(Bundle savedInstanceState) {
        // Exposes this activity to the layout as its handler variable, whose public onClick and
        // onCheckedChanged methods the layout can reach.
        mBinding.setHandler(this);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // Registration happens before any payment request is sent through wxApi.
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER"); // 将该应用注册到微信
        // The balance request starts as soon as the screen is set up, with no user action.
        getBalanceByUiId(); // 请求接口，获取充值余额等信息
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_up;
    }

    /**
     * Dispatches on the clicked view's id. Ids not listed here do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.iv_clear: // 删除输入的金额
                mBinding.etInputMoney.setText("");
                break;
            case R.id.tv_top_up: // 点击充值
                createOrder();
                break;
            case R.id.tv_recharge_record: // 充值记录
                UIHelper.showRechargeRecord(this);
                break;
        }
    }

    // 充值选项选择
    public void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        // Calls with bl false are ignored, so the setChecked(false) calls below do not re-enter
        // the switch if they report back here.
        if (bl) {
            // The six buttons are kept exclusive by hand: each case checks its own button, clears
            // the other five and records its index. For example, tapping option 4 leaves only
            // rbtnOption4 checked and sets currentSelect to 4, which createOrder turns into "400".
            switch (compoundButton.getId()) {
                case R.id.rbtn_option1:
                    mBinding.rbtnOption1.setChecked(true);
                    mBinding.rbtnOption2.setChecked(false);
                    mBinding.rbtnOption3.setChecked(false);
                    mBinding.rbtnOption4.setChecked(false);
                    mBinding.rbtnOption5.setChecked(false);
                    mBinding.rbtnOption6.setChecked(false);
                    currentSelect = 1;
                    break;
                case R.id.rbtn_option2:
                    mBinding.rbtnOption1.setChecked(false);
                    mBinding.rbtnOption2.setChecked(true);
                    mBinding.rbtnOption3.setChecked(false);
                    mBinding.rbtnOption4.setChecked(false);
                    mBinding.rbtnOption5.setChecked(false);
                    mBinding.rbtnOption6.setChecked(false);
                    currentSelect = 2;
                    break;
                case R.id.rbtn_option3:
                    mBinding.rbtnOption1.setChecked(false);
                    mBinding.rbtnOption2.setChecked(false);
                    mBinding.rbtnOption3.setChecked(true);
                    mBinding.rbtnOption4.setChecked(false);
                    mBinding.rbtnOption5.setChecked(false);
                    mBinding.rbtnOption6.setChecked(false);
                    currentSelect = 3;
                    break;
                case R.id.rbtn_option4:
                    mBinding.rbtnOption1.setChecked(false);
                    mBinding.rbtnOption2.setChecked(false);
                    mBinding.rbtnOption3.setChecked(false);
                    mBinding.rbtnOption4.setChecked(true);
                    mBinding.rbtnOption5.setChecked(false);
                    mBinding.rbtnOption6.setChecked(false);
                    currentSelect = 4;
                    break;
                case R.id.rbtn_option5:
                    mBinding.rbtnOption1.setChecked(false);
                    mBinding.rbtnOption2.setChecked(false);
                    mBinding.rbtnOption3.setChecked(false);
                    mBinding.rbtnOption4.setChecked(false);
                    mBinding.rbtnOption5.setChecked(true);
                    mBinding.rbtnOption6.setChecked(false);
                    currentSelect = 5;
                    break;
                case R.id.rbtn_option6:
                    mBinding.rbtnOption1.setChecked(false);
                    mBinding.rbtnOption2.setChecked(false);
                    mBinding.rbtnOption3.setChecked(false);
                    mBinding.rbtnOption4.setChecked(false);
                    mBinding.rbtnOption5.setChecked(false);
                    mBinding.rbtnOption6.setChecked(true);
                    currentSelect = 6;
                    break;
            }
        }
    }


    /**
     * 创建充值订单
     */
    private void createOrder() {
        // The starting "100" also covers any currentSelect outside 1 to 6. Options 1 to 5 give
        // index times 100, while option 6 gives "1000", not "600". The price comes only from
        // currentSelect.
        String payPrice = "100";
        switch (currentSelect) {
            case 1:
                payPrice = "100";
                break;
            case 2:
                payPrice = "200";
                break;
            case 3:
                payPrice = "300";
                break;
            case 4:
                payPrice = "400";
                break;
            case 5:
                payPrice = "500";
                break;
            case 6:
                payPrice = "1000";
                break;
        }
        // Shown before the request is queued; each callback below dismisses it.
        showLoadingDialog();
        // Sends the user code saved in SP_Utils, or an empty string if none is stored, together
        // with the chosen price string. The request runs asynchronously, and Retrofit delivers the
        // callbacks on the main thread on Android.
        ApiService.newInstance(this).prepay(SP_Utils.getString("usercode", ""), payPrice).enqueue(new Callback<WXPayResult>() {
            @Override
            public void onResponse(Call<WXPayResult> call, Response<WXPayResult> response) {
                // A non-2xx response only dismisses the dialog, with no message to the user.
                if (response.isSuccessful()) {
                    // A code of 1 means the server created a prepay order. Any other code shows
                    // the server's msg as a toast.
                    if (response.body().getCode() == 1) {
                        WXPayResult.WXPay wxPay = response.body().getData();
                        // Copies the server-supplied fields into PayReq one to one. Nothing is
                        // computed locally, so the sign must match exactly these values.
                        PayReq request = new PayReq();
                        request.appId = wxPay.getAppId();
                        request.partnerId = wxPay.getPartnerId();
                        request.prepayId = wxPay.getPrepayId();
                        request.nonceStr = wxPay.getNoncestr();
                        request.timeStamp = wxPay.getTimestamp();
                        request.packageValue = wxPay.getPackageValue();
                        request.sign = wxPay.getSign();
                        // sendReq's boolean result, whether the request was handed to WeChat, is
                        // only logged. The payment outcome is not handled in this class.
                        Log.i("TAG", "onResponse: " + wxApi.sendReq(request));
                    } else {
                        Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after either branch, so the dialog closes on error codes too.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<WXPayResult> call, Throwable t) {
                // A network failure only closes the dialog, with no retry or message.
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 请求接口，获取充值余额等信息
     */
    public void getBalanceByUiId() {
        showLoadingDialog();
        // Uses the same stored user code as createOrder, with an empty string if none is saved.
        ApiService.newInstance(this).getUserInfoForCharge(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<BalanceByUiIdResult>() {
                    @Override
                    public void onResponse(Call<BalanceByUiIdResult> call, Response<BalanceByUiIdResult> response) {
                        if (response.isSuccessful()) {
                            // A code of 1 fills the name, account and balance views from data. Any
                            // other code shows the server message as a toast.
                            if (response.body().getCode() == 1) {
                                BalanceByUiIdResult.BalanceByUiId balance = response.body().getData();
                                mBinding.tvName.setText(balance.getUsername());
                                mBinding.tvAccount.setText(balance.getUserAccount());
                                mBinding.tvBalance.setText(balance.getUserBalance());
                            } else {
                                Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Dismissed whether or not the response was successful.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<BalanceByUiIdResult> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }

}
