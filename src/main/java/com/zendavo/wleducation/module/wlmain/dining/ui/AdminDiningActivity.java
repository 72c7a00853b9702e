/*
 * Admin screen that shows breakfast, lunch and dinner records for one of two days returned by a
 * single request. The tv_1 and tv_2 tabs set currentDay to 0 or 1, swap the visible marker and
 * text colours, and call refresh again. refresh empties the three lists behind the adapter and
 * fetches the day list. It then copies the lists of entry currentDay into mData and labels both
 * tabs from entries 0 and 1. The same click handler also opens password editing and logs out by
 * clearing saved login keys.
 */
package com.zendavo.wleducation.module.wlmain.dining.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.AppManager;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.databinding.ActivityAdminDiningBinding;
import com.zendavo.wleducation.module.login.ui.LoginActivity;
import com.zendavo.wleducation.module.wlmain.dining.adapter.AdminDiningRecordAdapter;
import com.zendavo.wleducation.module.wlmain.dining.entity.ComboCountByDateResult;
import com.zendavo.wleducation.utils.UIHelper;

import retrofit2.Call;
import retrofit2.Response;

public class AdminDiningActivity extends AppCompatActivity {

    private ActivityAdminDiningBinding mBinding;
    private AdminDiningRecordAdapter mAdapter;
    /**
     * Created on the field so its lists exist before initdata gives them to the adapter. After
     * that, refresh only clears and refills whatever these getters return and never passes new
     * lists to the adapter.
     */
    private ComboCountByDateResult.ComboCountByDate mData =  new ComboCountByDateResult.ComboCountByDate();

    /**
     * 0 picks data entry 0 and 1 picks entry 1. Only the tab clicks set it, before calling
     * refresh.
     */
    private int currentDay = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getAppManager().addActivity(this);

        // setHandler binds this activity so the layout's click attributes reach onClick.
        mBinding =  DataBindingUtil.setContentView(this, R.layout.activity_admin_dining);
        mBinding.setHandler(this);

        initdata();
    }

    private void initdata(){

        // The adapter is built from mData's three lists, so filling those lists later is what
        // changes the screen.
        mAdapter = new AdminDiningRecordAdapter(mData.getBreakfastList(), mData.getLunchList(), mData.getDinnerList());
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mBinding.recyclerview.setAdapter(mAdapter);

        refresh();
    }

    private void refresh(){
        // Clearing and notifying before the request empties the screen while loading, and it stays
        // empty if the request fails or returns an error code.
        mData.getBreakfastList().clear();
        mData.getLunchList().clear();
        mData.getDinnerList().clear();
        mAdapter.notifyDataSetChanged();

        ApiService.newInstance(this).getComboCountByDate().enqueue(new retrofit2.Callback<ComboCountByDateResult>() {
            @Override
            public void onResponse(Call<ComboCountByDateResult> call, Response<ComboCountByDateResult> response) {

                if(response.isSuccessful()){
                    if(response.body().getCode()==1){

                        // The response must hold at least two entries, since both tab labels read
                        // entries 0 and 1 whatever currentDay is.
                        ComboCountByDateResult.ComboCountByDate cur;
                        if(currentDay==0){
                            cur = response.body().getData().get(0);
                        }else{
                            cur = response.body().getData().get(1);
                        }

                        // Cleared again just before filling, so that if two refresh calls overlap
                        // only the data of the callback now running remains, rather than both sets
                        // added together.
                        mData.getBreakfastList().clear();
                        mData.getLunchList().clear();
                        mData.getDinnerList().clear();
                        mData.getBreakfastList().addAll(cur.getBreakfastList());
                        mData.getLunchList().addAll(cur.getLunchList());
                        mData.getDinnerList().addAll(cur.getDinnerList());
                        mAdapter.notifyDataSetChanged();
                        // Each tab label is the entry's date and day joined by a space.
                        mBinding.tv1.setText(response.body().getData().get(0).getDate()+" "+response.body().getData().get(0).getDay());
                        mBinding.tv2.setText(response.body().getData().get(1).getDate()+" "+response.body().getData().get(1).getDay());

                    }else{
                        // An error code shows the server message, and the lists stay empty from
                        // the clear in refresh.
                        Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ComboCountByDateResult> call, Throwable t) {
                Toast.makeText(getBaseContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called through the data-binding handler set in onCreate.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_1:
                currentDay = 0;
                mBinding.jinri.setVisibility(View.VISIBLE);
                mBinding.mingri.setVisibility(View.GONE);
                mBinding.tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBinding.tv2.setTextColor(getResources().getColor(R.color.black));
                refresh();
                break;
            case R.id.tv_2:
                currentDay = 1;
                mBinding.jinri.setVisibility(View.GONE);
                mBinding.mingri.setVisibility(View.VISIBLE);
                mBinding.tv1.setTextColor(getResources().getColor(R.color.black));
                mBinding.tv2.setTextColor(getResources().getColor(R.color.colorPrimary));
                refresh();
                break;
            // Only opens the edit-password screen through UIHelper and does not change the saved
            // login.
            case R.id.tv_edit_password:
                UIHelper.showEditPassword(this);
                break;


            case R.id.tv_logout:
                // Logout blanks the role, "rongyun" and "usercode" strings and sets "admin" to
                // false, then opens LoginActivity and finishes this screen.
                SP_Utils.saveString("role","");
                SP_Utils.saveString("rongyun","");
                SP_Utils.saveBoolean("admin",false);
                SP_Utils.saveString("usercode","");
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }






}
