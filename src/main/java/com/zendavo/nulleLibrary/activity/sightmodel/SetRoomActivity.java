/*
 * Shows two linked wheels, floors and rooms, built from the LitePal Floor and Room tables. Devices
 * are first filtered by type into deviceList according to the "where" extra. setData groups rooms
 * under the floor with the same id, keeps a room only if isRoomHadDevice accepts it, and keeps a
 * floor only if it still has rooms. Changing the floor refills the room wheel, and tv_back returns
 * the roomCode currently chosen as the extra "roomCode".
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SetRoomActivity extends Activity {

    private LoopView loopView;
    private LoopView loopView1;

    private List<Floor> floorList = new ArrayList<>();
    private List<Room> roomList = new ArrayList<>();
    private List<Device.DeviceBean> deviceList = new ArrayList<>();

    private static int screenHeight = 0;

    private SetRoomActivity context;
    /**
     * Starts empty, so confirming before any room has been selected returns an empty string, which
     * SelectModelDeviceActivity ignores.
     */
    private String roomCode = "";
    /**
     * Chooses the filter: "sight", "security" or "air". Any other value, or none, leaves
     * deviceList empty.
     */
    private String where;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.selectroom);
        TitleUtils.setStatusTextColor(true,this);
        context = this;
        where = getIntent().getStringExtra("where");
        init();
    }


    private void init() {
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        loopView = (LoopView) findViewById(R.id.loopView);
        loopView1 = (LoopView) findViewById(R.id.loopView1);
        //设置是否循环播放
        loopView.setNotLoop();
        loopView1.setNotLoop();
        // The listener reads roomCode when the button is clicked, so it picks up the value setData
        // and the wheel listeners set later.
        findViewById(R.id.tv_back).setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.putExtra("roomCode", roomCode);
            context.setResult(RESULT_OK, intent);
            finish();
        });
        floorList = DataSupport.findAll(Floor.class);
        roomList = DataSupport.findAll(Room.class);
        // The fully qualified name is needed because the simple name Data refers to this
        // activity's inner class.
        List<Device.DeviceBean> devices = com.zendavo.nulleLibrary.module.wl.bean.Data.getInstance().getDevices();
        if ("sight".equals(where)) {
            for (Device.DeviceBean device : devices) {
                // For "sight" this picker accepts only three type codes.
                if ("259".equals(device.getDbiType()) || "260".equals(device.getDbiType()) || "512".equals(device.getDbiType())) {
                    deviceList.add(device);
                }
            }
        } else if ("security".equals(where)) {
            for (Device.DeviceBean device : devices) {
                if ("264".equals(device.getDbiType()) || "776".equals(device.getDbiType()) || "777".equals(device.getDbiType())
                        || "778".equals(device.getDbiType()) || "10".equals(device.getDbiType()) || "5000".equals(device.getDbiType()) || "171".equals(device.getDbiType())) {
                    deviceList.add(device);
                }
            }
        } else if ("air".equals(where)) {
            for (Device.DeviceBean device : devices) {
                if ("2561".equals(device.getDbiType())) {
                    deviceList.add(device);
                }
            }
        }

        setData();
    }

    private void setData() {
        // Holds only floors that kept at least one room, in the order the Floor table returned
        // them.
        List<Data> list = new ArrayList<>();
        for (Floor floor : floorList) {
            Data data = new Data();
            data.setFloorCode(floor.getFloor_id());
            data.setFloorName(floor.getNickname());

            List<Data.Item> items = new ArrayList<>();
            for (Room room : roomList) {
                // Rooms are matched to floors by comparing ids as strings; a room whose floor id
                // is null would throw here.
                if (room.getFloor_id().equals(floor.getFloor_id())) {
                    // Item is an inner class of the inner class Data, so it needs an enclosing
                    // Data instance; one is created here only for that purpose.
                    Data.Item item = new Data().new Item();
                    item.setRoomCode(room.getRoom_id());
                    item.setRoomName(room.getRoom_name());
                    if (isRoomHadDevice(item)) {         //只保留有设备的房间
                        items.add(item);
                    }
                }
            }
            data.setItems(items);
            if (items.size() > 0) {
                list.add(data);
            }
        }


        List<String> floorNames = new ArrayList<>();
        for (Data aData : list) {
            floorNames.add(aData.getFloorName());
        }

        // When no floor is kept, both wheels are hidden and roomCode stays empty.
        if (floorNames.size() == 0){
            loopView.setVisibility(View.GONE);
            loopView1.setVisibility(View.GONE);
        }else{
            loopView.setVisibility(View.VISIBLE);
            loopView.setItems(floorNames);
            // The defaults are the first kept floor and the first room under it.
            loopView.setInitPosition(0);                  //设置默认的楼层和房间
            List<Data.Item> items = list.get(0).getItems();
            List<String> roomNames = new ArrayList<>();
            for (Data.Item item : items) {
                roomNames.add(item.getRoomName());
            }
            if (roomNames.size() == 0){
                loopView1.setVisibility(View.GONE);
            }else{
                loopView1.setVisibility(View.VISIBLE);
                loopView1.setItems(roomNames);
                loopView1.setInitPosition(0);
                // Set right away so that confirming without touching either wheel returns the
                // first room of the first floor.
                roomCode = items.get(0).getRoomCode();
                // This listener indexes the first floor's items. It is replaced when a different
                // floor is chosen.
                loopView1.setListener((position1) -> {
                    roomCode = items.get(position1).getRoomCode();
                });
            }
            // A floor change rebuilds the room wheel for that floor, goes back to its first room
            // and points roomCode and the room listener at that floor's items. For example, with
            // floors A (r1, r2) and B (r3), choosing B shows only r3 and sets roomCode to r3's
            // code.
            loopView.setListener((position) -> {
                List<Data.Item> items1 = list.get(position).getItems();
                List<String> roomNames1 = new ArrayList<>();
                for (Data.Item item : items1) {
                    roomNames1.add(item.getRoomName());
                }
                if (roomNames1.size() == 0){
                    loopView1.setVisibility(View.GONE);
                }else{
                    loopView1.setVisibility(View.VISIBLE);
                    loopView1.setItems(roomNames1);
                    loopView1.setInitPosition(0);                  //设置默认的那个房间
                    roomCode = items1.get(0).getRoomCode();
                    loopView1.setListener((position1) -> {
                        roomCode = items1.get(position1).getRoomCode();
                    });
                }
            });

        }


    }


    private boolean isRoomHadDevice(Data.Item item) {
        for (Device.DeviceBean deviceBean : deviceList) {
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the dialog exit animation as the picker closes.
        overridePendingTransition(0, R.anim.dialog_phone_exit);
    }

    /**
     * A simple holder that pairs a floor's id and name with the rooms kept under it, used only to
     * fill the two wheels.
     */
    class Data {
        String floorCode;
        String floorName;
        List<Item> items;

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

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        class Item {
            String roomName;
            String roomCode;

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
}
