/*
 * Lists meeting rooms fetched from the server for the stored user code and lets the user manage
 * each room's gateway. refresh flattens every partition's room list into the datas list, which is
 * handed to the adapter and followed by notifyDataSetChanged after each change. Tapping a room's
 * host entry opens one of two screens, and their results lead to a reload, a rename dialog or an
 * unbind request. Both server edits, rename and unbind, call refresh on reply code 1, so the
 * screen always shows the server's list rather than a locally patched one.
 */
package com.zendavo.nulleLibrary.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.user.HostActivity;
import com.zendavo.nulleLibrary.activity.user.SetHostActivity;
import com.zendavo.nulleLibrary.databinding.NewroomActivityBinding;
import com.zendavo.nulleLibrary.entity.ApiResult;
import com.zendavo.nulleLibrary.module.wl.adapter.MeetRoomAdapter;
import com.zendavo.nulleLibrary.module.wl.base.BaseActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewRoomActivity extends BaseActivity<NewroomActivityBinding> {

    private MeetRoomAdapter mAdapter;
    /**
     * Rebuilt on every showDialog2 call, so each dialog has its own builder.
     */
    private AbnormalDialog1.Builder abuilder;
    //房间列表
    private List<MeetRoomPartition.MeetRoomInfo> datas = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        // Makes this activity the binding's handler; onClick below reacts only to the rl_back id.
        mBinding.setHandler(this);
        mBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MeetRoomAdapter(datas);
        mBinding.recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MeetRoomAdapter.OnItemClickListener() {
            @Override
            public void onHostClick(boolean isHasHost, String mrId, String gbiId) {
                // A room with a host sends its room id to HostActivity under request code 1. A
                // room without one sends its gateway id to SetHostActivity under request code 2,
                // whose answer onActivityResult interprets.
                if(isHasHost) {
                    Intent intent=new Intent(getBaseContext(),HostActivity.class);
                    intent.putExtra("mrId",mrId);
                    startActivityForResult(intent,1);
                } else {
                    startActivityForResult(new Intent(getBaseContext(), SetHostActivity.class).putExtra("gbiId",gbiId),2);
                }
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // First load; later loads happen only after a child screen or a server edit succeeds.
        refresh();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.newroom_activity;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    private void refresh() {
        // The list is cleared and the adapter notified before the request goes out, so old rows
        // disappear while the loading dialog is shown; "" is passed as the default user code.
        showLoadingDialog();
        datas.clear();
        mAdapter.notifyDataSetChanged();
        ApiService.newInstance(this).getMrWorkType(SP_Utils.getString("usercode", "")).enqueue(new Callback<ApiResult<List<MeetRoomPartition>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<MeetRoomPartition>>> call, Response<ApiResult<List<MeetRoomPartition>>> response) {
                // Only an HTTP success whose body code is 1 fills the list. For example,
                // partitions holding 2 and 3 rooms give 5 rows in partition order; any other
                // outcome leaves the list empty.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    for (MeetRoomPartition mr : response.body().getData()) {
                        datas.addAll(mr.getMeetRoomInfo());
                    }
                    mAdapter.notifyDataSetChanged();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ApiResult<List<MeetRoomPartition>>> call, Throwable t) {
                // Failure is only logged, so the list stays cleared; the dialog is dismissed on
                // both paths.
                Log.i("TAG", "onFailure: " + t.toString());
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 reloads on RESULT_OK. Request 2 reads the "result" and "gbiId" extras: "1"
        // opens the rename dialog, "2" unbinds the gateway, and any other value does nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    refresh();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String type = bundle.getString("result").trim();
                    String gbiId = bundle.getString("gbiId").trim();
                    if ("1".equals(type)) {//修改
                        showDialog2(gbiId);
                    } else if ("2".equals(type)) {//删除
                        delHost(gbiId);
                    }
                }
                break;
        }
    }


    /**
     * Prefills the input by scanning every room's bound gateways for a matching gbiId. If several
     * match, the last one wins; if none does, the field stays empty.
     */
    private void showDialog2(String gbiId) {
        abuilder = new AbnormalDialog1.Builder(this);
        LinearLayout layout = (LinearLayout) View
                .inflate(this, R.layout.edittext1, null);
        final EditText vetry = (EditText) layout.findViewById(R.id.input);
        //填写网关名字
        for (int i = 0; i < datas.size(); i++) {
            for (Host h : datas.get(i).getBindGatewayInfo()) {
                if (h.getGbiId().equals(gbiId)) {
                    vetry.setText(h.getGbiName());
                    vetry.setSelection(h.getGbiName().length());
                }
            }
        }
        abuilder.setContentView(layout);
        abuilder.setSet(R.string.addhost);
        abuilder.setTitle(getResources().getString(R.string.hostnumber) + ": " + gbiId);
        // The positive button is labelled cancel and only closes; the negative one, labelled
        // confirm, validates and saves.
        abuilder.setPositiveButton("取消",
                (dialog, which) -> dialog.dismiss());
        abuilder.setNegativeButton("确定",
                (dialog, which) -> {//更新网关接口调用
                    String name = vetry.getText().toString().trim();
                    // A trimmed name must be non-empty and at most 5 characters. For example,
                    // "Hall1" is sent, while "Hall12" only shows a toast; the dialog closes either
                    // way.
                    if (!TextUtils.isEmpty(name) && name.length() <= 5) {//校验名称
                        updHost(gbiId, name);
                    } else {
                        CustomToast.INSTANCE.showToast(NewRoomActivity.this, "网关名不规范");
                    }
                    dialog.dismiss();
                });
        abuilder.create().show();
    }

    //删除网关 接口
    private void delHost(String gbiId) {
        // Reply code 1 triggers a full refresh, and other codes go to MsgType.showMsg. A
        // non-successful HTTP response is ignored, and a network failure shows a toast.
        ApiService.newInstance(this).unBindGateway(gbiId).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    if (1 == response.body().getCode()) {
                        refresh();
                    } else {
                        MsgType.showMsg(NewRoomActivity.this, response.body().getCode());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(NewRoomActivity.this, "网络异常");
            }
        });
    }

    //修改网关名称 接口
    private void updHost(String gbiId, String name) {
        // Handles replies exactly like delHost, so a successful rename reloads the whole list.
        ApiService.newInstance(this).updBindGateway(gbiId, name).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                if (response.isSuccessful()) {
                    if (1 == response.body().getCode()) {
                        refresh();
                    } else {
                        MsgType.showMsg(NewRoomActivity.this, response.body().getCode());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(NewRoomActivity.this, "网络异常");
            }
        });
    }


}
