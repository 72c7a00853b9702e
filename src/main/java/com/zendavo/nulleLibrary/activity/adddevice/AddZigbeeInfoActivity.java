/*
 * Lets the user name a Zigbee device, pick a room for it, then either register it with the current
 * meeting room over HTTP or delete it by sending a binary frame through the Netty TCP client.
 * initView reads the device identity from the launching Intent, and the add and delete paths both
 * use those fields. A delete gets its answer asynchronously in the Netty callback `call`, which
 * setContentLayout registers and onDestroy unregisters. Both paths finish with RESULT_OK, and the
 * result carries "where" ("add" or "del") and the device's longAddress. The token-refresh helper
 * can re-run either the add request or a full local-data reload.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.module.wl.bean.AddZigDeviceResult;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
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
import com.zendavo.nulleLibrary.view.AbnormalDialog1;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能:添加ZIGBEE设备
 *
 */
public class AddZigbeeInfoActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_back;
	private RelativeLayout rl_add;
	private LinearLayout ll_name;
	private LinearLayout ll_room;
	private TextView tv_name;
	private TextView tv_room;
	private TextView tv_id;
	private String familyId;
	/**
	 * Host code from the Intent. It goes into the add request and also becomes the device id of
	 * the delete frame.
	 */
	private String hostCode;
	private String roomCode;
	/**
	 * Long address from the Intent. It is shown in tv_id, sent when adding, trimmed before its
	 * first "_" when deleting, and echoed back in both results.
	 */
	String longAddress;
	private String deviceAddress;
	private String deviceType;
	private String deviceSmallType;
	private Button bt_del;
	/**
	 * Meeting room captured once in initView; when it is null, adding does nothing.
	 */
	private MeetRoomPartition.MeetRoomInfo mCurrentMeetingRoom;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.addzigbeeinfo_activity);
		TitleUtils.setStatusTextColor(true, this);
		// The callback stays registered until onDestroy unregisters it, so delete replies can
		// reach this screen for its whole lifetime.
		NettyService.MyCallBack.getInstance().register(call);
	}
	
	@Override
	public void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_add = (RelativeLayout) findViewById(R.id.rl_add);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		ll_room = (LinearLayout) findViewById(R.id.ll_room);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_room = (TextView) findViewById(R.id.tv_room);
		tv_id = (TextView) findViewById(R.id.tv_id);
		bt_del = (Button) findViewById(R.id.bt_del);
		// familyId falls back to an empty string when nothing is stored under the key; it is used
		// only by the data reload.
		familyId = SP_Utils.getString("familyId", "");
		hostCode = getIntent().getStringExtra("hostCode");
		longAddress = getIntent().getStringExtra("longAddress");
		deviceAddress = getIntent().getStringExtra("deviceAddress");
		deviceType = getIntent().getStringExtra("deviceType");
		deviceSmallType = getIntent().getStringExtra("deviceSmallType");
		tv_id.setText(longAddress);
		mCurrentMeetingRoom = Data.getMeetRoomInfo();
	}

	@Override
	public void initData() {
		rl_back.setOnClickListener(this);
		rl_add.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		ll_room.setOnClickListener(this);
		bt_del.setOnClickListener(this);
 	}

	@Override
	public void onClick(View v) {
		// R.id values are not constant in a library module, so no switch here
		int id = v.getId();
		if (id == R.id.rl_back) {
			finish();
		} else if (id == R.id.rl_add) {
			// Only the name dialog fills tv_name. A blank or whitespace-only name shows a toast
			// and sends no request.
			String name = tv_name.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				CustomToast.INSTANCE.showToast(ct, "请先设置设备名称");
			} else {
				deviceAddRoom(name);
			}
		} else if (id == R.id.ll_name) {
			showDialog1();
		} else if (id == R.id.ll_room) {
			// Request code 1 is the one onActivityResult checks for the room pick.
			Intent intent = new Intent(ct,SetRoomActivity.class);
			startActivityForResult(intent,1);
		} else if (id == R.id.bt_del) {
			showDialog();
		}
	}
	private void showDialog() {
		// The cancel label sits on setPositiveButton and only dismisses; the confirm label is on
		// setNegativeButton and starts the delete.
		final com.zendavo.nulleLibrary.view.AbnormalDialog3.Builder builder = new com.zendavo.nulleLibrary.view.AbnormalDialog3.Builder(ct);
		builder.setSet("确认删除");
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
			});
		builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delDevice();
				dialog.dismiss();
			}
		});
		final com.zendavo.nulleLibrary.view.AbnormalDialog3 abnormalDialog3 = builder.create();
		abnormalDialog3.show();
	}
	/**
	 * Kept as a field but rebuilt on every showDialog1 call, so each dialog starts with an empty
	 * input.
	 */
	private AbnormalDialog1.Builder abuilder;
	private void showDialog1() {
		com.zendavo.nulleLibrary.view.AbnormalDialog1 abDialog;
		abuilder = new com.zendavo.nulleLibrary.view.AbnormalDialog1.Builder(
				ct);
		LinearLayout ll = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
		// Final so the confirm listener can read the input when it is clicked.
		final EditText vetry = (EditText) ll.findViewById(R.id.input);
		abuilder.setContentView(ll);
		abuilder.setSet("请输入设备名称");
		abuilder.setTitle(longAddress);
		abuilder.setPositiveButton(
				getResources().getString(R.string.center),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		abuilder.setNegativeButton(getResources().getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is trimmed before it is shown. An empty entry clears tv_name,
						// which then blocks the add in onClick.
						String name = vetry.getText().toString().trim();
						tv_name.setText(name);
						dialog.dismiss();
					}
				});
		abDialog = abuilder.create();
		abDialog.show();
	}
	/**
	 * Builds the delete frame on the network executor and hands it to the Netty client for
	 * Constants.TCP_URL. The method returns at once; the device's reply comes later through
	 * call.onData for frame type 0xB6.
	 */
	private void delDevice() {
		AppExecutors.getInstance().networkIO().execute(new Runnable() {
			@Override
			public void run() {
				PackageModel model = new PackageModel();
				model.setDeviceId(hostCode);
				model.setUserId(SP_Utils.getString("usercode", ""));
				model.setHeadType(0xC000);
				model.setFrameType(0xB6);
				model.setPort(0x08);
				model.setDeviceAddress(0x00);
				// Only the part before the first underscore is sent; for example "A1B2_3" becomes
				// "A1B2". An address with no underscore is sent whole.
				model.setLongAddress(longAddress.split("_")[0]);
				model.setDeviceType(0x50);
				model.setData(new byte[] {});
				byte[] cmd = PackageParse.initPackageWithModel(model);
				NettyClientManager.manager().sendMsg(cmd, Constants.TCP_URL);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SetRoomActivity always returns RESULT_OK, so an empty roomCode (no rooms existed)
		// reaches here and is ignored by the isEmpty check.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			String roomCode1 = data.getExtras().getString("roomCode").trim();
			if(!TextUtils.isEmpty(roomCode1)){
				// Every local room is scanned without stopping. If two rooms share an id, the last
				// match sets the label.
				List<Room> roomList = DataSupport.findAll(Room.class);
				for (int i = 0; i < roomList.size(); i++) {
					if(roomList.get(i).getRoom_id().equals(roomCode1)){
						roomCode = roomCode1;
						tv_room.setText(roomList.get(i).getRoom_name());
					}
				}
			}
			
		}
	}
	/**
	 * Posts the add request for the current meeting room. When the body code is "1", the returned
	 * fields are copied into a DeviceBean held by the Data singleton and the screen finishes with
	 * where="add". Any other code goes to MsgType as an integer.
	 */
	private void deviceAddRoom(String tv_name2) {
		if (mCurrentMeetingRoom == null) {
			return;
		}
		// The loading dialog is dismissed after any response and on failure. It is not shown at
		// all when the method returns early.
		showLoadingDialog();
		ApiService.newInstance( ct).addMeetRoomDevice(
				mCurrentMeetingRoom.getMrId(), hostCode, longAddress, deviceAddress,
				deviceType, deviceSmallType, tv_name2)
				.enqueue(new Callback<AddZigDeviceResult>() {
					@Override
					public void onResponse(Call<AddZigDeviceResult> call,
										   Response<AddZigDeviceResult> response) {
						if (response.isSuccessful()) {
							if ("1".equals(response.body().getCode())) {
								AddZigDeviceResult.AddZigDeviceResultBean data = response.body().getData();
								Device.DeviceBean deviceBean = new Device.DeviceBean();
								deviceBean.setDbiCameraPwd(data.getDbiCameraPwd());
								deviceBean.setDbiSmallType(data.getDbiSmallType());
								deviceBean.setGiCode(data.getGiCode());
								deviceBean.setDbiShortAddress(data.getDbiShortAddress());
								deviceBean.setDbiId(data.getDbiId());
								deviceBean.setDbiLongAddress(data.getDbiLongAddress());
								deviceBean.setDbiType(data.getDbiType());
								deviceBean.setDbiNickname(data.getDbiNickname());
								Data.getInstance().setDevice(deviceBean);
								Intent intent = new Intent();
								intent.putExtra("where", "add");
								intent.putExtra("longAddress", longAddress);
								setResult(Activity.RESULT_OK, intent);
								finish();
							} else {
								MsgType.showMsg(
										ct,
										Integer.valueOf(response.body().getCode()));
							}
						}
						dismissLoadingDialog();
					}

					@Override
					public void onFailure(Call<AddZigDeviceResult> call,
										  Throwable t) {
						dismissLoadingDialog();
					}
				});
	}
	
	/**
	 * Reloads the family's full data set, rebuilds the Host, Floor, Room and Device tables, stores
	 * the data version, then calls deviceAddRoom. Code -2 refreshes the token with type 3, which
	 * calls this method again after a successful refresh.
	 */
	private void updataData(String tv_name2) {
		ApiService.newInstance( ct).updataData(
				new UpdataDataHeader(ct, familyId))
				.enqueue(new Callback<UpdataDataEntity>() {
					@Override
					public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
						if (response.isSuccessful()) {
							UpdataDataEntity updata = response.body();
							if (1 == updata.getCode()) {
								List<UpdataDataEntity.DataBean> list = updata.getData();
								List<Floor> floorList = new ArrayList<>();
								List<Room> roomList = new ArrayList<>();
								List <com.zendavo.nulleLibrary.db.Device> deviceList = new ArrayList<>();
								// Walks floor → room → device. Each device row takes its floor id
								// from the enclosing floor bean and its room id from the enclosing
								// room bean.
								for (int i = 0, count = list.size(); i < count; i++) {
									UpdataDataEntity.DataBean dataBean = list.get(i);
									floorList.add(new Floor(familyId, dataBean.getFloor_id(), dataBean.getFloor_name()));
									List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo = dataBean.getRoomInfo();
									for (int j = 0, roomCount = roomInfo.size(); j < roomCount; j++) {
										UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfo.get(j);
										Room room = new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico());
										roomList.add(room);
										List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfo = roomInfoBean.getDeviceInfo();
										for (int k = 0, deviceCount = deviceInfo.size(); k < deviceCount; k++) {
											UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceBean = deviceInfo.get(k);

											com.zendavo.nulleLibrary.db.Device device = new com.zendavo.nulleLibrary.db.Device(familyId, deviceBean.getHost_code(),
													deviceBean.getNickname(), deviceBean.getDevice_type(),deviceBean.getDevice_small_type(), deviceBean.getShort_address(), 
													deviceBean.getDevice_address(), deviceBean.getDevice_id(), dataBean.getFloor_id(), roomInfoBean.getRoom_id(), deviceBean.getCamera_pwd(),"0");
											deviceList.add(device);
										}
									}
								}
								List <Host> hostList = new ArrayList<>();
								List<UpdataDataEntity.MsgBean> msg = updata.getMsg();
								for (int i = 0, hostCount = msg.size(); i < hostCount; i++) {
									UpdataDataEntity.MsgBean msgBean = msg.get(i);
									Host host = new Host(familyId, msgBean.getHost_code(),msgBean.getHost_name(), msgBean.getHost_type());
									hostList.add(host);
								}
								// All four tables are emptied before saving, so afterwards they
								// hold exactly this response. The deletes are not limited to
								// familyId.
								DataSupport.deleteAll(Host.class);
								DataSupport.deleteAll(Floor.class);
								DataSupport.deleteAll(Room.class);
								DataSupport.deleteAll(com.zendavo.nulleLibrary.db.Device.class);
								DataSupport.saveAll(hostList);
								DataSupport.saveAll(floorList);
								DataSupport.saveAll(roomList);
								DataSupport.saveAll(deviceList);
								SP_Utils.saveString("dataVersion",updata.getFamily_data_version());
								deviceAddRoom(tv_name2);
							} else if (-2 == updata.getCode()) {
								setToken(tv_name2,3);
							} else {
								MsgType.showMsg( ct, updata.getCode());
							}
						}
					}

					@Override
					public void onFailure(Call<UpdataDataEntity> call,
							Throwable t) {
					}
				});
	}
	/**
	 * Each status from the Netty service is posted to the UI thread before a toast is shown.
	 */
	NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {

		@Override
		public void onChange(int status) {
			runOnUiThread(() -> {
                switch (status) {
				// Only statuses 2, 3, 4 and 7 show a toast; any other status shows nothing.
				case 3:
					CustomToast.INSTANCE.showToast(ct, "失败");
					break;
				case 4:
					CustomToast.INSTANCE.showToast(ct, "成功");
					break;
				case 7:
					CustomToast.INSTANCE.showToast(ct, "超时");
					break;
				case 2:
					CustomToast.INSTANCE.showToast(ct, "网关不在线");
					break;
				default:
					break;
				}
			});
			
		}

		@Override
		public void onData(PackageModel model) {
			// Only replies of the same frame type that delDevice sends are handled. The first data
			// byte decides the outcome: three specific values show error toasts, and every other
			// value counts as success and finishes the screen with where="del".
			if(model.getFrameType() == 0xB6){
				// The byte is read before posting, so the UI lambda captures a final local.
				byte data = model.getData()[0];
				runOnUiThread(() -> {
                    if(data == (byte) 0xFF){
                        CustomToast.INSTANCE.showToast(ct, "删除失败");
                    }else if(data == (byte) 0xFE){
                        CustomToast.INSTANCE.showToast(ct, "请先解除联动绑定,再做删除");
                    }else if(data == (byte) 0xf0){
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    }else{
                        CustomToast.INSTANCE.showToast(ct, "删除成功");
                        Intent intent = new Intent();
                        intent.putExtra("where", "del");
                        intent.putExtra("longAddress", longAddress);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
			}	
		}
	};
	private Handler handler = new Handler();

	
	/**
	 * Refreshes the access token, then retries by type: 2 runs deviceAddRoom, 3 runs updataData,
	 * and any other value retries nothing. A failed refresh shows the network-error dialog
	 * instead.
	 */
	private void setToken(String tv_name2,int type) {
		new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {

			@Override
			public void onSuccess() {
				switch (type) {
				case 2:
					deviceAddRoom(tv_name2);
					break;
				case 3:
					updataData(tv_name2);
					break;
				default:
					break;
				}
			}

			@Override
			public void onFailed(int code) {
				TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
			}
			
		}).refreshAccessToken();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in setContentLayout so the callback stops reaching this
		// activity once it is destroyed.
		NettyService.MyCallBack.getInstance().unRegister(call);
	}
}
