/*
 * Lists meeting-room partitions as groups of rooms and opens the logistics screen for a tapped
 * room. init builds the adapter over the datas list it shares with refresh, wires the click
 * listener, then calls refresh. refresh clears the list, fetches partitions for the stored
 * "usercode" through ApiService, and refills the list on success. A loading dialog covers the
 * request and is dismissed on both the response and the failure path.
 */
package com.zendavo.wleducation.module.wlmain.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zendavo.nulleLibrary.entity.ApiResult;
import com.zendavo.nulleLibrary.module.wl.adapter.MeetRoomPartitionAdapter;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityMainLogisticsBinding;
import com.zendavo.wleducation.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogisticsActivity extends BaseActivity<ActivityMainLogisticsBinding> {

    /**
     * Filled only by refresh; the click listener indexes into it with the adapter's group and
     * child positions.
     */
    private List<MeetRoomPartition> datas = new ArrayList<>();
    private MeetRoomPartitionAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_logistics;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);

        mAdapter = new MeetRoomPartitionAdapter(datas);
        mBinding.recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((groupPosition, childPosition) -> {
            // groupPosition picks the partition and childPosition the room inside it, so (1, 0) is
            // the first room of the second partition; that room's ID and place go to the logistics
            // screen.
            MeetRoomPartition.MeetRoomInfo info = datas.get(groupPosition).getMeetRoomInfo().get(childPosition);
            UIHelper.showLogistics(this, info.getMrId(), info.getMrPlace());
        });

        refresh();
    }

    private void refresh() {
        showLoadingDialog();
        // Cleared before the request is sent, so a failed call leaves the list empty rather than
        // stale, though the adapter is notified only on success.
        datas.clear();
        ApiService.newInstance(this).getMrWorkType(SP_Utils.getString("usercode","")).enqueue(new Callback<ApiResult<List<MeetRoomPartition>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<MeetRoomPartition>>> call, Response<ApiResult<List<MeetRoomPartition>>> response) {
                // A body code of 1 marks success; any other code or an unsuccessful HTTP response
                // leaves the list as cleared.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    datas.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ApiResult<List<MeetRoomPartition>>> call, Throwable t) {
                Log.i("TAG", "onFailure: "+t.toString());
                dismissLoadingDialog();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
