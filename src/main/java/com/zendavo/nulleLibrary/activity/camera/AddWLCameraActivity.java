/*
 * Lets the user add a camera to the current room, either by typing its details into a dialog or by
 * opening other setup screens. A confirmed dialog leads to addCamera, which posts the details
 * together with the stored family, room and data version. On success the returned camera is saved
 * as a local Device, and a message dialog then closes the screen. Reply code -2 goes through
 * setToken, which refreshes the access token and repeats the same call. Code 10010 runs
 * updataData, which replaces the local host, floor, room and device tables and stores the new data
 * version.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ht.vedio.AddCameraActivity;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.wifisetting.VoiceWifiActivity;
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
import com.zendavo.nulleLibrary.zxing.view.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddWLCameraActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private RelativeLayout rl_sd;
    private RelativeLayout rl_jyw;
    private RelativeLayout rl_wifi;
    /**
     * Rebuilt on every failed() call, so it only ever holds the most recent message dialog.
     */
    private ErrorDialog.Builder errbuilder;
    /**
     * Read once from shared preferences in initView and used by every request and by every row
     * saved locally; each is an empty string if nothing was stored.
     */
    private String familyId, roomId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.add_wlcamera_activity);

        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {

        rl_back = findViewById(R.id.rl_back);
        rl_sd = findViewById(R.id.rl_sd);
        rl_jyw = findViewById(R.id.rl_jyw);
        rl_wifi = findViewById(R.id.rl_wifi);
        roomId = SP_Utils.getString("roomId", "");
        familyId = SP_Utils.getString("familyId", "");
    }

    @Override
    public void initData() {

        // Needs initView to have run first, because these are the views it looked up; each row is
        // routed through onClick below.
        rl_back.setOnClickListener(this);
        rl_sd.setOnClickListener(this);
        rl_jyw.setOnClickListener(this);
        rl_wifi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Ids are compared in an if-chain; a click on a view with any other id does nothing.
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_sd) {
            showDeviceAddDialog();
        } else if (id == R.id.rl_jyw) {
            startActivity(new Intent(ct, AddCameraActivity.class));
        } else if (id == R.id.rl_wifi) {
            startActivity(new Intent(ct, VoiceWifiActivity.class));
        }
    }

    private void showDeviceAddDialog() {
        DialogUtils myDialog = new DialogUtils(ct);
        myDialog.setClicklistener(new DialogUtils.ClickListenerInterface() {
            @Override
            public void doConfirm(String deviceName, String serialNumber, String yanzhengCode) {

                // The checks run in order, so only the first empty field is reported, and the
                // dialog is not dismissed, so the user can correct the entry.
                if (TextUtils.isEmpty(deviceName)) {
                    failed("请输入昵称");
                } else if (TextUtils.isEmpty(serialNumber)) {
                    failed("请输入序列号");
                } else if (TextUtils.isEmpty(yanzhengCode)) {
                    failed("请输入验证码");
                } else {
                    // Passes the name, then yanzhengCode, then serialNumber, which is the
                    // parameter order of addCamera.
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

    private void addCamera(String deviceName, String yanzhengCode, String serialNumber) {

        // Sends the stored data version with the request; it is empty until updataData has saved
        // one.
        String dataVersion = SP_Utils.getString("dataVersion", "");
        // The header takes serialNumber before the name, with the fixed type value "6" between
        // them.
        Call<AddCameraEntity> call = ApiService.newInstance(ct).
                addCamera(new AddCameraHeader(ct, familyId, roomId, serialNumber, "6", deviceName, yanzhengCode, dataVersion));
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

                        // failed() is also used for success. This exact text is what it compares
                        // against before finishing the activity, so both literals must change
                        // together.
                        failed("添加成功");
                    } else if (-2 == addCameraEntity.getCode()) {
                        // Type 1 makes setToken repeat addCamera with these same three values once
                        // the token is refreshed.
                        setToken(deviceName, yanzhengCode, serialNumber, 1);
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

                if (response.isSuccessful()) {
                    UpdataDataEntity updataDataEntity = response.body();
                    UpdataDataEntity.DataBean dataBean;
                    UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean;
                    UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean;
                    if (1 == updataDataEntity.getCode()) {
                        List<UpdataDataEntity.DataBean> data = updataDataEntity.getData();
                        List<Floor> floorList = new ArrayList<>();
                        List<Device> deviceList = new ArrayList<>();
                        List<Room> roomList = new ArrayList<>();
                        // Flattens the nested reply. Each floor yields one Floor, each of its
                        // rooms one Room, and each room's device one Device tagged with that floor
                        // and room. For example, 2 floors holding 3 rooms and 5 devices in total
                        // produce lists of 2, 3 and 5.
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
                        // lists are complete before anything is deleted, so an exception while
                        // reading the reply leaves the old tables untouched.
                        List<Host> hostList = new ArrayList<>();
                        List<UpdataDataEntity.MsgBean> msg = updataDataEntity.getMsg();
                        for (int i = 0; i < msg.size(); i++) {
                            UpdataDataEntity.MsgBean msgBean = msg.get(i);
                            Host host = new Host(familyId, msgBean.getHost_code(), msgBean.getHost_name(), msgBean.getHost_type());
                            hostList.add(host);
                        }
                        //清空数据库
                        DataSupport.deleteAll(Host.class);
                        // The tables are emptied whole, not filtered by familyId, right before the
                        // new rows are saved.
                        DataSupport.deleteAll(Floor.class);
                        DataSupport.deleteAll(Room.class);
                        DataSupport.deleteAll(Device.class);

                        //保存数据
                        DataSupport.saveAll(hostList);
                        // Saved in the same order they were cleared. The data version is written
                        // only after all saves, and the next addCamera sends it.
                        DataSupport.saveAll(floorList);
                        DataSupport.saveAll(roomList);
                        DataSupport.saveAll(deviceList);
                        //保存版本号
                        SP_Utils.saveString("dataVersion", updataDataEntity.getFamily_data_version());
                    } else if (-2 == updataDataEntity.getCode()) {
                        // The empty strings are placeholders; type 2 makes setToken call
                        // updataData again and ignore them.
                        setToken("", "", "", 2);
                    } else {
                        MsgType.showMsg(ct, updataDataEntity.getCode());
                    }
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
    private void setToken(String name, String pwd, String serialNumber, int types) {
        //刷新令牌
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {

                switch (types) {
                    case 1:                        //添加摄像头
                        addCamera(name, pwd, serialNumber);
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
     * Shows str as the title of a one-button dialog. The button closes the dialog, and it also
     * finishes this screen only when str equals the success text.
     */
    private void failed(String str) {
        errbuilder = new ErrorDialog.Builder(ct);
        errbuilder.setTitle(str);
        errbuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if ("添加成功".equals(str)) {
                    finish();
                }
            }
        });
        errbuilder.create().show();
    }
}
