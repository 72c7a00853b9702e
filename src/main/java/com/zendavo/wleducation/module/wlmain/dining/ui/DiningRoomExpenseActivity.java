/*
 * Shows the user's canteen meal code, booking state, balance and meal slots. onCreate binds the
 * layout and then initData fires four independent asynchronous requests, each of whose callbacks
 * fills its own group of views only when the HTTP call succeeds and the body code is 1. Tapping
 * the QR image reloads the codes. The three meal labels open TableReservationActivity with request
 * code 1, and a RESULT_OK return reloads the codes and booking counts. Network failures are
 * ignored, because every onFailure body is empty.
 */
package com.zendavo.wleducation.module.wlmain.dining.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.databinding.ActivityDiningroomExpenseBinding;
import com.zendavo.wleducation.module.wlmain.dining.entity.CurrentComboResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.ExistMealTypeResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.NextBookDateResult;
import com.zendavo.wleducation.module.wlmain.dining.entity.TwnBookSurveyResult;
import com.zendavo.prorepair.utils.DateUtils;
import com.zendavo.wleducation.utils.ZXingUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiningRoomExpenseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate before initData runs; every response callback writes to the screen
     * through it.
     */
    private ActivityDiningroomExpenseBinding mBinding;
    /**
     * Stored user code, read once in initData with an empty-string default; only the combo and
     * booking-survey requests send it.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_diningroom_expense);
        // Hands this activity to the binding as its handler; initData must run after this, since
        // the callbacks use mBinding.
        mBinding.setHandler(this);
        initData();
    }

    private void initData() {
        // Read before any request is enqueued, because getCurrentCombo and getTwnBookSurvey pass
        // it as a parameter. The four responses may arrive in any order, but each one updates
        // different views.
        userId = SP_Utils.getString("usercode", "");
        getCurrentCombo();
        getExistMealType();
        getTwnBookSurvey();
        getNextBookDate();
    }

    /**
     * 获取用户二维码
     */
    private void getCurrentCombo() {
        // The QR and barcode bitmaps are sized from the image views' width and height as they are
        // when the response arrives.
        ApiService.newInstance(this).getCurrentCombo(userId).enqueue(new Callback<CurrentComboResult>() {
            @Override
            public void onResponse(Call<CurrentComboResult> call, Response<CurrentComboResult> response) {
                // A non-2xx response changes nothing; a body code other than 1 only shows the
                // server message as a toast.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        CurrentComboResult result = response.body();
                        // The same eat token is encoded twice, once as a QR image and once as a
                        // barcode.
                        Bitmap qrBitmap = ZXingUtils.createQRImage(result.getData().getEatToken(), mBinding.imgQr.getWidth(), mBinding.imgQr.getHeight());
                        mBinding.imgQr.setImageBitmap(qrBitmap);
                        Bitmap barcode = ZXingUtils.creatBarcode(getBaseContext(), result.getData().getEatToken(), mBinding.imgBarcode.getWidth(), mBinding.imgBarcode.getHeight(), false);
                        mBinding.imgBarcode.setImageBitmap(barcode);
                        // "0" gives the not-booked label with a yellow border, and "1" gives the
                        // booked label with a blue border. Any other value, including null, gives
                        // the all-used label with a blue border. Calling equals on the literal
                        // avoids a null dereference.
                        if ("0".equals(result.getData().getIsBooked())) {
                            mBinding.tvState.setText("未预约");
                            mBinding.rlQrBg.setBackgroundResource(R.drawable.shape_border_yellow);
                        } else if ("1".equals(result.getData().getIsBooked())) {
                            mBinding.tvState.setText("已预约");
                            mBinding.rlQrBg.setBackgroundResource(R.drawable.shape_border_blue);
                        } else {
                            mBinding.tvState.setText("预约已全部使用");
                            mBinding.rlQrBg.setBackgroundResource(R.drawable.shape_border_blue);
                        }
                        // The balance is shown exactly as the server's string.
                        mBinding.tvBalance.setText(result.getData().getUserBalance());
                    } else {
                        Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CurrentComboResult> call, Throwable t) {

            }
        });
    }

    /**
     * 获取可选时段
     */
    private void getExistMealType() {
        // For each meal, a flag of "1" hides that meal's row and any other value, including null,
        // shows it. For example, breakfast "1" with lunch "0" hides the breakfast row and shows
        // the lunch row.
        ApiService.newInstance(this).getExistMealType().enqueue(new Callback<ExistMealTypeResult>() {
            @Override
            public void onResponse(Call<ExistMealTypeResult> call, Response<ExistMealTypeResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        ExistMealTypeResult.ExistMealType result = response.body().getData();
                        if ("1".equals(result.getBreakfast())) {
                            mBinding.llBreakfast.setVisibility(View.GONE);
                        } else {
                            mBinding.llBreakfast.setVisibility(View.VISIBLE);
                        }
                        if ("1".equals(result.getDinner())) {
                            mBinding.llDinner.setVisibility(View.GONE);
                        } else {
                            mBinding.llDinner.setVisibility(View.VISIBLE);
                        }
                        if ("1".equals(result.getLunch())) {
                            mBinding.llLunch.setVisibility(View.GONE);
                        } else {
                            mBinding.llLunch.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ExistMealTypeResult> call, Throwable t) {

            }
        });
    }

    /**
     * 获取用户预约信息
     */
    private void getTwnBookSurvey() {
        // For each meal, an amount above zero shows the booked count (lunch 2 gives "已预约2份"), and
        // zero or less shows the go-book prompt. Unlike the combo and meal-type calls, a body code
        // other than 1 shows no toast.
        ApiService.newInstance(this).getTwnBookSurvey(userId).enqueue(new Callback<TwnBookSurveyResult>() {
            @Override
            public void onResponse(Call<TwnBookSurveyResult> call, Response<TwnBookSurveyResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        TwnBookSurveyResult.TwnBookSurvey result = response.body().getData();
                        if (result.getBreakfastAmount() > 0) {
                            mBinding.tvBreakfastBespeakMsg.setText("已预约" + result.getBreakfastAmount() + "份");
                        } else {
                            mBinding.tvBreakfastBespeakMsg.setText("去预约");
                        }
                        if (result.getDinnerAmount() > 0) {
                            mBinding.tvDinnerBespeakMsg.setText("已预约" + result.getDinnerAmount() + "份");
                        } else {
                            mBinding.tvDinnerBespeakMsg.setText("去预约");
                        }
                        if (result.getLunchAmount() > 0) {
                            mBinding.tvLunchBespeakMsg.setText("已预约" + result.getLunchAmount() + "份");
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
     * 获取下期预约日期
     */
    private void getNextBookDate() {
        ApiService.newInstance(this).getNextBookDate().enqueue(new Callback<NextBookDateResult>() {
            @Override
            public void onResponse(Call<NextBookDateResult> call, Response<NextBookDateResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        // The title is this date string followed by a space and the weekday that
                        // DateUtils.dateToWeek derives from the same string.
                        String mDate = response.body().getData().getStrNextDate();
                        mBinding.tvTitle.setText(mDate + " " + DateUtils.dateToWeek(mDate));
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
        // The ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.img_qr:
                // Reissues the combo request, which regenerates both codes and refreshes the
                // booking status and balance.
                getCurrentCombo();
                break;
            case R.id.tv_lunch_bespeak_msg:
                // The type extra is 1 for lunch, 0 for breakfast and 2 for dinner. All three share
                // request code 1, so onActivityResult handles them the same way.
                startActivityForResult(new Intent(this, TableReservationActivity.class).putExtra("type", 1), 1);
                break;
            case R.id.tv_breakfast_bespeak_msg:
                startActivityForResult(new Intent(this, TableReservationActivity.class).putExtra("type", 0), 1);
                break;
            case R.id.tv_dinner_bespeak_msg:
                startActivityForResult(new Intent(this, TableReservationActivity.class).putExtra("type", 2), 1);
                break;
            case R.id.tv_bespeak_record:
                // Started without a result, so returning from the record screen refreshes nothing.
                startActivity(new Intent(this, BespeakRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the codes, status, balance and booking counts are reloaded; the meal-slot
        // visibility and the title keep their earlier values.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getCurrentCombo();
            getTwnBookSurvey();
        }
    }
}
