/*
 * Lists the cameras stored in the shared `appdate.arrayList`, connects to each one through the
 * native PPPP layer, and shows each camera's live connection state. `onCreate` starts
 * `BridgeService`, initialises the native layer on a background thread and registers this activity
 * for callbacks. `onResume` then connects every camera on worker threads. Native status callbacks
 * arrive in `BSMsgNotifyData`, which finds the camera's row and posts it to `PPPPMsgHandler`; the
 * handler writes the state text into that `Video`. Tapping an online row passes its credentials
 * through `SystemValue` to `PlayActivity`, and `onDestroy` stops every connection before freeing
 * the native layer.
 */
package com.ht.video.dao;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ht.vedio.Appdate;
import com.ht.vedio.PlayActivity;
import com.ht.vedio.VedioListAdapter;
import com.ipcamera.demo.AddCameraActivity;
import com.ipcamera.demo.BridgeService;
import com.ipcamera.demo.adapter.SearchListAdapter;
import com.ipcamera.demo.utils.SystemValue;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import vstc2.nativecaller.NativeCaller;

/**
 * Overrides the `AddCameraActivity` callbacks for search results, status and snapshots. The
 * instance is handed to `BridgeService` in `onCreate` and `done()` so those callbacks reach it.
 */
public class VedioItemListActivity extends AddCameraActivity{

	/**
	 * Milliseconds between starting a LAN search and `updateThread` stopping it to show the
	 * results.
	 */
	private static final int SEARCH_TIME = 3000;
	/**
	 * `STR_DID` and `STR_MSG_PARAM` are Bundle keys written by `BSMsgNotifyData` and read back by
	 * `PPPPMsgHandler`.
	 */
	private static final String STR_DID = "did";
	private static final String STR_MSG_PARAM = "msgparam";
	private ListView vedioListView;
	private Video vedio = new Video();

	private VedioListAdapter adapter;
	private MyBroadCast receiver;
	private int streamType = 3;
	private int option = 0xffff;
	private Appdate appdate;
	private int CameraType = 2;
	private SearchListAdapter listAdapter = null;
	private WifiManager manager = null;
	private ProgressBar progressBar = null;// 进度加载条
	private Button btnSearchCamera;
	private Button done;
	private boolean isSearched;// 判端搜索结果是否为空
	private MyWifiThread myWifiThread = null;
	private boolean blagg = false;
	private Intent intentbrod = null;

	private WifiInfo info = null;
	boolean bthread = true;
	/**
	 * `PPPPMsgHandler` sets this to 2 while connecting or initialising, 1 when online and 0 for
	 * the failure states; `onDestroy` resets it to 0.
	 */
	private int tag = 0;//判端ppp链接情况

	private int postion;//摄像头锁在的下标
	/**
	 * Row index of the camera the current status message refers to, taken from `msg.arg1`.
	 */
	private int postion2;
	private ArrayList<Video> arrayList = new ArrayList<Video>();

	private int resid = 0;//状态文字的资源id

	Message msg;


	/**
	 * Calls `StartPPPP` for each camera, using the uid, the name as user and the password, with a
	 * 1 s pause after each call. Three cameras therefore take about three seconds, which is why
	 * this only runs on `StartPPPPThread`.
	 */
	private void StartCameraPPPP()
	{
		String did, user, psw;
		
		for (Video v : appdate.arrayList) {
			did = v.getUid();
			user = v.getVedioName();
			psw = v.getPassword();
			int ret = NativeCaller.StartPPPP(did, user, psw, 1, "");
			System.out.println("StartPPPP result:"+ret);
					
	try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		}

	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio_item_list1);

		MyApplication  application=(MyApplication) this.getApplication();
		// `appdate` is shared application state; its `arrayList` is the same list the adapter, the
		// callbacks and `onDestroy` work on.
		appdate=application.getInstance();
		Intent d = getIntent();


		appdate.Activity=2;
		listAdapter = new SearchListAdapter(this);
		// `findView` must run before `set()`, because `set()` attaches the adapter to
		// `vedioListView`.
		findView();
		set();
		manager = (WifiManager) getApplicationContext().getSystemService(
				WIFI_SERVICE);
		InitParams();//初始化摄像头
		appdate.itme.add(this);

		// Registered before any connection starts, so that status callbacks from the service reach
		// this activity.
		BridgeService.setAddCameraInterface(this);//给服务类添加监听

		receiver = new MyBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		// A "finish" broadcast closes this activity through `MyBroadCast`.
		registerReceiver(receiver, filter);
		// Reused by `BSMsgNotifyData` to broadcast each status code as the "ifdrop" extra.
		intentbrod = new Intent("drop");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Connections are only started when there are cameras. `done()` runs on its own thread
		// because it sleeps.
		if(appdate. arrayList.size()!=0){
			new Thread(
					new Runnable() {
						@Override
						public void run() {
							done();
						}
					}).start();
		}
		adapter.notifyDataSetChanged();

		// Keeps `MyWifiThread`'s loop running; `onStop` clears it once that thread exists.
		blagg = true;
	}

	@Override
	protected void onStop() {

		if (myWifiThread != null) {
			blagg = false;
		}
		NativeCaller.StopSearch();
		super.onStop();

	}

	@Override
	protected void onDestroy() {

		unregisterReceiver(receiver);
		//循环清空
		Log.e("VedioItemListActivity","start appdate.arrayList");
		// For each camera the live stream is stopped before its connection, and all of this
		// happens before `Free` releases the native layer.
		for (Video v : appdate.arrayList) {
				NativeCaller.StopPPPPLivestream(v.getUid());
				NativeCaller.StopPPPP(v.getUid());
		}
		Log.e("VedioItemListActivity","start NativeCaller.Free()");
		NativeCaller.Free();//ppp摄像头释放
		Log.e("VedioItemListActivity","start isRecycled");
		// Drops the reference to the last snapshot before requesting garbage collection.
		if (bitmap != null && !bitmap.isRecycled()) {

			bitmap.isRecycled();
			bitmap = null;
		}
		Log.e("VedioItemListActivity","system gc");
		System.gc();
		tag = 0;
		super.onDestroy();
	}

	//	整型ip转换为点分形式

	public static String int2ip(long ipInt) {
		// Takes the low byte first, so 0x0101A8C0 gives 192.168.1.1.
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * Posted `SEARCH_TIME` after a search starts; it stops the native search and asks the handler
	 * (`what` 1) to show what was found.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			NativeCaller.StopSearch();
			Message msg = updateListHandler.obtainMessage();
			msg.what = 1;
			updateListHandler.sendMessage(msg);
		}
	};
	/**
	 * Hander用来接受数据处理
	 */
	Handler updateListHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only `what` 1 opens the results dialog; "Refresh" reruns `startSearch`, and choosing
			// an entry reads its name and id.
			if (msg.what == 1) {
				listAdapter.notifyDataSetChanged();
				if (listAdapter.getCount() > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(VedioItemListActivity.this);
					builder.setTitle(getResources().getString(R.string.add_search_result));
					builder.setPositiveButton(getResources().getString(R.string.refresh),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startSearch();
						}
					});
					builder.setNegativeButton(getResources().getString(R.string.str_cancel), null);
					builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Map<String, Object> item = (Map<String, Object>) listAdapter.getItemContent(which);
							if (item == null) {
								return;
							}
							String name = (String) (item.get("camera_name"));
							String did = (String) (item.get("cameraid"));
						}
					});
					builder.show();
				} else {
					Toast.makeText(VedioItemListActivity.this,
							getResources().getString(R.string.add_search_no), Toast.LENGTH_LONG)
					.show();
							isSearched = false;
				}
			}

		}
	};

	/**
	 * Clears old results, runs the native search off the UI thread, then schedules `updateThread`
	 * to end it after 3 s.
	 */
	private void startSearch() {
		listAdapter.ClearAll();
		new Thread(new SearchThread()).start();
		updateListHandler.postDelayed(updateThread, SEARCH_TIME);
	}

	private void findView() {
		progressBar = (ProgressBar) findViewById(R.id.main_model_progressBar1);
		vedioListView=(ListView) findViewById(R.id.listView1);
	}



	public void set() {
		ArrayList<Video> arrayList = appdate.arrayList;
		adapter=new VedioListAdapter(VedioItemListActivity.this,arrayList);
		vedioListView.setAdapter(adapter);
		vedioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					// Only rows whose state text equals the online string, as written by
					// `PPPPMsgHandler`, open `PlayActivity`; other rows post `what` 0 to
					// `mHandler`. A `NullPointerException` here leaves the tap with no effect.
					if (appdate. arrayList.get(position).getState().equals(getResources().getString(R.string.pppp_status_online))) {
						// PlayActivity reads the camera from SystemValue.
						SystemValue.deviceName = appdate.arrayList.get(position).getVedioName();
						SystemValue.deviceId = appdate.arrayList.get(position).getUid();
						SystemValue.devicePass = appdate.arrayList.get(position).getPassword();
						startActivity(new Intent(VedioItemListActivity.this, PlayActivity.class));

					} else {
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
				Log.e("a","a");
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		default:
			break;
		}

	}


	private class SearchThread implements Runnable {
		public void run() {
			Log.d("tag", "startSearch");
			NativeCaller.StartSearch();
		}
	}


	/**
	 * Waits 100 ms, then connects every camera; any exception is swallowed.
	 */
	class StartPPPPThread implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(100);
				StartCameraPPPP();
			} catch (Exception e) {
			}
		}
	}

	private void done() {
		
		// The client interface is registered and `Init` called before `StartPPPPThread` begins
		// calling `StartPPPP`.
		BridgeService.setIpcamClientInterface(this);
		NativeCaller.Init();//ppp数据初始化
		new Thread(new StartPPPPThread()).start();
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		
			e.printStackTrace();
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};


	/**
	 * Created on the UI thread, so it runs there and may change views and the list.
	 */
	private Handler PPPPMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			int param = bd.getInt(STR_MSG_PARAM);
			int msgid = msg.what;
			String did = bd.getString(STR_DID);
			// The row of the camera this message is about, as BSMsgNotifyData found it.
			postion2 = msg.arg1;
			Log.i("info", "ppp"+ msgid);
			// Maps the status code to a text, a progress-bar state and `tag`; for example, param 2
			// gives the online text, hides the bar, sets `tag` to 1 and then requests the device's
			// system parameters.
			if (msgid == 0) {//ppp状态消息
				switch(param)
				{
				case 0://连接中
					resid = R.string.pppp_status_connecting;
					progressBar.setVisibility(View.VISIBLE);
					tag =2;
					break;
				case 1://初始化中
					resid = R.string.pppp_status_initialing;
					progressBar.setVisibility(View.VISIBLE);
					tag =2;
					break;
				case 2://在线
					resid = R.string.pppp_status_online;
					progressBar.setVisibility(View.GONE);
					tag =1;
					break;
				case 3://连接失败
					resid = R.string.pppp_status_connect_failed;
					progressBar.setVisibility(View.GONE);
					tag =0;
					break;
				case 4://断开
					resid = R.string.pppp_status_disconnect;
					progressBar.setVisibility(View.GONE);
					tag =0;
					break;
				case 5://无效id
					resid = R.string.pppp_status_invalid_id;
					progressBar.setVisibility(View.GONE);
					tag =0;
					break;
				case 6://设备不在线
					resid = R.string.device_not_on_line;
					progressBar.setVisibility(View.GONE);
					tag =0;
					break;
				case 7://连接超时
					resid = R.string.pppp_status_connect_timeout;
					progressBar.setVisibility(View.GONE);
					tag =0;
					break;
				// Unknown codes change only the text, leaving the progress bar and `tag` as they
				// were.
				default:
					resid = R.string.pppp_status_unknown;
				}
				
				if(param == 2){
					NativeCaller.PPPPGetSystemParams(did, 4);//获取设备参数
				}
				// Codes 3, 5, 6 and 7 close the connection; 4 (disconnect) does not.
				if(param == 5 || param == 3 || param == 6 || param == 7){
					NativeCaller.StopPPPP(did);
				}
			}
			// Only status messages (msgid 0) carry a state text.
			if (msgid != 0) return;
			Log.e("eid", getString(resid) + postion2);
			// Stores the text on the row that `BSMsgNotifyData` matched, then re-sets the adapter
			// so the list redraws.
			Video pp = appdate. arrayList.get(postion2);
			pp.setState(getString(resid));
			vedioListView.setAdapter(adapter);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String did = data.getExtras().getString("result");
		}
	}
	@Override
	public void callBackSearchResultData(int dtype, String strName,
			String strMac, String strDeviceID, String strIpAddr, int port) {

		// Results are collected in `listAdapter` and shown when `updateListHandler` gets `what` 1.
		if (listAdapter.AddCamera(strName, strMac, strDeviceID) == false) {
			return;
		}
	}

	@Override
	public String getInfoSSID() {
		// Both WiFi getters read fresh connection info on every call.
		info = manager.getConnectionInfo();
		return info.getSSID();
	}

	@Override
	public int getInfoIp() {
		info = manager.getConnectionInfo();
		return info.getIpAddress();
	}

	/**
	 * Starts `BridgeService`, then on a background thread initialises the PPPP layer and runs its
	 * network detection, swallowing exceptions.
	 */
	private void InitParams() {
		Log.e("init", "init");
		Intent intent = new Intent();
		intent.setClass(this, BridgeService.class);
		startService(intent);
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				try {
					NativeCaller.PPPPInitial("EFGBFFBJKDJBGNJBEBGMFOEIHPNFHGNOGHFBBOCPAJJOLDLNDBAHCOOPGJLMJGLKAOMPLMDIOLMFAFCJJPNEIGAM");
					new Date().getTime();
					NativeCaller.PPPPNetworkDetect();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	private class MyBroadCast extends BroadcastReceiver {//广播接收

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
			Log.d("tag", "VedioItemListActivity.this.finish()");
		}

	}


	/**
	 * Sends `what` 100000 to `updateListHandler` once a second while `blagg` is true.
	 */
	class MyWifiThread extends Thread {
		public void run() {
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
	public void BSMsgNotifyData(String did, int type, int param) {
		// Scans every row for the uid and posts one message per match, carrying the row index in
		// `arg1`. For example, a match at row 2 with type 0 and param 2 gives `what` 0 and `arg1`
		// 2, and broadcasts "drop" with ifdrop=2.
		for (int x = 0; x < appdate.arrayList.size(); x++) {


				Video v = appdate. arrayList.get(x);
				if(v.getUid().equals(did)){
					
				//封装状态参数
				Bundle bd = new Bundle();
				//建立消息对象事件
				msg = PPPPMsgHandler.obtainMessage();
				msg.what = type;
				msg.arg1 = x;
				bd.putInt(STR_MSG_PARAM, param);
				bd.putString(STR_DID, did);
				msg.setData(bd);
				PPPPMsgHandler.sendMessage(msg);
			
				if(type == 0){
					intentbrod.putExtra("ifdrop",param);
					sendBroadcast(intentbrod);
				}
				}
		}
	}

	@Override
	public void CameraStatus(String strCameraID, int nStatus) {
	}

	Bitmap bitmap;
	@Override
	public void BSSnapshotNotify(String did, byte[] bImage, int len) {

		// Decodes the JPEG, scales it to a tenth (640x480 becomes 64x48) and stores it on the
		// first row whose uid matches. It then builds a new adapter and posts `what` 1 to
		// `mHandler`.
		for (int x = 0; x < appdate.arrayList.size(); x++) {
			Video v = appdate. arrayList.get(x);
			if(v.getUid().equals(did) ){
				Log.e("did",did);
				bitmap=BitmapFactory.decodeByteArray(bImage, 0, len);
				Matrix matrix=new Matrix();
				//缩放的比例
				matrix.postScale(0.1f, 0.1f);
				bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				Video pp = appdate. arrayList.get(x);
				pp.setCameBitmap(bitmap);	
				ArrayList<Video> arrayList =appdate.arrayList;
				adapter=new VedioListAdapter(VedioItemListActivity.this,arrayList);
				Message message = mHandler.obtainMessage(1);//拍照
				mHandler.sendMessageAtFrontOfQueue(message);
				break;
			}
		}

	}

	@Override
	public void callBackUserParams(String did, String strName, String strPwd,
			String strMail, String strTel, String strAlarmNotice, String sCustomParam) {
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override

	public void onNothingSelected(AdapterView<?> parent) {
	}

}
