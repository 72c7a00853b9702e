/*
 * Lists a family's hosts and lets the user add, rename, delete or time-sync them. familyId comes
 * from SP_Utils and mrId from the launching Intent, and both feed the network calls. A host is
 * added after a QR scan (CaptureActivity, request 100) or through a manual dialog. Rename and
 * delete come back from SetHostActivity (request 1) as a result string plus bindId. After a
 * successful rename or delete, updataData replaces the local LitePal tables of hosts, floors,
 * rooms and devices with the server's data and saves the new data version. A -2 reply from either
 * call goes to setToken, which refreshes the token and replays the call by action number.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.DelHostHeader;
import com.zendavo.nulleLibrary.net.head.TimeServiceHead;
import com.zendavo.nulleLibrary.net.head.UpdHostHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.DelHostEntity;
import com.zendavo.nulleLibrary.net.response.GetHostListEntity;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
import com.zendavo.nulleLibrary.net.response.TimeServiceEntity;
import com.zendavo.nulleLibrary.net.response.UpdHostEntity;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.AbnormalDialog;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HostActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HostActivity";
    RelativeLayout rl_back;
    ListView listview;
    /**
     * Read once in initView, with an empty string when nothing is saved; every request header and
     * every local row built here carries it.
     */
    String familyId;
    private AbnormalDialog.Builder abuilders;
    /**
     * Backs MyAdapter, which shows one row per entry plus a trailing add row; showDialog2 also
     * searches it by host id.
     */
    List<GetHostListEntity.DataBean> list = new ArrayList<>();
    private AbnormalDialog1.Builder abuilder;
    MyAdapter adapter;
    /**
     * Taken from the launching Intent and passed to bindGateway in addHost; getStringExtra gives
     * null when the extra is absent.
     */
    String mrId;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.host_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        // Intent extras are read here, before the views are bound.
        mrId = getIntent().getStringExtra("mrId");
        rl_back =  findViewById(R.id.rl_back);
        listview = findViewById(R.id.listview);
        familyId = SP_Utils.getString("familyId", "");
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        // The adapter is attached before getHostList is called.
        adapter = new MyAdapter();
        listview.setAdapter(adapter);

        getHostList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Request 1 is SetHostActivity, opened by a long press on a host row; its result "1" opens the
     * rename dialog for bindId and "2" deletes that host. Request 100 is the scanner, whose result
     * text is the host code to add; a missing result shows an error toast. Cancelled results are
     * ignored for both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result").trim();
                    String bindId = bundle.getString("bindId").trim();
                    if ("1".equals(result)) {
                        showDialog2(bindId);
                    } else if ("2".equals(result)) {
                        delHost(bindId);
                    }
                }
                break;

            case 100:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    if (result != null) {
                        showDialog(result.trim());
                    } else {
                        CustomToast.INSTANCE.showToast(ct, "错误的二维码");
                    }
                }
                break;


        }

    }

    /**
     * Asks for a name for a scanned code. The positive button only dismisses the dialog; the
     * negative button passes the trimmed name and the scanned code to addHost.
     */
    private void showDialog(final String code) {
        abuilder = new AbnormalDialog1.Builder(ct);
        LinearLayout view = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        final EditText input = view.findViewById(R.id.input);
        input.setHint(R.string.hostnames);
        abuilder.setContentView(view);
        abuilder.setSet(R.string.addhost);
        abuilder.setTitle(getResources().getString(R.string.hostnumber)+": "+code);
        abuilder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
        abuilder.setNegativeButton("确定", (dialog, which) -> {
            String name = input.getText().toString().trim();
            addHost(code , name);
            dialog.dismiss();
        });
        abuilder.create().show();
    }

    /**
     * Pre-fills the input with the current name of the entry whose host id equals bindId and puts
     * the cursor at its end. If several entries match, the last one wins; if none match, the field
     * stays empty.
     */
    private void showDialog2(final String bindId) {
        abuilder = new AbnormalDialog1.Builder(ct);
        LinearLayout view = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        final EditText input = view.findViewById(R.id.input);

        for (int a = 0; a < list.size(); a++) {
            if (list.get(a).getHost_id().equals(bindId)) {
                input.setText(list.get(a).getHost_name());
                input.setSelection(list.get(a).getHost_name().length());
            }
        }

        abuilder.setContentView(view);
        abuilder.setSet(R.string.addhost);
        abuilder.setTitle(getResources().getString(R.string.hostnumber)+": "+bindId);
        abuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        abuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = input.getText().toString().trim();
                // Names must be 1 to 5 characters after trimming: "abc" goes to updHost, while
                // "abcdef" or "" only shows a toast. The dialog is dismissed in both cases.
                if (TextUtils.isEmpty(name) || name.length() > 5) {
                    CustomToast.INSTANCE.showToast(ct, "网关名不规范");
                } else {
                    updHost(bindId, name);
                }
                dialog.dismiss();
            }
        });

        abuilder.create().show();
    }


    /**
     * Manual add: reads a name and a host code from the edittext layout, then checks both before
     * calling addHost.
     */
    private void showDialog1() {
        abuilders = new AbnormalDialog.Builder(ct);
        LinearLayout view = (LinearLayout) View.inflate(ct, R.layout.edittext, null);
        final EditText input = view
                .findViewById(R.id.name);
        final EditText input2 = view.findViewById(R.id.input);
        abuilders.setSet(getResources().getString(R.string.addhost));
        abuilders.setTitle("");
        abuilders.setContentView(view);
        abuilders.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        abuilders.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = input.getText().toString().trim();
                String code = input2.getText().toString().trim();
                // The name is checked first, so a bad name hides a bad code. A valid name must be
                // 1 to 5 characters after trimming.
                if (TextUtils.isEmpty(name) || name.length() > 5) {
                    CustomToast.INSTANCE.showToast(ct, "网关名不规范");
                } else {
                    // The code must be exactly 24 characters after trimming, so a 23- or
                    // 25-character entry is rejected with a toast.
                    if (TextUtils.isEmpty(code) || code.length() != 24) {
                        CustomToast.INSTANCE.showToast(ct, "网关编号错误");
                    } else {
                        addHost(code, name);
                    }
                }

                dialog.dismiss();
            }
        });

        abuilders.create().show();
    }

    /**
     * Fetches the family's full structure and rebuilds the local store from it. Each data entry
     * becomes a Floor, each of its rooms a Room, and each room's devices a Device, while each msg
     * entry becomes a Host. The tables are cleared and refilled only after all four lists are
     * built, so any reply code other than 1 leaves the stored rows as they were.
     */
    private void updataData() {
        ApiService.newInstance(ct)
                .updataData(new UpdataDataHeader(ct, familyId))
                .enqueue(new Callback<UpdataDataEntity>() {
                    @Override
                    public void onResponse(Call<UpdataDataEntity> call, Response<UpdataDataEntity> response) {
                        if (response.isSuccessful()) {
                            UpdataDataEntity body = response.body();
                            if (1 == body.getCode()) {
                                List<UpdataDataEntity.DataBean> data = body.getData();  //楼层列表
                                List<Floor> floors = new ArrayList<>();
                                List<Room> rooms = new ArrayList<>();
                                List<Device> devices = new ArrayList<>();
                                for (int a = 0; a < data.size(); a++) {
                                    UpdataDataEntity.DataBean dataBean = data.get(a);
                                    floors.add(new Floor(familyId, dataBean.getFloor_id(), dataBean.getFloor_name()));
                                    List<UpdataDataEntity.DataBean.RoomInfoBean> roomInfos = dataBean.getRoomInfo();    //房间列表
                                    for (int b = 0; b < roomInfos.size(); b++) {
                                        UpdataDataEntity.DataBean.RoomInfoBean roomInfoBean = roomInfos.get(b);
                                        Room room = new Room(familyId, roomInfoBean.getFloor_id(),
                                                roomInfoBean.getRoom_id(), roomInfoBean.getRoom_name(), roomInfoBean.getRoom_ico());
                                        rooms.add(room);

                                        List<UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean> deviceInfos = roomInfoBean.getDeviceInfo(); //设备列表
                                        for (int d = 0; d < deviceInfos.size(); d++) {
                                            UpdataDataEntity.DataBean.RoomInfoBean.DeviceInfoBean deviceInfoBean = deviceInfos.get(d);
                                            // The floor id comes from the outer floor entry and
                                            // the room id from the room entry, not from the device
                                            // record. The last argument is always "0" here.
                                            Device device = new Device(familyId, deviceInfoBean.getHost_code(), deviceInfoBean.getNickname(),
                                                    deviceInfoBean.getDevice_type(), deviceInfoBean.getDevice_small_type(), deviceInfoBean.getShort_address(),
                                                    deviceInfoBean.getDevice_address(), deviceInfoBean.getDevice_id(), dataBean.getFloor_id(),
                                                    roomInfoBean.getRoom_id(), deviceInfoBean.getCamera_pwd(), "0");
                                            devices.add(device);
                                        }
                                    }
                                }
                                List<Host> hosts = new ArrayList<>();
                                List<UpdataDataEntity.MsgBean> msg = body.getMsg();
                                for (int m = 0; m < msg.size(); m++) {
                                    UpdataDataEntity.MsgBean msgBean = msg.get(m);
                                    Host host = new Host(familyId, msgBean.getHost_code(), msgBean.getHost_name(), msgBean.getHost_type());
                                    hosts.add(host);
                                }
                                // deleteAll removes every row of each class, not only the rows for
                                // this familyId, before the four saveAll calls run.
                                DataSupport.deleteAll(Host.class);
                                DataSupport.deleteAll(Floor.class);
                                DataSupport.deleteAll(Room.class);
                                DataSupport.deleteAll(Device.class);
                                DataSupport.saveAll(hosts);
                                DataSupport.saveAll(floors);
                                DataSupport.saveAll(rooms);
                                DataSupport.saveAll(devices);

                                // updHost and delHost read this dataVersion and send it with their
                                // requests.
                                SP_Utils.saveString("dataVersion", body.getFamily_data_version());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdataDataEntity> call, Throwable t) {

                    }
                });
    }


    /**
     * Binds code under mrId with the given name. Code 1 returns RESULT_OK with an empty Intent and
     * closes the screen; every other code, -2 included, goes to MsgType.showMsg rather than to
     * setToken.
     */
    private void addHost(final String code, final String name) {
        ApiService.newInstance(ct)
                .bindGateway(mrId, code, name)
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        if (response.isSuccessful()) {
                            if (1 == response.body().getCode()) {
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                MsgType.showMsg(ct, response.body().getCode());

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {

                    }
                });
    }

    /**
     * Sends the stored dataVersion along with the rename. On code 1, updataData only enqueues its
     * request, so getHostList runs before the local tables are rebuilt.
     */
    private void updHost(final String hostCode, final String hostName) {
        String dataVersion = SP_Utils.getString("dataVersion", "");
        ApiService.newInstance(ct)
                .updHost(new UpdHostHeader(ct, familyId, hostCode, hostName, dataVersion))
                .enqueue(new Callback<UpdHostEntity>() {
                    @Override
                    public void onResponse(Call<UpdHostEntity> call, Response<UpdHostEntity> response) {
                        if (response.isSuccessful()) {
                            UpdHostEntity body = response.body();
                            if (1 == body.getCode()) {
                                updataData();
                                getHostList();
                            } else if (-2 == body.getCode()) {
                                // Action 3 makes setToken replay updHost with the same code and
                                // name.
                                setToken(hostCode, hostName, 3);
                            } else {
                                MsgType.showMsg(ct, body.getCode());

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<UpdHostEntity> call, Throwable t) {

                    }
                });
    }

    /**
     * Works like updHost but removes the host; the dataVersion read from SP_Utils is sent with the
     * request.
     */
    private void delHost(final String hostCode) {
        String dataVersion = SP_Utils.getString("dataVersion", "");

        ApiService.newInstance(ct)
                .delHost(new DelHostHeader(ct, familyId, hostCode, dataVersion))
                .enqueue(new Callback<DelHostEntity>() {
                    @Override
                    public void onResponse(Call<DelHostEntity> call, Response<DelHostEntity> response) {
                        if (response.isSuccessful()) {
                            DelHostEntity body = response.body();
                            if (1 == body.getCode()) {
                                updataData();
                                getHostList();
                            } else if (-2 == body.getCode()) {
                                // Action 4 replays delHost with the same code; the empty second
                                // value goes unused.
                                setToken(hostCode, "", 4);
                            } else {
                                MsgType.showMsg(ct, body.getCode());

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<DelHostEntity> call, Throwable t) {

                    }
                });
    }

    /**
     * The action number chooses what to replay after a successful refresh: 1 getHostList, 2
     * addHost(value1, value2), 3 updHost(value1, value2), 4 delHost(value1). Any other number only
     * refreshes. A failed refresh shows the net_err dialog.
     */
    private void setToken(final String value1, final String value2, int action) {

        RefreshTokenHelper tokenHelper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (action) {
                    case 1:
                        getHostList();
                        break;
                    case 2:
                        addHost(value1, value2);
                        break;
                    case 3:
                        updHost(value1, value2);
                        break;
                    case 4:
                        delHost(value1);
                        break;
                }
            }

            @Override
            public void onFailed(int errorCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        tokenHelper.refreshAccessToken();

    }

    private void getHostList() {
    }


    /**
     * Reports list.size() + 1 rows, one per host plus an add row at position list.size(). For
     * example, with two hosts, rows 0 and 1 show hosts and row 2 is the add row. A new view is
     * inflated on every getView call.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size() + 1;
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
            View v = null;
            // The add row's scan button opens CaptureActivity with type "1" under request 100; its
            // text button opens showDialog1.
            if (position == list.size()) {
                v = LayoutInflater.from(ct).inflate(R.layout.hostlist_item_add, null);
                v.findViewById(R.id.ll_scan).setOnClickListener(v1 -> {
                    Intent intent = new Intent();
                    intent.putExtra("type", "1");
                    intent.setClass(ct.getApplicationContext(), CaptureActivity.class);
                    startActivityForResult(intent, 100);
                });
                v.findViewById(R.id.ll_text).setOnClickListener(v12 -> showDialog1());
            } else {
                v = LayoutInflater.from(ct).inflate(R.layout.hostlist_item, null);
                TextView tv_name = v.findViewById(R.id.tv_name);
                TextView tv_count = v.findViewById(R.id.tv_count);
                View timeService = v.findViewById(R.id.timeService);
                GetHostListEntity.DataBean bean = list.get(position);
                bean.getBind_id();
                final String host_id = bean.getHost_id();
                tv_name.setText(bean.getHost_name());
                tv_count.setText(bean.getDevice_count());
                // Opens SetHostActivity with this row's host id as bindId under request 1, and
                // onActivityResult handles the reply. Returning false leaves the long press
                // unconsumed.
                v.setOnLongClickListener(v13 -> {
                    startActivityForResult(new Intent(ct,
                            SetHostActivity.class).putExtra("bindId", host_id), 1);//长按修改
                    return false;
                });

                // Shows the loading dialog, then reads the first stored Host on the networkIO
                // executor and sends that row's host code in a timeService request, whichever host
                // row was tapped.
                timeService.setOnClickListener((v1)->{
                    showLoadingDialog();
                    AppExecutors.getInstance().networkIO().execute(() -> {
                        Host mHost = DataSupport.findFirst(Host.class);
                        // With no Host row stored there is nothing to sync.
                        if (mHost == null) {
                            // The database read runs off the main thread, so the toast and the
                            // dialog dismissal are posted back with runOnUiThread.
                            runOnUiThread(() -> {
                                Toast.makeText(ct,"授时失败",Toast.LENGTH_SHORT).show();
                                dismissLoadingDialog();
                            });
                            return;
                        }
                        ApiService.newInstance(ct.getApplicationContext())
                                .timeService(new TimeServiceHead(ct, mHost.getHost_code()))
                                .enqueue(new Callback<TimeServiceEntity>() {
                                    @Override
                                    public void onResponse(Call<TimeServiceEntity> call, Response<TimeServiceEntity> response) {
                                        if (response.isSuccessful()){

                                            // Code 1 shows the success toast and any other code
                                            // the failure toast. A non-2xx status shows no toast.
                                            if (response.body().getCode() == 1)
                                                Toast.makeText(ct,"授时成功",Toast.LENGTH_SHORT).show();
                                            else Toast.makeText(ct,"授时失败",Toast.LENGTH_SHORT).show();
                                        }
                                        // Runs for both successful and unsuccessful HTTP statuses,
                                        // and onFailure also dismisses, so the loading dialog is
                                        // closed for each outcome handled here.
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onFailure(Call<TimeServiceEntity> call, Throwable t) {
                                        dismissLoadingDialog();
                                    }
                                });
                    });
                });
            }
            return v;
        }

    }

}
