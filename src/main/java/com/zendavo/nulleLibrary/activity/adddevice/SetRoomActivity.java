/*
 * Shows a two-wheel picker, floors on the left wheel and their rooms on the right, built from the
 * local Floor and Room tables, and returns the chosen room id. Floors with no rooms are left off
 * the wheel. Turning the floor wheel reloads the room wheel and preselects its first room. The
 * back button returns roomCode as the "roomCode" extra with RESULT_OK, and finish plays an exit
 * animation.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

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
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 功能:选择房间
 */
public class SetRoomActivity extends Activity {
	private LoopView loopView;
	private LoopView loopView1;
	private List<Floor> floorList = new ArrayList<>();
	private List<Room> roomList = new ArrayList<>();
	/**
	 * Starts empty and stays empty when no floor has rooms; that empty value is what gets
	 * returned.
	 */
	private String roomCode = "";
	private static int screenHeight = 0;
	private SetRoomActivity context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置无标题栏、全屏的方法
		setContentView(R.layout.selectroom);
		TitleUtils.setStatusTextColor(true, this);
		context = this;
		init();
	}

	private void init() {
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		// A full-width, centered window makes the screen appear as a picker sheet.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
		loopView = (LoopView) this.findViewById(R.id.loopView);
		loopView1 = (LoopView) this.findViewById(R.id.loopView1);
		loopView.setNotLoop();
		loopView1.setNotLoop();
		// The back button returns RESULT_OK with whatever roomCode holds at that moment.
		findViewById(R.id.tv_back).setOnClickListener(view -> {
		    Intent intent = new Intent();
		    intent.putExtra("roomCode", roomCode);
		    setResult(Activity.RESULT_OK, intent);
		    finish();
        });
		floorList = DataSupport.findAll(Floor.class);
		roomList = DataSupport.findAll(Room.class);
		setData();
	}

	private void setData() {
		// Groups rooms under floors by matching floor ids. For example, floor A with two rooms and
		// floor B with none gives one entry, A, holding two items.
		List<Data> list = new ArrayList<>();
		for (Floor floor : floorList) {
			Data data = new Data();
			data.setFloorCode(floor.getFloor_id());
			data.setFloorName(floor.getNickname());
			List<Data.Item> items = new ArrayList<>();
			for (Room room : roomList) {
				if (room.getFloor_id().equals(floor.getFloor_id())) {
					// Item is an inner class of Data, so it needs an enclosing Data instance; a
					// throwaway Data is created just for that.
					Data.Item item = new Data().new Item();
					item.setRoomCode(room.getRoom_id());
					item.setRoomName(room.getRoom_name());
					items.add(item);
				}
			}
			data.setItems(items);
			if(items.size() > 0){
				list.add(data);
			}
			
		}
		List<String> floorName = new ArrayList<>();
		//遍历楼层名称
		for(Data data : list){
			floorName.add(data.getFloorName());
		}
		// When no floor has rooms, both wheels are hidden and roomCode stays "".
		if(floorName.size() == 0){
			loopView.setVisibility(View.GONE);
			loopView1.setVisibility(View.GONE);
		}else{
			loopView.setVisibility(View.VISIBLE);
			loopView.setItems(floorName);
			loopView.setInitPosition(0);
			// The first floor is preselected. Every entry in list has at least one room, so its
			// first room becomes roomCode right away.
			final List<Data.Item> items = list.get(0).getItems();
			List<String> items1 = new ArrayList<>();
			for (Data.Item item : items) {
				items1.add(item.getRoomName());
			}
			if(items1.size() == 0){
				loopView1.setVisibility(View.GONE);
			}else{
				loopView1.setVisibility(View.VISIBLE);
				loopView1.setItems(items1);
				loopView1.setInitPosition(0);
				roomCode = items.get(0).getRoomCode();
				loopView1.setListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(int index) {
						roomCode = items.get(index).getRoomCode();
					}
				});
			}
			loopView.setListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					// Picking a floor rebuilds the room wheel from that floor's items and resets
					// roomCode to its first room. A new room listener is bound to that floor's
					// items, so later room picks index the right floor.
					final List<Data.Item> items = list.get(index).getItems();
					List<String> items1 = new ArrayList<>();
					for (Data.Item item : items) {
						items1.add(item.getRoomName());
					}
					if(items1.size() == 0){
						loopView1.setVisibility(View.GONE);
					}else{
						loopView1.setVisibility(View.VISIBLE);
						loopView1.setItems(items1);
						loopView1.setInitPosition(0);
						roomCode = items.get(0).getRoomCode();
						loopView1.setListener(new OnItemSelectedListener() {
							@Override
							public void onItemSelected(int index) {
								roomCode = items.get(index).getRoomCode();
							}
						});
					}
				}
			});
		}
		
	}

	/**
	 * View model for the picker: one floor with its rooms, each room an Item holding a display
	 * name and an id.
	 */
	class Data {
		String floorName;
		String floorCode;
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

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.dialog_phone_exit);
	}
}
