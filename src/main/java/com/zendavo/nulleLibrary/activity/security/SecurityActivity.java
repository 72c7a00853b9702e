/*
 * Shows the user's devices of certain types as a two-column grid of tiles that can be dragged to
 * reorder, long-pressed into an edit state, renamed or deleted, with an optional add tile at the
 * end. onResume filters the shared device data into the list of Security items that backs
 * MyViewAdapter, while ItemCallback reorders that list during drags and amin wiggles the dragged
 * tile. Rename and delete go through ApiService calls; a -2 code makes setToken refresh the token
 * and replay the call, and a successful rename also updates the local LitePal Device rows. A
 * NettyService callback, registered in initData and removed in onDestroy, turns gateway results
 * into toasts.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.SettingStateActivity;
import com.zendavo.nulleLibrary.activity.adddevice.AddZigbeeDeviceActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetHostActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetRoomActivity;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.UpdDeviceHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
import com.zendavo.nulleLibrary.net.response.UpdDeviceEntity;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.view.AbnormalDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tellazo.widget.dialog.BottomDialog;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设备
 */
public class SecurityActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    /**
     * Backing data for the grid: index i is tile i, and the add tile, when shown, sits at index
     * list.size(). Drags reorder it, onResume and onActivityResult rebuild it, and delDevice
     * removes entries from it.
     */
    List<Security> list = new ArrayList<>();

    private RelativeLayout rl_back, rl_chenge, rl_tz;
    /**
     * Room id read from preferences, replaced when the room picker returns a different one.
     */
    private String roomCode;

    /**
     * The one running wiggle animation, shared by amin, clearView and the touch listener;
     * clearView sets it back to null after a drag ends.
     */
    private ObjectAnimator objectAnimator;
    private static final String TAG = "SecurityActivity";
    private AbnormalDialog.Builder abuilder;
    private List<Device.DeviceBean> deviceList;
    /**
     * Icons for the type 7 tiles, picked by using the device's short address as an index; rfIcon1
     * holds the selected-state versions in the same order.
     */
    private int[] rfIcon = {R.drawable.euq_rfpbtn, R.drawable.euq_rfdoor, R.drawable.euq_rfsmock};
    private int[] rfIcon1 = {R.drawable.euq_rfpbtn_white, R.drawable.euq_rfdoor_white, R.drawable.euq_rfsmock_white};
    /**
     * Gateways known when initData ran; onClick needs at least one of them before opening the room
     * or execution screens.
     */
    private List<Host> hosts;

    /**
     * Drives drag-to-reorder for the grid: a long press starts a drag in any of the four
     * directions, swiping is off, and the add tile at index list.size() can neither move nor be a
     * drop target.
     */
    public class ItemCallback extends ItemTouchHelper.Callback {
        @Override
        public boolean isLongPressDragEnabled() {
            // Returning true lets ItemTouchHelper start a drag from a long press by itself, so no
            // separate drag handle or startDrag call is needed.
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //取得拖动方向，添加项不可拖动
            if (viewHolder.getAdapterPosition() == list.size()) {
                // The add tile gets no movement flags, so ItemTouchHelper never picks it up.
                return makeMovementFlags(0, 0);
            } else {
                // Swipe flags are 0, so no swipe gesture ever reaches onSwiped.
                return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Dropping onto the add tile is refused so it stays last; when the control setting is
            // "2" the add tile is not counted and this check never matches.
            if (target.getAdapterPosition() == list.size()) {
                return false;
            }
            //取得当前item位置索引
            int from = viewHolder.getAdapterPosition();
            //取得目标item位置索引
            int to = target.getAdapterPosition();

            // Adjacent swaps carry the dragged item to the target index and shift the items
            // between by one, keeping list in step with the single notifyItemMoved. Example: from
            // 1 to 3 on [A,B,C,D] swaps (1,2) then (2,3), giving [A,C,D,B].
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                // Moving upward mirrors it: from 3 to 1 on [A,B,C,D] swaps (3,2) then (2,1),
                // giving [A,D,B,C].
                for (int i = from; i > to; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }

            // Only a move is announced, so holders are not rebound; this is why the click
            // listeners read holder.getAdapterPosition() at click time instead of the bound
            // position. The new order lives only in list, which onResume rebuilds from the device
            // data.
            adapter.notifyItemMoved(from, to);


            //返回true表示执行这个拖动的操作了
            return true;
        }

        //当滑动到删除区域的时候会回调，我们这里不去处理
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs when the dragged tile is released: it stops the wiggle started in amin and puts
            // the tile upright, and nulling the field marks that no wiggle is running.
            super.clearView(recyclerView, viewHolder);
            if (objectAnimator != null) {
                objectAnimator.cancel();
                objectAnimator = null;
                viewHolder.itemView.setRotation(0);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //当选中某一个item的时候调用
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                amin(viewHolder);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

    }

    /**
     * Result listener for gateway commands sent through NettyService; only onChange is used,
     * turning result codes 2, 7, 4 and 3 into toasts and ignoring every other code.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int type) {
            // Toasts must be shown from the main thread, so the switch runs inside runOnUiThread
            // on whichever thread calls onChange.
            runOnUiThread(() -> {
                switch (type) {
                    case 2:
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;

                    case 7:
                        CustomToast.INSTANCE.showToast(ct, "超时");
                        break;

                    case 4:
                        CustomToast.INSTANCE.showToast(ct, "成功");
                        break;

                    case 3:
                        CustomToast.INSTANCE.showToast(ct, "失败");
                        break;

                    default:
                        break;
                }
            });
        }

        @Override
        public void onData(PackageModel msg) {

        }
    };


    @Override
    public void setContentLayout() {
        // The layout must contain sight_left_recycler, rl_back, rl_chenge and rl_tz, which
        // initView looks up.
        setContentView(R.layout.security_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.sight_left_recycler);

        rl_back = findViewById(R.id.rl_back);
        rl_chenge = findViewById(R.id.rl_chenge);
        rl_tz = findViewById(R.id.rl_tz);
    }

    @Override
    public void initData() {
        // The saved room id is only a starting value; onActivityResult compares a newly picked
        // room against it.
        roomCode = SP_Utils.getString("roomId", "");
        // hosts is read once here; onClick uses its size to decide whether a gateway exists and
        // whether the user must pick one.
        hosts = Data.getHosts();

        // Registered here and removed in onDestroy, so gateway results reach this screen for its
        // whole lifetime.
        NettyService.MyCallBack.getInstance().register(call);

        // Uses recyclerView from initView, so initView must run first; adapter is created here
        // before ItemCallback or any listener can touch it.
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 2));
        adapter = new MyViewAdapter();
        recyclerView.setAdapter(adapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SecurityActivity.ItemCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //利用OnItemTouchListener点击空白处是关闭编辑状态
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Watches touches without consuming them: an ACTION_UP on empty grid space leaves
                // edit mode by clearing every selection, and an ACTION_UP on a tile stops the
                // wiggle animation.
                View childViewUnder = rv.findChildViewUnder(e.getX(), e.getY());
                //点击recycler空白区域
                if (childViewUnder == null && e.getAction() == MotionEvent.ACTION_UP) {
                    for (Security s : list) {
                        s.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (childViewUnder != null && e.getAction() == MotionEvent.ACTION_UP) {
                    if (objectAnimator != null) {
                        // The animator is cancelled but the field keeps it, so clearView later
                        // cancels it again and resets the rotation.
                        objectAnimator.cancel();
                    }
                }
                // Returning false lets events reach the tiles and ItemTouchHelper, so taps, long
                // presses and drags keep working.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        rl_back.setOnClickListener(this);
        rl_chenge.setOnClickListener(this);
        rl_tz.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so devices added, renamed or deleted on other screens appear;
        // this also drops any selection and any order made by dragging.
        list.clear();
        // deviceList is kept so onActivityResult can rebuild list without reading the devices
        // again.
        deviceList = Data.getInstance().getDevices();
        //筛选出列表支持的设备类型
        for (Device.DeviceBean n : deviceList) {
            // Only the nine dbiType codes that getItemViewType maps to types 1 to 9 are admitted;
            // any other device is left off the grid.
            if ("264".equals(n.getDbiType()) || "776".equals(n.getDbiType())
                    || "777".equals(n.getDbiType()) || "778".equals(n.getDbiType())
                    || "10".equals(n.getDbiType()) || "5000".equals(n.getDbiType())
                    || "171".equals(n.getDbiType()) || "781".equals(n.getDbiType())
                    || "2562".equals(n.getDbiType())) {
                // Each matching device is copied into a fresh Security that starts unselected,
                // with gateway code, addresses, types and nickname taken from the device.
                Security c = new Security();
                c.setCamera_pwd(n.getDbiCameraPwd());
                c.setDevice_address(n.getDbiShortAddress());
                c.setLong_address(n.getDbiLongAddress());
                c.setDevice_id(n.getDbiId());
                c.setDevice_small_type(n.getDbiSmallType());
                c.setDevice_type(n.getDbiType());
                c.setHost_code(n.getGiCode());
                c.setNickname(n.getDbiNickname());
                c.setSelect(false);
                list.add(c);
            }
        }

        // A full refresh is needed because both the list size and every item may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_chenge) {
            // Room selection needs at least one gateway; the picked room comes back to
            // onActivityResult with request code 1.
            if (hosts.size() > 0) {
                startActivityForResult(new Intent(ct, SetRoomActivity.class).putExtra("where", "security"), 1);
            } else {
                CustomToast.INSTANCE.showToast(ct, "请先添加网关");
            }
        } else if (id == R.id.rl_tz) {
            if (hosts.size() > 0) {
                // With exactly one gateway its code goes straight to SetExecutionActivity; with
                // several, SetHostActivity picks one and the answer arrives as request code 2.
                if (hosts.size() == 1) {
                    startActivity(new Intent(ct, SetExecutionActivity.class).putExtra("hostId", hosts.get(0).getGiCode()));
                } else {
                    startActivityForResult(new Intent(ct, SetHostActivity.class), 2);
                }
            } else {
                CustomToast.INSTANCE.showToast(ct, "请先添加网关");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // -1 is Activity.RESULT_OK, so a cancelled picker leaves list unchanged; a
                // successful result must carry a roomCode extra, since it is read and trimmed
                // directly.
                if (resultCode == -1) {
                    String newRoomCode = data.getExtras().getString("roomCode").trim();
                    if (!TextUtils.isEmpty(newRoomCode)) {
                        // Picking the room already in use does nothing.
                        if (newRoomCode.equals(roomCode)) {
                        } else {
                            roomCode = newRoomCode;
                            list.clear();
                            // list is rebuilt from the deviceList cached in onResume with its own
                            // type test, which admits 264, 776, 777, 778, 10, 5000 and 171.
                            for (Device.DeviceBean n : deviceList) {
                                if ("264".equals(n.getDbiType()) || "776".equals(n.getDbiType())
                                        || "777".equals(n.getDbiType()) || "778".equals(n.getDbiType())
                                        || "10".equals(n.getDbiType()) || "5000".equals(n.getDbiType())
                                        || "171".equals(n.getDbiType())) {
                                    Security c = new Security();
                                    c.setCamera_pwd(n.getDbiCameraPwd());
                                    c.setDevice_address(n.getDbiShortAddress());
                                    c.setLong_address(n.getDbiLongAddress());
                                    c.setDevice_id(n.getDbiId());
                                    c.setDevice_small_type(n.getDbiSmallType());
                                    c.setDevice_type(n.getDbiType());
                                    c.setHost_code(n.getGiCode());
                                    c.setNickname(n.getDbiNickname());
                                    c.setSelect(false);
                                    list.add(c);
                                }

                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 2:
                if (resultCode == -1) {
                    // The host picker returns the chosen index as a string, which is parsed and
                    // used to index hosts, so it must lie between 0 and hosts.size() - 1. Example:
                    // "1" opens SetExecutionActivity for the second gateway.
                    String position = data.getExtras().getString("position").trim();
                    startActivity(new Intent(ct, SetExecutionActivity.class).putExtra("hostId", hosts.get(Integer.parseInt(position)).getGiCode()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * In-memory tile model built from a device; isSelect marks the tile in edit state, which shows
     * its delete icon and red background and makes a tap open the action sheet.
     */
    class Security {
        String family_id;//所属家庭id
        String host_code;//所属网关id
        String nickname;//昵称
        String device_type;//设备类型(主)
        String device_small_type;//设备类型(次)
        String device_address;//设备短地址
        String long_address;//设备长地址
        String device_id;//设备id
        String floor_id;//设备楼层id
        String room_id;//设备房间id
        String camera_pwd;//可视对讲  门口机开锁密码    摄像头截图密码
        String state;//设备在线状态
        /**
         * At most one item holds true at a time, because the long-click listener clears every flag
         * before setting one.
         */
        boolean isSelect;


        public Security() {
        }

        /**
         * Full constructor; onResume and onActivityResult use the empty one and the setters
         * instead.
         */
        public Security(String family_id, String host_code, String nickname, String device_type, String device_small_type, String device_address, String long_address, String device_id, String floor_id, String room_id, String camera_pwd, String state, boolean isSelect) {
            this.family_id = family_id;
            this.host_code = host_code;
            this.nickname = nickname;
            this.device_type = device_type;
            this.device_small_type = device_small_type;
            this.device_address = device_address;
            this.long_address = long_address;
            this.device_id = device_id;
            this.floor_id = floor_id;
            this.room_id = room_id;
            this.camera_pwd = camera_pwd;
            this.state = state;
            this.isSelect = isSelect;
        }

        public String getLong_address() {
            return long_address;
        }

        public void setLong_address(String long_address) {
            this.long_address = long_address;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getHost_code() {
            return host_code;
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getDevice_small_type() {
            return device_small_type;
        }

        public void setDevice_small_type(String device_small_type) {
            this.device_small_type = device_small_type;
        }

        public String getDevice_address() {
            return device_address;
        }

        public void setDevice_address(String device_address) {
            this.device_address = device_address;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getFloor_id() {
            return floor_id;
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getCamera_pwd() {
            return camera_pwd;
        }

        public void setCamera_pwd(String camera_pwd) {
            this.camera_pwd = camera_pwd;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    //添加
    class MyViewHoldered extends RecyclerView.ViewHolder {
        RelativeLayout rl_add;

        /**
         * Holder for the add tile, view type 0, exposing only the clickable rl_add area.
         */
        public MyViewHoldered(View itemView) {
            super(itemView);
            rl_add = itemView.findViewById(R.id.rl_add);
        }
    }

    /**
     * Serves view type 9 (dbiType 2562) with the security_item8 layout.
     */
    class MyViewHolder8 extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder8(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Serves view type 8 (dbiType 781); it inflates the same security_item6 layout as
     * MyViewHolder6 but binds fixed icons.
     */
    class MyViewHolder7 extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder7(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Serves view type 7 (dbiType 171); its icon comes from the rfIcon arrays rather than a fixed
     * drawable.
     */
    class MyViewHolder6 extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder6(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Serves view type 6 (dbiType 5000); tapping these tiles opens AddWifiSecurityActivity instead
     * of AddSecurityActivity.
     */
    class MyViewHolder5 extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder5(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Serves view type 5 (dbiType 10) with the security_item4 layout.
     */
    class MyViewHolder4 extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder4(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Serves view type 4 (dbiType 777) with the security_item3 layout.
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder3(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Serves view type 3 (dbiType 776) with the security_item2 layout.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder2(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Serves view type 2 (dbiType 778) with the security_item1 layout.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder1(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Serves view type 1 (dbiType 264); only these tiles can offer the second entry in the action
     * sheet. All nine device holders look up the same five views, and their separate classes let
     * the instanceof chain in onBindViewHolder pick icons per type.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online, iv_del;
        TextView tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_del = itemView.findViewById(R.id.iv_del);
            rl_bg = itemView.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Created in initData; the drag callback, the touch listener and the network callbacks all
     * refresh the grid through this field.
     */
    MyViewAdapter adapter;

    /**
     * Adapter over list plus an optional trailing add tile: getItemViewType picks one of ten
     * types, onCreateViewHolder turns type n into MyViewHolder(n-1) (type 1 into MyViewHolder,
     * type 0 into the add tile), and onBindViewHolder draws the selected or normal look and wires
     * the tap, long-press and delete actions.
     */
    class MyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 1) {
                holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item, parent, false));
            } else if (viewType == 2) {
                holder = new MyViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item1, parent, false));
            } else if (viewType == 3) {
                holder = new MyViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item2, parent, false));
            } else if (viewType == 4) {
                holder = new MyViewHolder3(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item3, parent, false));
            } else if (viewType == 5) {
                holder = new MyViewHolder4(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item4, parent, false));
            } else if (viewType == 6) {
                holder = new MyViewHolder5(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item5, parent, false));
            } else if (viewType == 7) {
                holder = new MyViewHolder6(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item6, parent, false));
            } else if (viewType == 8) {
                // Types 7 and 8 inflate the same security_item6 layout but keep separate holder
                // classes so their icons differ.
                holder = new MyViewHolder7(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item6, parent, false));
            } else if (viewType == 9) {
                holder = new MyViewHolder8(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item8, parent, false));
            } else {
                // Type 0, and any type not listed above, gets the add-tile layout.
                holder = new MyViewHoldered(LayoutInflater.from(parent.getContext()).inflate(R.layout.security_item_defute, parent, false));
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The slot after the last device is the add tile; its click clears edit mode before
            // opening AddZigbeeDeviceActivity with type "1". The cast holds because
            // getItemViewType returns 0 for this position.
            if (position == list.size()) {
                ((MyViewHoldered) holder).rl_add.setOnClickListener(view -> {
                    for (Security s : list) {
                        s.setSelect(false);
                    }

                    adapter.notifyDataSetChanged();
                    startActivity(new Intent(ct, AddZigbeeDeviceActivity.class).putExtra("type", "1"));
                });
            } else {
                // data is the item at bind time; the listeners below capture this object, so they
                // keep acting on it after a drag moves it.
                Security data = list.get(position);

                if (holder instanceof MyViewHolder) {
                    // Each branch follows the same pattern: a selected tile gets white icon and
                    // text, the red background and a visible delete icon; otherwise grey and
                    // small-text colours with the delete icon gone. Both states set every view
                    // because holders are recycled.
                    if (data.isSelect()) {
                        ((MyViewHolder) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        ((MyViewHolder) holder).iv_icon.setImageResource(R.drawable.euq_switchpanel_white);
                        ((MyViewHolder) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        ((MyViewHolder) holder).iv_icon.setImageResource(R.drawable.equ_small_switchpanel);
                        ((MyViewHolder) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder) holder).iv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when clicked, not when bound, because drags
                            // only call notifyItemMoved and leave bound positions stale; delDevice
                            // asks for confirmation before deleting anything.
                            delDevice("1", "" + holder.getAdapterPosition());
                        }
                    });
                } else if (holder instanceof MyViewHolder1) {
                    if (data.isSelect()) {
                        ((MyViewHolder1) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder1) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        ((MyViewHolder1) holder).iv_icon.setImageResource(R.drawable.euq_magneticdoor_white);
                        ((MyViewHolder1) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder1) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder1) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder1) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        ((MyViewHolder1) holder).iv_icon.setImageResource(R.drawable.euq_magneticdoor);
                        ((MyViewHolder1) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder1) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder1) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder1) holder).iv_del.setOnClickListener(view -> {
                        getActivity().delDevice("1", "" + holder.getAdapterPosition());
                    });
                } else if (holder instanceof MyViewHolder2) {
                    if (data.isSelect()) {
                        ((MyViewHolder2) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder2) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        ((MyViewHolder2) holder).iv_icon.setImageResource(R.drawable.euq_sencer_white);
                        ((MyViewHolder2) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder2) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder2) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder2) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        ((MyViewHolder2) holder).iv_icon.setImageResource(R.drawable.euq_sencer);
                        ((MyViewHolder2) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder2) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder2) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder2) holder).iv_del.setOnClickListener(view -> {
                        getActivity().delDevice("1", "" + holder.getAdapterPosition());
                    });
                } else if (holder instanceof MyViewHolder3) {
                    if (data.isSelect()) {
                        ((MyViewHolder3) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder3) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        ((MyViewHolder3) holder).iv_icon.setImageResource(R.drawable.euq_bodyinfrared_white);
                        ((MyViewHolder3) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder3) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder3) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder3) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        ((MyViewHolder3) holder).iv_icon.setImageResource(R.drawable.euq_bodyinfrared);
                        ((MyViewHolder3) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder3) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder3) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder3) holder).iv_del.setOnClickListener(view -> {
                        getActivity().delDevice("1", "" + holder.getAdapterPosition());
                    });
                } else if (holder instanceof MyViewHolder4) {
                    if (data.isSelect()) {
                        ((MyViewHolder4) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder4) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        ((MyViewHolder4) holder).iv_icon.setImageResource(R.drawable.euq_lock_white);
                        ((MyViewHolder4) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder4) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder4) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder4) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        ((MyViewHolder4) holder).iv_icon.setImageResource(R.drawable.equ_small_euq_lock);
                        ((MyViewHolder4) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder4) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder4) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder4) holder).iv_del.setOnClickListener(view -> {
                        getActivity().delDevice("1", "" + holder.getAdapterPosition());
                    });
                } else if (holder instanceof MyViewHolder5) {
                    if (data.isSelect()) {
                        ((MyViewHolder5) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder5) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        ((MyViewHolder5) holder).iv_icon.setImageResource(R.drawable.euq_airbox_white);
                        ((MyViewHolder5) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder5) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder5) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder5) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        ((MyViewHolder5) holder).iv_icon.setImageResource(R.drawable.euq_airbox);
                        ((MyViewHolder5) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder5) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder5) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder5) holder).iv_del.setOnClickListener(view -> {
                        getActivity().delDevice("1", "" + holder.getAdapterPosition());
                    });
                } else if (holder instanceof MyViewHolder6) {
                    if (data.isSelect()) {
                        ((MyViewHolder6) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder6) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        // The short address is parsed as an int and indexes the three-entry
                        // rfIcon1 array, so it must be "0", "1" or "2"; a non-numeric value throws
                        // NumberFormatException. Example: "1" selects the second drawable.
                        int a = Integer.parseInt(data.getDevice_address());
                        ((MyViewHolder6) holder).iv_icon.setImageResource(rfIcon1[a]);
                        ((MyViewHolder6) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder6) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder6) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder6) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        // Same index rule as above, using the normal-state rfIcon array.
                        int a = Integer.parseInt(data.getDevice_address());
                        ((MyViewHolder6) holder).iv_icon.setImageResource(rfIcon[a]);
                        ((MyViewHolder6) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder6) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder6) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder6) holder).iv_del.setOnClickListener(view -> {
                        // For this type the tile also leaves edit state at once, while the
                        // confirmation dialog is still open, so cancelling the dialog does not
                        // bring the selection back.
                        int pos = holder.getAdapterPosition();
                        getActivity().delDevice("1", "" + pos);
                        getActivity().list.get(pos).setSelect(false);
                        adapter.notifyItemChanged(pos);
                    });
                } else if (holder instanceof MyViewHolder7) {
                    if (data.isSelect()) {
                        ((MyViewHolder7) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder7) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        ((MyViewHolder7) holder).iv_icon.setImageResource(R.drawable.euq_small_watervalve_white);
                        ((MyViewHolder7) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder7) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder7) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder7) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        ((MyViewHolder7) holder).iv_icon.setImageResource(R.drawable.euq_small_watervalve);
                        ((MyViewHolder7) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder7) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder7) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder7) holder).iv_del.setOnClickListener(view -> {
                        getActivity().delDevice("1", "" + holder.getAdapterPosition());
                    });
                } else if (holder instanceof MyViewHolder8) {
                    if (data.isSelect()) {
                        ((MyViewHolder8) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_withe);
                        ((MyViewHolder8) holder).tv_name.setTextColor(getResources().getColor(R.color.white));
                        ((MyViewHolder8) holder).iv_icon.setImageResource(R.drawable.euq_airbox_white);
                        ((MyViewHolder8) holder).iv_del.setVisibility(View.VISIBLE);
                        ((MyViewHolder8) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
                    } else {
                        ((MyViewHolder8) holder).iv_online.setBackgroundResource(R.drawable.icon_draw_grey);
                        ((MyViewHolder8) holder).tv_name.setTextColor(getResources().getColor(R.color.text_color_small));
                        ((MyViewHolder8) holder).iv_icon.setImageResource(R.drawable.euq_airbox);
                        ((MyViewHolder8) holder).iv_del.setVisibility(View.GONE);
                        ((MyViewHolder8) holder).rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
                    }
                    ((MyViewHolder8) holder).tv_name.setText(data.getNickname());
                    ((MyViewHolder8) holder).iv_del.setOnClickListener(view -> {
                        getActivity().delDevice("1", "" + holder.getAdapterPosition());
                    });
                }

                // A tap does one of three things: on the selected tile it opens the action sheet;
                // while another tile is selected it only clears edit mode; otherwise it opens the
                // detail screen for this device.
                holder.itemView.setOnClickListener(view -> {
                    if (data.isSelect()) {
                        //弹窗选择类型
                        BottomDialog dialog = new BottomDialog(getActivity());
                        dialog.setTitle("添加设备");
                        List<String> strings = new ArrayList<>();
                        strings.add("修改名称");
                        // Renaming is always the first entry; the second is added only for dbiType
                        // 264 with a small type other than "0".
                        if ("264".equals(data.getDevice_type())) {
                            if (!"0".equals(data.getDevice_small_type())) {
                                strings.add("设置面板");
                            }
                        }
                        dialog.setData(strings);
                        dialog.setOnItemClickListener(view1 -> {
                            // The clicked entry's tag picks the action: "0" opens the rename
                            // dialog and "1" the settings screen, each given the tile's current
                            // adapter position since the item may have moved.
                            if ("0".equals(view1.getTag().toString())) {
                                getActivity().showDialog1(holder.getAdapterPosition());
                            } else if ("1".equals(view1.getTag().toString())) {
                                getActivity().showSettingState(holder.getAdapterPosition());
                            }
                            dialog.dismiss();
                        });
                        dialog.show();

                    } else {
                        // isChange records whether any tile was in edit mode; if so the tap is
                        // spent on clearing it and no screen opens.
                        boolean isChange = false;
                        for (Security s : getActivity().list) {
                            if (s.isSelect) {
                                s.setSelect(false);
                                isChange = true;
                            }
                        }
                        if (isChange) {
                            getActivity().adapter.notifyDataSetChanged();
                            return;
                        }
                        // Type 5000 opens AddWifiSecurityActivity and every other type
                        // AddSecurityActivity; both receive the type, name, gateway code and both
                        // addresses.
                        if ("5000".equals(data.getDevice_type())) {
                            getActivity().startActivity(new Intent(ct, AddWifiSecurityActivity.class)
                                    .putExtra("type", data.getDevice_type())
                                    .putExtra("name", data.getNickname())
                                    .putExtra("hostId", data.getHost_code())
                                    .putExtra("deviceAddress", data.getDevice_address())
                                    .putExtra("lonAddress", data.getLong_address()));
                        } else {
                            getActivity().startActivity(new Intent(ct, AddSecurityActivity.class)
                                    .putExtra("type", data.getDevice_type())
                                    .putExtra("name", data.getNickname())
                                    .putExtra("hostId", data.getHost_code())
                                    .putExtra("deviceAddress", data.getDevice_address())
                                    .putExtra("lonAddress", data.getLong_address()));
                        }

                        int p = -1;
                        for (int i = 0; i < getActivity().list.size(); i++) {
                            if (getActivity().list.get(i).isSelect()) {
                                getActivity().list.get(i).setSelect(false);
                                p = i;
                            }
                        }
                        if (-1 != p) {
                            adapter.notifyItemChanged(p);
                        }
                    }
                });

                // A long press puts exactly this tile in edit mode by clearing every flag first;
                // returning false leaves the long click unconsumed.
                holder.itemView.setOnLongClickListener(view -> {
                    for (Security s : getActivity().list) {
                        s.setSelect(false);
                    }
                    data.setSelect(true);
                    adapter.notifyDataSetChanged();
                    return false;
                });
            }
        }

        @Override
        public int getItemCount() {
            // When the saved control setting is "2" the add tile is left out and the count equals
            // the device count; otherwise one extra slot is added. Example: 4 devices give 5
            // items, the fifth being the add tile.
            if ("2".equals(SP_Utils.getString("control", ""))) {
                return list.size();
            }
            return list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The slot just past the devices is the add tile, type 0.
            if (position == list.size()) {
                return 0;
            }
            Security security = list.get(position);
            // Each supported dbiType maps to a fixed type from 1 to 9 that onCreateViewHolder
            // turns into a holder; the numbers do not follow the filter's order, for example 778
            // is 2 and 776 is 3.
            if ("264".equals(security.getDevice_type())) {
                //开关面板
                return 1;
            } else if ("776".equals(security.getDevice_type())) {
                return 3;
            } else if ("778".equals(security.getDevice_type())) {
                //门磁
                return 2;
            } else if ("777".equals(security.getDevice_type())) {
                return 4;
            } else if ("10".equals(security.getDevice_type())) {
                return 5;
            } else if ("5000".equals(security.getDevice_type())) {
                return 6;
            } else if ("171".equals(security.getDevice_type())) {
                return 7;
            } else if ("781".equals(security.getDevice_type())) {
                return 8;
            } else if ("2562".equals(security.getDevice_type())) {
                return 9;
            }
            //和默认类型共用一个视图
            return 0;
        }

        /**
         * Gives the lambdas a short way to reach the enclosing activity.
         */
        private SecurityActivity getActivity() {
            return SecurityActivity.this;
        }
    }

    public void amin(final RecyclerView.ViewHolder viewHolder) {
        // Wiggles the given tile by rotating it between -1 and 1 degrees, 100 ms each way, until
        // cancelled. Any earlier animator is cancelled first so only one tile wiggles, and the
        // shared field lets clearView and the touch listener stop it.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", -1f, 1f);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = ObjectAnimator.ofPropertyValuesHolder(viewHolder.itemView, rotation);
        objectAnimator.setDuration(100);
        // -1 is ValueAnimator.INFINITE; with REVERSE the rotation swings back and forth instead of
        // jumping back to -1 on each repeat.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling resets the rotation so a stopped tile is not left tilted.
                viewHolder.itemView.setRotation(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    //删除设备
    private void delDevice(String type, final String position) {
        //弹窗提示
        android.support.v7.app.AlertDialog mAlertDialog = new android.support.v7.app.AlertDialog.Builder(ct).setMessage("删除设备").setPositiveButton("确定", (dialog, which) -> {
            // Runs on confirm: the loading dialog appears and the server is asked to delete the
            // device at the given position; list changes only after the server answers code 1.
            dialog.dismiss();
            this.showLoadingDialog();

            // position is a string index into list, parsed here to find the device id sent to the
            // server.
            ApiService.newInstance(this).delMeetRoomDevice(list.get(Integer.valueOf(position)).getDevice_id()).enqueue(new Callback<ResultEntity>() {
                @Override
                public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                    // A non-2xx HTTP response falls through without a message; only the loading
                    // dialog is dismissed.
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 1) {
                            // The same string position is parsed again to remove the entry; a full
                            // refresh follows because every later tile shifts back by one.
                            list.remove(Integer.parseInt(position));
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other server code is shown through MsgType.
                            MsgType.showMsg(ct, response.body().getCode());
                        }
                    }
                    // The loading dialog is dismissed on every path: success, error code,
                    // unsuccessful response or network failure.
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Call<ResultEntity> call, Throwable t) {
                    dismissLoadingDialog();
                }
            });
        }).setNegativeButton("取消", null).create();
        mAlertDialog.show();
    }

    /**
     * Sends the new nickname for the device at position along with the stored data version. Code 1
     * applies the name locally; -2 refreshes the token and retries through setToken action 3;
     * 10010 calls updataData; any other code goes to MsgType.
     */
    private void updDevice(final String data, final String position) {
        String dataVersion = SP_Utils.getString("dataVersion", "");

        ApiService.newInstance(ct).updDevice(new UpdDeviceHeader(ct, list.get(Integer.parseInt(position)).getFamily_id(), list.get(Integer.parseInt(position)).getDevice_id(), dataVersion, data)).enqueue(new Callback<UpdDeviceEntity>() {
            @Override
            public void onResponse(Call<UpdDeviceEntity> call, Response<UpdDeviceEntity> response) {

                UpdDeviceEntity body = response.body();
                // Retrofit gives no body for a non-2xx response, so that case is reported as a
                // failed rename.
                if (body == null) {
                    CustomToast.INSTANCE.showToast(ct, "修改失败");
                    return;
                }
                if (1 == body.getCode()) {
                    UpdDeviceEntity.DataBean dataBean = body.getData();

                    // The local LitePal Device rows with this device_id get the new nickname too,
                    // so the stored data matches the server.
                    ContentValues values = new ContentValues();
                    values.put("nickname", data);
                    DataSupport.updateAll(com.zendavo.nulleLibrary.db.Device.class, values, "device_id = ?", list.get(Integer.parseInt(position)).getDevice_id());

                    // The data version returned by the server replaces the stored one for the next
                    // request.
                    SP_Utils.saveString("dataVersion", dataBean.getData_version());
                    list.get(Integer.parseInt(position)).setNickname(data);
                    // The renamed tile also leaves edit mode before the grid is refreshed.
                    list.get(Integer.parseInt(position)).setSelect(false);
                    adapter.notifyDataSetChanged();
                } else if (-2 == body.getCode()) {
                    setToken(data, position, 3);
                } else if (10010 == body.getCode()) {
                    // After 10010 the rename itself is not sent again here; updataData only
                    // reloads the family data.
                    updataData(data, position);
                } else {
                    MsgType.showMsg(ct, body.getCode());
                }
            }

            @Override
            public void onFailure(Call<UpdDeviceEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct, "修改失败");
            }
        });
    }


    //上传全部数据
    private void updataData(final String data, final String position) {
        // Downloads all floor and room data for the saved familyId and rewrites the local tables
        // with it.
        ApiService apiService = ApiService.newInstance(ct);
        String familyId = SP_Utils.getString("familyId", "");
        apiService.updataData(new UpdataDataHeader(ct, familyId)).enqueue(new Callback<UpdataDataEntity>() {
            @Override
            public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
                UpdataDataEntity body = response.body();
                // A missing body returns silently, as does a network failure below.
                if (body == null) {
                    return;
                }
                if (1 == body.getCode()) {
                    List<UpdataDataEntity.DataBean> data1 = body.getData();
                    List<Floor> f = new ArrayList<>();
                    List<Room> h = new ArrayList<>();
                    List<com.zendavo.nulleLibrary.db.Device> d = new ArrayList<>();

                    // Each floor in the response becomes a Floor row, and each of its rooms a Room
                    // row, all tagged with familyId.
                    for (int i = 0; i < data1.size(); i++) {
                        UpdataDataEntity.DataBean dataBean = data1.get(i);
                        f.add(new Floor(familyId, dataBean.getFloor_id(), dataBean.getFloor_name()));
                        List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo = dataBean.getRoomInfo();
                        for (int j = 0; j < roomInfo.size(); j++) {
                            UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfo.get(j);
                            h.add(new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico()));
                            roomInfoBean.getDeviceInfo();
                        }
                    }
                    List<com.zendavo.nulleLibrary.db.Host> hh = new ArrayList<>();
                    body.getMsg();

                    // The tables are cleared before the new lists are saved; gateway and device
                    // tables only when rows were built for them. Running these deletes after the
                    // saves would wipe the fresh rows.
                    if (!hh.isEmpty()) {
                        DataSupport.deleteAll(com.zendavo.nulleLibrary.db.Host.class);
                    }
                    // Floor and Room tables are always cleared before the save, so they end up
                    // holding exactly this response.
                    DataSupport.deleteAll(Floor.class);
                    DataSupport.deleteAll(Room.class);
                    if (!d.isEmpty()) {
                        DataSupport.deleteAll(com.zendavo.nulleLibrary.db.Device.class);
                    }

                    DataSupport.saveAll(hh);
                    DataSupport.saveAll(f);
                    DataSupport.saveAll(h);
                    DataSupport.saveAll(d);

                    // The family-wide data version replaces the stored one, which updDevice sends
                    // with its next request.
                    SP_Utils.saveString("dataVersion", body.getFamily_data_version());

                } else if (-2 == body.getCode()) {
                    // An expired token retries this download through setToken action 2.
                    setToken(data, position, 2);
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
     * 设备重新获取token
     *
     * @param data
     * @param position
     * @param action
     */
    private void setToken(final String data, final String position, int action) {
        // Refreshes the access token and replays the call that got -2, passing the same data and
        // position: action 1 runs delDevice, 2 updataData and 3 updDevice. If the refresh fails
        // nothing is retried and no message is shown.
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (action) {
                    case 1:
                        delDevice(data, position);
                        break;
                    case 2:
                        updataData(data, position);
                        break;
                    case 3:
                        updDevice(data, position);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailed(int errorcode) {
            }
        }).refreshAccessToken();
    }

    /**
     * Opens the rename dialog for the item at position, filled with its current nickname.
     */
    private void showDialog1(final int position) {
        abuilder = new AbnormalDialog.Builder(ct);
        LinearLayout inflate = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        EditText vetry = inflate.findViewById(R.id.input);
        Security data = list.get(position);
        vetry.setText(data.getNickname());
        // Places the cursor after the last character; this needs a non-null nickname because its
        // length is read.
        vetry.setSelection(data.getNickname().length());
        abuilder.setContentView(inflate);
        abuilder.setSet("请输入设备名称");
        abuilder.setTitle("");
        // The button set as positive only closes the dialog; the one set as negative submits the
        // name.
        abuilder.setPositiveButton(getResources().getString(R.string.center), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        abuilder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String data = vetry.getText().toString().trim();
                // Blank or whitespace-only input is refused with a toast; the dialog closes in
                // both cases.
                if (!TextUtils.isEmpty(data)) {
                    // The int position is turned into the string form that updDevice parses back.
                    updDevice(data, position + "");
                } else {
                    CustomToast.INSTANCE.showToast(ct, "请输入设备名称");
                }
                dialog.dismiss();
            }
        });

        abuilder.create().show();
    }

    private void showSettingState(int position) {
        // Opens SettingStateActivity for the item at position; the gateway code travels under the
        // "deviceId" key and the small type under "type".
        Intent intent = new Intent(this, SettingStateActivity.class);
        intent.putExtra("deviceAddress", list.get(position).getDevice_address());
        intent.putExtra("longAddress", list.get(position).getLong_address());
        intent.putExtra("deviceId", list.get(position).getHost_code());
        intent.putExtra("type", list.get(position).getDevice_small_type());
        intent.putExtra("deviceType", list.get(position).getDevice_type());
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in initData so the NettyService singleton stops calling
        // into this finished activity.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
