/*
 * Searches the local network for cameras through NativeCaller, lists what it finds, and registers
 * a chosen camera with the server for the stored family and room. onCreate starts BridgeService
 * and initialises the native layer on a background thread, which then starts a search.
 * BridgeService adds each result to the adapter, and after SEARCH_TIME the list is shown. A tapped
 * row opens a nickname and password dialog that calls addCamera. Code -2 refreshes the token and
 * retries, and code 10010 runs updataData, which replaces the local Host, Floor, Room and Device
 * tables with the server copy.
 */
package com.ht.vedio;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ipcamera.demo.BridgeService;
import com.ipcamera.demo.adapter.SearchListAdapter1;
import com.ipcamera.demo.utils.SystemValue;
import com.zendavo.nulleLibrary.R;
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
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.CustomDialog1;
import com.zendavo.nulleLibrary.zxing.view.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vstc2.nativecaller.NativeCaller;

/**
 * onCreate registers the activity with BridgeService as the add-camera and message callback; the
 * item-selected, user-params and camera-status callbacks do nothing here.
 */
public class AddCameraActivity extends Activity implements
        BridgeService.AddCameraInterface,
        AdapterView.OnItemSelectedListener, BridgeService.IpcamClientInterface, BridgeService.CallBackMessageInterface {

    /**
     * Milliseconds between starting the native search and stopping it to show the results.
     */
    private static final int SEARCH_TIME = 3000;
    /**
     * STR_DID and STR_MSG_PARAM are the Bundle keys BSMsgNotifyData uses to pass the device id and
     * status value to PPPPMsgHandler.
     */
    private static final String STR_DID = "did";
    private static final String STR_MSG_PARAM = "msgparam";
    private Context context;
    private int option = 65535;
    private int CameraType = 1;
    private SearchListAdapter1 listAdapter = null;
    private ListView listView;
    private WifiManager manager = null;
    private MyWifiThread myWifiThread = null;
    /**
     * Loop flag for MyWifiThread; onResume sets it true, and onStop clears it only when
     * myWifiThread is non-null.
     */
    private boolean blagg = false;
    private Intent intentbrod = null;
    private WifiInfo info = null;
    boolean bthread = true;
    /**
     * Connection state set by PPPPMsgHandler: 2 while initialising or connecting, 1 once online, 0
     * after a failure status; onDestroy resets it to 0, and unknown statuses leave it unchanged.
     */
    private int tag = 0;

    /**
     * roomId and familyId are read once in onCreate and scope every server request and every
     * Device saved here.
     */
    private String roomId;
    private String familyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_camera1);
        context = this;
        // Both default to an empty string when nothing is stored, and requests then carry empty
        // ids.
        roomId = SP_Utils.getString("roomId", "");
        familyId = SP_Utils.getString("familyId", "");
        listAdapter = new SearchListAdapter1(this);
        listView = (ListView) findViewById(R.id.listview);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Registration happens before InitParamsa starts the search, so search results from
        // BridgeService can reach this instance from the first callback.
        BridgeService.setAddCameraInterface(this);
        BridgeService.setCallBackMessage(this);
        InitParamsa();
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's "cameraid" value becomes the device address sent to the server and,
                // after a successful add, the key used to remove the row from the list.
                String nickName = (String) listAdapter.getItemContent(position).get("cameraid");
                showDialog1(nickName);
            }
        });
    }

    private CustomDialog1 dialog;

    /**
     * Builds a dialog with nickname and password fields for the camera at deviceAddress.
     */
    private void showDialog1(final String deviceAddress) {
        dialog = new CustomDialog1(this);
        final EditText name = (EditText) dialog.getId();
        final EditText pwd = (EditText) dialog.getPwd();
        name.setHint("昵称");
        pwd.setHint("密码");
        // The positive button only closes the dialog; the submission is wired to the negative
        // listener below.
        dialog.setOnPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.setOnNegativeListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String sn = name.getText().toString().trim();
                String i1 = pwd.getText().toString().trim();
                // The nickname is checked before the password, so only the first empty field is
                // reported, and the dialog closes in every case, so the row must be tapped again
                // to retry.
                if (TextUtils.isEmpty(sn)) {
                    failed("请输入昵称");
                } else if (TextUtils.isEmpty(i1)) {
                    failed("请输入密码");
                } else {
                    addCamera(sn, i1, deviceAddress);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void addCamera(String sn, String i1, String deviceAddress) {
        // The locally stored data version is sent with the request, or an empty string if none is
        // stored; updataData saves a new one after a resync.
        String dataVersion = SP_Utils.getString("dataVersion", "");
        ApiService.newInstance(context).addCamera(new AddCameraHeader(context, familyId, roomId, deviceAddress, "6", sn, i1, dataVersion)).
                enqueue(new Callback<AddCameraEntity>() {
                    @Override
                    public void onResponse(Call<AddCameraEntity> call, Response<AddCameraEntity> response) {
                        AddCameraEntity addCameraEntity = response.body();
                        // Retrofit gives a null body when the response could not be parsed into an
                        // entity, so that case shows the network error dialog.
                        if (addCameraEntity == null) {
                            TongDialog.showDialog(getResources().getString(R.string.net_err), context);
                            return;
                        }
                        if (1 == addCameraEntity.getCode()) {
                            AddCameraEntity.DataBean data = addCameraEntity.getData();
                            // Finds the floor of the current room by scanning every stored Room.
                            // If several match, the last one wins; if none do, floorId stays
                            // empty.
                            List<Room> all = DataSupport.findAll(Room.class);
                            String floorId = "";
                            for (int j = 0; j < all.size(); j++) {
                                String rid = all.get(j).getRoom_id();
                                if (roomId.equals(rid)) {
                                    floorId = all.get(j).getFloor_id();
                                }
                            }
                            // The local record combines the server's returned fields with the
                            // locally found floorId and the current roomId.
                            Device device = new Device(familyId, data.getHost_code(), data.getNickname(), data.getDevice_type(), "0", "", data.getDevice_address(), data.getDevice_id(), floorId, roomId, data.getCamera_pwd(), "0");
                            device.save();
                            // Removing the row by address stops the same camera from being added
                            // twice from this list.
                            listAdapter.removeItem(deviceAddress);
                            failed("添加成功");
                        } else if (-2 == addCameraEntity.getCode()) {
                            // Retry type 1 makes setToken call addCamera again with the same
                            // nickname, password and address once the token is refreshed.
                            setToken(sn, i1, deviceAddress, 1);
                        } else if (10010 == addCameraEntity.getCode()) {
                            updataData();
                        } else {
                            MsgType.showMsg(context, addCameraEntity.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCameraEntity> call, Throwable t) {
                        TongDialog.showDialog(getResources().getString(R.string.net_err), context);
                    }
                });
    }

    /**
     * Fetches the whole family layout from the server and rebuilds the local tables from it.
     */
    private void updataData() {
        ApiService.newInstance(context).updataData(new UpdataDataHeader(context, familyId))
                .enqueue(new Callback<UpdataDataEntity>() {
                    @Override
                    public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
                        UpdataDataEntity updataDataEntity = response.body();
                        if (updataDataEntity == null) {
                            TongDialog.showDialog(getResources().getString(R.string.net_err), context);
                            return;
                        }
                        if (1 == updataDataEntity.getCode()) {
                            List<UpdataDataEntity.DataBean> dataBeanList = updataDataEntity.getData();
                            //楼层
                            List<Floor> floorList = new ArrayList<Floor>();
                            //房间
                            List<Room> roomList = new ArrayList<Room>();
                            //设备
                            List<Device> deviceList = new ArrayList<Device>();
                            // Each floor bean yields one Floor, each of its rooms one Room, and
                            // each room's devices one Device each, using the floor and room ids of
                            // the enclosing beans. For example, 2 floors holding 3 rooms with 5
                            // devices in total give 2 Floor, 3 Room and 5 Device rows.
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                UpdataDataEntity.DataBean dataBean = dataBeanList.get(i);
                                //楼层
                                floorList.add(new Floor(familyId, dataBean.getFloor_id(), dataBean.getFloor_name()));
                                List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfo = dataBean.getRoomInfo();
                                //房间
                                for (int j = 0; j < roomInfo.size(); j++) {
                                    UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfo.get(j);
                                    roomList.add(new Room(familyId, roomInfoBean.getFloor_id(), roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico()));

                                    List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfo = roomInfoBean.getDeviceInfo();
                                    //设备
                                    for (int k = 0; k < deviceInfo.size(); k++) {
                                        UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = deviceInfo.get(k);
                                        Device device = new Device(familyId, deviceInfoBean.getHost_code(), deviceInfoBean.getNickname(), deviceInfoBean.getDevice_type(), deviceInfoBean.getDevice_small_type(), deviceInfoBean.getShort_address(), deviceInfoBean.getDevice_address(), deviceInfoBean.getDevice_id(), dataBean.getFloor_id(), roomInfoBean.getRoom_id(), deviceInfoBean.getCamera_pwd(), "0");
                                        deviceList.add(device);
                                    }
                                }
                            }
                            // The reply's msg list carries the hosts, one Host per entry.
                            List<Host> hostList = new ArrayList<Host>();
                            List<UpdataDataEntity.MsgBean> msgBeans = updataDataEntity.getMsg();
                            //主机
                            for (int i = 0; i < msgBeans.size(); i++) {
                                UpdataDataEntity.MsgBean msgBean = msgBeans.get(i);
                                Host host = new Host(familyId, msgBean.getHost_code(), msgBean.getHost_name(), msgBean.getHost_type());
                                hostList.add(host);
                            }
                            // The four tables are emptied with no condition, so rows of every
                            // family are removed before the new lists are saved.
                            DataSupport.deleteAll(Host.class);
                            DataSupport.deleteAll(Floor.class);
                            DataSupport.deleteAll(Room.class);
                            DataSupport.deleteAll(Device.class);
                            DataSupport.saveAll(hostList);
                            DataSupport.saveAll(floorList);
                            DataSupport.saveAll(roomList);
                            DataSupport.saveAll(deviceList);
                            // Saving the new version means the next addCamera sends it.
                            SP_Utils.saveString("dataVersion", updataDataEntity.getFamily_data_version());
                        } else if (-2 == updataDataEntity.getCode()) {
                            // Retry type 2 makes setToken call updataData again, so the empty
                            // strings are not used on this path.
                            setToken("", "", "", 2);
                        } else {
                            MsgType.showMsg(context, updataDataEntity.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdataDataEntity> call, Throwable t) {

                    }
                });
    }

    /**
     * 设置token
     */
    private void setToken(final String sn, final String i1, final String deviceAddress, final int retryType) {
        // After a successful refresh, retryType 1 reruns addCamera with the captured arguments and
        // 2 reruns updataData; any other value does nothing. A failed refresh shows the network
        // error dialog.
        RefreshTokenHelper refreshTokenHelper = new RefreshTokenHelper(context, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (retryType) {
                    case 1:
                        addCamera(sn, i1, deviceAddress);
                        break;
                    case 2:
                        updataData();
                        break;
                }
            }

            @Override
            public void onFailed(int code) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), context);
            }
        });
        refreshTokenHelper.refreshAccessToken();
    }

    /**
     * Started by startSearch on a fresh thread; updateThread later calls StopSearch.
     */
    private class SearchThread implements Runnable {
        @Override
        public void run() {
            NativeCaller.StartSearch();
        }
    }

    /**
     * Posted by startSearch to run SEARCH_TIME later on updateListHandler's thread; it stops the
     * native search and sends message 1 to show the results.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            NativeCaller.StopSearch();
            Message message = updateListHandler.obtainMessage();
            message.what = 1;
            updateListHandler.sendMessage(message);
        }
    };
    /**
     * The handler is created during activity construction on the main thread, so it runs there.
     * Only message 1 is handled, and messages 2 and 100000 sent elsewhere fall through with no
     * effect.
     */
    Handler updateListHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The adapter is attached to the list only after the search window, and only if at
                // least one camera was found; otherwise a toast reports an empty search.
                if (listAdapter.getCount() > 0) {
                    listView.setAdapter(listAdapter);
                } else {
                    Toast.makeText(AddCameraActivity.this, AddCameraActivity.this.getResources().getString(R.string.add_search_no), Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Shows an ErrorDialog titled with the given text and an OK button that closes it; it is used
     * both for input errors and for the success notice.
     */
    private void failed(String s) {
        errbuilder = new ErrorDialog.Builder(context);
        errbuilder.setTitle(s);
        errbuilder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        errbuilder.create().show();
    }

    private ErrorDialog.Builder errbuilder;
    private RelativeLayout rl_back;

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the MyWifiThread loop whenever the activity returns to the foreground.
        blagg = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Starts BridgeService, then on a new thread initialises the native layer and starts a search;
     * any exception on that thread is caught and ignored.
     */
    private void InitParamsa() {
        Log.e("init", "init");
        Intent intent_service = new Intent();
        intent_service.setClass(this, BridgeService.class);
        startService(intent_service);

        Thread th = new Thread(new Runnable() {
            public synchronized void run() {
                try {
                    // The fixed init string is passed as is. startSearch follows on the same
                    // thread, so the search starts only after this call returns.
                    NativeCaller.PPPPInitial("EFGBFFBJKDJBGNJBEBGMFOEIHPNFHGNOGHFBBOCPAJJOLDLNDBAHCOOPGJLMJGLKAOMPLMDIOLMFAFCJJPNEIGAM");
                    startSearch();
                } catch (Exception e) {

                }
            }
        });
        th.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != myWifiThread) {
            blagg = false;
        }
        // The native search is stopped whenever the activity leaves the foreground, even if the
        // SEARCH_TIME timer has not yet run.
        NativeCaller.StopSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native layer and stops BridgeService, undoing what InitParamsa started.
        NativeCaller.Free();
        Intent intent = new Intent();
        intent.setClass(this, BridgeService.class);
        stopService(intent);
        tag = 0;
    }

    /**
     * Runs on InitParamsa's background thread. The adapter is cleared first so earlier results are
     * dropped, and the search thread is started before the timer that stops it is posted.
     */
    private void startSearch() {
        listAdapter.ClearAll();
        new Thread(new SearchThread()).start();
        updateListHandler.postDelayed(updateThread, SEARCH_TIME);
    }

    @Override
    public void callBackSearchResultData(int params, String ver, String Cameracount, String device_type, String pingCount, int port) {
        Log.e("AddCameraActivity", device_type + Cameracount);
        listAdapter.AddCamera(ver, Cameracount, device_type);
    }

    /**
     * Handles only message type 0 (connection status): each status value is mapped to a string
     * resource and a tag value, and some statuses also trigger native calls.
     */
    private Handler PPPPMsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            int msgParam = b.getInt(STR_MSG_PARAM);
            int msgType = msg.what;
            Log.i("aaa", "====" + msgType + "--msgParam:" + msgParam);
            String did = b.getString(STR_DID);
            int resId;
            // message type 0: connection status
            if (msgType == 0) {
                switch (msgParam) {
                    case 1:
                        resId = R.string.pppp_status_initialing;
                        tag = 2;
                        break;
                    case 5:
                        resId = R.string.pppp_status_invalid_id;
                        tag = 0;
                        break;
                    case 3:
                        resId = R.string.pppp_status_connect_failed;
                        tag = 0;
                        break;
                    case 7:
                        resId = R.string.pppp_status_connect_timeout;
                        tag = 0;
                        break;
                    case 4:
                        resId = R.string.pppp_status_disconnect;
                        tag = 0;
                        break;
                    case 0:
                        resId = R.string.pppp_status_connecting;
                        tag = 2;
                        break;
                    case 2:
                        resId = R.string.pppp_status_online;

                        // On status 2 (online), the device is asked for its status through a
                        // get_status CGI request that sends user admin and SystemValue.devicePass
                        // in both credential pairs.
                        NativeCaller.TransferMessage(did, "get_status.cgi?loginuse=admin&loginpas=" + SystemValue.devicePass + "&user=admin&pwd=" + SystemValue.devicePass, 1);
                        tag = 1;
                        break;
                    case 6:
                        resId = R.string.device_not_on_line;
                        tag = 0;
                        break;
                    case 8:
                        resId = R.string.pppp_status_pwd_error;
                        tag = 0;
                        break;
                    default:
                        resId = R.string.pppp_status_unknown;
                        break;
                }
                // Status 2 also requests the device's system parameters with code 4.
                if (msgParam == 2) {

                    NativeCaller.PPPPGetSystemParams(did, 4);
                }
                // Statuses 3, 5, 6, 7 and 8 stop the session for this device id; status 4
                // (disconnect) and unknown values do not.
                if (msgParam == 5 || msgParam == 3 || msgParam == 6 || msgParam == 7 || msgParam == 8) {

                    NativeCaller.StopPPPP(did);
                }
            }
        }
    };

    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        Log.d("ip", "type:" + type + " param:" + param);
        Bundle b = new Bundle();
        Message msg = PPPPMsgHandler.obtainMessage();
        msg.what = type;
        b.putInt(STR_MSG_PARAM, param);
        b.putString(STR_DID, did);
        msg.setData(b);
        PPPPMsgHandler.sendMessage(msg);

        if (type == 0) {
            intentbrod.putExtra("ifdrop", param);
            sendBroadcast(intentbrod);
        }
    }

    @Override
    public void BSSnapshotNotify(String did, byte[] imgData, int len) {
        Log.i("ip", "BSSnapshotNotify---len" + len);

    }

    @Override
    public void CallBackGetStatus(String did, String resultPbuf, int cmd) {
        // 24577: UPnP status result
        if (cmd == 24577) {
            // Reads upnp_status and takes bit 16. For example, 65536 shifted right by 16 gives 1
            // and sends message 2, while 3 gives 0. If the key is absent, spitValue returns "-1",
            // and -1 >> 16 is still -1, whose low bit is 1.
            int tmp = Integer.parseInt(spitValue(resultPbuf, "upnp_status="));
            if (tmp == Integer.MAX_VALUE) {
                tmp = 0;
            } else {
                tmp = (tmp >> 16) & 1;
            }
            if (tmp == 1) {
                updateListHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void callBackUserParams(String did, String user1, String pwd1,
                                   String user2, String pwd2, String user3, String pwd3) {

    }

    /**
     * While blagg is true, sends message 100000 to updateListHandler once a second.
     */
    class MyWifiThread extends Thread {
        public void run() {
            while (blagg) {
                super.run();
                updateListHandler.sendEmptyMessage(100000);
                try {
                    Thread.sleep(1000);// 线程暂停1秒，单位毫秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void CameraStatus(String arg0, int status) {
    }

    /**
     * Splits the reply on ';', trims each entry, and drops a leading "var " (4 characters). It
     * returns the text after the first '=' of the first entry that starts with backkey2, or "-1"
     * if no entry does. For example, "var upnp_status=65536;" becomes "upnp_status=65536", which
     * gives "65536".
     */
    private String spitValue(String result, String backkey2) {
        String[] backkey1 = null;
        backkey1 = result.split(";");
        for (int i = 0; i < backkey1.length; i++) {
            backkey1[i] = backkey1[i].trim();
            if (backkey1[i].startsWith("var")) {
                backkey1[i] = backkey1[i].substring(4, backkey1[i].length());
            }
            if (backkey1[i].startsWith(backkey2)) {
                return backkey1[i].substring(backkey1[i]
                        .indexOf("=") + 1);
            }
        }
        return "-1";
    }

}
