/*
 * Lets the user add a camera to the current room by scanning a code, by typing details into a
 * dialog, or by opening other setup screens. One of those screens receives the token passed in
 * with the launching intent. Scan results come back through onActivityResult and are shown in a
 * confirm dialog, and both dialog paths end in addCamera. addCamera posts the details with the
 * stored family, room and data version, then saves the returned camera as a local Device. Reply
 * code -2 goes through setToken, which refreshes the access token and repeats the call. Code 10010
 * runs updataData to replace the local host, floor, room and device tables and the stored data
 * version.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.wifisetting.SettingWiFiInfoActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.AddCameraHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.AddCameraEntity;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.DialogUtils;
import com.zendavo.nulleLibrary.view.DialogZxing;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;
import com.zendavo.nulleLibrary.zxing.view.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddYSCameraActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private RelativeLayout rl_wifi;
    private RelativeLayout rl_sd;
    private RelativeLayout rl_yy;
    private RelativeLayout rl_sm;
    /**
     * Rebuilt on every failed() call, so it only ever holds the most recent message dialog.
     */
    private ErrorDialog.Builder errbuilder;
    /**
     * familyId and roomId are read from shared preferences in initView and used by every request.
     * ezToken comes from the launching intent and is only forwarded to the list screen; it is null
     * when the intent carried no such extra.
     */
    private String familyId, roomId, ezToken;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.add_video_activity);
        TitleUtils.setStatusTextColor(true, this);


    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        rl_wifi = findViewById(R.id.rl_wifi);
        rl_sd = findViewById(R.id.rl_sd);
        rl_yy = findViewById(R.id.rl_yy);
        rl_sm = findViewById(R.id.rl_sm);
        ezToken = getIntent().getStringExtra("ezToken");
        roomId = SP_Utils.getString("roomId", "");
        familyId = SP_Utils.getString("familyId", "");
    }

    @Override
    public void initData() {

        // Needs initView to have run first, because these are the views it looked up; each row is
        // routed through onClick below.
        rl_back.setOnClickListener(this);
        rl_wifi.setOnClickListener(this);
        rl_sd.setOnClickListener(this);
        rl_yy.setOnClickListener(this);
        rl_sm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_wifi) {
            startActivity(new Intent(ct, SettingWiFiInfoActivity.class));
        } else if (id == R.id.rl_sd) {
            showDeviceAddDialog();
        } else if (id == R.id.rl_yy) {
            // Forwards ezToken unchanged, under the same extra key it was read from.
            startActivity(new Intent(ct, AddYSCameraFromListActivity.class).putExtra("ezToken", ezToken));
        } else if (id == R.id.rl_sm) {
            Intent intent = new Intent();
            // Request code 100 is the value onActivityResult checks to recognise this scan's
            // reply.
            intent.putExtra("type", "1");
            intent.setClass(ct.getApplicationContext(), CaptureActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    //处理二维码扫描结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled scan or any other request code is ignored. If
        // the "result" extra is absent, nothing happens.
        if (requestCode == 100 && resultCode == -1) {
            Bundle bunde = data.getExtras();
            String scanResult = bunde.getString("result");
            if (scanResult != null) {
                // The trimmed text is split on carriage returns, and at least four parts are
                // required. Only parts 1 and 2 are used, as number and yanzheng. For example, text
                // with four \r-separated lines gives a length of 4 and passes, while three lines
                // show the toast instead.
                String[] strTemp = scanResult.trim().split("\r");
                if (strTemp.length > 3) {
                    showDeviceDialog(strTemp[1], strTemp[2]);
                } else {
                    Toast.makeText(ct, "非萤石设备，无法添加", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //显示添加摄像头信息确认框
    private void showDeviceDialog(String number, String yanzheng) {

        // The dialog is given the scanned number and yanzheng, so it only asks for a name.
        DialogZxing dialog = new DialogZxing(this, number, yanzheng);
        dialog.setClicklistener(new DialogZxing.ClickListenerInterface() {
            @Override
            public void doConfirm(String deviceName) {
                // An empty name shows a message. The dialog is dismissed on confirm either way, so
                // after an empty name the user must scan again.
                if (TextUtils.isEmpty(deviceName)) {
                    failed("请输入昵称");
                } else {
                    // Passes yanzheng before number, matching the (name, code, mac) parameter
                    // order of addCamera.
                    addCamera(deviceName, yanzheng, number);
                }
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示手动添加摄像机的对话框
     */
    private void showDeviceAddDialog() {
        DialogUtils myDialog = new DialogUtils(ct);
        myDialog.setClicklistener(new DialogUtils.ClickListenerInterface() {
            @Override
            public void doConfirm(String deviceName, String serialNumber, String yanzhengCode) {
                // The checks run in order, so only the first empty field is reported, and the
                // dialog stays open so the user can correct the entry.
                if (TextUtils.isEmpty(deviceName)) {
                    failed("请输入昵称");
                } else if (TextUtils.isEmpty(serialNumber)) {
                    failed("请输入序列号");
                } else if (TextUtils.isEmpty(yanzhengCode)) {
                    failed("请输入验证码");
                } else {
                    addCamera(deviceName, yanzhengCode, serialNumber);
                }
            }

            @Override
            public void doCancel() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    private void addCamera(String deviceName, String yanzhengCode, String mac) {
        // Sends the stored data version with the request; it is empty until updataData has saved
        // one.
        String dataVersion = SP_Utils.getString("dataVersion", "");
        // mac holds the serial number from either dialog. It precedes the name in the header, with
        // the fixed type value "5" between them.
        Call<AddCameraEntity> call = ApiService.newInstance(ct).
                addCamera(new AddCameraHeader(ct, familyId, roomId, mac, "5", deviceName, yanzhengCode, dataVersion));
        call.enqueue(new Callback<AddCameraEntity>() {
            @Override
            public void onResponse(Call<AddCameraEntity> call, Response<AddCameraEntity> response) {
                // A non-2xx HTTP reply falls through, and no message is shown.
                if (response.isSuccessful()) {
                    AddCameraEntity addCameraEntity = response.body();
                    if (1 == addCameraEntity.getCode()) {
                        AddCameraEntity.DataBean data = addCameraEntity.getData();

                        // Finds the floor of the current room in the local table. If several rows
                        // share the id, the last one wins; if none match, floorId stays empty. For
                        // example, rooms [A on floor 1, B on floor 2] with roomId B give floor 2.
                        List<Room> rooms = DataSupport.findAll(Room.class);
                        String floorId = "";
                        for (int i = 0; i < rooms.size(); i++) {
                            String room_id = rooms.get(i).getRoom_id();
                            if (roomId.equals(room_id)) {
                                floorId = rooms.get(i).getFloor_id();
                            }
                        }
                        // The two positions that updataData fills with small type and short
                        // address are fixed to "0" and "" here.
                        Device device = new Device(familyId, data.getHost_code(), data.getNickname(), data.getDevice_type(),
                                "0", "", data.getDevice_address(), data.getDevice_id(), floorId, roomId, data.getCamera_pwd(), "0");
                        device.save();

                        // Shows the success text through failed(), whose OK button only dismisses
                        // the dialog, so this screen stays open after a successful add.
                        failed("添加成功");
                    } else if (-2 == addCameraEntity.getCode()) {
                        // Type 1 makes setToken repeat addCamera with these same three values once
                        // the token is refreshed.
                        setToken(deviceName, yanzhengCode, mac, 1);
                    } else if (10010 == addCameraEntity.getCode()) {
                        //需要更新数据
                        updataData();
                    } else {
                        // Any other code is turned into a user message by MsgType.
                        MsgType.showMsg(ct, addCameraEntity.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCameraEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }

    private void updataData() {
        // Fetches the whole floor, room, device and host tree for familyId.
        Call<UpdataDataEntity> updataDataEntityCall = ApiService.newInstance(ct).updataData(new UpdataDataHeader(ct, familyId));
        updataDataEntityCall.enqueue(new Callback<UpdataDataEntity>() {
            @Override
            public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
                // A non-2xx reply returns early, and no message is shown.
                if (!response.isSuccessful()) {
                    return;
                }
                UpdataDataEntity updataDataEntity = response.body();
                UpdataDataEntity.DataBean dataBean;
                UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean;
                UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean;
                if (1 == updataDataEntity.getCode()) {
                    List<UpdataDataEntity.DataBean> data = updataDataEntity.getData();
                    List<Floor> floorList = new ArrayList<>();
                    List<Device> deviceList = new ArrayList<>();
                    List<Room> roomList = new ArrayList<>();
                    // Flattens the nested reply. Each floor yields one Floor, each of its rooms
                    // one Room, and each room's device one Device tagged with that floor and room.
                    // For example, 2 floors holding 3 rooms and 5 devices in total produce lists
                    // of 2, 3 and 5.
                    for (int i = 0; i < data.size(); i++) {
                        dataBean = data.get(i);
                        Floor floor = new Floor(familyId, dataBean.getFloor_id(), dataBean.getFloor_name());
                        floorList.add(floor);

                        List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo = dataBean.getRoomInfo();
                        for (int j = 0; j < roomInfo.size(); j++) {
                            roomInfoBean = roomInfo.get(j);
                            Room room = new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico());
                            roomList.add(room);
                            List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfo = roomInfoBean.getDeviceInfo();

                            for (int k = 0; k < deviceInfo.size(); k++) {
                                deviceInfoBean = deviceInfo.get(k);
                                Device device = new Device(familyId, deviceInfoBean.getHost_code(), deviceInfoBean.getNickname(), deviceInfoBean.getDevice_type(),
                                        deviceInfoBean.getDevice_small_type(), deviceInfoBean.getShort_address(), deviceInfoBean.getDevice_address(),
                                        deviceInfoBean.getDevice_id(), dataBean.getFloor_id(), roomInfoBean.getRoom_id(), deviceInfoBean.getCamera_pwd(), "0");
                                deviceList.add(device);
                            }
                        }
                    }

                    // Hosts come from the separate msg list, not from the floor tree. All four
                    // lists are complete before anything is deleted, so an exception while reading
                    // the reply leaves the old tables untouched.
                    List<Host> hostList = new ArrayList<>();
                    List<UpdataDataEntity.MsgBean> msg = updataDataEntity.getMsg();
                    for (int i = 0; i < msg.size(); i++) {
                        UpdataDataEntity.MsgBean msgBean = msg.get(i);
                        Host host = new Host(familyId, msgBean.getHost_code(), msgBean.getHost_name(), msgBean.getHost_type());
                        hostList.add(host);
                    }
                    //清空数据库
                    DataSupport.deleteAll(Host.class);
                    // The tables are emptied whole, not filtered by familyId, right before the new
                    // rows are saved.
                    DataSupport.deleteAll(Floor.class);
                    DataSupport.deleteAll(Room.class);
                    DataSupport.deleteAll(Device.class);

                    //保存数据
                    DataSupport.saveAll(hostList);
                    // Saved in the same order they were cleared. The data version is written only
                    // after all saves, and the next addCamera sends it.
                    DataSupport.saveAll(floorList);
                    DataSupport.saveAll(roomList);
                    DataSupport.saveAll(deviceList);
                    //保存版本号
                    SP_Utils.saveString("dataVersion", updataDataEntity.getFamily_data_version());
                } else if (-2 == updataDataEntity.getCode()) {
                    // The empty strings are placeholders; type 2 makes setToken call updataData
                    // again and ignore them.
                    setToken("", "", "", 2);
                } else {
                    MsgType.showMsg(ct, updataDataEntity.getCode());
                }
            }

            @Override
            public void onFailure(Call<UpdataDataEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }

    /**
     * Refreshes the access token, then repeats the call chosen by types: 1 runs addCamera with the
     * given values, 2 runs updataData, and any other value does nothing after the refresh. A
     * failed refresh shows the network error and retries nothing.
     */
    private void setToken(String name, String pwd, String mac, int types) {
        //刷新令牌
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {

                switch (types) {
                    case 1:                        //添加摄像头
                        addCamera(name, pwd, mac);
                        break;
                    case 2://更新数据
                        updataData();
                        break;
                }
            }

            @Override
            public void onFailed(int type) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        }).refreshAccessToken();
    }

    /**
     * Shows err as the title of a one-button dialog whose button only dismisses it, whatever the
     * text.
     */
    private void failed(String err) {
        errbuilder = new ErrorDialog.Builder(ct);
        errbuilder.setTitle(err);
        errbuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        errbuilder.create().show();
    }
}
