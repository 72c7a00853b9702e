/*
 * Adds a Wi-Fi device to the current meeting room, taking the device id either from a QR scan in
 * CaptureActivity or from a manual-entry dialog. A nickname is asked for in either case.
 * addWifiDevice posts the room id, device id and nickname. On success it copies the returned
 * fields into a Device.DeviceBean and appends it to the in-memory list held by Data. updataData
 * instead pulls the family's host, floor and room data into LitePal tables, saves the data version
 * and then calls addWifiDevice. setToken refreshes the access token and repeats the add when its
 * type is 2.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.module.wl.bean.AddWifiDeviceResult;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.view.AbnormalDialog;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Response;

public class AddWifiDeviceActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "AddWifiDeviceActivity";

    RelativeLayout rl_back;
    LinearLayout ll_scan, ll_text;

    /**
     * Builder for the manual-entry dialog. A new one is created each time showDialog1 runs.
     */
    private AbnormalDialog.Builder abuilders;
    /**
     * Builder for the dialog shown after a scan. A new one is created each time showDialog runs.
     */
    private AbnormalDialog1.Builder abuilder;
    /**
     * Read in initView with "" as the default. updataData uses it for the request header and for
     * every Floor, Room and Host row it saves.
     */
    String familyId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_addwifidevice);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        ll_scan = findViewById(R.id.ll_scan);
        ll_text = findViewById(R.id.ll_text);
        familyId = SP_Utils.getString("familyId", "");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
        ll_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {//返回
            finish();
        } else if (id == R.id.ll_scan) {//扫一扫
            Intent intent = new Intent();
            intent.putExtra("type", "1");
            intent.setClass(ct.getApplicationContext(),
                    CaptureActivity.class);
            // Request code 100 must match the case in onActivityResult. The "type" extra "1" is
            // passed to the scanner.
            startActivityForResult(intent, 100);
        } else if (id == R.id.ll_text) {//手动输入
            showDialog1();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100://扫描二维码
                if (resultCode == RESULT_OK) {
                    // The scanner returns its text under "result". It is trimmed and used as the
                    // device id. A null value means no dialog is shown.
                    String result = data.getExtras().getString("result");
                    if (result != null) {
                        result = result.trim();
                        showDialog(result);
                    }
                }
                break;
            default:
                break;
        }
    }



    /**
     * Asks for a nickname for a scanned id and shows the id in the title after the shebeiid
     * string. The positive slot is labelled "取消" and only dismisses. The negative slot, labelled
     * "确定", starts the add.
     */
    private void showDialog(final String id) {
        abuilder = new AbnormalDialog1.Builder(ct);


        LinearLayout inflate1 = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);

        final EditText input1 = (EditText) inflate1.findViewById(R.id.input);
        input1.setHint(getResources().getString(R.string.devicename));
        abuilder.setContentView(inflate1);
        abuilder.setSet(getResources().getString(R.string.main_add_device));
        abuilder.setTitle(getResources().getString(R.string.shebeiid) + id);

        abuilder.setPositiveButton("取消", (dialog, which) -> {

            dialog.dismiss();
        });
        abuilder.setNegativeButton("确定", (dialog, which) -> {

            // The nickname is trimmed here. The id was already trimmed in onActivityResult.
            addWifiDevice(input1.getText().toString().trim(),id);

            dialog.dismiss();
        });
        abuilder.create().show();
    }

    /**
     * Manual entry: the name field holds the nickname and the input field holds the device
     * address. The title is left empty.
     */
    private void showDialog1() {
        abuilders = new AbnormalDialog.Builder(ct);

        LinearLayout inflate1 = (LinearLayout) View.inflate(ct, R.layout.edittext, null);

        final EditText input1 = (EditText) inflate1.findViewById(R.id.name);
        final EditText input2 = (EditText) inflate1.findViewById(R.id.input);
        abuilders.setSet(getResources().getString(R.string.main_add_device));
        input1.setHint("设备昵称(必填,4字以内)");
        input2.setHint(getResources().getString(R.string.deviceaddress));
        abuilders.setTitle("");
        abuilders.setContentView(inflate1);
        abuilders.setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        abuilders.setNegativeButton("确定", (dialog, which) -> {
            // Argument order matters: the first field becomes the nickname and the second becomes
            // the device id.
            addWifiDevice(input1.getText().toString().trim(),input2.getText().toString().trim());
            dialog.dismiss();
        });

        abuilders.create().show();
    }

    private void addWifiDevice(String ninpage, String deveceid){
        // Sends the mrId from Data.getMeetRoomInfo(), then deveceid, then ninpage, in that order.
        // The call runs asynchronously, and the results arrive in the callbacks below.
        Call<AddWifiDeviceResult> call = ApiService.newInstance(ct).addMeetRoomWifiDevice(Data.getMeetRoomInfo().getMrId(), deveceid, ninpage);
        call.enqueue(new retrofit2.Callback<AddWifiDeviceResult>() {
            @Override
            public void onResponse(Call<AddWifiDeviceResult> call, Response<AddWifiDeviceResult> response) {
                if(response.isSuccessful()){
                    // The code is compared as the string "1". Any other code is parsed as an
                    // integer to look up its message through MsgType.
                    if("1".equals(response.body().getCode())){

                        AddWifiDeviceResult.WifiDevice data = response.body().getData();

                        // Copies only these eight fields from the response into a new bean. The
                        // bean is appended to the in-memory device list; nothing is written to the
                        // local database here.
                        Device.DeviceBean deviceBean = new Device.DeviceBean();
                        deviceBean.setDbiCameraPwd(data.getDbiCameraPwd());
                        deviceBean.setDbiSmallType(data.getDbiSmallType());
                        deviceBean.setGiCode(data.getGiCode());
                        deviceBean.setDbiShortAddress(data.getDbiShortAddress());
                        deviceBean.setDbiId(data.getDbiId());
                        deviceBean.setDbiLongAddress(data.getDbiLongAddress());
                        deviceBean.setDbiType(data.getDbiType());
                        deviceBean.setDbiNickname(data.getDbiNickname());

                        Data.getInstance().getDevices().add(deviceBean);

                        CustomToast.INSTANCE.showToast(ct, "添加成功");

                    }else {
                        CustomToast.INSTANCE.showToast(ct, MsgType.getMsg(ct, Integer.valueOf(response.body().getCode())));

                    }
                } else {
                    // A non-2xx response and a transport failure (onFailure) both show the same
                    // net_err toast.
                    CustomToast.INSTANCE.showToast(ct, getResources().getString(R.string.net_err));
                }
            }

            @Override
            public void onFailure(Call<AddWifiDeviceResult> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct, getResources().getString(R.string.net_err));
            }
        });


    }

    private void updataData(String name, String id) {
        UpdataDataHeader updataDataHeader = new UpdataDataHeader(ct, familyId);
        Call<UpdataDataEntity> call = ApiService.newInstance(ct).updataData(updataDataHeader);
        call.enqueue(new retrofit2.Callback<UpdataDataEntity>() {
            @Override
            public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {

                if (response.isSuccessful()) {
                    UpdataDataEntity result = response.body();
                    // Code 1 rebuilds the local tables and then repeats the add. Code -2 goes to
                    // setToken with type 3. Other codes show the MsgType message. An unsuccessful
                    // response and onFailure show nothing.
                    if (1 == result.getCode()) {
                        List<UpdataDataEntity.DataBean> update = result.getData();
                        List<Floor> floors = new ArrayList<>();
                        List<Room> rooms = new ArrayList<>();
                        List<com.zendavo.nulleLibrary.db.Device> devices = new ArrayList<>();
                        // Each floor entry gives one Floor row, and each of its rooms gives one
                        // Room row. All rows are tagged with familyId.
                        for (int i = 0; i < update.size(); i++) {
                            UpdataDataEntity.DataBean data = update.get(i);
                            //楼层
                            floors.add(new Floor(familyId, data.getFloor_id(), data.getFloor_name()));
                            //房间
                            List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo1 = data.getRoomInfo();
                            for (int j = 0; j < roomInfo1.size(); j++) {
                                UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfo1.get(j);
                                rooms.add(new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico()));
                                List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfo = roomInfoBean.getDeviceInfo();
                                for (int k = 0; k < deviceInfo.size(); k++) {
                                    UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = deviceInfo.get(k);
                                }
                            }
                        }
                        List<Host> hosts = new ArrayList<>();
                        List<UpdataDataEntity.MsgBean> msgBeans = result.getMsg();
                        // Each entry in msg becomes one Host row.
                        for (int i = 0; i < msgBeans.size(); i++) {
                            UpdataDataEntity.MsgBean msgBean = msgBeans.get(i);
                            hosts.add(new Host(familyId, msgBean.getHost_code(), msgBean.getHost_name(), msgBean.getHost_type()));
                        }
                        // Existing host, floor and room rows are all deleted before the new lists
                        // are saved, so these tables end up holding only this response. Device
                        // rows are deleted only when the devices list is non-empty.
                        DataSupport.deleteAll(Host.class);
                        DataSupport.deleteAll(Floor.class);
                        DataSupport.deleteAll(Room.class);
                        if (!devices.isEmpty()) {
                            DataSupport.deleteAll(com.zendavo.nulleLibrary.db.Device.class);
                        }
                        DataSupport.saveAll(hosts);
                        DataSupport.saveAll(floors);
                        DataSupport.saveAll(rooms);
                        DataSupport.saveAll(devices);
                        // The data version is stored only after the saves. The add is then sent
                        // again with the same name and id.
                        SP_Utils.saveString("dataVersion", result.getFamily_data_version());
                        addWifiDevice(name, id);
                    } else if (-2 == result.getCode()) {
                        //过期
                        setToken(name, id, 3);
                    } else {

                        CustomToast.INSTANCE.showToast(ct, MsgType.getMsg(ct, result.getCode()));
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdataDataEntity> call, Throwable t) {
            }
        });

    }

    /**
     * 刷新 token, type 为 2 时刷新成功后重新添加设备
     */
    private void setToken(String name, String value, int type) {
        // On success, only type 2 repeats the add; any other type does nothing after the refresh.
        // onFailed shows net_err whatever error code it gets.
        RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (type) {
                    case 2:
                        addWifiDevice(name, value);
                        break;
                }
            }

            @Override
            public void onFailed(int err) {
                CustomToast.INSTANCE.showToast(ct, getResources().getString(R.string.net_err));
            }
        });
        // Starts the refresh. The callbacks above run later, when it completes.
        helper.refreshAccessToken();
    }
}
