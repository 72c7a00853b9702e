/*
 * Lists the scenes reported by each stored host gateway and lets the user pick one for an air
 * linkage, which is then added or edited over HTTP. initView registers the socket callback and
 * reads the intent extras. initData builds the two-column grid and, on a background executor,
 * sends one scene query frame per host. Replies arrive in the callback's onData, are parsed into
 * Model1 records and merged into list on the UI thread. Save sends the chosen scene's slot number;
 * a -2 reply code triggers a token refresh and a retry, and onDestroy unregisters the callback.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Host;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.AddAirLinkageHead;
import com.zendavo.nulleLibrary.net.head.EditAirLinkageHead;
import com.zendavo.nulleLibrary.net.response.AddAirLinkageEntity;
import com.zendavo.nulleLibrary.net.response.EditAirLinkageEntity;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WifiSightModelListActivity extends BaseActivity {
    private TextView tv_title, tv_save;
    private RecyclerView recyclerView;
    /**
     * Shared by the adapter, the save handler and the reply merge; the shown code only appends to
     * it or changes it on the UI thread, so rows never disappear while the screen is open.
     */
    private List<Model1> list = new ArrayList<>();
    private MySelectAdapter adapter;
    /**
     * Indexed by the icon byte of each scene record, with 15 entries, so icon values 0 to 14 map
     * to a picture and any other value gets no background.
     */
    private int[] sight = {R.drawable.scene_leave, R.drawable.scene_back, R.drawable.scene_happy, R.drawable.scene_lightsoff,
            R.drawable.scene_lightson, R.drawable.scene_romance, R.drawable.scene_getup, R.drawable.scene_sleep,
            R.drawable.scene_work, R.drawable.scene_baby, R.drawable.scene_pet, R.drawable.scene_read, R.drawable.scene_film,
            R.drawable.scene_game, R.drawable.scene_clean};
    private static final String TAG = "SightModelListActivity";
    /**
     * aiId is only read in the edit branch, so it stays null when where is "add".
     */
    private String where, hostId, lonAddress, type, airParamKey, airCondition, airParamValue, aiId;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.select_sight_acticity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        // Paired with the unRegister call in onDestroy; onData and onChange below are only reached
        // while registered.
        NettyService.MyCallBack.getInstance().register(call);
        recyclerView = findViewById(R.id.select_sight_recycler);
        tv_title = findViewById(R.id.tv_title);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);
        where = getIntent().getStringExtra("where");
        // Any other value of where, including a missing extra (null), takes the edit branch.
        if ("add".equals(where)) {
            hostId = getIntent().getStringExtra("hostId");
            lonAddress = getIntent().getStringExtra("lonAddress");
            type = getIntent().getStringExtra("type");
            airParamKey = getIntent().getStringExtra("airParamKey");
            airCondition = getIntent().getStringExtra("airCondition");
            airParamValue = getIntent().getStringExtra("airParamValue");
        } else {//修改
            hostId = getIntent().getStringExtra("hostId");
            lonAddress = getIntent().getStringExtra("lonAddress");
            aiId = getIntent().getStringExtra("aiId");
            type = getIntent().getStringExtra("type");
            airParamKey = getIntent().getStringExtra("airParamKey");
            airCondition = getIntent().getStringExtra("airCondition");
            airParamValue = getIntent().getStringExtra("airParamValue");
        }


    }

    @Override
    public void initData() {

        tv_title.setText("选择情景");

        findViewById(R.id.rl_back).setOnClickListener(v ->
                finish()
        );
        tv_save.setVisibility(View.VISIBLE);
        // Because a row click clears every other flag, at most one entry is selected; the loop
        // keeps the last selected index anyway.
        tv_save.setOnClickListener(v -> {
            int s = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    s = i;
                }
            }
            if (s == -1) {
                CustomToast.INSTANCE.showToast(ct,"请选择一个情景");
                return;
            }
            if ("add".equals(where)) {
                // Sends the gateway slot number from the record, not the list index: a row at
                // index 0 whose record held slot byte 3 sends "3".
                addAirLinkage(list.get(s).getPosition() + "");
            } else {
                editAirLinkage(list.get(s).getPosition() + "");
            }
        });
        // With 20 px added on every side of each cell, two neighbouring cells end up 40 px apart
        // and the grid edge gets 20 px.
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new MySelectAdapter();
        recyclerView.setAdapter(adapter);
        findModel();
    }

    private void findModel() {
        // The database read and the socket sends run off the main thread; replies come back later
        // through call.onData, not from this method.
        AppExecutors.getInstance().networkIO().execute(() -> {

            // One query per stored Host row; with no hosts nothing is sent and the list stays
            // empty.
            List<Host> hostList = DataSupport.findAll(Host.class);
            for (int i = 0; i < hostList.size(); i++) {
                PackageModel model = new PackageModel();
                model.setDeviceId(hostList.get(i).getHost_code());
                model.setUserId(SP_Utils.getString("usercode", ""));
                model.setHeadType(0xC000);
                // The reply handler in onData matches this same frame type, 0xA2, to recognise the
                // answer.
                model.setFrameType(0xA2);
                model.setPort(0x08);
                model.setDeviceAddress(0);//设备地址  0x00
                model.setDeviceType(0x50);
                model.setData(new byte[]{0x00});
                byte[] bytes = PackageParse.initPackageWithModel(model);
                // Each host's reply is tagged with that host's device id, which later keeps scenes
                // from different gateways apart.
                NettyClientManager.manager().sendMsg(bytes, Constants.TCP_URL);
            }
        });
    }

    /**
     * 添加联动
     */
    private void addAirLinkage(String airRoad) {
        // Add uses lonAddress together with hostId, whereas edit sends aiId in that place.
        ApiService.newInstance(this).addAirLinkage(new AddAirLinkageHead(ct, lonAddress, hostId,
                airRoad, airParamKey, airCondition, airParamValue)).enqueue(new Callback<AddAirLinkageEntity>() {
            @Override
            public void onResponse(Call<AddAirLinkageEntity> call, Response<AddAirLinkageEntity> response) {
                AddAirLinkageEntity entity = response.body();
                // A null body covers error HTTP statuses and empty responses, and both are treated
                // as a failed add.
                if (entity == null) {
                    CustomToast.INSTANCE.showToast(ct,"添加失败");
                    return;
                }
                // Code 1 closes the screen, -2 means the token must be refreshed and the same
                // request retried, and any other code is handed to MsgType for its message.
                if (1 == entity.getCode()) {
                    CustomToast.INSTANCE.showToast(ct,"添加成功");
                    finish();
                } else if (-2 == entity.getCode()) {
                    // "0" tells setToken to repeat the add, reusing the same airRoad.
                    setToken("0", airRoad);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }

            }

            @Override
            public void onFailure(Call<AddAirLinkageEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct,"添加失败");
            }
        });
    }

    /**
     * 编辑联动
     */
    private void editAirLinkage(String airRoad) {
        ApiService.newInstance(this).editAirLinkage(new EditAirLinkageHead(ct, aiId, hostId,
                airRoad, airParamKey, airCondition, airParamValue)).enqueue(new Callback<EditAirLinkageEntity>() {
            @Override
            public void onResponse(Call<EditAirLinkageEntity> call, Response<EditAirLinkageEntity> response) {
                EditAirLinkageEntity entity = response.body();
                if (entity == null) {
                    CustomToast.INSTANCE.showToast(ct,"修改失败");
                    return;
                }
                if (1 == entity.getCode()) {
                    CustomToast.INSTANCE.showToast(ct,"修改成功");
                    finish();
                } else if (-2 == entity.getCode()) {
                    // "1" makes setToken repeat the edit rather than the add.
                    setToken("1", airRoad);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }

            }

            @Override
            public void onFailure(Call<EditAirLinkageEntity> call, Throwable t) {
                CustomToast.INSTANCE.showToast(ct,"修改失败");
            }
        });
    }

    /**
     * The operation is retried after a refresh: tokenType 0 re-runs addAirLinkage and any other
     * value re-runs editAirLinkage. A failed refresh shows the network error dialog instead.
     */
    private void setToken(String tokenType, final String airRoad) {
        RefreshTokenHelper refreshTokenHelper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                //刷新成功后，重新执行之前的操作
                if (Integer.parseInt(tokenType) == 0) {
                    addAirLinkage(airRoad);
                } else {
                    editAirLinkage(airRoad);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        refreshTokenHelper.refreshAccessToken();
    }


    class MySelectAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the row's own layout parameters from the XML root are
            // not applied by the grid.
            return new MyViewHolder(View.inflate(ct, R.layout.sight_left_item, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int position) {
            viewHolder.tv_name.setText(list.get(position).getName());
            int icon = list.get(position).getIcon();
            // Guards the sight lookup, because the icon comes straight from a device byte and may
            // be anything from 0 to 255.
            if (icon >= 0 && icon < sight.length) {
                viewHolder.iv_icon.setBackgroundResource(sight[icon]);
            } else {
                viewHolder.iv_icon.setBackgroundResource(0);
            }
            if (list.get(position).isSelect()) {
                viewHolder.iv_online.setImageResource(R.drawable.icon_draw_rad);
            } else {
                viewHolder.iv_online.setImageResource(R.drawable.icon_draw_grey);
            }
            // Single selection: every flag is cleared, this row is set, and a full rebind redraws
            // all the indicator images.
            viewHolder.itemView.setOnClickListener(v -> {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_online;
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_online = itemView.findViewById(R.id.iv_online);
        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.top = space;
            outRect.bottom = space;
        }
    }

    /**
     * onChange codes other than 2 and 7 are ignored; both paths move UI work to the main thread
     * through runOnUiThread.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onChange(int i) {
            runOnUiThread(() -> {
                switch (i) {
                    case 2:
                        CustomToast.INSTANCE.showToast(ct,"网关不在线");
                        break;
                    case 7:
                        CustomToast.INSTANCE.showToast(ct,"超时");
                        break;
                }
            });
        }

        @Override
        public void onData(PackageModel packageModel) {
            int frameType = packageModel.getFrameType();
            byte[] data = packageModel.getData();
            // Only scene replies are handled here; any other frame type passes through unchanged.
            if (0xA2 == frameType) {//情景模式配置应答
                // The payload must hold whole 20-byte records, otherwise the entire frame is
                // dropped; an empty payload passes and only triggers a redraw.
                if (data.length % 20 != 0) {
                    return;
                }
                List<Model1> parsed = new ArrayList<>();
                // Each record is byte 0 slot, byte 1 icon, bytes 2 to 19 name. For a 40-byte
                // payload, records start at 0 and 20, and the second name is data[22..39].
                for (int i = 0; i < data.length; i += 20) {
                    // 0xFF marks an empty scene slot
                    if (0xFF == (data[i] & 0xFF)) {
                        continue;
                    }
                    Model1 model = new Model1();
                    // toInt on one byte yields 0 to 254 here, since 255 was skipped above.
                    model.setPosition(toInt(new byte[]{data[i]}));
                    model.setIcon(toInt(new byte[]{data[i + 1]}));

                    byte[] bytes = new byte[18];
                    for (int j = 0; j < 18; j++) {
                        bytes[j] = data[j + i + 2];
                    }
                    try {
                        // All 18 bytes are decoded with no trimming, so any padding bytes stay in
                        // the displayed name.
                        model.setName(new String(bytes, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Slot plus device id form the key that hasModel checks, so the same slot on
                    // two gateways gives two rows.
                    model.setDeviceId(packageModel.getDeviceId());
                    model.setSelect(false);
                    parsed.add(model);
                }
                // The parse happens on the callback's thread, but the list is changed only on the
                // UI thread, so the adapter never sees it mid-change.
                runOnUiThread(() -> {
                    for (Model1 m : parsed) {
                        // Repeated replies do not duplicate rows, and existing rows keep their
                        // selection flag.
                        if (!hasModel(m)) {
                            list.add(m);
                        }
                    }
                    adapter.notifyDataSetChanged();
                });
            }
        }
    };

    /**
     * Linear search by slot and device id; it returns false on an empty list, so the first reply
     * adds all of its records.
     */
    private boolean hasModel(Model1 model) {
        for (Model1 model1 : list) {
            if (model.getPosition() == model1.getPosition()
                    && model.getDeviceId().equals(model1.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 字节数组转int，小端序
     */
    public int toInt(byte[] byteArr) {
        int value = 0;
        for (int i = 0; i < byteArr.length; i++) {
            // Byte i lands in bits 8i upward; inputs over 4 bytes wrap, since the shift distance
            // is taken modulo 32.
            value += (byteArr[i] & 0xFF) << (8 * i);

        }
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NettyService.MyCallBack.getInstance().unRegister(call);
    }

    /**
     * One scene row: position is the gateway's slot number that gets sent as airRoad, icon indexes
     * sight, and deviceId is the reporting host.
     */
    public class Model1 {
        int icon, position;
        String name, deviceId;
        boolean isSelect;

        public Model1() {
        }


        public Model1(int icon, String name, int position, String deviceId, boolean isSelect) {
            this.icon = icon;
            this.name = name;
            this.position = position;
            this.deviceId = deviceId;
            this.isSelect = isSelect;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
