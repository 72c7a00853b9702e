/*
 * Shows a list of on/off switches for one device, reads their current values from the device over
 * the Netty connection and writes them back. start packs the device fields into the Intent that
 * onCreate reads. onCreate registers this activity as the socket listener, and then initData sends
 * a query frame (frame type 0x3) on the network executor. Replies arrive in onMessage: a query
 * reply replaces mSelectEntity and redraws the adapter, and a save reply (frame type 0x6) reports
 * the result. Tapping a row flips one value in mSelectEntity, and the save button packs those
 * values into a 0x6 frame.
 */
package com.zendavo.nulleLibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.adapter.SettingStateAdapter;
import com.zendavo.nulleLibrary.entity.SettingStateEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.AppManager;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.NumberUtils;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.Arrays;

import net.tellazo.widget.dialog.LoadingDailog;

/**
 * 设置页面
 */
public class SettingStateActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NettyService.SocketCallBack {


    private ImageView mBackIv;
    private ListView mListView;
    private String mDeviceId;
    private int mDeviceAddress;
    private ArrayList<String> mDataList;
    /**
     * Switch values indexed by list position. A query reply replaces this object, onItemClick
     * edits it in place, and the save frame reads it.
     */
    private SettingStateEntity mSelectEntity;
    private SettingStateAdapter mAdapter;
    /**
     * Shared by the delayed query spinner and the save spinner. Each new dialog overwrites the
     * reference, and onMessage and onDestroy dismiss whichever one is current.
     */
    private LoadingDailog dialog;
    private String mLongAddress;
    private TextView mSaveTv;
    /**
     * When this is "0", only the first setting row is listed.
     */
    private String mType;
    private String mDeviceType;
    /**
     * Runs the delayed loading dialog. onDestroy clears its queue so the dialog never appears
     * after the activity is gone.
     */
    private final Handler mHandler = new Handler();

    /**
     * Each extra key written here must match a key read in onCreate. deviceAddress is read back
     * with a default of 0.
     */
    public static void start(Context context, int deviceAddress, String longAddress, String deviceID, String type, String deviceType) {
        Intent starter = new Intent(context, SettingStateActivity.class);
        starter.putExtra("deviceAddress", deviceAddress);
        starter.putExtra("longAddress", longAddress);
        starter.putExtra("deviceId", deviceID);
        starter.putExtra("type", type);
        starter.putExtra("deviceType", deviceType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_state);
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        mDeviceAddress = intent.getIntExtra("deviceAddress", 0);
        mLongAddress = intent.getStringExtra("longAddress");
        mDeviceId = intent.getStringExtra("deviceId");
        mType = intent.getStringExtra("type");
        mDeviceType = intent.getStringExtra("deviceType");

        // Registered before initData sends the query, so the reply can reach onMessage. onDestroy
        // unregisters it.
        NettyService.getInstance().registerSocketListener(this);

        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mBackIv = findViewById(R.id.iv_back);
        mListView = findViewById(R.id.listView);
        mSaveTv = findViewById(R.id.tv_save);

        mDataList = new ArrayList<>();
        mSelectEntity = new SettingStateEntity();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The number of entries added here is the number of rows the adapter draws.
        String[] datas = getResources().getStringArray(R.array.setting_state);
        if (mType.equals("0")) {
            mDataList.add(datas[0]);
        } else {
            mDataList.addAll(Arrays.asList(datas));
        }
        mAdapter = new SettingStateAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        // The spinner appears 200 ms after start. The query itself waits 1 s on the network thread
        // before it is sent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog = new LoadingDailog(SettingStateActivity.this);
                dialog.setMessage("加载中");
                dialog.show();
            }
        }, 200);
        //发送请求数据指令
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG", "开始查询");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PackageModel packageModel = new PackageModel();
                packageModel.setPort(0x26);//端口字总是38
                packageModel.setFrameType(0x3);//帧类型
                // Only these four type strings set a device type. Any other value leaves the
                // PackageModel default in place.
                if ("259".equals(mDeviceType)) {
                    packageModel.setDeviceType(259);
                } else if ("260".equals(mDeviceType)) {
                    packageModel.setDeviceType(260);
                } else if ("264".equals(mDeviceType)) {
                    packageModel.setDeviceType(264);
                } else if ("516".equals(mDeviceType)) {
                    packageModel.setDeviceType(516);
                }
                packageModel.setDeviceId(mDeviceId);//设备id
                // Query payload: command 0x1 followed by a zero byte.
                packageModel.setData(new byte[]{0x1, 0x0});//指令内容
                packageModel.setDeviceAddress(mDeviceAddress);
                // Only the part before the first underscore is sent, e.g. "A1B2_3" goes out as
                // "A1B2". A value with no underscore is sent whole.
                packageModel.setLongAddress(mLongAddress.split("_")[0]);
                packageModel.setUserId(SP_Utils.getString("usercode", ""));

                // The model is serialised into one byte frame, and the answer comes back
                // asynchronously through onMessage.
                byte[] bys = PackageParse.initPackageWithModel(packageModel);
                NettyClientManager.manager().sendMsg(bys, Constants.TCP_URL);//用来连接的服务器的url
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initEvent() {
        mBackIv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // This dialog stays up until onMessage receives any 0xD000 message.
            dialog = new LoadingDailog(this);
            dialog.setMessage("保存中");
            dialog.show();
            //发送设置数据指令
            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    PackageModel packageModel = new PackageModel();
                    packageModel.setPort(0x26);//端口字总是38
                    packageModel.setFrameType(0x6);//帧类型
                    if ("259".equals(mDeviceType)) {
                        packageModel.setDeviceType(259);
                    } else if ("260".equals(mDeviceType)) {
                        packageModel.setDeviceType(260);
                    } else if ("264".equals(mDeviceType)) {
                        packageModel.setDeviceType(264);
                    } else if ("516".equals(mDeviceType)) {
                        packageModel.setDeviceType(516);
                    }
                    packageModel.setDeviceId(mDeviceId);//设备id

                    // merge() folds the entity's values into one int, which is sent as four bytes.
                    int is3S = mSelectEntity.merge();
                    int powerOnIsOpen = mSelectEntity.mData.get(0);
                    int prohibitOpen = mSelectEntity.mData.get(1);
                    byte[] bytes = NumberUtils.intToByte4(is3S);
                    // The save payload is seven bytes: command 0x1, the first two switch values as
                    // single bytes, then the merged int with the intToByte4 array written from
                    // index 3 down to 0.
                    packageModel.setData(new byte[]{
                            0x1,
                            (byte) powerOnIsOpen,
                            (byte) prohibitOpen,
                            bytes[3],
                            bytes[2],
                            bytes[1],
                            bytes[0]
                    });//指令内容
                    packageModel.setDeviceAddress(mDeviceAddress);
                    packageModel.setLongAddress(mLongAddress.split("_")[0]);
                    packageModel.setUserId(SP_Utils.getString("usercode", ""));

                    byte[] bys = PackageParse.initPackageWithModel(packageModel);
                    NettyClientManager.manager().sendMsg(bys, Constants.TCP_URL);//用来连接的服务器的url
                }
            });
        }
    }

    /**
     * Formats bytes as two-digit lowercase hex, each followed by a space, e.g. {0x0A, (byte) 0xFF}
     * gives "0a ff ". The & 0xFF stops negative bytes from printing as ffffffxx. Null or empty
     * input returns null.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv).append(" ");
        }
        return stringBuilder.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 1 becomes 0 and any other value becomes 1, then the adapter redraws from the same
        // entity.
        if (mSelectEntity.mData.get(position) == 1) {
            mSelectEntity.mData.set(position, 0);
        } else {
            mSelectEntity.mData.set(position, 1);
        }
        mAdapter.setSelectPos(mSelectEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses the registrations made in onCreate, drops the pending delayed dialog and
        // dismisses any dialog still showing.
        AppManager.getAppManager().removeActivity(this);
        NettyService.getInstance().unRegisterSocketListener(this);
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public void onOpen() {

    }

    @Override
    public void onMessage(PackageModel packageModel, ChannelHandlerContext channelHandlerContext) {
        // Only head type 0xD000 is handled. Any such message dismisses the loading dialog before
        // the frame type is checked.
        if (packageModel.getHeadType() == 0xD000) {
            if (dialog != null) {
                dialog.dismiss();
            }
            int frameType = packageModel.getFrameType();
            byte[] data2 = packageModel.getData();
            if (frameType == 0x3) {//查询回复
                // The parsed payload replaces the entity, and the adapter update is posted to the
                // UI thread.
                mSelectEntity = SettingStateEntity.parse(data2);
                runOnUiThread(() -> mAdapter.setSelectPos(mSelectEntity));
            } else if (frameType == 0x6 && data2.length == 2) {//设置回复
                int status = data2[1] & 0xff;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 1) {
                            Toast.makeText(SettingStateActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(SettingStateActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onFail(PackageModel packageModel) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError(Exception e) {

    }
}
