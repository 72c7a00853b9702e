/*
 * Shows the family's floors as a vertical list, each floor carrying a horizontal strip of room
 * tiles, and lets the user pick one room. setData rebuilds the Model list from the local Floor and
 * Room tables and installs a fresh MyAdapter, whose rows each build a MyItemAdapter over that
 * floor's rooms. Once the cached data is on screen, validationVersion asks the server whether the
 * stored dataVersion is current. On a mismatch updataData replaces the local Host, Floor, Room and
 * Device tables and calls setData again; an expired token goes through setToken, which retries the
 * call that got it. Picking a room stores its code under the "roomId" preference and closes the
 * screen.
 */
package com.zendavo.nulleLibrary.activity.device;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.room.DialogActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.head.ValidationVersionHeader;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.net.response.VaildationVersionEntity;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择房间
 */
public class SelectRoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Floors shown by MyAdapter, one Model per Floor row; setData clears and refills it, so it
     * holds the result of the last database read.
     */
    List<Model> list = new ArrayList<>();

    private static final String TAG = SelectRoomActivity.class.getSimpleName();


    RelativeLayout rl_back;
    ListView listview;
    /**
     * Set in initData and used by updataData to tag every row it saves; validationVersion reads
     * its own copy from preferences.
     */
    String familyId;
    String hostId;
    String count;
    MyAdapter adapter;

    /**
     * Raw rows from the last setData, kept only so they can be turned into list.
     */
    List<Floor> floorList;//查询后的数据 ___需要将其转化到Model中
    List<Room> roomList;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.newroom_activity);
        TitleUtils.setStatusTextColor(true, this);//状态栏文字颜色---黑色
    }

    @Override
    public void initView() {

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        listview = (ListView) findViewById(R.id.listview);

        // Null when the launching Intent carries no "position" extra.
        count = getIntent().getStringExtra("position");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);

        // Makes LitePal create or open the database before setData queries it.
        Connector.getDatabase();

        // Cached rows are shown first, so the list appears before any server reply and stays if
        // none comes.
        setData();


        familyId = SP_Utils.getString("familyId", "");

        // Version checking runs only for a real family: an empty id or the "no_family" marker
        // skips every network call and leaves the cached list as it is.
        if (!TextUtils.isEmpty(familyId) && !"no_family".equals(familyId)) {
            validationVersion();//版本验证--
        }
    }

    /**
     * Groups rooms under floors by matching floor ids, scanning every room for each floor, so 3
     * floors and 10 rooms make 30 comparisons; a room whose floor id matches no floor is never
     * shown. A new MyAdapter is set on every call, which is how the list refreshes after
     * updataData.
     */
    private void setData() {
        // Cleared first so a second call, such as the one after a sync, does not append the floors
        // again.
        list.clear();
        floorList = DataSupport.findAll(Floor.class);
        roomList = DataSupport.findAll(Room.class);
        //需要将其转化到Model中
        if (floorList != null && floorList.size() > 0) {
            for (int i = 0; i < floorList.size(); i++) {
                Model model = new Model();
                Floor floor = floorList.get(i);
                model.setFloorCode(floor.getFloor_id());
                model.setFloorName(floor.getNickname());
                // Every floor starts outside edit mode, so MyAdapter hides its delete icon.
                model.setEdit(false);//编辑状态字段

                // Rooms are added straight into the model's own list, so setRooms below stores
                // that same list back.
                List<Model.Rooms> rooms = model.getRooms();
                if (roomList != null && roomList.size() > 0) {
                    for (int k = 0; k < roomList.size(); k++) {
                        Room room = roomList.get(k);
                        // The room's floor id is dereferenced, so each Room row needs a non-null
                        // floor id here.
                        if (room.getFloor_id().equals(floor.getFloor_id())) {
                            Model.Rooms rooms1 = model.new Rooms();
                            rooms1.setFloorCode(room.getFloor_id());
                            rooms1.setRoomCode(room.getRoom_id());
                            rooms1.setRoomName(room.getRoom_name());
                            rooms.add(rooms1);
                        }
                    }
                }
                model.setRooms(rooms);
                list.add(model);
            }
        }
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Model
     */
    class Model {
        /**
         * One floor row: its name and code plus the room tiles drawn under it; isEdit decides
         * whether MyAdapter shows the delete icon.
         */
        String floorName;
        String floorCode;
        List<Rooms> rooms = new ArrayList<>();
        boolean isEdit;

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public List<Rooms> getRooms() {
            return rooms;
        }

        public void setRooms(List<Rooms> rooms) {
            this.rooms = rooms;
        }


        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public String getFloorCode() {
            return floorCode;
        }

        public void setFloorCode(String floorCode) {
            this.floorCode = floorCode;
        }

        class Rooms {
            /**
             * floorCode repeats the owning floor's code; roomCode is the value saved as "roomId"
             * when this tile is picked.
             */
            String floorCode;
            String roomName;
            String roomCode;
            boolean isEdit;

            public boolean isEdit() {
                return isEdit;
            }

            public void setEdit(boolean edit) {
                isEdit = edit;
            }

            public String getFloorCode() {
                return floorCode;
            }

            public void setFloorCode(String floorCode) {
                this.floorCode = floorCode;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public String getRoomCode() {
                return roomCode;
            }

            public void setRoomCode(String roomCode) {
                this.roomCode = roomCode;
            }
        }
    }

    /**
     * Feeds the vertical floor list; each row gets its own horizontal RecyclerView of that floor's
     * rooms.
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


        /**
         * Inflates a new row on every call, since convertView is discarded, then wires a
         * horizontal LinearLayoutManager, the spacing decoration and a MyItemAdapter for this
         * floor. Because each RecyclerView is new, its decoration is added exactly once instead of
         * piling up as it would on a reused view.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = null;

            if (position == list.size()) {
                convertView = LayoutInflater.from(ct).inflate(R.layout.floorlist_item_add, null);
            } else {
                convertView = LayoutInflater.from(ct).inflate(R.layout.floorlist_item, null);
                final Model model = list.get(position);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);        //楼层名
                ImageView iv_del = (ImageView) convertView.findViewById(R.id.iv_del);        //删除图标

                RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
                recyclerView.setHorizontalScrollBarEnabled(true);

                LinearLayoutManager lm = new LinearLayoutManager(ct);
                lm.setOrientation(LinearLayoutManager.HORIZONTAL);//水平
                recyclerView.setLayoutManager(lm);
                recyclerView.addItemDecoration(new SpacesItemDecoration(20));//间隔 --- 一格 一格的
                // The floor's row index is passed as MyItemAdapter's count.
                recyclerView.setAdapter(new MyItemAdapter(model.getRooms(), position));

                tv_name.setText(model.getFloorName());


                if (model.isEdit()) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    iv_del.setVisibility(View.GONE);
                }
                iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            return convertView;

        }
    }

    //列表最后加一个添加项---ADD
    class MyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Rooms of one floor; the adapter shows one tile per room plus an add tile after the last.
         */
        List<Model.Rooms> rooms;
        /**
         * Index of the floor row this adapter was created for.
         */
        int count;

        public MyItemAdapter(List<Model.Rooms> rooms, int count) {
            this.rooms = rooms;
            this.count = count;
        }

        /**
         * The slot just past the last room is the add tile (type 0) and every other slot is a room
         * tile (type 1): with 3 rooms, positions 0 to 2 give 1 and position 3 gives 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == rooms.size()) {
                return 0;
            }
            return 1;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 inflates the add layout and any other type the room layout; both go into
            // MyViewHolder, which looks up rl_add in either layout.
            if (viewType == 0) {
                MyViewHolder holder = new MyViewHolder(View.inflate(ct, R.layout.roomlist_item_add, null));
                return holder;
            } else {
                MyViewHolder holder1 = new MyViewHolder(View.inflate(ct, R.layout.roomlist_item, null));
                return holder1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Uses the same rooms.size() test as getItemViewType, so the branch always matches the
            // layout the holder was built with.
            if (position == rooms.size()) {
                MyViewHolder holder1 = (MyViewHolder) holder;
                final RelativeLayout rl_add = holder1.rl_add;
                rl_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // A room tile shows its name and picks the room as MyGridViewAdapter's cells do.
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(rooms.get(position).getRoomName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String roomIdString = rooms.get(position).getRoomCode();
                        // The saved room is replaced and RESULT_OK returned only when the tapped
                        // room differs from the stored "roomId"; tapping the current room just
                        // closes, leaving the caller the default canceled result.
                        if (!SP_Utils.getString("roomId", "").equals(roomIdString)) {
                            SP_Utils.saveString("roomId", roomIdString);
                            setResult(RESULT_OK, new Intent());
                        }
                        finish();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One more than the room count for the trailing add tile, so a floor with no rooms
            // still shows one item.
            return rooms.size() + 1;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_add;

            public MyViewHolder(View itemView) {
                super(itemView);
                rl_add = (RelativeLayout) itemView.findViewById(R.id.rl_add);
            }
        }

        /**
         * Holds a room tile's delete icon, room icon and name views, looked up once when the
         * holder is built.
         */
        class MyViewHolder1 extends RecyclerView.ViewHolder {
            ImageView iv_del;
            ImageView iv_icon;
            TextView tv_name;

            public MyViewHolder1(View itemView) {
                super(itemView);
                iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    //MyGridViewAdapter
    class MyGridViewAdapter extends BaseAdapter {
        /**
         * Same rooms-plus-add-cell layout as MyItemAdapter, for a list-style view, with long
         * presses handled as well.
         */
        List<Model.Rooms> rooms;
        int count;

        public MyGridViewAdapter(List<Model.Rooms> rooms, int count) {
            this.rooms = rooms;
            this.count = count;
        }

        @Override
        public int getCount() {
            return rooms.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell on every call; the add cell at rooms.size() gets the same listeners,
         * but both handlers check the position and do nothing for it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = null;
            if (position == rooms.size()) {
                convertView = LayoutInflater.from(ct).inflate(R.layout.roomlist_item_add, null);
            } else {
                convertView = LayoutInflater.from(ct).inflate(R.layout.roomlist_item, null);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);//房间名
                tv_name.setText(rooms.get(position).getRoomName());
            }
            convertView.findViewById(R.id.tv_name);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != rooms.size()) {
                        String roomId = SP_Utils.getString("roomId", "");
                        Intent intent = new Intent();
                        String roomIdString = rooms.get(position).getRoomCode();
                        // As in MyItemAdapter, preferences and the result change only when the
                        // picked room differs from the stored one; finish runs either way.
                        if (!roomId.equals(roomIdString)) {
                            SP_Utils.saveString("roomId", rooms.get(position).getRoomCode());
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (position != rooms.size()) {
                        Model.Rooms rooms1 = rooms.get(position);
                        // Opens DialogActivity for this room with request code 1, passing the room
                        // code as "code".
                        startActivityForResult(new Intent(ct, DialogActivity.class).putExtra("code", rooms1.getRoomCode()), 1);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire and close the screen.
                    return true;
                }
            });
            return convertView;
        }
    }

    /**
     * 验证版本
     */
    private void validationVersion() {

        // Sends the saved dataVersion so the server can compare it with its own for this family.
        String familyId = SP_Utils.getString("familyId", "");
        String dataVersion = SP_Utils.getString("dataVersion", "");

        ApiService.newInstance(ct).validationVersion(new ValidationVersionHeader(ct, familyId, dataVersion)).enqueue(new Callback<VaildationVersionEntity>() {
            @Override
            public void onResponse(Call<VaildationVersionEntity> call, Response<VaildationVersionEntity> response) {
                if (response.isSuccessful()) {
                    VaildationVersionEntity body = response.body();
                    // Code 1 means the local data is current and nothing happens; -2 refreshes the
                    // token and repeats this check; 10010 means the versions differ and starts a
                    // full sync; any other code is shown through MsgType.
                    if (1 != body.getCode()) {
                        if (-2 == body.getCode()) {
                            setToken(1);
                        } else if (10010 == body.getCode()) {
                            //版本不一致
                            updataData();
                        } else {
                            MsgType.showMsg(ct, body.getCode());
                        }
                    }
                }
            }

            // A network failure changes nothing, so the cached list from setData stays on screen.
            @Override
            public void onFailure(Call<VaildationVersionEntity> call, Throwable t) {

            }
        });
    }

    /**
     * 同步数据
     */
    private void updataData() {
        ApiService.newInstance(ct).updataData(new UpdataDataHeader(ct, familyId)).enqueue(new Callback<UpdataDataEntity>() {
            @Override
            public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
                UpdataDataEntity body = response.body();
                // A reply without a parsable body is dropped and the local tables stay as they
                // are.
                if (body == null) {
                    return;
                }
                if (1 == body.getCode()) {//返回的成功
                    List<UpdataDataEntity.DataBean> data = body.getData();//楼层数据
                    List<Floor> floorList = new ArrayList<>();//楼层实体类
                    List<Room> roomList = new ArrayList<>();//房间实体类集合
                    List<Device> deviceList = new ArrayList<>();//设备实体类集合
                    //数据需要存放到数据库中
                    for (int i = 0; i < data.size(); i++) {
                        // Walks floors, then each floor's rooms, then each room's devices; a
                        // device takes its floor id from the enclosing floor bean and its room id
                        // from the enclosing room bean, not from its own bean.
                        UpdataDataEntity.DataBean dataBean = data.get(i);
                        //添加楼层数据
                        floorList.add(new Floor(familyId,
                                dataBean.getFloor_id(), dataBean.getFloor_name()));
                        List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo = dataBean.getRoomInfo();//获取当前楼层下的所有房间
                        for (int j = 0; j < roomInfo.size(); j++) {
                            //添加房间数据
                            UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfo.get(j);
                            roomList.add(new Room(familyId, roomInfoBean.getFloor_id(),
                                    roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico()));
                            List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfo = roomInfoBean.getDeviceInfo();
                            for (int k = 0; k < deviceInfo.size(); k++) {
                                UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = deviceInfo.get(k);
                                Device device = new Device(familyId,deviceInfoBean.getHost_code(),deviceInfoBean.getNickname(),
                                        deviceInfoBean.getDevice_type(),deviceInfoBean.getDevice_small_type(),deviceInfoBean.getShort_address(),
                                        deviceInfoBean.getDevice_address(),deviceInfoBean.getDevice_id(),dataBean.getFloor_id(),roomInfoBean.getRoom_id(),
                                        deviceInfoBean.getCamera_pwd(),"0");
                                deviceList.add(device);
                            }
                        }
                    }

                    //解析主机
                    List<Host> hosts = new ArrayList<>();
                    // Hosts come from the msg list of the same reply, separate from the floor
                    // tree.
                    List<UpdataDataEntity.MsgBean> msg = body.getMsg();
                    for (int i = 0; i < msg.size(); i++) {
                        UpdataDataEntity.MsgBean msgBean = msg.get(i);
                        hosts.add(new Host(familyId,msgBean.getHost_code(),msgBean.getHost_name(),msgBean.getHost_type()));
                    }
                    //数据缓存----将上述分别存放到数据库中
                    DataSupport.deleteAll(Host.class);
                    DataSupport.deleteAll(Floor.class);
                    DataSupport.deleteAll(Room.class);
                    DataSupport.deleteAll(Device.class);
                    // All four tables are emptied before anything is saved, so local data is fully
                    // replaced rather than merged, and rows gone from the server disappear here
                    // too.
                    DataSupport.saveAll(hosts);//保存主机
                    DataSupport.saveAll(floorList);//保存楼层
                    DataSupport.saveAll(roomList);//保存房间
                    DataSupport.saveAll(deviceList);//保存设备
                    // Stored after the tables are rewritten so the next validationVersion sends
                    // the version that matches the saved data.
                    SP_Utils.saveString("dataVersion", body.getFamily_data_version());//保存数据版本号
                    // Rebuilds list and a new adapter from the Floor and Room rows just saved.
                    setData();//加载楼层数据
                } else if (-2 == body.getCode()) {//token过期
                    setToken(2);
                } else {
                    MsgType.showMsg(ct, body.getCode());
                }
            }

            @Override
            public void onFailure(Call<UpdataDataEntity> call, Throwable t) {

            }
        });
    }

    /**
     * count chooses what to retry after a successful token refresh: 1 repeats validationVersion, 2
     * repeats updataData, and any other value does nothing. A failed refresh shows the net_err
     * dialog and retries nothing.
     */
    private void setToken(final int count) {
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (count) {
                    case 1:
                        validationVersion();//token请求成功 再次调用
                        break;
                    case 2:
                        updataData();
                        break;
                }
            }

            @Override
            public void onFailed(int errorCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        }).refreshAccessToken();
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Pads each tile by space pixels on the left and right and leaves top and bottom at 0,
            // so neighbouring tiles sit 2 × space apart: 40 px for the 20 used in getView.
            outRect.right = outRect.left = space;
        }
    }

}
