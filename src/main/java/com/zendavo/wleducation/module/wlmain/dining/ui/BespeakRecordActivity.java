/*
 * Shows the current user's booking records, split into a today list and a twn list, fetched in one
 * request. initdata reads the user id, creates the record holder, gives it to the adapter and
 * calls refresh. refresh empties both lists, then copies the response's lists into the same holder
 * and notifies the adapter. The return button finishes the activity.
 */
package com.zendavo.wleducation.module.wlmain.dining.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.databinding.ActivityBespeakRecordBinding;
import com.zendavo.wleducation.module.wlmain.dining.adapter.BespeakRecordAdapter;
import com.zendavo.wleducation.module.wlmain.dining.entity.BespeakRecordResult;

import retrofit2.Call;
import retrofit2.Response;

public class BespeakRecordActivity extends AppCompatActivity {

    private ActivityBespeakRecordBinding mBinding;
    private BespeakRecordAdapter mAdapter;
    /**
     * Created in initdata before the adapter and given to it. refresh fills this same object's
     * lists rather than replacing it, so the adapter keeps showing current data.
     */
    private BespeakRecordResult.BespeakRecord mData;
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding =  DataBindingUtil.setContentView(this, R.layout.activity_bespeak_record);
        mBinding.setHandler(this);

        initdata();
    }

    private void initdata(){

        // An empty string is used when no "usercode" is saved, and it is sent as is.
        userId = SP_Utils.getString("usercode", "");
        mData = new BespeakRecordResult.BespeakRecord();
        mAdapter = new BespeakRecordAdapter(mData);
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mBinding.recyclerview.setAdapter(mAdapter);

        refresh();
    }

    private void refresh(){
        // The lists are cleared without a notify; the adapter is told of the change only after a
        // successful load.
        mData.getTodayList().clear();
        mData.getTwnList().clear();

        ApiService.newInstance(this).getTodayAndTwnComboList(userId).enqueue(new retrofit2.Callback<BespeakRecordResult>() {
            @Override
            public void onResponse(Call<BespeakRecordResult> call, Response<BespeakRecordResult> response) {

                if(response.isSuccessful()){
                    // Code 1 copies both lists; any other code shows the server message and leaves
                    // the lists cleared.
                    if(response.body().getCode()==1){

                        BespeakRecordResult.BespeakRecord data = response.body().getData();
                        mData.getTodayList().addAll(data.getTodayList());
                        mData.getTwnList().addAll(data.getTwnList());

                        mAdapter.notifyDataSetChanged();

                    }else{
                        Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            // A network failure is ignored: no message is shown and the lists stay cleared.
            @Override
            public void onFailure(Call<BespeakRecordResult> call, Throwable t) {

            }
        });
    }

    /**
     * Only the return button is handled; it closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_return:
                finish();
                break;

        }


    }


}
