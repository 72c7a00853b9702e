/*
 * Lists the RF sub-devices stored on the selected gateway and lets the user add each one to a room
 * or delete it. Queries are built as PackageModel frames and sent over the shared Netty client on
 * a network thread. Replies arrive asynchronously through the callback registered in
 * setContentLayout: frame 0x00E2 fills the grid and frame 0x00E1 confirms a delete. A long press
 * opens AddDeviceToHomeActivity, whose result starts either the HTTP add-to-room chain (with token
 * refresh and data resync retries) or the delete frame. The field count selects which entry of
 * hosts every frame targets and which replies are kept.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetHostActivity;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.DeviceAddRoomHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.DeviceAddRoomEntity;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioFrequencyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RadioFrequencyActivity";
    private RelativeLayout rl_back, rl_chenge;
    private GridView gridView;
    /**
     * Gateways read once in setContentLayout; findDevice and delDevice do nothing when this is
     * null or empty.
     */
    private List<Host> hosts;

    /**
     * Slots shown in the grid. It is only changed on the UI thread, through runOnUiThread in
     * onData or from UI callbacks.
     */
    List<RFDevice> list = new ArrayList<>();
    MyAdapter adapter;
    /**
     * Index into hosts of the gateway in use; it starts at 0 and is replaced by the "position"
     * extra returned from SetHostActivity.
     */
    private int count = 0;

    /**
     * Joins bytes little-endian, each taken unsigned, so {0x34, 0x12} gives 0x1234 = 4660. Here it
     * is only called with one byte, so the result is 0 to 255, for example {(byte)0xFE} gives 254.
     */
    public int toInt(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;

        for (int i = 0; i < bRefArr.length; i++) {
            bLoop = bRefArr[i];
            iOutcome += (bLoop & 0xFF) << (8 * i);
        }
        return iOutcome;
    }

    /**
     * Drawables indexed by RFDevice.icon; SelectRFIconActivity lists the same three in the same
     * order.
     */
    private int[] sight = {R.drawable.euq_rfpbtn, R.drawable.euq_rfdoor, R.drawable.euq_rfsmock};

    /**
     * Returns true when a parsed slot must be dropped. This happens if its position, as a decimal
     * string, equals a known device's long address (position 5 matches "5"), if a slot with that
     * position is already listed, or if it came from a gateway other than hosts.get(count).
     */
    final boolean hasDevice(RFDevice device) {
        List<Device.DeviceBean> devices = Data.getInstance().getDevices();
        for (int i = 0; i < devices.size(); i++) {
            if((device.getPosition()+"").equals(devices.get(i).getDbiLongAddress())){
                return true;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if(device.getPosition() == list.get(i).getPosition()){
                return true;
            }
        }
        if(!device.getDeviceId().equals(hosts.get(count).getGiCode())){
            return true;
        }
        return false;
    }

    @Override
    public void setContentLayout() {
        setContentView( R.layout.activity_radiofrequency);
        TitleUtils.setStatusTextColor(true, this);
        NettyService.MyCallBack.getInstance().register(call);
        hosts = Data.getHosts();
    }


    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_chenge = (RelativeLayout) findViewById(R.id.rl_chenge);
        gridView = (GridView)findViewById(R.id.gridView);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        rl_chenge.setOnClickListener(this);
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_chenge) {
            // Choosing a gateway needs at least one in hosts, otherwise only a toast is shown.
            if (hosts.size() > 0) {
                startActivityForResult(new Intent(ct, SetHostActivity.class), 1);
            } else {
                CustomToast.INSTANCE.showToast(ct, "请先添加网关");
            }
        }
    }


    /**
     * Receives gateway status codes and parsed frames from NettyService; UI work is moved to the
     * main thread with runOnUiThread.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int status) {
            runOnUiThread(() -> {
                switch (status) {
                    // Codes 2, 3 and 7 end a pending loading dialog, while code 4 only shows a
                    // toast and leaves any dialog open.
                    case 2://网关不在线
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                    case 3:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "失败");
                        break;
                    case 4:
                        CustomToast.INSTANCE.showToast(ct, "成功");
                        break;
                    case 7://超时
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "超时");
                        break;
                }
            });
        }

        @Override
        public void onData(PackageModel packageModel) {
            // A 0x00E2 reply carries fixed 20-byte slot records: byte 0 is the slot position, byte
            // 1 the icon index, and bytes 2 to 19 an 18-byte UTF-8 name.
            if(packageModel.getFrameType() == (char) 0x00E2){
                byte[] data = packageModel.getData();
                // Any length that is not a whole number of records discards the frame, so 60 bytes
                // gives three slots and 61 bytes gives none.
                if(data.length%20 != 0){
                    return;
                }
                for (int i = 0; i < data.length; i += 20) {

                    // A position byte of 0xFF (-1 as a signed byte) marks an empty slot and is
                    // skipped, so listed positions run from 0 to 254.
                    if (-1 != data[i]) {
                        RFDevice device = new RFDevice();
                        device.setPosition(toInt(new byte[]{data[i]}));//下标
                        device.setIcon(toInt(new byte[]{data[i + 1]}));//图标
                        // The name is exactly the 18 bytes as stored, so any padding bytes become
                        // part of the decoded string.
                        byte[] name = new byte[18];
                        for (int j = 0; j < 18; j++) {
                            name[j] = data[j + i + 2];
                        }
                        try {
                            device.setName(new String(name,"UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The source gateway id is kept so hasDevice can reject slots from other
                        // gateways and deviceAddRoom can send it.
                        device.setDeviceId(packageModel.getDeviceId());
                        // The filter and add run on the UI thread, so the duplicate check sees
                        // slots added by earlier records of the same frame.
                        runOnUiThread(() -> {
                            if (!hasDevice(device)) {
                                list.add(device);
                            }
                        });
                    }
                }
                // Posted after the per-slot adds, so the grid refresh runs once they are done,
                // whether onData runs on the UI thread or is queued from another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }else if(packageModel.getFrameType() == (char) 0x00E1){
                // A 0x00E1 reply holds one byte: 0xFF means the delete failed, 0xFE means the slot
                // is still bound in a linkage, and any other value is the removed slot position.
                byte del = packageModel.getData()[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(del == (byte)0xff){
                            CustomToast.INSTANCE.showToast(ct, "删除失败");
                        }else if(del == (byte)0xfe){
                            CustomToast.INSTANCE.showToast(ct, "请先解除联动绑定,再做删除");
                        }else{
                            // Masking gives the unsigned 0 to 255 value that toInt produced when
                            // the slot was parsed, so the positions compare equal.
                            delItemByDevicePosition(del & 0xFF);
                            CustomToast.INSTANCE.showToast(ct, "成功");
                        }
                        // Runs on every delete reply, closing the dialog shown by delDevice.
                        dismissLoadingDialog();
                    }
                });
            }
        }
    };

    /**
     * Grid adapter reading list directly; it must be notified after each change to list.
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
            // Each call inflates a fresh item view; convertView is not reused.
            View v = LayoutInflater.from(ct).inflate( R.layout.equipmentgridview_item, null);
            RFDevice door = list.get(position);
            ImageView iv_image = (ImageView) v.findViewById(R.id.iv_image);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            TextView tv_address = (TextView) v.findViewById(R.id.tv_address);
            int icon = door.getIcon();
            // An icon index outside sight leaves the layout's default image in place.
            if (icon >= 0 && icon < sight.length) {
                iv_image.setImageResource(sight[icon]);
            }
            tv_name.setText(door.getName());
            // The adapter index is passed as a string, and the result comes back under request
            // code 2 with the same "position" extra.
            v.setOnLongClickListener(v1 -> {
                startActivityForResult(new Intent(ct, AddDeviceToHomeActivity.class).putExtra("position", "" + position), 2);
                return false;
            });
            return v;
        }
    }

    /**
     * Asks the selected gateway for its slot table; the answer comes back as a 0x00E2 frame in
     * onData.
     */
    private void findDevice() {
        if (hosts == null || hosts.size() == 0) {
            return;
        }
        // The frame is built and sent on the network executor, off the UI thread.
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel packageModel = new PackageModel();
            packageModel.setDeviceId(hosts.get(count).getGiCode());
            packageModel.setUserId(SP_Utils.getString("usercode",""));
            packageModel.setHeadType((char) 0xC000);
            packageModel.setFrameType((char) 0x00E2);
            packageModel.setPort((char) 0x26);
            packageModel.setDeviceAddress((char) 0x00);
            packageModel.setDeviceType((char) 0x50);
            packageModel.setData(new byte[]{0});
            byte[] bytes = PackageParse.initPackageWithModel(packageModel);
            NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
        });
    }

    /**
     * Sends a delete for the slot at adapter index position and shows a loading dialog, which the
     * 0x00E1 reply or status code 2, 3 or 7 closes.
     */
    private void delDevice(int position) {
        if (hosts == null || hosts.size() == 0) {
            return;
        }
        showLoadingDialog("正在删除");
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel packageModel = new PackageModel();
                packageModel.setDeviceId(hosts.get(count).getGiCode());
                packageModel.setUserId(SP_Utils.getString("usercode",""));
                packageModel.setHeadType((char) 0xC000);
                packageModel.setFrameType((char) 0x00E1);
                packageModel.setPort((char) 0x26);
                packageModel.setDeviceAddress((char) 0x00);
                packageModel.setDeviceType((char) 0x50);
                // The wire carries the slot position, not the adapter index; positions 0 to 254
                // fit in the single byte.
                packageModel.setData(new byte[]{(byte) list.get(position).getPosition()});
                byte[] bytes = PackageParse.initPackageWithModel(packageModel);
                NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
            }
        });
    }

    /**
     * Each resume asks again without clearing list; slots already listed are dropped by the
     * position check in hasDevice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        findDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NettyService.MyCallBack.getInstance().unRegister(call);
    }


    /**
     * Request 1 switches gateway: list is cleared first so the new query shows only that gateway's
     * slots. Request 2 is the long-press action, where code "1" adds the slot to a room and any
     * other code deletes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    count = Integer.parseInt(data.getExtras().getString("position").trim());
                    list.clear();
                    findDevice();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    String string = data.getExtras().getString("position");
                    int position = Integer.parseInt(string.trim());
                    String string1 = data.getExtras().getString("code");
                    if ("1".equals(string1.trim())) {
                        deviceAddRoom(position);//添加到主页
                    } else {
                        delDevice(position);//删除
                    }
                }
                break;
        }
    }

    /**
     * Registers the slot at adapter index position in the stored room and family, sending the
     * cached dataVersion. Result 1 removes it from the grid, -2 refreshes the token and retries,
     * and 10010 resyncs the family data and then retries.
     */
    private void deviceAddRoom(final int position) {
        String dataVersion = SP_Utils.getString("dataVersion", "");
        String roomId = SP_Utils.getString("roomId", "");
        String familyId = SP_Utils.getString("familyId", "");
        ApiService service = ApiService.newInstance(ct);
        // The slot object is captured here, so the later removal on success is by identity rather
        // than by index.
        RFDevice device = list.get(position);
        Call<DeviceAddRoomEntity> call = service.deviceAddRoom(new DeviceAddRoomHeader(ct, familyId, device.getDeviceId(), device.getPosition()+"",device.getIcon()+"","171",
                "", roomId, device.getName(), dataVersion));
        call.enqueue(new Callback<DeviceAddRoomEntity>() {
            @Override
            public void onResponse(Call<DeviceAddRoomEntity> call, Response<DeviceAddRoomEntity> response) {
                DeviceAddRoomEntity body = response.body();
                if (body == null) {
                    CustomToast.INSTANCE.showToast(ct, "添加失败");
                    return;
                }
                if (1 == body.getCode()) {
                    list.remove(device);
                    adapter.notifyDataSetChanged();
                } else if (-2 == body.getCode()) {
                    setToken(position, 2);
                } else if (10010 == body.getCode()) {
                    updataData(position);
                } else {
                    MsgType.showMsg(ct, body.getCode());
                }
            }

            @Override
            public void onFailure(Call<DeviceAddRoomEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct, "添加失败");
            }
        });
    }

    /**
     * Fetches the family's floors and rooms, replaces the local tables, stores the new data
     * version and then retries deviceAddRoom with it.
     */
    private void updataData(int position) {
        ApiService service = ApiService.newInstance(ct);
        String familyId = SP_Utils.getString("familyId", "");
        service.updataData(new UpdataDataHeader(ct, familyId)).enqueue(new Callback<UpdataDataEntity>() {
            @Override
            public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
                UpdataDataEntity body = response.body();
                if (body == null) {
                    CustomToast.INSTANCE.showToast(ct, "添加失败");
                    return;
                }
                if (1 == body.getCode()) {
                    List<UpdataDataEntity.DataBean> data = body.getData();
                    List<Floor> floors = new ArrayList<>();//楼栋
                    List<Room> rooms = new ArrayList<>();//房间
                    List devices = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        UpdataDataEntity.DataBean dataBean = data.get(i);
                        Floor floor = new Floor(familyId, dataBean.getFloor_id(), dataBean.getFloor_name());
                        floors.add(floor);
                        List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo = dataBean.getRoomInfo();
                        for (int j = 0; j < roomInfo.size(); j++) {
                            UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfo.get(j);
                            Room room = new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico());
                            rooms.add(room);
                            List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfo = roomInfoBean.getDeviceInfo();
                            for (int k = 0; k < deviceInfo.size(); k++) {
                                UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = deviceInfo.get(k);
                            }
                        }
                    }
                    List<com.zendavo.nulleLibrary.db.Host> hosts = new ArrayList<>();
                    List<UpdataDataEntity.MsgBean> msgs = body.getMsg();
                    for (int i = 0; i < msgs.size(); i++) {
                        UpdataDataEntity.MsgBean msgBean = msgs.get(i);
                    }
                    // The floor and room tables are cleared and rewritten together, so they
                    // reflect only this response. Gateway and device tables are kept when none
                    // were built from it.
                    if (!hosts.isEmpty()) {
                        DataSupport.deleteAll(com.zendavo.nulleLibrary.db.Host.class);
                    }
                    DataSupport.deleteAll(Floor.class);
                    DataSupport.deleteAll(Room.class);
                    if (!devices.isEmpty()) {
                        DataSupport.deleteAll(com.zendavo.nulleLibrary.db.Device.class);
                    }
                    DataSupport.saveAll(hosts);
                    DataSupport.saveAll(floors);
                    DataSupport.saveAll(rooms);
                    DataSupport.saveAll(devices);
                    // The retry below reads this saved version, which is what lets the add go
                    // through after a 10010 result.
                    SP_Utils.saveString("dataVersion", body.getFamily_data_version());
                    deviceAddRoom(position);
                } else if (-2 == body.getCode()) {
                    // Code 3 tells setToken to repeat this resync, not the add, after the token
                    // refresh.
                    setToken(position, 3);
                } else {
                    MsgType.showMsg(ct, body.getCode());
                }
            }

            @Override
            public void onFailure(Call<UpdataDataEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct, "添加失败");
            }
        });
    }

    /**
     * Refreshes the access token, then repeats the failed call chosen by num: 2 repeats
     * deviceAddRoom, 3 repeats updataData, and any other value repeats nothing.
     */
    private void setToken(final int position, final int num) {
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (num) {
                    case 2:
                        deviceAddRoom(position);
                        break;
                    case 3:
                        updataData(position);
                        break;
                }

            }

            @Override
            public void onFailed(int code) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }

        }).refreshAccessToken();
    }

    /**
     * Removes the first listed slot with this wire position and refreshes the grid; if none
     * matches, nothing changes.
     */
    final void delItemByDevicePosition(int position) {
        for (int i = 0; i < list.size(); i++) {
            RFDevice device = list.get(i);
            if (device.getPosition() == position) {
                list.remove(device);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * One gateway slot: position is the wire slot number, icon indexes sight, name is the decoded
     * name and deviceId is the owning gateway code.
     */
    class RFDevice {
        private int position;
        private int icon;
        private String name;
        private String deviceId;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
