/*
 * Lets the user book meal combos for one meal type (breakfast, lunch or dinner), chosen by the
 * "type" intent extra. refresh loads that meal's combos from the server into mData, which is the
 * same object the adapter draws from, so the adapter's rows follow it. Each plus or minus tap
 * changes a combo's booked amount and reruns calculatePrice, which rebuilds the booked list, the
 * total and the discount hint. Submitting sends matching comma-joined id and amount strings, plus
 * the id of the discount combo. initview must run before initdata, because the network callbacks
 * use mAdapter and the loading dialog.
 */
package com.zendavo.wleducation.module.wlmain.dining.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.databinding.ActivityTableReservationBinding;
import com.zendavo.wleducation.entity.ResultEntity;
import com.zendavo.wleducation.module.wlmain.dining.adapter.TableReservationAdapter;
import com.zendavo.wleducation.module.wlmain.dining.entity.TableReservationResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tellazo.widget.dialog.LoadingDailog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TableReservationActivity extends AppCompatActivity {
    private ActivityTableReservationBinding mBinding;
    private TableReservationAdapter mAdapter;
    /**
     * Created once and handed to the adapter in initview; refresh copies fields into it and
     * appends to its combo list rather than replacing it, so reassigning this field would cut the
     * adapter off from the data.
     */
    private TableReservationResult.TableReservation mData = new TableReservationResult.TableReservation();
    /**
     * The booked combo with the largest outside-minus-inside price gap, set by calculatePrice; its
     * id goes with the booking, or an empty string when nothing is booked.
     */
    private TableReservationResult.Combo combo;
    private LoadingDailog mLoadingDialog;
    private String userId;
    /**
     * Combos whose booked amount is above zero, cleared and rebuilt on each calculatePrice; getId
     * picks the discount combo from this list.
     */
    private List<TableReservationResult.Combo> comboList = new ArrayList<>();
    private double total_price = 0;
    /**
     * Meal type from the intent: 0 shows the breakfast title, 1 lunch, any other value dinner; it
     * is also sent with both server calls.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_table_reservation);
        mBinding.setHandler(this);
        initview();
        initdata();
    }


    private void initview() {
        mLoadingDialog = new LoadingDailog(this);
        mLoadingDialog.setMessage("请稍后");
        mAdapter = new TableReservationAdapter(mData);
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mBinding.recyclerview.setAdapter(mAdapter);
        mAdapter.setOnClickListener((type, position) -> {
            if (type == 0) {//点击减号
                // Adapter positions are one ahead of combo list indices, so position 1 is the
                // first combo.
                TableReservationResult.Combo combo = mData.getComboList().get(position - 1);
                // The amount never drops below zero; a minus tap at zero changes nothing and skips
                // the recalculation.
                if (combo.getBookedAmount() > 0) {
                    combo.setBookedAmount(combo.getBookedAmount() - 1);
                    calculatePrice();
                }
            } else {
                mData.getComboList().get(position - 1).setBookedAmount(mData.getComboList().get(position - 1).getBookedAmount() + 1);
                // calculatePrice runs next and sets the discount flag again from getId's result.
                mAdapter.setPreferential(true);
                mAdapter.notifyDataSetChanged();
                calculatePrice();
            }
        });
    }

    private void initdata() {

        // The user code saved in shared preferences, or empty if none is stored; it is sent with
        // both requests.
        userId = SP_Utils.getString("usercode", "");
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                mBinding.tvTitle.setText("早餐供应");
                break;
            case 1:
                mBinding.tvTitle.setText("中餐供应");
                break;
            default:
                mBinding.tvTitle.setText("晚餐供应");
                break;
        }
        refresh();
    }

    private void refresh() {
        // Only a response with code 1 fills mData; another code shows the server's message, and an
        // HTTP error or network failure shows a generic load-failed toast. Combos are appended, so
        // each successful call adds to the list already held.
        ApiService.newInstance(this).getTwnBookContentByType(userId, type).enqueue(new Callback<TableReservationResult>() {
            @Override
            public void onResponse(Call<TableReservationResult> call, Response<TableReservationResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        TableReservationResult.TableReservation data = response.body().getData();
                        mData.setBookAllowable(data.getBookAllowable());
                        mData.setBookStartTime(data.getBookStartTime());
                        mData.setBookEndTime(data.getBookEndTime());
                        mData.getComboList().addAll(data.getComboList());
                        // The server can return combos that already have booked amounts, so the
                        // total and discount are worked out from those before the rows are
                        // redrawn.
                        calculatePrice();
                        for (TableReservationResult.Combo combo : mData.getComboList()) {
                            if (combo.getBookedAmount() > 0) {
                                comboList.add(combo);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TableReservationResult> call, Throwable t) {
                Toast.makeText(getBaseContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Bound through setHandler in the layout. If no combo is booked, getIds returns empty and a
     * confirm dialog asks first; confirming still submits, with empty id and amount strings.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                final String ids = getIds();
                if (!TextUtils.isEmpty(ids)) {
                    subscribe(ids);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("沒有选择套餐");
                    builder.setMessage("是否提交");
                    builder.setNegativeButton("取消", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    builder.setPositiveButton("确定", (dialogInterface, i) -> subscribe(ids));
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                }
                break;
            case R.id.img_return:
                finish();
                break;
        }

    }

    private void subscribe(String ids) {
        showLoadingDialog();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String values = getValues();
        // The booking date is today's device date in year-month-day form, and the amounts string
        // lines up with the ids string item by item.
        ApiService.newInstance(this).bookMealByUiId(userId, formatter.format(new Date()), type, ids, values,combo!=null? combo.getComboId():"").enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        Toast.makeText(getBaseContext(), "预约成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the calling screen that the booking went through before
                        // this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                // The loading dialog is dismissed after any response; an HTTP error status shows
                // no message.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The total is the sum of outside price times amount over the booked combos, minus one
     * discount: the largest outside-minus-inside gap among them. For example, A at 20/15 booked
     * twice and B at 10/8 booked once give 40+10=50; the gaps are 5 and 2, so A wins and the total
     * shows 45.0 with a 5.0 discount hint.
     */
    public void calculatePrice() {
        comboList.clear();
        total_price = 0;
        for (TableReservationResult.Combo combo : mData.getComboList()) {
            if (combo.getBookedAmount() > 0) {
                comboList.add(combo);
                total_price = total_price + combo.getComboOutSidePrice() * combo.getBookedAmount();
            }
        }
        // getId reads comboList, so it must run after the loop above has rebuilt that list.
        combo = getId();
        if (combo != null) {
            total_price = total_price - (combo.getComboOutSidePrice() - combo.getComboInsidePrice());
            mBinding.tvHint.setVisibility(View.VISIBLE);
            mBinding.tvHint.setText("已为你优惠" + (combo.getComboOutSidePrice() - combo.getComboInsidePrice()) + "元");
            mAdapter.setPreferential(true);
        } else {
            mAdapter.setPreferential(false);
            mBinding.tvHint.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
        mBinding.tvTotalPrice.setText(total_price + "");

    }

    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    /**
     * getIds and getValues walk the same list with the same filter, so the nth id pairs with the
     * nth amount; booked ids 3 and 7 with amounts 2 and 1 give "3,7" and "2,1".
     */
    private String getIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (TableReservationResult.Combo combo : mData.getComboList()) {
            if (combo.getBookedAmount() > 0) {
                if (TextUtils.isEmpty(stringBuffer)) {
                    stringBuffer.append(combo.getComboId());
                } else {
                    stringBuffer.append(",").append(combo.getComboId());
                }
            }
        }
        return stringBuffer.toString();
    }

    private String getValues() {
        StringBuffer stringBuffer = new StringBuffer();
        for (TableReservationResult.Combo combo : mData.getComboList()) {
            if (combo.getBookedAmount() > 0) {
                if (TextUtils.isEmpty(stringBuffer)) {
                    stringBuffer.append(combo.getBookedAmount());
                } else {
                    stringBuffer.append(",").append(combo.getBookedAmount());
                }
            }
        }
        return stringBuffer.toString();

    }


    /**
     * Keeps the first combo it meets, then switches only on a strictly larger price gap, so ties
     * keep the earlier combo; returns null when no combo is booked.
     */
    private TableReservationResult.Combo getId() {
        TableReservationResult.Combo result = null;
        for (int i = 0; i < comboList.size(); i++) {
            if (comboList.get(i).getBookedAmount() == 0) {
                continue;
            }
            if (result == null) {
                result = comboList.get(i);
            } else if (result.getComboOutSidePrice() - result.getComboInsidePrice() < comboList.get(i).getComboOutSidePrice() - comboList.get(i).getComboInsidePrice()) {
                result = comboList.get(i);
            }
        }
        return result;
    }
}
