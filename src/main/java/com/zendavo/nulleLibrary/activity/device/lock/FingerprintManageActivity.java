/*
 * Lists the fingerprint slots enrolled on a lock and lets the user name or delete them. Slot
 * numbers come from the lock over a Netty TCP connection: a frame type 3 query is sent when the
 * view is set up, and its reply rebuilds the list. If that list is not empty, the HTTP
 * fingerprintRecords call then fills in names by matching slot strings. Renaming goes through the
 * HTTP fingerprint call. Deleting sends a frame type 2 packet carrying the admin password, and a
 * successful reply triggers a fresh TCP query. The list is shared by the adapter and every
 * callback, and the TCP callback is registered for the activity's lifetime.
 */
package com.zendavo.nulleLibrary.activity.device.lock;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.response.FingerprintEntity;
import com.zendavo.nulleLibrary.net.response.FingerprintRecordsEntity;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 指纹管理
 * */
public class FingerprintManageActivity extends BaseActivity implements View.OnClickListener {
    private SwipeMenuRecyclerView recyclerView;
    private RelativeLayout rl_back;
    MyAdapter adapter;
    /**
     * One entry per slot reported by the lock; position holds the slot number as a decimal string,
     * and name stays empty until the server supplies one.
     */
    List<FingerprintRecordsEntity.DataBean> list = new ArrayList<>();
    /**
     * All three come from intent extras: hostCode becomes the packet device id, shortAddress is
     * parsed as the device address, and lockAddress is the long address and the HTTP key.
     */
    private String lockAddress,hostCode,shortAddress;
    private static final String TAG = "FingerprintManageActivi";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lock_fingerprint);
        TitleUtils.setStatusTextColor(true, this);
        // TCP replies reach this screen only through this registered callback; it is removed again
        // in onDestroy.
        NettyService.MyCallBack.getInstance().register(call);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        recyclerView = findViewById(R.id.recyclerView);
        lockAddress = getIntent().getStringExtra("lockAddress");

        hostCode = getIntent().getStringExtra("hostCode");
        shortAddress = getIntent().getStringExtra("shortAddress");
        getTCPFingerprintRecords();
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ct);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 50-pixel gap below each row.
        recyclerView.addItemDecoration(new SpacesItemDecoration(50));
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);


    }

    /**
     * Every row gets the same single delete image in its right-hand swipe menu.
     */
    private SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // 添加删除按钮到右侧菜单
        SwipeMenuItem addItem = new SwipeMenuItem(ct).setImage(R.drawable.zhiwen_delete).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(addItem);
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            // The adapter position is captured now and later used in delFingerprint to look up the
            // slot number in list.
            int position = menuBridge.getAdapterPosition();
            AbnormalDialog1.Builder abuilder = new AbnormalDialog1.Builder(ct);
            LinearLayout view = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
            EditText password = view.findViewById(R.id.input);
            password.setHint("请输入密码");
            abuilder.setContentView(view);
            abuilder.setSet("请输入管理员密码");
            abuilder.setTitle("");
            abuilder.setPositiveButton(getResources().getString(R.string.center), (dialog, which) -> dialog.dismiss());
            abuilder.setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> {
                String pwd = password.getText().toString().trim();
                // An empty password only shows a toast; the dialog is closed either way, but a
                // packet is sent only when something was entered.
                if (TextUtils.isEmpty(pwd)) {
                    CustomToast.INSTANCE.showToast(ct, "请输入密码");
                } else {
                    delFingerprint(pwd, position);
                }
                dialog.dismiss();
            });
            abuilder.create().show();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /*获取指纹*/
    final void getTCPFingerprintRecords(){
        // onData dismisses this dialog, as do the offline, failure and timeout states in onChange.
        showLoadingDialog();
        // The packet is built and sent on the network IO executor so socket work stays off the UI
        // thread.
        AppExecutors.getInstance().networkIO().execute(()->{
            PackageModel model = new PackageModel();
            model.setDeviceId(hostCode);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(0xc000);
            // Frame type 3 with payload {1,0} is the query; its reply is recognised in onData by
            // frame type 0x03.
            model.setFrameType(3);
            byte[] data = {1,0};
            model.setData(data);
            //设置端口号
            model.setPort(8);
            //设置设备短地址
            model.setDeviceAddress(Integer.parseInt(shortAddress));
            //设备长地址
            model.setLongAddress(lockAddress);
            //设置设备的TYPE
            model.setDeviceType(0x0a);
            byte[] msg = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(msg, Constants.TCP_URL);
        });
    }

    /**
     * TCP回调
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {

        @Override
        public void onChange(int state) {
            // State 4 shows a toast but leaves the loading dialog up, so the data reply is what
            // closes it. States not listed are ignored.
            runOnUiThread(()->{
            switch (state) {
                case 2:
                    dismissLoadingDialog();
                    CustomToast.INSTANCE.showToast(ct, "网关不在线");
                    break;
                case 3:
                    dismissLoadingDialog();
                    CustomToast.INSTANCE.showToast(ct, "失败");
                    break;
                case 4:
                    CustomToast.INSTANCE.showToast(ct, "成功");
                    break;
                case 7:
                    dismissLoadingDialog();
                    CustomToast.INSTANCE.showToast(ct, "超时");
                    break;
            }
            });
        }

        @Override
        public void onData(PackageModel model) {
            byte[] msg = model.getData();
            // An empty payload is dropped before any UI work.
            if (msg.length == 0) {
                return;
            }
            runOnUiThread(()->{
            // The first payload byte is the status flag; both branches treat 1 as success.
            int isSuccess = msg[0];
            if (model.getFrameType() == 0x03) {
                dismissLoadingDialog();
                if (isSuccess == 1 && msg.length >= 2) {
                    list.clear();
                    // The count byte is capped at the number of slot bytes actually present. For
                    // payload {1,3,5,7} the count is 3 but only 2 bytes follow, so a = min(3, 2) =
                    // 2 and slots "5" and "7" are listed. Bytes are signed, so a count of 0x80 or
                    // more reads as negative and adds no entries.
                    int a = Math.min(msg[1], msg.length - 2);
                    for (int i = 0; i < a; i++) {
                        FingerprintRecordsEntity.DataBean data = new FingerprintRecordsEntity.DataBean();
                        // The slot byte becomes a signed decimal string; the same string is
                        // matched against server positions and parsed back in delFingerprint.
                        data.setPosition(String.valueOf(msg[2 + i]));
                        data.setName("");
                        list.add(data);
                    }
                    adapter.notifyDataSetChanged();
                    // Names are requested only when the lock reported at least one slot.
                    if (list.size() > 0) {
                        getFingerprintRecords();
                    }
                }

            } else if (model.getFrameType() == 0x02) {
                dismissLoadingDialog();
                if (isSuccess == 1) {
                    if (msg.length == 4) {
                        if (msg[3] == 1) {
                            getTCPFingerprintRecords();
                            CustomToast.INSTANCE.showToast(ct, "成功");
                        } else {
                            CustomToast.INSTANCE.showToast(ct, "失败");
                        }
                    }
                }

            }
            });
        }
    };


    /**
     * Fills names into entries already in list, matching by equal position strings. Server entries
     * with no matching slot are ignored, and slots the server lacks keep an empty name.
     */
    final void getFingerprintRecords() {
        showLoadingDialog();
        ApiService.newInstance(this).fingerprintRecords(lockAddress).enqueue(new Callback<FingerprintRecordsEntity>() {
            @Override
            public void onResponse(Call<FingerprintRecordsEntity> call, Response<FingerprintRecordsEntity> response) {
                if (response.isSuccessful()) {
                    FingerprintRecordsEntity entity = response.body();
                    if (1 == entity.getCode()) {
                        for (FingerprintRecordsEntity.DataBean data : entity.getData()) {
                            for (int i = 0; i < list.size(); i++) {
                                if (data.getPosition().equals(list.get(i).getPosition())) {
                                    list.get(i).setName(data.getName());
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                        dismissLoadingDialog();
                    } else if (-2 == entity.getCode()) {
                        setToken();
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                        dismissLoadingDialog();
                    }
                } else {
                    dismissLoadingDialog();
                }

            }

            @Override
            public void onFailure(Call<FingerprintRecordsEntity> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /*设置用户名*/
    private void setFingerprintName(String userName, int position) {
        showLoadingDialog();
        // The slot at this index is sent with the new name, and the reply's entries are merged
        // into list by position in the same way as getFingerprintRecords.
        ApiService.newInstance(this).fingerprint(lockAddress, list.get(position).getPosition(), userName).enqueue(new Callback<FingerprintEntity>() {
            @Override
            public void onResponse(Call<FingerprintEntity> call, Response<FingerprintEntity> response) {
                if (response.isSuccessful()) {
                    FingerprintEntity entity = response.body();
                    if (1 == entity.getCode()) {
                        for (FingerprintEntity.DataBean data : entity.getData()) {
                            for (int i = 0; i < list.size(); i++) {
                                if (data.getPosition().equals(list.get(i).getPosition())) {
                                    list.get(i).setName(data.getName());
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }

                        dismissLoadingDialog();
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                        dismissLoadingDialog();
                    }
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<FingerprintEntity> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /*
     * 删除指纹
     * */
    final void delFingerprint(String password,int position){
        showLoadingDialog();
        AppExecutors.getInstance().networkIO().execute(()-> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostCode);
            model.setUserId(SP_Utils.getString("usercode", ""));
            model.setHeadType(0xc000);
            // Frame type 2 marks this as the delete request; its reply is handled by the 0x02
            // branch in onData.
            model.setFrameType(2);
            byte[] passwordByte = password.getBytes();
            byte[] data = new byte[5+passwordByte.length];
            data[0] = 0x01;
            data[1] = 0x01;
            data[2] = 0x01;
            // Parses the slot string built in onData back to a number and narrows it to one byte.
            data[3] = (byte) Integer.valueOf(list.get(position).getPosition()).intValue();
            data[4] = (byte) passwordByte.length;
            for (int i = 0; i < passwordByte.length; i++) {
                data[5 + i] = passwordByte[i];
            }
            model.setData(data);
            //设置端口号
            model.setPort(8);
            //设置设备短地址
            model.setDeviceAddress(Integer.parseInt(shortAddress));
            //设备长地址
            model.setLongAddress(lockAddress);
            //设置设备的TYPE
            model.setDeviceType(0x0a);
            byte[] msg = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(msg, Constants.TCP_URL);

        });

    }

    /**
     * 刷新token
     */
    private void setToken() {
        // On success the name request is repeated once with the new token; on failure the loading
        // dialog is closed and a network error dialog is shown.
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                getFingerprintRecords();
            }

            @Override
            public void onFailed(int code) {
                dismissLoadingDialog();
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        }).refreshAccessToken();
    }

    /**
     * Each row shows the slot number and its name; tapping the name opens a rename dialog
     * prefilled with the current name.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyAdapter.MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.fingerprint_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            holder.tv_user.setText(list.get(position).getPosition());
            holder.tv_name.setText(list.get(position).getName());
            // The bound position is captured for setFingerprintName, which reads list at that
            // index when the user confirms.
            holder.tv_name.setOnClickListener(v -> {
                AbnormalDialog1.Builder abuilder = new AbnormalDialog1.Builder(ct);
                LinearLayout view = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
                EditText password = view.findViewById(R.id.input);
                password.setHint("请输入昵称");
                password.setText(list.get(position).getName());
                abuilder.setContentView(view);
                abuilder.setSet("设置昵称");
                abuilder.setTitle("");
                abuilder.setPositiveButton(getResources().getString(R.string.center), (dialog, which) -> dialog.dismiss());
                abuilder.setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> {
                    String pwd = password.getText().toString().trim();
                    // An empty nickname only shows a toast and sends no request.
                    if (TextUtils.isEmpty(pwd)) {
                        CustomToast.INSTANCE.showToast(ct, "请输入昵称");
                    } else {
                        setFingerprintName(pwd, position);
                    }
                    dialog.dismiss();
                });
                abuilder.create().show();
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_user;
            private TextView tv_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_user = itemView.findViewById(R.id.tv_user);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Sets only the bottom offset, so items are spaced below each row and have no side or top
     * margins.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the TCP callback no longer runs onChange or onData for this screen.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
