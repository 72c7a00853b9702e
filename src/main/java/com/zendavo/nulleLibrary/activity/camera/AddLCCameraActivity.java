/*
 * Adds an LC camera, either by scanning its QR code or by typing its serial number and code by
 * hand. Request code 100 comes from the scan row and leads to a nickname dialog and then the
 * bindCamera call. Request code 101 comes from the Wi-Fi row and passes only the serial number on
 * to LCWifiConfigActivity. Both scan results go through the same parsing into key/value pairs.
 * Results and input errors are shown through failed(), which builds a one-button dialog.
 * updataData replaces the locally stored hosts, floors, rooms and devices with the server's copy,
 * and setToken refreshes the access token and then repeats either bindCamera or updataData.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.module.wl.bean.AddCameraResultEntity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.DialogUtils;
import com.zendavo.nulleLibrary.view.DialogZxing;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;
import com.zendavo.nulleLibrary.zxing.view.ErrorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddLCCameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These row views are assigned in initView and given click listeners in initData. The rl_yy
     * row is hidden in initData and has no branch of its own in onClick.
     */
    private RelativeLayout rl_back;
    private RelativeLayout rl_wifi;
    private RelativeLayout rl_sd;
    private RelativeLayout rl_yy;
    private RelativeLayout rl_sm;
    /**
     * This field is replaced with a new builder on every call to failed(), so it only ever holds
     * the most recent dialog's builder.
     */
    private ErrorDialog.Builder errbuilder;
    private String lcToken;
    private String roomId;
    private String familyId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.add_video_activity);

        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        rl_wifi = findViewById(R.id.rl_wifi);
        rl_wifi.setVisibility(View.VISIBLE);
        rl_sd = findViewById(R.id.rl_sd);
        rl_yy = findViewById(R.id.rl_yy);
        rl_sm = findViewById(R.id.rl_sm);
        // These values are read once when the views are set up. familyId is later used by
        // updataData both for the request header and for every row it saves.
        lcToken = getIntent().getStringExtra("lcToken");
        roomId = SP_Utils.getString("roomId", "");
        familyId = SP_Utils.getString("familyId","");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        rl_wifi.setOnClickListener(this);
        rl_sd.setOnClickListener(this);
        rl_yy.setOnClickListener(this);
        rl_sm.setOnClickListener(this);
        rl_yy.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_back) {
            finish();
        } else if (viewId == R.id.rl_wifi) {
            // The Wi-Fi row starts the scanner directly. Request code 101 sends the result to the
            // Wi-Fi configuration branch of onActivityResult.
            startCapture(101);
        } else if (viewId == R.id.rl_sd) {
            showDeviceAddDialog();
        } else if (viewId != R.id.rl_yy && viewId == R.id.rl_sm) {
            AddLCCameraActivity activity = this;
            // The scan row passes the capture with request code 100 to processWithPermission,
            // together with the camera permission string.
            processWithPermission(() -> activity.startCapture(100), new String[]{"android.permission.CAMERA"});
        }
    }

    private void startCapture(int requestCode) {
        Intent intent = new Intent();
        // Both scan paths open the same CaptureActivity with the "type" extra set to "1". Only the
        // request code tells the two results apart.
        intent.putExtra("type", "1");
        intent.setClass(ct.getApplicationContext(), CaptureActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 100:
                //处理扫描结果
                if (resultCode == Activity.RESULT_OK) {

                    // The scanner returns the decoded text under the "result" key. It is trimmed
                    // before the emptiness check, so a result made only of spaces is ignored
                    // without a message.
                    String pictureInfo = data.getExtras().getString("result");
                    pictureInfo = pictureInfo.trim();
                    if (!TextUtils.isEmpty(pictureInfo)) {
                        //去掉前后大括号
                        try {
                            // All braces are removed and the rest is split on commas, and then
                            // each piece on a colon. For example "{SN:abc,RC:xyz}" becomes two
                            // pieces, and the map becomes SN=abc and RC=xyz.
                            String newStr = pictureInfo.replaceAll("\\{", "").replaceAll("\\}", "");
                            newStr = newStr.trim();
                            String[] splitStrings = newStr.split(",");
                            Map map = new HashMap();
                            // A result with any number of pieces other than 2 or 3 leaves the map
                            // empty, and the size check below then rejects it. A piece with no
                            // colon makes temp[1] throw, and the catch shows the invalid-code
                            // toast.
                            if (splitStrings.length == 2) {
                                //带1个二维码
                                for (int i = 0; i < splitStrings.length; i++) {
                                    String[] temp = splitStrings[i].split(":");
                                    // Only the text between the first and second colon is kept as
                                    // the value. A repeated key overwrites the earlier one, which
                                    // can leave three pieces as only two map entries.
                                    map.put(temp[0], temp[1]);
                                }
                            } else if (splitStrings.length == 3) {
                                //带2个二维码
                                for (int i = 0; i < splitStrings.length; i++) {
                                    String[] temp = splitStrings[i].split(":");
                                    map.put(temp[0], temp[1]);
                                }
                            }
                            // The map size is checked, not its keys. A map without SN or RC still
                            // passes, and the missing id or code then stays an empty string.
                            if (map.size() != 2 && map.size() != 3) {
                                CustomToast.INSTANCE.showToast(ct, "非乐橙设备，无法添加");
                                return;
                            }

                            String id = "";
                            String code = "";
                            for (Object o : map.entrySet()) {
                                Map.Entry entry = (Map.Entry) o;
                                if ("SN".equals(entry.getKey())) {
                                    id = (String) entry.getValue();
                                } else if ("RC".equals(entry.getKey())) {
                                    code = (String) entry.getValue();
                                }
                            }
                            // The serial number and code taken from the scan fill the nickname
                            // dialog. Binding happens only after the user confirms in that dialog.
                            showDeviceDialog(id, code);
                        }catch (Exception e){
                            CustomToast.INSTANCE.showToast(ct, "无效的二维码");
                        }
                    }
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {

                    // This is the same parsing as for request code 100, but only the SN value is
                    // used, and it is passed on as the "serial" extra.
                    String pictureInfo = data.getExtras().getString("result");
                    pictureInfo = pictureInfo.trim();
                    Log.e("TAG","pictureInfo = "+pictureInfo);
                    if (!TextUtils.isEmpty(pictureInfo)) {
                        //去掉前后大括号
                        try {
                            String newStr = pictureInfo.replaceAll("\\{", "").replaceAll("\\}", "");
                            newStr = newStr.trim();
                            String[] splitStrings = newStr.split(",");
                            Map map = new HashMap();
                            if (splitStrings.length == 2) {
                                //带1个二维码
                                for (int i = 0; i < splitStrings.length; i++) {
                                    String[] temp = splitStrings[i].split(":");
                                    map.put(temp[0], temp[1]);
                                }
                            } else if (splitStrings.length == 3) {
                                //带2个二维码
                                for (int i = 0; i < splitStrings.length; i++) {
                                    String[] temp = splitStrings[i].split(":");
                                    map.put(temp[0], temp[1]);
                                }
                            }
                            if (map.size() != 2 && map.size() != 3) {
                                CustomToast.INSTANCE.showToast(ct, "非乐橙设备，无法添加");
                                return;
                            }

                            String id = "";
                            for (Object o : map.entrySet()) {
                                Map.Entry entry = (Map.Entry) o;
                                if ("SN".equals(entry.getKey())) {
                                    id = (String) entry.getValue();
                                } else if ("RC".equals(entry.getKey())) {
                                    String code = (String) entry.getValue();//code先不用
                                }
                            }
                            Log.e("TAG","id = "+id);
                            Intent intent = new Intent(ct,LCWifiConfigActivity.class);
                            intent.putExtra("serial", id);
                            startActivity(intent);
                        }catch (Exception e){
                            CustomToast.INSTANCE.showToast(ct, "无效的二维码");
                        }
                    }

                }
                break;
        }
    }

    /**
     * Confirming always dismisses the dialog. With an empty nickname, the error dialog is shown
     * and the scan has to be repeated.
     */
    private void showDeviceDialog(String id, String code) {
        DialogZxing dialog = new DialogZxing(this,
                id, code);
        dialog.setClicklistener(new DialogZxing.ClickListenerInterface() {
            @Override
            public void doConfirm(String nickName) {
                if (TextUtils.isEmpty(nickName)) {
                    failed("请输入昵称");
                } else {
                    addCamera(nickName, code, id);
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
     * In the manual entry dialog, the nickname and serial number must be filled in, while the code
     * may be empty. Confirming does not dismiss this dialog, so the user can correct the input.
     * Only cancel closes it.
     */
    private void showDeviceAddDialog() {
        DialogUtils dialog = new DialogUtils(ct);
        dialog.setClicklistener(new DialogUtils.ClickListenerInterface() {
            @Override
            public void doConfirm(String nickName, String id, String code) {
                if (TextUtils.isEmpty(nickName)) {
                    failed("请输入昵称");
                } else if (TextUtils.isEmpty(id)) {
                    failed("请输入序列号");
                } else {
                    addCamera(nickName, code, id);
                }
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Every message, including the success text from addCamera, goes through this single-button
     * dialog, which closes itself when the button is pressed.
     */
    private void failed(String message) {
        errbuilder = new ErrorDialog.Builder(ct);
        errbuilder.setTitle(message);

        errbuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> dialog1.dismiss());

        errbuilder.create().show();
    }

    private void addCamera(String nickName, String code, String id) {
        // Without meeting-room info, the call returns silently. Its getMrId value is the first
        // argument of bindCamera.
        if (Data.getMeetRoomInfo() == null){
            return;
        }
        ApiService.newInstance(ct).bindCamera(Data.getMeetRoomInfo().getMrId(), id, code, nickName).enqueue(new Callback<AddCameraResultEntity>() {
            @Override
            public void onResponse(Call<AddCameraResultEntity> call, Response<AddCameraResultEntity> response) {
                if (response.isSuccessful()){
                    AddCameraResultEntity addCameraEntity = response.body();
                    // Code "1" means the camera was bound. Any other code is converted to an int
                    // for MsgType, and a -2 here does not start a token refresh.
                    if ("1".equals(addCameraEntity.getCode())){
                        failed("添加成功");


                    }else {
                        MsgType.showMsg(ct,Integer.valueOf(addCameraEntity.getCode()));
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCameraResultEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }

    /**
     * 获取数据
     */
    private void updataData() {
        // The request header carries the familyId that was read in initView.
        ApiService.newInstance(ct).updataData(new UpdataDataHeader(ct, familyId)).enqueue(new Callback<UpdataDataEntity>() {
            @Override
            public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
                if (response.isSuccessful()) {
                    UpdataDataEntity dataEntity = response.body();
                    if (1 == dataEntity.getCode()) {
                        //更新数据
                        List<UpdataDataEntity.DataBean> dataBeans = dataEntity.getData();
                        List<Floor> floors = new ArrayList<>();
                        List<Room> rooms = new ArrayList<>();
                        List<Device> devices = new ArrayList<>();
                        // The nested answer is flattened into three lists. For example, 2 floors
                        // with 3 rooms each and 1 device per room give 2 floors, 6 rooms and 6
                        // devices. Each device is stamped with its floor id and room id, and its
                        // last constructor argument is "0".
                        for (int i = 0; i < dataBeans.size(); i++) {
                            UpdataDataEntity.DataBean dataBean = dataBeans.get(i);
                            floors.add(new Floor(familyId, dataBean.getFloor_id(), dataBean.getFloor_name()));
                            List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfoBeans = dataBean.getRoomInfo();
                            for (int j = 0; j < roomInfoBeans.size(); j++) {
                                UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfoBeans.get(j);
                                rooms.add(new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico()));
                                List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfoBeans = roomInfoBean.getDeviceInfo();
                                for (int k = 0; k < deviceInfoBeans.size(); k++) {
                                    UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = deviceInfoBeans.get(k);
                                    Device device = new Device(familyId, deviceInfoBean.getHost_code(), deviceInfoBean.getNickname(), deviceInfoBean.getDevice_type(),
                                            deviceInfoBean.getDevice_small_type(), deviceInfoBean.getShort_address(), deviceInfoBean.getDevice_address(), deviceInfoBean.getDevice_id(),
                                            dataBean.getFloor_id(), roomInfoBean.getRoom_id(), deviceInfoBean.getCamera_pwd(), "0");
                                    devices.add(device);

                                }
                            }
                        }
                        List<UpdataDataEntity.MsgBean> hostBeans = dataEntity.getMsg();
                        List<Host> hosts = new ArrayList<>();
                        for (int i = 0; i < hostBeans.size(); i++) {
                            UpdataDataEntity.MsgBean hostBean = hostBeans.get(i);
                            hosts.add(new Host(familyId, hostBean.getHost_code(), hostBean.getHost_name(), hostBean.getHost_type()));
                        }

                        // All four tables are cleared before the new lists are saved, so
                        // afterwards they hold only this snapshot. The rows are not filtered by
                        // family. Saving the data version last records which server data is now
                        // stored.
                        DataSupport.deleteAll(Host.class);
                        DataSupport.deleteAll(Floor.class);
                        DataSupport.deleteAll(Room.class);
                        DataSupport.deleteAll(Device.class);
                        DataSupport.saveAll(hosts);
                        DataSupport.saveAll(floors);
                        DataSupport.saveAll(rooms);
                        DataSupport.saveAll(devices);
                        SP_Utils.saveString("dataVersion", dataEntity.getFamily_data_version());

                    } else if (-2 == dataEntity.getCode()) {
                        //refreshToken
                        setToken("", "", "", 2);

                    } else {
                        MsgType.showMsg(ct, dataEntity.getCode());

                    }
                }
            }

            @Override
            public void onFailure(Call<UpdataDataEntity> call, Throwable t) {

            }
        });
    }

    /**
     * setToken
     */
    private void setToken(final String nickName, final String code, final String id, final int count) {
        // When the refresh succeeds, count 1 repeats addCamera with the captured nickname, code
        // and id, and count 2 repeats updataData. Any other count does nothing. A failed refresh
        // shows the network-error dialog and is not retried.
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (count) {
                    case 1:
                        addCamera(nickName, code, id);
                        break;
                    case 2:
                        updataData();
                        break;
                }
            }

            @Override
            public void onFailed(int code) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        }).refreshAccessToken();
    }


}
