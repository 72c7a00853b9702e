/*
 * Lists the user's booked meal plans and lets each row switch breakfast, lunch and dinner bookings
 * on or off. init wires the adapter to the shared list, reads the user id from preferences and
 * loads the plans. A row click reaches onClickListener, which builds a comma-joined id string and
 * a matching status string and passes them to updateReservePlan. Only after the server returns
 * code 1 does updateReservePlan flip the same fields on the cached BookPlan and redraw that one
 * row. The list is shared by the adapter, the loader and both callbacks, and is always changed in
 * place.
 */
package com.zendavo.wleducation.module.wlmain.dining.fragment;

import android.content.Intent;
import android.view.View;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentReservePlanBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.module.wlmain.dining.adapter.ReservePlanAdapter;
import com.zendavo.wleducation.module.wlmain.dining.entity.BookPlan;
import com.zendavo.wleducation.module.wlmain.dining.ui.SetDefaultMealActivity;
import com.zendavo.wleducation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservePlanFragment extends BaseFragment<FragmentReservePlanBinding> {

    /**
     * Handed to the adapter by reference, so the adapter sees the change only after a notify call.
     */
    private  List<BookPlan> list = new ArrayList<>();
    private ReservePlanAdapter mAdapter;
    /**
     * Read from preferences in init; it is an empty string when no "usercode" is saved, and every
     * request below sends it unchanged.
     */
    String userId;

    @Override
    public void init() {
        mBinding.setHandler(this);
          // The adapter and listener must exist before loadData runs, because its callback calls
          // mAdapter.notifyDataSetChanged.
          mAdapter = new ReservePlanAdapter(list);
        mAdapter.setOnClickListener(onClickListener);
        mBinding.recyclerview.setAdapter(mAdapter);
        // Has to be read before loadData, which sends it in the request.
        userId = SP_Utils.getString("usercode", "");

        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reserve_plan;
    }

    @Override
    public void onClick(View view) {
        // Only the return and default-meal views are handled; any other id does nothing.
        switch (view.getId()){
            case R.id.igReturn:
                getActivity().finish();
                break;

            case R.id.setDefaultMeal:
                startActivity(new Intent(getActivity(), SetDefaultMealActivity.class));
                break;
        }
    }

    private void loadData(){
        // Both callbacks dismiss the dialog, so it closes on success, on an error code, on a
        // non-2xx reply and on a network failure.
        showLoadingDialog();
        ApiService.newInstance(getActivity())
                .getBookPlanByUserId(userId)
                .enqueue(new Callback<ApiResult<List<BookPlan>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<BookPlan>>> call, Response<ApiResult<List<BookPlan>>> response) {
                        // A non-2xx reply changes nothing and shows no message; only the dialog is
                        // closed.
                        if (response.isSuccessful()){
                            if (response.body().getCode() == 1){
                                // Appends instead of replacing, so every call adds rows to the
                                // ones already there; in this file only init calls loadData.
                                list.addAll(response.body().getData());
                                mAdapter.notifyDataSetChanged();
                            }else {
                                ToastUtils.getInstanc(getActivity()).showToast(response.body().getMsg());
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<BookPlan>>> call, Throwable e) {
                        dismissLoadingDialog();

                    }
                });
    }

    /**
     * planId is one id or three comma-joined ids, and status has the same shape. itemView and
     * posion are used only after success, to choose which cached fields to flip.
     */
    private void updateReservePlan(String planId,String status,int itemView,int posion){
        showLoadingDialog();
        ApiService.newInstance(getActivity())
                .updBookPlan(userId,planId,status)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        if (response.isSuccessful()){
                            // The cached item changes only when the server accepts the update, so
                            // a rejected or failed request leaves the row as it was.
                            if (response.body().getCode() == 1){
                                // posion is the adapter position captured at click time and
                                // indexes the same shared list.
                                BookPlan item = list.get(posion);
                                // Mirrors the values the listener sent. For example, itemView 2
                                // with breakfast status "0" sent "1", and here sets breakfast to
                                // "1". Case 1 writes "0" to all three meals when item.isSelect()
                                // is true and "1" otherwise, which matches the "0,0,0" or "1,1,1"
                                // that was sent.
                                switch (itemView){
                                    case 1:
                                        if (item.isSelect()){
                                            item.setBfBpStatue("0");
                                            item.setLunchBpStatue("0");
                                            item.setDinnerBpStatue("0");
                                        }
                                        else {
                                            item.setBfBpStatue("1");
                                            item.setLunchBpStatue("1");
                                            item.setDinnerBpStatue("1");

                                        }
                                        break;
                                    case 2:
                                        if ("0".equals(item.getBfBpStatue())){
                                            item.setBfBpStatue("1");
                                        }
                                        else {
                                            item.setBfBpStatue("0");
                                        }
                                        break;
                                    case 3:
                                        if ("0".equals(item.getLunchBpStatue())){
                                            item.setLunchBpStatue("1");
                                        }
                                        else {
                                            item.setLunchBpStatue("0");
                                        }
                                        break;
                                    case 4:
                                        if ("0".equals(item.getDinnerBpStatue())){
                                            item.setDinnerBpStatue("1");
                                        }
                                        else {
                                            item.setDinnerBpStatue("0");
                                        }
                                        break;
                                }
                                // Only the touched row is rebound, not the whole list.
                                mAdapter.notifyItemChanged(posion);
                                ToastUtils.getInstanc(getActivity()).showToast("成功");
                            }else {
                                ToastUtils.getInstanc(getActivity()).showToast(response.body().getMsg());
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable e) {
                        dismissLoadingDialog();

                    }
                });
    }

    /**
     * itemView 1 means all three meals, 2 breakfast, 3 lunch and 4 dinner. Any other value leaves
     * both builders empty and still sends the update with empty strings. Example: a row with ids
     * 11, 12 and 13 where isSelect() is true, clicked with itemView 1, sends "11,12,13" and
     * "0,0,0".
     */
    private ReservePlanAdapter.OnClickListener onClickListener = (itemView,position) ->{

        StringBuilder idBuilder = new StringBuilder();
        StringBuilder statueBuilder = new StringBuilder();
        BookPlan item = list.get(position);

        switch (itemView){
            case 1:
                idBuilder.append(item.getBfBpId());
                idBuilder.append(",");
                idBuilder.append(item.getLunchBpId());
                idBuilder.append(",");
                idBuilder.append(item.getDinnerBpId());
                if (item.isSelect()){
                    statueBuilder.append("0");
                    statueBuilder.append(",0");
                    statueBuilder.append(",0");
                }else {
                    statueBuilder.append("1");
                    statueBuilder.append(",1");
                    statueBuilder.append(",1");
                }
                break;

            case 2:
                idBuilder.append(item.getBfBpId());
                // Any status other than "0", including null, counts as booked and is sent as "0";
                // only "0" is sent as "1".
                if ("0".equals(item.getBfBpStatue())){
                    statueBuilder.append("1");
                }else{
                    statueBuilder.append("0");
                }
                break;
            case 3:
                idBuilder.append(item.getLunchBpId());
                if ("0".equals(item.getLunchBpStatue())){
                    statueBuilder.append("1");
                }else{
                    statueBuilder.append("0");
                }
                break;
            case 4:
                idBuilder.append(item.getDinnerBpId());
                if ("0".equals(item.getDinnerBpStatue())){
                    statueBuilder.append("1");
                }else{
                    statueBuilder.append("0");
                }
                break;
        }
        // The new status is computed here from the cached item, before the server is asked, and
        // the cache is updated only in the response callback.
        updateReservePlan(idBuilder.toString(),statueBuilder.toString(),itemView,position);
    };

}
