/*
 * Loads the meeting-room partitions for the stored "usercode" and shows them as groups of rooms. A
 * tap on a room stores that room and its bound gateway info in Data's setters, then returns
 * RESULT_OK with an empty Intent, so the caller has to read the selection from Data. The list in
 * datas is owned by this activity and shared with the adapter, which is why refresh fills it in
 * place and then notifies. The edit button opens NewRoomActivity without waiting for a result.
 */
package com.zendavo.nulleLibrary.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.databinding.ActivityMeetRoomBinding;
import com.zendavo.nulleLibrary.entity.ApiResult;
import com.zendavo.nulleLibrary.module.wl.adapter.MeetRoomPartitionAdapter;
import com.zendavo.nulleLibrary.module.wl.base.BaseActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会议室选择页面，按分区列出会议室，点击后返回所选会议室
 */
public class MeetRoomActivity extends BaseActivity<ActivityMeetRoomBinding> {

    private List<MeetRoomPartition> datas = new ArrayList<>();

    private MeetRoomPartitionAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_meet_room;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);
        mAdapter = new MeetRoomPartitionAdapter(datas);
        mBinding.recyclerview.setAdapter(mAdapter);
        // groupPosition indexes datas and childPosition indexes that partition's room list.
        mAdapter.setOnItemClickListener((groupPosition, childPosition) -> {
            MeetRoomPartition.MeetRoomInfo room = datas.get(groupPosition).getMeetRoomInfo().get(childPosition);
            Data.setMeetRoomInfo(room);
            Data.setHosts(room.getBindGatewayInfo());
            setResult(RESULT_OK, new Intent());
            finish();
        });
        // refresh runs only here, so the list is not reloaded when this screen is resumed.
        refresh();
    }

    private void refresh() {
        showLoadingDialog();
        // The list is cleared in place so a refresh replaces rather than appends, and the adapter
        // keeps the same list reference.
        datas.clear();
        ApiService.newInstance(this).getMrWorkType(SP_Utils.getString("usercode","")).enqueue(new Callback<ApiResult<List<MeetRoomPartition>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<MeetRoomPartition>>> call, Response<ApiResult<List<MeetRoomPartition>>> response) {
                // Only an HTTP success with code 1 fills the list; the loading dialog is dismissed
                // on every outcome.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    datas.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ApiResult<List<MeetRoomPartition>>> call, Throwable t) {
                Log.i("TAG", "onFailure: " + t.toString());
                dismissLoadingDialog();
            }
        });

    }

    /**
     * The binding handler set in init exposes this method to the layout.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivEdit) {
            startActivity(new Intent(this, NewRoomActivity.class));
        }
    }


}
