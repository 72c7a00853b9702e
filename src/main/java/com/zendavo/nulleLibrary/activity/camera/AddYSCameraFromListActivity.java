/*
 * Lists the cameras on an EZOpenSDK account and registers a chosen one with the app's own server
 * for the current family and room. initData gives the intent's ezToken to the SDK singleton and
 * fetches the device list on a worker thread; mHandler then binds it to the ListView on the UI
 * thread. A tap opens a nickname and password dialog that leads to addCamera. addCamera and
 * updataData act on the server's result code: success writes to the LitePal store, -2 goes through
 * setToken to refresh the login and repeat the request, and 10010 triggers a full local resync.
 * roomId, familyId and dataVersion come from SP_Utils and are shared by both requests.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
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
import com.zendavo.nulleLibrary.view.CustomDialog1;
import com.zendavo.nulleLibrary.zxing.view.ErrorDialog;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 萤石云摄像头列表
 */
public class    AddYSCameraFromListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private ListView listview;
    private EZOpenSDK msdk;
    /**
     * ezToken is the intent extra handed to the SDK; roomId and familyId are read once from
     * SP_Utils in initView, default to empty, and go into both the add and resync requests and the
     * local rows they save.
     */
    private String ezToken, roomId, familyId;
    /**
     * Filled by the worker thread in initData; it stays null if getDeviceList throws, and in that
     * case no adapter is set, so MyAdapter never reads it.
     */
    private List<EZDeviceInfo> list;
    /**
     * Replaced on each tap by showDialog1; its listeners call dismiss on this field, so they act
     * on the dialog most recently shown.
     */
    private CustomDialog1 dialog;
    private ErrorDialog.Builder errbuilder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.add_yscamerafromlist_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        listview = findViewById(R.id.listview);
        ezToken = getIntent().getStringExtra("ezToken");
        roomId = SP_Utils.getString("roomId", "");
        familyId = SP_Utils.getString("familyId", "");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        msdk = EZOpenSDK.getInstance();
        // The token is set on the SDK instance returned by getInstance and stays there until
        // onDestroy clears it.
        msdk.setAccessToken(ezToken);

        // getDeviceList does network I/O, so it runs off the main thread; the result goes back
        // through mHandler because the ListView may only be touched on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Requests page index 0 with a page size of 20, so at most 20 devices are
                    // listed.
                    list = msdk.getDeviceList(0, 20);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread; what == 1 is the only message used and means list is ready.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                listview.setAdapter(new MyAdapter());
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes list directly, which matches MyAdapter because it
                        // renders the same list in the same order.
                        EZDeviceInfo ezDeviceInfo = list.get(position);
                        String deviceSerial = ezDeviceInfo.getDeviceSerial();
                        showDialog1(deviceSerial);
                    }
                });
            }
        }
    };

    /**
     * Renders each EZDeviceInfo as a row with a fixed camera icon and the device name; item ids
     * are simply positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(ct).inflate(R.layout.camera_add_item, null);
            ImageView iv_image = view.findViewById(R.id.iv_image);
            TextView tv_name = view.findViewById(R.id.tv_name);

            iv_image.setImageResource(R.drawable.equ_small_camera);

            EZDeviceInfo ezDeviceInfo = list.get(position);
            tv_name.setText(ezDeviceInfo.getDeviceName());

            return view;
        }
    }

    /**
     * deviceAddress is the serial of the tapped camera. The positive button only closes the
     * dialog; the negative button validates the fields and submits them.
     */
    private void showDialog1(String deviceAddress) {
        dialog = new CustomDialog1(this);
        EditText name = (EditText) dialog.getId();
        EditText pwd = (EditText) dialog.getPwd();

        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviceName = name.getText().toString().trim();
                String cameraPwd = pwd.getText().toString().trim();
                // The nickname is checked before the password, so only the first missing field is
                // reported, and nothing is sent in either case.
                if (TextUtils.isEmpty(deviceName))
                    failed("请输入昵称");
                else if (TextUtils.isEmpty(cameraPwd)) {
                    failed("请输入密码");
                } else {
                    addCamera(deviceName, cameraPwd, deviceAddress);
                }

                // The dialog closes whether or not the input was valid, so another attempt means
                // tapping the camera again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 添加摄像头
     **/
    private void addCamera(String deviceName, String cameraPwd, String deviceAddress) {
        /** Handle **/
        final AddCameraHeader cameraHeader = new AddCameraHeader(ct, familyId, roomId, deviceAddress, "5", deviceName, cameraPwd, SP_Utils.getString("dataVersion", ""));

        /** request **/
        final Call<AddCameraEntity> call = ApiService.newInstance(ct).addCamera(cameraHeader);

        /** result **/
        call.enqueue(new Callback<AddCameraEntity>() {
            @Override
            public void onResponse(Call<AddCameraEntity> call, Response<AddCameraEntity> response) {
                // Retrofit gives a null body for non-2xx responses, and handling then ends without
                // any message.
                final AddCameraEntity addCameraEntity = response.body();
                if (addCameraEntity == null) {
                    return;
                }

                // Code 1 means the server accepted the camera. The floor of the current room is
                // looked up in the local Room table so the saved Device carries both ids; if no
                // row matches, floorId stays empty, and if several match, the last one wins.
                if (1 == addCameraEntity.getCode()) {
                    final AddCameraEntity.DataBean dataBean = addCameraEntity.getData();
                    String floorId = "";
                    List<Room> roomList = DataSupport.findAll(Room.class);
                    for (int i = 0; i < roomList.size(); i++) {
                        String room_id = roomList.get(i).getRoom_id();
                        if (roomId.equals(room_id)) {
                            floorId = roomList.get(i).getFloor_id();
                        }
                    }

                    // 本地保存数据
                    final Device device1 = new Device(familyId, dataBean.getHost_code(), dataBean.getNickname(),
                            dataBean.getDevice_type(), "0", "", dataBean.getDevice_address(),
                            dataBean.getDevice_id(), floorId, roomId, dataBean.getCamera_pwd(),
                            "0");
                    // The new row is built from the server's echo of the device plus the looked-up
                    // floor and the current room, and is added next to existing rows; failed is
                    // reused here to show the success notice.
                    device1.save();
                    failed("添加成功");
                } else if (-2 == addCameraEntity.getCode()) {
                    // -2 refreshes the access token, and count 1 makes setToken repeat addCamera
                    // with the same three inputs.
                    setToken(deviceName, cameraPwd, deviceAddress, 1);
                } else if (10010 == addCameraEntity.getCode()) {// 数据不同步
                    // 10010 resyncs the whole local store and dataVersion. updataData does not
                    // call addCamera again; the new version is used by the next addCamera call,
                    // which reads it from SP_Utils when it builds its header.
                    updataData();
                } else {
                    // Any other code is passed to MsgType, which shows the matching message.
                    MsgType.showMsg(ct, addCameraEntity.getCode());
                }
            }

            @Override
            public void onFailure(Call<AddCameraEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 请求数据
     **/
    private void updataData() {
        /** Handle **/
        final UpdataDataHeader updataDataHeader = new UpdataDataHeader(ct, familyId);

        /** request **/
        final Call<UpdataDataEntity> call = ApiService.newInstance(ct).updataData(updataDataHeader);

        /** result **/
        call.enqueue(new Callback<UpdataDataEntity>() {
            @Override
            public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {

                // Only successful HTTP responses are handled; error responses and transport
                // failures end silently.
                if (response.isSuccessful()) {
                    final UpdataDataEntity updataDataEntity = response.body();

                    // Code 1 carries the family's full tree (floors holding rooms holding devices)
                    // plus a separate msg list that becomes the Host rows.
                    if (1 == updataDataEntity.getCode()) {
                        List<UpdataDataEntity.DataBean> data = updataDataEntity.getData();

                        List<Floor> floor = new ArrayList<Floor>();
                        List<Room> room = new ArrayList<Room>();
                        List<Device> device = new ArrayList<Device>();
                        // The tree is flattened into one list per table. A device takes its floor
                        // id from the enclosing floor bean and its room id from the enclosing room
                        // bean.
                        for (int i = 0; i < data.size(); i++) {
                            UpdataDataEntity.DataBean dataBean = data.get(i);

                            final Floor floor1 = new Floor(familyId, dataBean.getFloor_id(), dataBean.getFloor_name());
                            floor.add(floor1);

                            List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo = dataBean.getRoomInfo();
                            for (int j = 0; j < roomInfo.size(); j++) {
                                UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfo.get(j);

                                final Room room1 = new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id()
                                        , roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico());
                                room.add(room1);

                                List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfo = roomInfoBean.getDeviceInfo();
                                for (int k = 0; k < deviceInfo.size(); k++) {
                                    UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = deviceInfo.get(k);
                                    // 本地保存数据
                                    final Device device1 = new Device(familyId, deviceInfoBean.getHost_code(), deviceInfoBean.getNickname(),
                                            deviceInfoBean.getDevice_type(), deviceInfoBean.getDevice_small_type(), deviceInfoBean.getShort_address(), deviceInfoBean.getDevice_address(),
                                            deviceInfoBean.getDevice_id(), dataBean.getFloor_id(), roomInfoBean.getRoom_id(), deviceInfoBean.getCamera_pwd(),
                                            "0");
                                    device.add(device1);
                                }
                            }
                        }

                        List<Host> host = new ArrayList<Host>();
                        List<UpdataDataEntity.MsgBean> msg = updataDataEntity.getMsg();
                        for (int i = 0; i < msg.size(); i++) {
                            UpdataDataEntity.MsgBean msgBean = msg.get(i);

                            final Host host1 = new Host(familyId, msgBean.getHost_code(), msgBean.getHost_name(),
                                    msgBean.getHost_type());
                            host.add(host1);
                        }

                        // All four tables are emptied without conditions before saving, so the
                        // local store becomes a copy of this snapshot, and rows saved under any
                        // other familyId are removed as well.
                        DataSupport.deleteAll(Host.class);
                        DataSupport.deleteAll(Floor.class);
                        DataSupport.deleteAll(Room.class);
                        DataSupport.deleteAll(Device.class);

                        DataSupport.saveAll(host);
                        DataSupport.saveAll(floor);
                        DataSupport.saveAll(room);
                        DataSupport.saveAll(device);

                        // 保存数据版本号
                        SP_Utils.saveString("dataVersion", updataDataEntity.getFamily_data_version());
                    } else if (-2 == updataDataEntity.getCode()) {
                        // -2 refreshes the token, and count 2 makes setToken run updataData again;
                        // the empty strings are not used on that path.
                        setToken("", "", "", 2);
                    } else {
                        MsgType.showMsg(ct, updataDataEntity.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdataDataEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 重设token
     **/
    private void setToken(final String deviceName, final String cameraPwd, final String deviceAddress, final int count) {
        // count picks the request to repeat after a successful refresh: 1 calls addCamera with the
        // given arguments, 2 calls updataData, and any other value does nothing.
        final RefreshTokenHelper tokenHelper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (count) {
                    case 1:
                        addCamera(deviceName, cameraPwd, deviceAddress);
                        break;
                    case 2:
                        updataData();
                        break;
                }
            }

            @Override
            public void onFailed(int code) {
                // A failed refresh shows the network error dialog and repeats nothing.
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        tokenHelper.refreshAccessToken();
    }


    /**
     * Builds a dialog with one button, titled with str; it serves both the validation errors and
     * the success notice after a camera is added.
     */
    private void failed(String str) {
        errbuilder = new ErrorDialog.Builder(ct);
        errbuilder.setTitle(str);
        errbuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        errbuilder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the token that initData set on the SDK instance.
        msdk.setAccessToken(null);
    }
}
