/*
 * Shows a list of cameras, starts a native peer-to-peer connection for each one, and opens
 * PlayActivity when a camera comes online. onCreate builds a one-row list in appdate.arrayList
 * from SystemValue and binds VedioListAdapter to that same list. It also starts BridgeService and
 * native initialisation. Each onResume calls done(), which runs StartPPPP for every row. Native
 * status callbacks reach BSMsgNotifyData, which posts them to PPPPMsgHandler with the row index.
 * That handler rewrites the row's state text, redraws the list, and launches playback on the
 * transition to online. A separate LAN search path (startSearch, updateThread, updateListHandler)
 * shows the cameras found in a dialog after a timeout.
 */
package com.ht.vedio;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ht.video.dao.Video;
import com.ipcamera.demo.AddCameraActivity;
import com.ipcamera.demo.BridgeService;
import com.ipcamera.demo.adapter.SearchListAdapter;
import com.ipcamera.demo.utils.SystemValue;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import vstc2.nativecaller.NativeCaller;

public class VedioItemListActivity extends AddCameraActivity{

	private int streamType = 3;
	private int option = 0xffff;
	private int CameraType = 2;

	private SearchListAdapter listAdapter = null;
	private WifiManager manager = null;
	private ProgressBar progressBar = null;
	/**
	 * postion2 holds the row index of the most recent message handled by PPPPMsgHandler, taken
	 * from msg.arg1.
	 */
	private int postion, postion2;
	private MyWifiThread myWifiThread = null;
	/**
	 * Loop flag for MyWifiThread. onResume sets it true, and onStop clears it only when
	 * myWifiThread is non-null.
	 */
	private boolean blagg = false;
	private Intent intentbrod = null;
	private WifiInfo info = null;
	boolean bthread = true;
	/**
	 * Set by PPPPMsgHandler: 1 when online, 2 while connecting or initialising, 0 after failure,
	 * disconnect or timeout. onDestroy resets it to 0.
	 */
	private int tag = 0;
	private boolean isSearched;
	
	private Button done;// 完成
	private ListView vedioListView;// 显示连接摄像头列表
	/**
	 * Shared application object. Its arrayList is the row list read by the adapter, the connection
	 * loop and the callbacks.
	 */
	private Appdate appdate;
	private VedioListAdapter adapter;//适配器
	private Video vedio=new Video();
	private ArrayList<Video> arrayList = new ArrayList<Video>();
	Bitmap bitmap;// 设备快照
	private Button btnSearchCamera;// 搜索摄像头按钮

	Message msg;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio_item_list);
		MyApplication myApp = (MyApplication) getApplication();
		appdate = MyApplication.getInstance();
		getIntent();
		// 初始化设备列表
		getVedioList();
		appdate.Activity = 2;
		// 搜索摄像头的适配器
		listAdapter = new SearchListAdapter(this);
		// 查找
		findView();
		// 设置
		set();
		// 初始化wifimanager
		manager = (WifiManager) getApplicationContext().getSystemService(
				WIFI_SERVICE);
		// 手机网络参数
		InitParams();
		appdate.itme.add(this);

		// Registers this activity as BridgeService's add-camera listener, so search results arrive
		// at callBackSearchResultData.
		BridgeService.setAddCameraInterface(this);

		// Any broadcast with action "finish" closes this activity. The receiver is unregistered in
		// onDestroy, so these two calls must stay paired.
		receiver = new MyBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(receiver, filter);
		// A single Intent is reused for every status broadcast. Its "ifdrop" extra is overwritten
		// each time.
		intentbrod = new Intent("drop");
	}

	private void findView() {
		progressBar = (ProgressBar) findViewById(R.id.main_model_progressBar1);
		vedioListView = (ListView) findViewById(R.id.listView1);
	}

	public void set() {
		// The adapter holds appdate.arrayList itself, not a copy, so state changes made through
		// that list appear on the next redraw.
		adapter = new VedioListAdapter(this, appdate.arrayList);
		vedioListView.setAdapter(adapter);
		vedioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// 在线的摄像机直接进入播放界面
					if (appdate.arrayList.get(position).getState().equals(
							getResources().getString(R.string.pppp_status_online))) {
						SystemValue.deviceName=appdate.arrayList.get(position).getVedioName();
						SystemValue.deviceId=appdate.arrayList.get(position).getUid();
						SystemValue.devicePass=appdate.arrayList.get(position).getPassword();
						Intent intent = new Intent(VedioItemListActivity.this,
								PlayActivity.class);
						startActivity(intent);
					} else {
						// Offline rows only post message 0 to mHandler.
						Message message = mHandler.obtainMessage(0);
						mHandler.sendMessageAtFrontOfQueue(message);
					}
				} catch (NullPointerException e) {
				}
			}
		});
		vedioListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("a", "a");
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	/**
	 * 每次跳转回到当前Activity时，播放设备
	 */
	@Override
	protected void onResume() {
		super.onResume();
			// 如果appdate.arrayList中包含了至少一个摄像机设备
			if (appdate.arrayList.size() != 0) {
				// 开启一个子线程
				new Thread(new Runnable() {
					@Override
					public void run() {
						done();
					}
				}).start();
			}
			// 通知更新适配器
			adapter.notifyDataSetChanged();
			// 把blagg置true
			blagg = true;
	}

	@Override
	protected void onStop() {
		// The search is stopped whether or not a wifi thread exists.
		if (myWifiThread != null) {
			blagg = false;
		}
		NativeCaller.StopSearch();
		super.onStop();
	}

	

	private MyBroadCast receiver;

	/**
	 * 关闭摄像机，声音播放
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		Log.e("VedioItemListActivity", "start appdate.arrayList");
		// For each camera the live stream is stopped before its session, and both happen before
		// NativeCaller.Free releases the native layer.
		for (Video device : this.appdate.arrayList) {
			NativeCaller.StopPPPPLivestream(device.getUid());
			NativeCaller.StopPPPP(device.getUid());
		}
		Log.e("VedioItemListActivity", "start NativeCaller.Free()");
		NativeCaller.Free();
		Log.e("VedioItemListActivity", "start isRecycled");
		if (bitmap != null) {
			// 如果没有被回收
			if (!bitmap.isRecycled()) {
				// 判断是否已经被回收
				boolean isRecycled = bitmap.isRecycled();
				// 释放快照
				bitmap = null;
			}
		}
		Log.e("VedioItemListActivity", "system gc");
		System.gc();

		tag = 0;
		super.onDestroy();
	}

	public static String int2ip(long ipInt) {

		StringBuilder sb = new StringBuilder();

		sb.append(ipInt & 0xFF).append(".");

		sb.append((ipInt >> 8) & 0xFF).append(".");

		sb.append((ipInt >> 16) & 0xFF).append(".");

		sb.append((ipInt >> 24) & 0xFF);

		return sb.toString();

	}

	/**
	 * Clears old results, runs the native search on its own thread, and after SEARCH_TIME (3000
	 * ms) updateThread stops the search and sends what=1 to show the results.
	 */
	private void startSearch() {
		listAdapter.ClearAll();
		new Thread(new SearchThread()).start();
		updateListHandler.postDelayed(updateThread, SEARCH_TIME);
	}

	class StartPPPPThread implements Runnable {
		@Override
		public void run() {
			try {
				// A 100 ms pause before connecting. Any exception from the connection loop is
				// swallowed here.
				Thread.sleep(100);
				StartCameraPPPP();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts a session for each row, passing its UID, name and password. The 1 s pause between
	 * devices means n cameras take about n seconds.
	 */
	private void StartCameraPPPP() {
		for (Video device : this.appdate.arrayList) {
			int result = NativeCaller.StartPPPP(device.getUid(),
					device.getVedioName(), device.getPassword(), 1,"");
			System.out.println("StartPPPP result:" + result);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private class SearchThread implements Runnable {
		@Override
		public void run() {
			Log.d("tag", "startSearch");
			NativeCaller.StartSearch();
		}
	}

	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			// Stops the native search before the results are shown, so the list no longer changes
			// while the dialog is open.
			NativeCaller.StopSearch();
			Message message = updateListHandler.obtainMessage();
			message.what = 1;
			updateListHandler.sendMessage(message);
		}
	};

	/** 搜索超时时间 */
	private static final int SEARCH_TIME = 3000;

	/** 刷新摄像头id显示列表 */
	Handler updateListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what=1 is handled, so other codes such as MyWifiThread's 100000 do nothing
			// here.
			if (msg.what == 1) {
				listAdapter.notifyDataSetChanged();
				if (listAdapter.getCount() > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							VedioItemListActivity.this);
					builder.setTitle(getResources().getString(
							R.string.add_search_result));
					builder.setPositiveButton(
							getResources().getString(R.string.refresh),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Refresh clears the list and runs another 3 s search.
									startSearch();
								}
							});
					builder.setNegativeButton(
							getResources().getString(R.string.str_cancel),
							null);

					// 添加所有搜索到的列表
					builder.setAdapter(listAdapter,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										final int idx) {
									Map<String, Object> selectItem = listAdapter
											.getItemContent(idx);
									if (selectItem == null)
										return;
									String cameraName = (String) selectItem
											.get("camera_name");
									String cameraId = (String) selectItem
											.get("cameraid");

								}
							});
					builder.show();
				} else {
					Toast.makeText(
							VedioItemListActivity.this,
							getResources()
									.getString(R.string.add_search_no),
							Toast.LENGTH_LONG).show();
					// No cameras found: a toast is shown and isSearched is reset.
					isSearched = false;
				}
			}
		}
	};

	private int resid = 0;
	/**
	 * Each message carries in arg1 the row of its camera. Only status messages (msgType 0) change
	 * a row's state.
	 */
	private Handler PPPPMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			int msgParam = b.getInt(STR_MSG_PARAM);
			int msgType = msg.what;
			String did = b.getString(STR_DID);
			postion2 = msg.arg1;

			Log.i("info", "ppp" + msgType);

			// 连接状态消息
			if (msgType == 0) {
				// msgParam codes 0–7 pick the state text. Codes outside that range get the unknown
				// text and leave tag and the progress bar unchanged.
				switch (msgParam) {
				// 正在连接
				case 0:
					resid = R.string.pppp_status_connecting;
					progressBar.setVisibility(View.GONE);
					tag = 2;
					break;
				// 正在初始化
				case 1:
					resid = R.string.pppp_status_initialing;
					progressBar.setVisibility(View.GONE);
					tag = 2;
					break;
				// 连接成功
				case 2:
					resid = R.string.pppp_status_online;
					progressBar.setVisibility(View.GONE);
					tag = 1;
					break;
				// 连接失败
				case 3:
					resid = R.string.pppp_status_connect_failed;
					progressBar.setVisibility(View.GONE);
					tag = 0;
					break;
				// 连接中断
				case 4:
					resid = R.string.pppp_status_disconnect;
					progressBar.setVisibility(View.GONE);
					tag = 0;
					break;
				// 不合法的ID号
				case 5:
					resid = R.string.pppp_status_invalid_id;
					progressBar.setVisibility(View.GONE);
					tag = 0;
					break;
				// 设备不在线
				case 6:
					resid = R.string.device_not_on_line;
					progressBar.setVisibility(View.GONE);
					tag = 0;
					break;
				// 连接超时
				case 7:
					resid = R.string.pppp_status_connect_timeout;
					tag = 0;
					progressBar.setVisibility(View.GONE);
					break;
				default:
					resid = R.string.pppp_status_unknown;
				}

				// Once online (code 2), system parameters are requested for the device with
				// argument 4.
				if (msgParam == 2) {
					NativeCaller.PPPPGetSystemParams(did, 4);
				}

				// Invalid ID (5), failure (3), not online (6) and timeout (7) close the session.
				// Disconnect (4) does not.
				if (msgParam == 5
						|| msgParam == 3
						|| msgParam == 6
						|| msgParam == 7) {
					NativeCaller.StopPPPP(did);
				}
			}
			// Non-status messages end here, after only the log line.
			if (msgType != 0) return;
			Log.e("eid", getString(resid) + postion2);
			// The old state is captured before overwriting so playback opens only on a change into
			// online. For example, connecting→online launches PlayActivity, while online→online
			// does not.
			String oldState = appdate.arrayList.get(postion2).getState();
			appdate.arrayList.get(postion2).setState(
					getString(resid));
			// Setting the adapter again forces the list to redraw with the new state text.
			vedioListView.setAdapter(adapter);
			// 在线了，进入播放界面
			if (getResources().getString(R.string.pppp_status_online).equals(
					appdate.arrayList.get(postion2).getState())
					&& !getResources().getString(R.string.pppp_status_online).equals(oldState))
			{
				SystemValue.deviceName=appdate.arrayList.get(postion2).getVedioName();
				SystemValue.deviceId=appdate.arrayList.get(postion2).getUid();
				SystemValue.devicePass=appdate.arrayList.get(postion2).getPassword();
				Intent intent = new Intent(VedioItemListActivity.this,
						PlayActivity.class);
				startActivity(intent);
			}

		}
	};
	private static final String STR_MSG_PARAM = "msgparam";
	private static final String STR_DID = "did";

	@Override
	public void callBackSearchResultData(int type, String strMac,
			String strName, String strDeviceID, String strIpAddr, int port) {
		// Found cameras collect in listAdapter until updateThread shows them. A false return
		// (camera not added) ends the method.
		boolean bAdd = listAdapter.AddCamera(strMac, strName, strDeviceID);
		if (!bAdd)
			return;
	}

	@Override
	public String getInfoSSID() {
		// Both getters read the current WifiManager connection on each call. getIpAddress yields
		// the packed form that int2ip formats.
		info = manager.getConnectionInfo();
		return info.getSSID();
	}

	@Override
	public int getInfoIp() {
		info = manager.getConnectionInfo();
		return info.getIpAddress();
	}

	@Override
	public void CameraStatus(String did, int status) {

	}

	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		// Every row is scanned, so a UID that appears twice produces one message per matching row,
		// each tagged with its own index.
		for (int i = 0; i < appdate.arrayList.size(); i++) {
			if (appdate.arrayList.get(i).getUid().equals(did)) {
				Log.d("\ufffd\ufffd\ufffd\ufffd", "type:" + type + " param:" + param);
				Bundle b_extras = new Bundle();
				msg = PPPPMsgHandler.obtainMessage();
				msg.what = type;
				msg.arg1 = i;
				b_extras.putInt(STR_MSG_PARAM, param);
				b_extras.putString(STR_DID, did);
				msg.setData(b_extras);
				PPPPMsgHandler.sendMessage(msg);
				// Status messages (type 0) are also broadcast with action "drop" and the parameter
				// in "ifdrop".
				if (type == 0) {
					intentbrod.putExtra("ifdrop", param);
					sendBroadcast(intentbrod);
				}
			}
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		}

	};

	/**
	 * Builds a single row from SystemValue's device ID and password, with name "admin" and an
	 * empty room name. This replaces appdate.arrayList and drops any earlier rows.
	 */
	public void getVedioList(){
		List<Video> list = new ArrayList<Video>();
		Video v = new Video();
		v.setUid(SystemValue.deviceId);
		v.setPassword(SystemValue.devicePass);
		v.setRoonName("");
		v.setVedioName("admin");
		list.add(v);
		appdate.arrayList = (ArrayList<Video>) list;
	}
	
	/**
	 * 根据UID添加摄像机
	 */
	private void done() {
		// 添加连接状态监听
		BridgeService.setIpcamClientInterface(this);
		// The client listener is registered before Init and before the connection thread starts,
		// so status callbacks from StartPPPP reach this activity.
		NativeCaller.Init();
		
		// 开启一个查询摄像机在线的子线程
		new Thread(new StartPPPPThread()).start();// 开线程查看设备是否在线
		Log.e("a", "a");
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		}
	}

	/**
	 * Closes the activity on any broadcast delivered to it; the filter set in onCreate admits only
	 * "finish".
	 */
	private class MyBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
			Log.d("tag", "VedioItemListActivity.this.finish()");
		}
	}

	class MyWifiThread extends Thread {
		@Override
		public void run() {
			// Sends code 100000 once a second while blagg is true.
			while (blagg) {
				super.run();
				updateListHandler.sendEmptyMessage(100000);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void BSSnapshotNotify(String did, byte[] data, int len) {
		// Only the first row whose UID matches receives the snapshot. The break ends the scan.
		for (int i = 0; i < appdate.arrayList.size(); i++) {
			if (appdate.arrayList.get(i).getUid().equals(did)) {
				Log.e("did", did);
				bitmap = BitmapFactory.decodeByteArray(data, 0, len);
				Matrix matrix = new Matrix();
				// The snapshot is scaled to a tenth of its size on each side, so 640×480 becomes
				// 64×48.
				matrix.postScale(0.1f, 0.1f);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				appdate.arrayList.get(i).setCameBitmap(bitmap);
				adapter = new VedioListAdapter(this, appdate.arrayList);
				Message msg = mHandler.obtainMessage(1);
				mHandler.sendMessageAtFrontOfQueue(msg);
				break;
			}
		}
	}

	@Override
	public void callBackUserParams(String did, String user1, String pwd1,
			String user2, String pwd2, String user3, String pwd3) {

	}

	private void InitParams() {
		Log.e("init", "init");
		Intent service = new Intent();
		service.setClass(this, BridgeService.class);
		startService(service);
		// On a background thread this initialises the peer-to-peer layer with a fixed string and
		// then runs network detection. Any exception is swallowed.
		new Thread(new Runnable() {
			public synchronized void run() {
				try {
					NativeCaller
							.PPPPInitial("EFGBFFBJKDJBGNJBEBGMFOEIHPNFHGNOGHFBBOCPAJJOLDLNDBAHCOOPGJLMJGLKAOMPLMDIOLMFAFCJJPNEIGAM");
					long starttime = new Date().getTime();
					// 这是检查手机网络
					NativeCaller.PPPPNetworkDetect();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	private long oldTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press shows a toast, and a second press within 2000 ms finishes the
			// activity. With oldTime starting at 0, a press at t shows the toast, a press at t+1.5
			// s exits, and a press at t+3 s shows the toast again. Returning true keeps the
			// default back handling from running.
			if (System.currentTimeMillis() - oldTime > 2 * 1000) {
				Toast.makeText(this, "再按一次，退出播放", Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
			oldTime = System.currentTimeMillis();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Did it work?
		if (resultCode == RESULT_OK) {
			// Deal with the resulting Intent
			String url = data.getExtras().getString("result");
		}
	}

}
