/*
 * Screen for filing a repair request: the user picks one of four device tiles, fills four text
 * fields, attaches up to three images and submits. State is shared across handlers: type holds the
 * chosen tile code, and list holds the picked image Uris, which the adapter shows, the delete
 * listener removes from, onActivityResult appends to and sendRepairMsg uploads. Submission builds
 * a multipart form and sends it asynchronously through ApiService. A result code of 1 closes the
 * screen, any other code shows the server message, and the loading dialog is dismissed in both
 * callbacks.
 */
package com.zendavo.prorepair.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.prorepair.R;
import com.zendavo.prorepair.adapter.MatisseAdapter;
import com.zendavo.prorepair.api.ApiService;
import com.zendavo.prorepair.base.BaseEntity;
import com.zendavo.prorepair.utils.BitmapUtils;
import com.zendavo.prorepair.utils.DateUtils;
import com.zendavo.prorepair.utils.ImageUtils;
import com.zendavo.prorepair.utils.SP_Utils;
import com.zendavo.prorepair.utils.UIHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tellazo.widget.dialog.LoadingDailog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProRepairActivity extends Activity implements View.OnClickListener {
    private TextView tvRepairRecord;


    /**
     * Four tiles, each pairing a container, an icon and a label; selection is shown by swapping
     * icon and label colour.
     */
    private LinearLayout llIndoorDevice, llLearnDevice, llZYMC, llOtherDevice;
    private ImageView ivIndoorDevice, ivLearnDevice, ivZYMC, ivOtherDevice;
    private TextView tvIndoorDevice, tvLearnDevice, tvZYMC, tvOtherDevice;
    private EditText repairDeviceName, repairPlace, repairTel, repairContent;
    private Button btSendRepairMsg;
    private ImageView back;
    private RelativeLayout mRlMatisse;
    private RecyclerView mRecyclerView;

    private MatisseAdapter mAdapter;
    private LoadingDailog mLoadingDialog;

    /**
     * Matched in onActivityResult to tell the Matisse picker's result apart from other results.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;

    //设备类型
    private String type = "1";

    //图片集合
    private List<Uri> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_repair);

        SP_Utils.getInstance(this).getString("usercode", "");

        // 根据设备不同  点击不同的设备时 设备图片要有选中高亮效果
        llIndoorDevice = findViewById(R.id.ll_repair_indoor_device);
        llIndoorDevice.setOnClickListener(this);
        llLearnDevice = findViewById(R.id.ll_repair_learn_device);
        llLearnDevice.setOnClickListener(this);
        llZYMC = findViewById(R.id.ll_repair_zymc);
        llZYMC.setOnClickListener(this);
        llOtherDevice = findViewById(R.id.ll_repair_other);
        llOtherDevice.setOnClickListener(this);

        ivIndoorDevice = findViewById(R.id.iv_indoor_device);
        tvIndoorDevice = findViewById(R.id.tv_indoor_device);
        ivLearnDevice = findViewById(R.id.iv_learn_device);
        tvLearnDevice = findViewById(R.id.tv_learn_device);
        ivZYMC = findViewById(R.id.iv_zymc);
        tvZYMC = findViewById(R.id.tv_zymc);
        ivOtherDevice = findViewById(R.id.iv_other_device);
        tvOtherDevice = findViewById(R.id.tv_other_device);

        //查看报修记录
        tvRepairRecord = findViewById(R.id.tv_repair_record);
        tvRepairRecord.setOnClickListener(this);

        // 设备名称  维修地点 联系电话 故障描述 编辑框
        repairDeviceName = findViewById(R.id.et_repair_device_name);
        repairPlace = findViewById(R.id.et_repair_place);
        repairTel = findViewById(R.id.et_repair_tel);
        repairContent = findViewById(R.id.et_repair_content);

        back = findViewById(R.id.id_repair_back);
        back.setOnClickListener(this);

        // 提交按钮
        btSendRepairMsg = findViewById(R.id.bt_send_repair_msg);
        btSendRepairMsg.setOnClickListener(this);

        //matisse
        mRlMatisse = findViewById(R.id.rl_matisse);
        mRlMatisse.setOnClickListener(this);

        // The adapter takes this activity's list, so all later edits go through list and then a
        // notify call.
        mAdapter = new MatisseAdapter(this, list);
        mRecyclerView = findViewById(R.id.recyclerview);
        //让recyclerview横向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds a 30 px gap to the right of each thumbnail; see SpacesItemDecoration.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnDelListener(new MatisseAdapter.OnDelListener() {
            @Override
            public void onDel(int pos) {
                // Removes from the list before notifying, so the adapter sees the new size when it
                // animates the removal at pos.
                list.remove(pos);
                mAdapter.notifyItemRemoved(pos);
            }
        });

        // One dialog is created per activity and reused for every submit.
        mLoadingDialog = new LoadingDailog(this);
        mLoadingDialog.setMessage("请稍后");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_repair_indoor_device) {
            // Resets all four tiles first so that only the tapped one stays highlighted.
            initImageAndText();
            ivIndoorDevice.setImageResource(R.mipmap.dianqi_blue);
            tvIndoorDevice.setTextColor(getResources().getColor(R.color.dblue));
            // The tile codes are "1" indoor, "2" learn, "3" ZYMC and "4" other; this string is
            // sent as the type form field.
            type = "1";
        } else if (id == R.id.ll_repair_learn_device) {
            initImageAndText();
            ivLearnDevice.setImageResource(R.mipmap.touyy_blue);
            tvLearnDevice.setTextColor(getResources().getColor(R.color.dblue));
            type = "2";
        } else if (id == R.id.ll_repair_zymc) {
            initImageAndText();
            ivZYMC.setImageResource(R.mipmap.door_blue);
            tvZYMC.setTextColor(getResources().getColor(R.color.dblue));
            type = "3";
        } else if (id == R.id.ll_repair_other) {
            initImageAndText();
            ivOtherDevice.setImageResource(R.mipmap.other_blue);
            tvOtherDevice.setTextColor(getResources().getColor(R.color.dblue));
            type = "4";
        } else if (id == R.id.bt_send_repair_msg) {
            // 发送数据
            if (TextUtils.isEmpty(repairDeviceName.getText().toString())) {
                Toast.makeText(this, "请输入设备名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(repairPlace.getText().toString())) {
                Toast.makeText(this, "请输入保修地点", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(repairTel.getText().toString())) {
                Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(repairContent.getText().toString())) {
                Toast.makeText(this, "请输入故障描述", Toast.LENGTH_SHORT).show();
                return;
            }
            // At least one image is required; with all fields filled and no image, only a toast is
            // shown.
            if(list.size() > 0){
                sendRepairMsg();
            }else{
                Toast.makeText(this,"请上传图片!",Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.id_repair_back) {
            finish();
        } else if (id == R.id.rl_matisse) {
            // Caps the total at three. For example, with one image attached the picker allows two
            // more, and at three it shows a toast instead.
            if(list.size() < 3){
                Matisse.from(ProRepairActivity.this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .maxSelectable(3-list.size())
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }else{
                Toast.makeText(this,"最多上传3张图片",Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_repair_record) {
            // 跳转到报修记录页面
            UIHelper.showRepairRecord(this,false);
        }
    }

    /**
     * Puts all four tiles back in their unselected icon and colour.
     */
    public void initImageAndText() {
        ivIndoorDevice.setImageResource(R.mipmap.dianqi);
        tvIndoorDevice.setTextColor(getResources().getColor(R.color.repair_text_color));
        ivLearnDevice.setImageResource(R.mipmap.touyy);
        tvLearnDevice.setTextColor(getResources().getColor(R.color.repair_text_color));
        ivZYMC.setImageResource(R.mipmap.door);
        tvZYMC.setTextColor(getResources().getColor(R.color.repair_text_color));
        ivOtherDevice.setImageResource(R.mipmap.other);
        tvOtherDevice.setTextColor(getResources().getColor(R.color.repair_text_color));
    }

    /**
     * 发送报修工单
     */
    public void sendRepairMsg(){
        // Shown before the form is built; each of the two callbacks below dismisses it.
        showLoadingDialog();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("type",type);
        // The user code is read at send time, with an empty string if none is stored.
        builder.addFormDataPart("userId",SP_Utils.getInstance(this).getString("usercode",""));
        builder.addFormDataPart("device",repairDeviceName.getText().toString());
        builder.addFormDataPart("place",repairPlace.getText().toString());
        builder.addFormDataPart("tel",repairTel.getText().toString());
        builder.addFormDataPart("desc",repairContent.getText().toString());
        // Each Uri is loaded, encoded and added as a "files" part; one that throws IOException is
        // left out and the rest are still sent.
        for(Uri uri : list){
            try {
                Bitmap bitmap = BitmapUtils.getBitmapFormUri(this, uri);
                byte[] bytes = ImageUtils.bitmapToBytes(bitmap);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
                builder.addFormDataPart("files", DateUtils.getDataStrForFormat("yyyyMMddHHmmss")+".jpg",fileBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // FORM sets the body as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        // enqueue returns at once; the result arrives later in onResponse or onFailure.
        ApiService.newInstance(getBaseContext()).proRepair(builder.build()).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // A non-2xx response shows no toast and keeps the screen open, while the dialog is
                // still dismissed below.
                if(response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        Toast.makeText(getBaseContext(),"报修成功!",Toast.LENGTH_SHORT).show();
                        finish();//关闭activity
                    } else {
                        Toast.makeText(getBaseContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // Runs on network or conversion failure, so the user can fix the form and submit
                // again.
                Toast.makeText(getBaseContext(),"服务器异常...", Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result other than RESULT_OK and leaves the list unchanged.
        if (resultCode == RESULT_OK ){
            if( requestCode == REQUEST_CODE_CHOOSE){
                List<Uri> uris = Matisse.obtainResult(data);
                // New picks are appended to existing ones, and the whole list is refreshed because
                // several items may arrive at once.
                list.addAll(uris);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Spaces out thumbnails in the horizontal list by adding only a right offset.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Applies to every item, including the last, so the list ends with a trailing gap.
            outRect.right=space;
        }
    }

    /**
     * 显示加载条
     */
    public void showLoadingDialog(){
        mLoadingDialog.show();
    }

    /**
     * 显示带文本的加载条
     */
    public void showLoadingDialog(String msg) {
        // The message stays on the shared dialog, so later calls to showLoadingDialog() show it
        // too.
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    /**
     * 销毁加载条
     */
    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }
}
