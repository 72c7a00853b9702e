/*
 * Lets the user pick a payment type, enter an amount and pay through the WeChat SDK. init
 * registers the WeChat API, attaches an adapter over the list field and fetches the payment types.
 * A tap on a row updates currentSelect and the isSelect flags together. createOrder sends the user
 * code, the typed amount and the selected type's paymentType to the server, and a reply with code
 * 1 is turned into a PayReq handed to WeChat. The first loaded type is marked selected so that it
 * matches currentSelect's starting value of 0.
 */
package com.zendavo.wleducation.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityPayCostBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.entity.WXPayResult;
import com.zendavo.wleducation.module.my.adapter.PayCostAdapter;
import com.zendavo.wleducation.module.my.entity.PayCostType;
import com.zendavo.wleducation.utils.ToastUtils;
import com.zendavo.wleducation.utils.UIHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayCostActivity extends BaseActivity<ActivityPayCostBinding> {
    private List<PayCostType> list = new ArrayList<>();
    private PayCostAdapter mAdapter;
    private IWXAPI wxApi;
    /**
     * Index into list of the chosen type; it starts at 0 to match the first item that
     * getPayCostType marks selected.
     */
    private int currentSelect = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_cost;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // createOrder sends its request through this same instance, so the app is registered once
        // here before any payment.
        wxApi.registerApp("WECHAT_APP_ID");
        mAdapter = new PayCostAdapter(list);
        mBinding.recyclerview.setAdapter(mAdapter);
        // Keeps currentSelect and the flags in step. For example, tapping row 2 of 3 sets the
        // flags to false, false, true, and createOrder then reads index 2.
        mAdapter.setOnItemClickListener((v, position) -> {
            currentSelect = position;
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.get(i).isSelect = true;
                } else {
                    list.get(i).isSelect = false;
                }
            }
            // A full redraw is needed because the previously selected row changes too, not only
            // the tapped one.
            mAdapter.notifyDataSetChanged();
        });
        getPayCostType();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.ivClear:
                mBinding.etInputMoney.setText("");
                break;
            case R.id.tvPayCostRecord:
                UIHelper.showPayCostRecord(this);
                break;
            case R.id.tvPayCost:
                createOrder();
                break;
            default:
                break;
        }
    }

    private void createOrder() {
        String money = mBinding.etInputMoney.getText().toString();
        // Checked before the amount, so with no types loaded, including after a failed fetch, the
        // user sees this message before list.get(currentSelect) is reached.
        if (list.size() <= 0) {
            ToastUtils.getInstanc(this).showToast("暂无缴费项目");
            return;
        }
        // Only emptiness is checked; the amount text is sent exactly as typed, with no local check
        // of its format or range.
        if (TextUtils.isEmpty(money)) {
            ToastUtils.getInstanc(this).showToast("请输入充值金额!");
        } else {
            showLoadingDialog();
            ApiService.newInstance(this)
                    .prepay1(SP_Utils.getString("usercode", ""), money, list.get(currentSelect).paymentType)
                    .enqueue(new Callback<WXPayResult>() {
                        @Override
                        public void onResponse(Call<WXPayResult> call, Response<WXPayResult> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 1) {
                                    WXPayResult.WXPay data = response.body().getData();
                                    PayReq request = new PayReq();
                                    request.appId = data.getAppId();
                                    request.partnerId = data.getPartnerId();
                                    request.prepayId = data.getPrepayId();
                                    request.nonceStr = data.getNoncestr();
                                    request.timeStamp = data.getTimestamp();
                                    request.packageValue = data.getPackageValue();
                                    request.sign = data.getSign();
                                    request.extData = "1";
                                    // sendReq returns only whether the request was handed to
                                    // WeChat, not whether the payment succeeded, and that boolean
                                    // is only logged.
                                    Log.i("TAG", "onResponse: " + wxApi.sendReq(request));
                                } else {
                                    Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(Call<WXPayResult> call, Throwable t) {
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    private void getPayCostType() {
        ApiService.newInstance(this).getPayCostType().enqueue(new Callback<ApiResult<List<PayCostType>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<PayCostType>>> call, Response<ApiResult<List<PayCostType>>> response) {
                // Types are appended, not replaced; if none arrive the list stays empty and
                // createOrder refuses to go on.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    list.addAll(response.body().getData());
                    if (list.size() > 0) {
                        // Marks the first type as checked so the display agrees with
                        // currentSelect, which starts at 0.
                        list.get(0).isSelect = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            // A failed fetch leaves the list empty and shows nothing; createOrder later reports
            // that there are no payment items.
            @Override
            public void onFailure(Call<ApiResult<List<PayCostType>>> call, Throwable t) {

            }
        });
    }
}
