/*
 * Shows the logged-in user's dining screen: a meal QR code and barcode built from a meal token,
 * the account balance, per-meal booking counts and the next booking date. Each onResume calls
 * refreshData, which starts four separate asynchronous requests keyed on the user code read in
 * init, and their callbacks write straight into the shared binding, so they may finish in any
 * order. getCurrentCombo draws both codes and passes the QR bitmap to setLogoQr, which makes a
 * second request to choose a meal logo before the QR is shown. Clicks open booking or record
 * screens, and a successful return from a booking screen (request code 1) re-runs the code and
 * booking-count requests.
 */
package com.zendavo.wleducation.module.wlmain.dining.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentDiningroomExpenseBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.CurrentComboResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.ExistMealTypeResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.LunchBooked;
import com.zendavo.wleducation.module.wlmain.dining.entity.NextBookDateResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.TwnBookSurveyResult;
import com.zendavo.wleducation.module.wlmain.dining.ui.BespeakRecordActivity;
import com.zendavo.wleducation.module.wlmain.dining.ui.TableReservationActivity;
import com.zendavo.prorepair.utils.DateUtils;
import com.zendavo.wleducation.utils.ToastUtils;
import com.zendavo.wleducation.utils.UIHelper;
import com.zendavo.wleducation.utils.ZXingUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiningRoomExpenseFragment extends BaseFragment<FragmentDiningroomExpenseBinding> implements View.OnClickListener {

    /**
     * User code stored under "usercode", or an empty string when nothing is stored; every request
     * here except getNextBookDate sends it.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diningroom_expense;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);

        // Read once in init, so a user change while this fragment lives is not picked up until it
        // is recreated.
        userId = SP_Utils.getString("usercode", "");

        mBinding.tvUserName.setText(SP_Utils.getString("userName", ""));

        // Arguments may be absent; the back arrow is made visible only when isShowSysBack is
        // explicitly true, otherwise it keeps the layout's visibility.
        if (args != null) {
            if (args.getBoolean("isShowSysBack", false)) {
                mBinding.imgReturn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * 请求数据
     */
    private void refreshData() {
        // The four requests are enqueued without waiting on each other; none reads another's
        // result, though getExistMealType and getTwnBookSurvey both update the same three meal
        // views.
        getCurrentCombo();
        getExistMealType();
        getTwnBookSurvey();
        getNextBookDate();
    }

    /**
     * 获取当次用餐
     * */
    private void getCurrentCombo() {
        // isBooked picks the colour: only "1" gives the blue plain codes, while "0" and any other
        // value, including null, give red codes and red borders, differing only in the status
        // text.
        ApiService.newInstance(getContext()).getCurrentCombo(userId).enqueue(new Callback<CurrentComboResult>() {
            @Override
            public void onResponse(Call<CurrentComboResult> call, Response<CurrentComboResult> response) {
                // The reply can arrive after the fragment has been detached; returning here avoids
                // using a missing context and stale views.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        CurrentComboResult data = response.body();
                        // 未预约
                        Bitmap qrBitmap ;
                        Bitmap barcodeBitmap ;
                        if ("0".equals(data.getData().getIsBooked())) {
                            mBinding.tvState.setText("当前用餐(未预约)");
                            mBinding.tvState.setTextColor(Color.RED);
                            mBinding.imgBarcode.setBackgroundColor(Color.RED);
                            mBinding.rlQrBg.setBackgroundResource(R.drawable.shape_border_red);
                            // The QR and barcode are sized from the image views' current width and
                            // height, so they match whatever size the layout has given those
                            // views.
                            qrBitmap = ZXingUtils.createQRImageAndColor(data.getData().getEatToken(), mBinding.imgQr.getWidth(),mBinding.imgQr.getHeight(), Color.RED);
                            barcodeBitmap  =ZXingUtils.creatBarcodeAndColor(getContext(), data.getData().getEatToken(), mBinding.imgBarcode.getWidth() , mBinding.imgBarcode.getHeight(), Color.RED,false);
                        }else if ("1".equals(data.getData().getIsBooked())) { // 已预约
                            mBinding.tvState.setText("当前用餐(已预约)");
                            mBinding.tvState.setTextColor(Color.BLUE);
                            mBinding.imgBarcode.setBackgroundColor(Color.BLUE);
                            mBinding.rlQrBg.setBackgroundResource(R.drawable.shape_border_blue);
                            qrBitmap = ZXingUtils.createQRImage(data.getData().getEatToken(), mBinding.imgQr.getWidth(),mBinding.imgQr.getHeight());
                            barcodeBitmap  =ZXingUtils.creatBarcode(getContext(), data.getData().getEatToken(), mBinding.imgBarcode.getWidth() , mBinding.imgBarcode.getHeight(),false);
                        } else { // 已全部使用
                            mBinding.tvState.setText("当前用餐(已全部使用)");
                            mBinding.tvState.setTextColor(Color.RED);
                            mBinding.imgBarcode.setBackgroundColor(Color.RED);
                            mBinding.rlQrBg.setBackgroundResource(R.drawable.shape_border_red);
                            qrBitmap = ZXingUtils.createQRImageAndColor(data.getData().getEatToken(), mBinding.imgQr.getWidth(),mBinding.imgQr.getHeight(), Color.RED);
                            barcodeBitmap  =ZXingUtils.creatBarcodeAndColor(getContext(), data.getData().getEatToken(), mBinding.imgBarcode.getWidth() , mBinding.imgBarcode.getHeight(), Color.RED,false);
                        }
                        // The barcode is shown at once, but the QR image is only set inside
                        // setLogoQr's callback, so it appears after the second request answers or
                        // fails.
                        setLogoQr(qrBitmap);
                        mBinding.imgBarcode.setImageBitmap(barcodeBitmap);
                        mBinding.tvBalance.setText(data.getData().getUserBalance());

                    } else {
                        // A code other than 1 shows the server message; an unsuccessful HTTP
                        // response or a network failure leaves the previous codes and balance on
                        // screen.
                        Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CurrentComboResult> call, Throwable t) {
            }
        });
    }

    /**
     * 给二维码中间加logo图
     */
    private void setLogoQr(Bitmap bitmap){
        // Logo priority is AB, then A, then B: with isBookedAB 0, isBookedA 1 and isBookedB 1 the
        // A logo is drawn. Every path after the context check sets the QR image, plain when no
        // flag is 1 or the request fails, so the code is never left blank.
        ApiService.newInstance(getContext()).lunchBooked(userId).enqueue(new Callback<ApiResult<LunchBooked>>() {
            @Override
            public void onResponse(Call<ApiResult<LunchBooked>> call, Response<ApiResult<LunchBooked>> response) {
                // The screen may have been left before the reply arrives.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()){
                    if (response.body().getCode()==1){
                        LunchBooked lunchBooked=response.body().getData();
                        if (lunchBooked.isBookedAB==1){
                            mBinding.imgQr.setImageBitmap(ZXingUtils.addLogo(bitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.ab_meal)));
                        }else if (lunchBooked.isBookedA==1){
                            mBinding.imgQr.setImageBitmap(ZXingUtils.addLogo(bitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.a_meal)));
                        }else if (lunchBooked.isBookedB==1){
                            mBinding.imgQr.setImageBitmap(ZXingUtils.addLogo(bitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.b_meal)));
                        }else {
                            mBinding.imgQr.setImageBitmap(bitmap);
                        }

                    }else {
                        mBinding.imgQr.setImageBitmap(bitmap);
                        ToastUtils.getInstanc(getContext()).showToast(response.body().getMsg());
                    }
                }else {
                    mBinding.imgQr.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onFailure(Call<ApiResult<LunchBooked>> call, Throwable t) {
                mBinding.imgQr.setImageBitmap(bitmap);
            }
        });

    }

    /**
     * 用餐状态
     * */
        private void  getExistMealType(){
        // A value of "1" disables the matching meal entry; any other value, null included, enables
        // it, so taps on that entry reach onClick only while it is enabled.
        ApiService.newInstance(getContext()).getExistMealTypeByUserId(userId).enqueue(new Callback<ExistMealTypeResult>() {
                @Override
                public void onResponse(Call<ExistMealTypeResult> call, Response<ExistMealTypeResult> response) {
                    if (getContext() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 1) {
                            ExistMealTypeResult.ExistMealType data = response.body().getData();

                            if ("1".equals(data.getBreakfast())) {
                                mBinding.tvBreakfastBespeakMsg.setEnabled(false);
                            } else {
                                mBinding.tvBreakfastBespeakMsg.setEnabled(true);
                            }
                            if ("1".equals(data.getDinner())) {
                                mBinding.tvDinnerBespeakMsg.setEnabled(false);
                            } else {
                                mBinding.tvDinnerBespeakMsg.setEnabled(true);
                            }
                            if ("1".equals(data.getLunch())) {
                                mBinding.tvLunchBespeakMsg.setEnabled(false);
                            } else {
                                mBinding.tvLunchBespeakMsg.setEnabled(true);
                            }
                        } else {
                            Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ExistMealTypeResult> call, Throwable t) {
                }
            });
        }

    /**
     * 预约信息
     * */
    private void getTwnBookSurvey(){
        // Sets only the text of the three meal entries, independently of the enabled state set by
        // getExistMealType; for instance lunchAmount 2 shows "已预约2份", while 0 or a negative amount
        // shows "去预约".
        ApiService.newInstance(getContext()).getTwnBookSurvey(userId).enqueue(new Callback<TwnBookSurveyResult>() {
            @Override
            public void onResponse(Call<TwnBookSurveyResult> call, Response<TwnBookSurveyResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        TwnBookSurveyResult.TwnBookSurvey data = response.body().getData();

                        if (data.getBreakfastAmount() > 0) {
                            mBinding.tvBreakfastBespeakMsg.setText("已预约" + data.getBreakfastAmount() + "份");
                        } else {
                            mBinding.tvBreakfastBespeakMsg.setText("去预约");
                        }

                        if (data.getDinnerAmount() > 0) {
                            mBinding.tvDinnerBespeakMsg.setText("已预约" + data.getDinnerAmount() + "份");
                        } else {
                            mBinding.tvDinnerBespeakMsg.setText("去预约");
                        }

                        if (data.getLunchAmount() > 0) {
                            mBinding.tvLunchBespeakMsg.setText("已预约" + data.getLunchAmount() + "份");
                        } else {
                            mBinding.tvLunchBespeakMsg.setText("去预约");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TwnBookSurveyResult> call, Throwable t) {
            }
        });
    }

    /**
     * 获取下次预约日期
     */
    private void getNextBookDate() {
        // Not tied to the user; the title joins the returned date string with the weekday
        // DateUtils.dateToWeek derives from that same string.
        ApiService.newInstance(getContext()).getNextBookDate().enqueue(new Callback<NextBookDateResult>() {
            @Override
            public void onResponse(Call<NextBookDateResult> call, Response<NextBookDateResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        String strDate = response.body().getData().getStrNextDate();
                        mBinding.tvTitle.setText(strDate + " " + DateUtils.dateToWeek(strDate));
                    }
                }
            }

            @Override
            public void onFailure(Call<NextBookDateResult> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three meal entries open TableReservationActivity with type 0 for breakfast, 1 for
        // lunch and 2 for dinner, all under request code 1, which onActivityResult checks; tapping
        // the QR regenerates both codes with a fresh getCurrentCombo.
        switch (v.getId()) {
            case R.id.img_qr:
                getCurrentCombo();
                break;

            case R.id.tv_bespeak_record:
                startActivity(new Intent(getContext(), BespeakRecordActivity.class));
                break;

            case R.id.tv_breakfast_bespeak_msg:
                startActivityForResult(new Intent(getContext(), TableReservationActivity.class).putExtra("type", 0), 1);
                break;

            case R.id.tv_lunch_bespeak_msg:
                startActivityForResult(new Intent(getContext(), TableReservationActivity.class).putExtra("type", 1), 1);
                break;

            case R.id.tv_dinner_bespeak_msg:
                startActivityForResult(new Intent(getContext(), TableReservationActivity.class).putExtra("type", 2), 1);
                break;

            case R.id.img_return:
                getActivity().finish();
                break;
            case R.id.tvPlan:
                UIHelper.showReservePlan(getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers the refresh; a cancelled booking screen
        // changes nothing here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // refresh QR code and booking info
            getCurrentCombo();
            getTwnBookSurvey();
        }
    }
}
