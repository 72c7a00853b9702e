/*
 * Lets the user create a room on a floor or edit an existing one, with a name typed into a dialog
 * and one of eight icons picked from a grid. initView reads the "where" and "floorId" extras, and
 * initData relies on them and on the views it finds. In edit mode initData also preloads the
 * room's id, name and icon index. Saving validates the input and then calls addRoom or updRoom; on
 * code 1 the result is written to the local LitePal Room table with the new data version. Code -2
 * goes through setToken to repeat the same request, and code 10010 runs updataData to rebuild all
 * local Host, Floor, Room and Device rows. The fields imagePosition and isShow are shared between
 * the checkbox, the grid adapter and the save path.
 */
package com.zendavo.nulleLibrary.activity.room;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zendavo.nulleLibrary.net.head.AddRoomHeader;
import com.zendavo.nulleLibrary.net.head.UpdRoomHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.AddRoomEntity;
import com.zendavo.nulleLibrary.net.response.UpdRoomEntity;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加房间（或者修改房间）界面
 */

public class AddRoomActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Icons shown in the grid, indexed 0 to 7; the same index selects the white variant in
     * roomImage1 and the label in name, and it is the value sent to the server as the room icon.
     */
    private int[] roomImage = {R.drawable.room_livingroom, R.drawable.room_cooking, R.drawable.room_bedroom, R.drawable.room_washroom,
            R.drawable.room_balcony, R.drawable.room_study, R.drawable.room_corridor, R.drawable.room_porchlight};
    private int[] roomImage1 = {R.drawable.room_livingroom_white, R.drawable.room_cooking_white, R.drawable.room_bedroom_white, R.drawable.room_washroom_white,
            R.drawable.room_balcony_white, R.drawable.room_study_white, R.drawable.room_corridor_white, R.drawable.room_porchlight_white};
    /**
     * getItemCount uses this array's length, so roomImage and roomImage1 must have at least as
     * many entries (eight each).
     */
    private String[] name = {"客厅", "厨房", "卧室", "浴室", "阳台", "书桌", "走廊", "玄关"};
    private RecyclerView recyclerView;
    private AbnormalDialog1.Builder abuilder;
    private MyAdapter adapter;
    private CheckBox addRoomImage;
    private RelativeLayout rl_back;
    private RelativeLayout rl_add;
    private TextView tv_name;
    private LinearLayout ll_name;
    private String familyId;
    private String floorId;
    private String where;//用来判断是修改房间页面还是添加房间页面
    private String roomName;
    private String roomIcon;
    private String roomId;
    /**
     * While true, the grid shows add markers and accepts taps; it is set in edit mode and follows
     * the checkbox otherwise.
     */
    private boolean isShow = false;
    /**
     * -1 means no icon chosen yet, and save refuses it; a chosen value is a grid position from 0
     * to 7.
     */
    private int imagePosition = -1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.add_room_activity);
        TitleUtils.setStatusTextColor(true,this);//设置状态栏字体颜色
    }

    @Override
    public void initView() {
        where = getIntent().getStringExtra("where");
        floorId = getIntent().getStringExtra("floorId");

        ll_name = (LinearLayout) findViewById(R.id.ll_name);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        addRoomImage = (CheckBox) findViewById(R.id.room_add);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
    }

    @Override
    public void initData() {
        familyId = SP_Utils.getString("familyId", "");
        // Four columns over eight items gives two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 4));
        addRoomImage.setOnCheckedChangeListener(this);
        rl_back.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        // Only the exact value "change" selects edit mode; any other value, including a missing
        // extra, means add.
        if ("change".equals(where)) {
            roomId = getIntent().getStringExtra("roomId");
            roomName = getIntent().getStringExtra("roomName");
            roomIcon = getIntent().getStringExtra("roomIcon");
            // roomIcon must be a decimal integer string; parseInt throws on null or on text, and a
            // value outside 0 to 7 fails on the array lookup in the next line.
            imagePosition = Integer.parseInt(roomIcon);
            tv_name.setText(roomName);
            addRoomImage.setButtonDrawable(roomImage1[imagePosition]);
            // This makes the grid selectable in edit mode even though the checkbox itself is not
            // checked.
            isShow = true;
        }

        // The adapter is created after isShow is set, so the first bind already reflects edit
        // mode.
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }

    //按钮，输入框事件监听
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {//返回按钮
            finish();
        } else if (id == R.id.rl_add) {//“保存”按钮
            // tv_name is filled only by the name dialog or by the edit-mode preload.
            String roomName1 = tv_name.getText().toString().trim();
            // Checks run in order: empty name, then no icon, then more than 6 characters. The
            // first failure shows its toast and nothing is sent; for example, a 7-character name
            // with an icon chosen is rejected by the third check.
            if (TextUtils.isEmpty(roomName1)) {
                CustomToast.INSTANCE.showToast(ct, "请输入房间名称");
            } else if(imagePosition==-1){
                CustomToast.INSTANCE.showToast(ct, "请设置房间图标");
            }else if(roomName1.length()>6){
                CustomToast.INSTANCE.showToast(ct, "房间名最多6个字");
            }
            else {
                if ("change".equals(where)) {//修改房间信息
                    updRoom(roomName1);
                } else {//添加房间
                    addRoom(roomName1);
                }
            }
        } else if (id == R.id.ll_name) {//房间名称输入框
            showDialog();
        }

    }

    //输入房间名的对话框
    private void showDialog() {

        // A new builder is made on each open, and the input is not prefilled from tv_name.
        abuilder = new AbnormalDialog1.Builder(ct);
        LinearLayout inflate = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.input);
        abuilder.setContentView(inflate);
        abuilder.setSet(getResources().getString(R.string.setnickname));
        abuilder.setTitle("请输入房间名称");

        // The positive button only closes the dialog, leaving tv_name as it was.
        abuilder.setPositiveButton(getResources().getString(R.string.center), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        // The negative button copies the trimmed input into tv_name; an empty input clears the
        // name, which save then rejects.
        abuilder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = editText.getText().toString().trim();
                tv_name.setText(name);
                dialog.dismiss();

            }
        });
        abuilder.create().show();
    }

    //选择房间图标的开关
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // notifyDataSetChanged rebinds every item so the markers appear or disappear together with
        // the checkbox.
        if (isChecked) {

            isShow = true;
            adapter.notifyDataSetChanged();
        } else {
            isShow = false;
            adapter.notifyDataSetChanged();
        }

    }

    //添加房间
    private void addRoom(final String roomName) {
        // The stored data version, or an empty string if none was saved, goes with the request;
        // the response code 10010 is handled below as local data out of sync.
        String dataVersion = SP_Utils.getString("dataVersion", "");
        // The icon index is sent as a decimal string, so position 3 becomes "3".
        ApiService.newInstance(this).addRoom(new AddRoomHeader(ct, familyId,floorId,roomName,""+imagePosition,dataVersion)).enqueue(new Callback<AddRoomEntity>() {
            @Override
            public void onResponse(Call<AddRoomEntity> call, Response<AddRoomEntity> response) {
                // Non-2xx responses fall through with no message; on success the body is used
                // without a null check.
                if (response.isSuccessful()) {
                    AddRoomEntity body = response.body();
                    if (1 == body.getCode()) {
                        AddRoomEntity.DataBean data = body.getData();
                        String room_id = data.getRoom_id();
                        String room_name = data.getRoom_name();
                        String data_version = data.getData_version();
                        String room_ico = data.getRoom_ico();
                        //给SQLite数据库存储房间
                        Room room = new Room(familyId, floorId, room_id, room_name,room_ico);
                        room.save();
                        // The returned version is stored so the next request sends it.
                        SP_Utils.saveString("dataVersion", data_version);
                        finish();
                    } else if (-2 == body.getCode()) {  //accesstoken 过期
                        // Count 1 makes setToken repeat addRoom with the same name once the token
                        // is refreshed.
                        setToken(1,roomName);
                    }else if(10010== body.getCode()){ //数据库数据不同步
                        // After the resync the screen stays open, so the user has to tap save
                        // again.
                        updataData();
                    } else {
                        MsgType.showMsg(ct,body.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddRoomEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err),ct);
            }
        });
    }

    //修改房间信息
    private void updRoom(final String roomName) {
        String dataVersion = SP_Utils.getString("dataVersion", "");
        ApiService.newInstance(this).updRoom(new UpdRoomHeader(ct,familyId, roomId,roomName,""+imagePosition,dataVersion)).enqueue(new Callback<UpdRoomEntity>() {
            @Override
            public void onResponse(Call<UpdRoomEntity> call, Response<UpdRoomEntity> response) {
                // A missing body returns silently, without checking isSuccessful.
                UpdRoomEntity body = response.body();
                if (body == null) {
                    return;
                }
                if (1 == body.getCode()) {

                    UpdRoomEntity.DataBean data = body.getData();
                    String room_name = data.getRoom_name();
                    String room_ico = data.getRoom_ico();
                    String data_version = data.getData_version();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("room_name",room_name);
                    contentValues.put("room_ico",room_ico);
                    // Only rows whose room_id equals roomId are updated; their family and floor
                    // stay unchanged.
                    DataSupport.updateAll(Room.class,contentValues,"room_id = ?",roomId);
                    SP_Utils.saveString("dataVersion", data_version);
                    finish();
                } else if (-2 == body.getCode()) {  //accesstoken 过期
                    // Count 2 makes setToken repeat updRoom with the same name.
                    setToken(2,roomName);
                }else if (10010 == body.getCode()){ //数据库数据不同步
                    updataData();
                } else {
                    MsgType.showMsg(ct,body.getCode());
                }
            }
            @Override
            public void onFailure(Call<UpdRoomEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err),ct);
            }
        });
    }

    //数据库数据不同步，再刷新数据
    private void updataData(){
        // Fetches the whole family's floors, rooms, devices and hosts and rebuilds the local
        // tables from them.
        ApiService.newInstance(ct).updataData(new UpdataDataHeader(ct, familyId)).enqueue(new Callback<UpdataDataEntity>() {
            @Override
            public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
                UpdataDataEntity body = response.body();
                if (body == null) {
                    return;
                }
                if(1==body.getCode()){
                    List<UpdataDataEntity.DataBean> data = body.getData();
                    List<Floor> floorList = new ArrayList<>();
                    List<Room> roomList = new ArrayList<>();
                    List<Device> deviceList = new ArrayList<>();
                    // Nested loops flatten floors, then rooms, then devices. A room takes its
                    // floor id from its own entry, while a device takes the floor id of the
                    // enclosing floor entry and the room id of the enclosing room; every device is
                    // saved with "0" as the last argument.
                    for (int i = 0; i < data.size(); i++) {
                        UpdataDataEntity.DataBean dataBean = data.get(i);
                        //楼层
                        Floor floor = new Floor(familyId,dataBean.getFloor_id(),dataBean.getFloor_name());
                        floorList.add(floor);
                        //房间
                        List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo = dataBean.getRoomInfo();
                        for (int i1 = 0; i1 < roomInfo.size(); i1++) {
                            UpdataDataEntity.DataBean.RoomInfoBean infoBean = roomInfo.get(i1);
                            Room room = new Room(familyId, infoBean.getFloor_id(),infoBean.getRoom_id(), infoBean.getRoom_name(),infoBean.getRoom_ico());
                            roomList.add(room);
                            //设备
                            List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfo = infoBean.getDeviceInfo();
                            for (int i2 = 0; i2 < deviceInfo.size(); i2++) {
                                UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = deviceInfo.get(i2);
                                Device device = new Device(familyId,deviceInfoBean.getHost_code(),deviceInfoBean.getNickname(),deviceInfoBean.getDevice_type(),deviceInfoBean.getDevice_small_type(),deviceInfoBean.getShort_address(),deviceInfoBean.getDevice_address(),deviceInfoBean.getDevice_id(),dataBean.getFloor_id(),infoBean.getRoom_id(),deviceInfoBean.getCamera_pwd(),"0");
                                deviceList.add(device);
                            }
                        }
                    }
                    //主机
                    List<UpdataDataEntity.MsgBean> msg = body.getMsg();
                    List<Host> hostList = new ArrayList<>();
                    for (int i = 0; i < msg.size(); i++) {
                        UpdataDataEntity.MsgBean msgBean = msg.get(i);
                        Host host = new Host(familyId,msgBean.getHost_code(),msgBean.getHost_name(),msgBean.getHost_type());
                        hostList.add(host);
                    }
                    //存入数据库
                    DataSupport.deleteAll(Host.class);
                    DataSupport.deleteAll(Floor.class);
                    DataSupport.deleteAll(Room.class);
                    DataSupport.deleteAll(Device.class);
                    DataSupport.saveAll(hostList);
                    DataSupport.saveAll(floorList);
                    DataSupport.saveAll(roomList);
                    DataSupport.saveAll(deviceList);

                    // The new version is stored only after the tables are written.
                    String family_data_version = body.getFamily_data_version();//版本号
                    //把更新后的版本号保存到sp
                    SP_Utils.saveString("dataVersion",family_data_version);
                }else if(-2==body.getCode()){
                    // Count 3 makes setToken repeat updataData.
                    setToken(3,"");
                }else {
                    MsgType.showMsg(ct,body.getCode());
                }
            }

            @Override
            public void onFailure(Call<UpdataDataEntity> call, Throwable t) {

            }
        });
    }


    //适配器
    class MyAdapter extends RecyclerView.Adapter<MyHolderView> {

        @Override
        public MyHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(ct, R.layout.add_room_itme, null);
            MyHolderView holderView = new MyHolderView(view);
            return holderView;
        }

        @Override
        public void onBindViewHolder(MyHolderView holder, final int position) {
            // The same position indexes both the icon and the label arrays.
            holder.imageView.setImageResource(roomImage[position]);
            holder.mName.setText(name[position]);
            if (isShow == true) {
                holder.iconAdd.setVisibility(View.VISIBLE);
            } else {
                holder.iconAdd.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps are ignored unless isShow is true; tapping the third item sets
                    // imagePosition to 2 and shows roomImage1[2] on the checkbox.
                    if (isShow == true) {
                        addRoomImage.setButtonDrawable(roomImage1[position]);
                        imagePosition = position;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return name.length;
        }
    }

    class MyHolderView extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView iconAdd;
        private TextView mName;

        public MyHolderView(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.room_item_icon);
            iconAdd = (ImageView) itemView.findViewById(R.id.add_item_icon);
            mName = (TextView) itemView.findViewById(R.id.add_item_name);
        }
    }


    /**
     * After a successful refresh, count picks the request to repeat: 1 for addRoom, 2 for updRoom,
     * 3 for updataData. Any other value does nothing, and roomName is unused for 3.
     */
    private void setToken(final int count, final String roomName){
        RefreshTokenHelper refreshTokenHelper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (count){
                    case 1:
                        addRoom(roomName);
                        break;
                    case 2:
                        updRoom(roomName);
                        break;
                    case 3:
                        updataData();
                        break;
                }
            }
            @Override
            public void onFailed(int code) {
                // A failed refresh shows the network error dialog and nothing is retried.
                TongDialog.showDialog(getResources().getString(R.string.net_err),ct);
            }
        });
        refreshTokenHelper.refreshAccessToken();
    }



}
