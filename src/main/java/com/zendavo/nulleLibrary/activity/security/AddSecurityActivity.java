/*
 * Shows the scene linkages bound to one device and lets the user add, change or delete them. The
 * device's type, name, gateway id, short address and long address come from the launching intent.
 * refresh() loads the rows in one of two ways: as a Netty query packet, whose reply reaches the
 * registered callback and is decoded into Model objects, or, for type "2562", as an HTTP call.
 * MyAdapter shows one row per Model plus a trailing add row. Its click handlers open
 * SetParameterActivity, SightModelListActivity or SetSecurityExecutionActivity, and their results
 * return through onActivityResult, which usually calls refresh() again. Netty replies are moved to
 * the main thread before they touch the list.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.module.wl.bean.AirGuardsLinkageDataResult;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.response.ResultEntity;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tellazo.widget.dialog.LoadingDailog;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>增加</p>
 *
 */
public class AddSecurityActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddSecurityActivity";
    private String name;
    private RecyclerView recyclerView;
    MyAdapter adapter;
    /**
     * Device type code from the intent. The icon, trigger text, query and delete branches all
     * compare against this string, so a missing extra (null) simply matches no branch.
     */
    private String type;
    /**
     * Gateway id. It is set as the device id of every Netty packet and passed on to each child
     * screen.
     */
    private String hostId;
    /**
     * Short address from the intent. It is parsed as a number for the bind query and, for type
     * "171", used as an index into rfIcon1.
     */
    private String deviceAddress;
    /**
     * Long address from the intent. For the bind query it is read as colon-separated decimal bytes
     * before an underscore, such as "0:18:75:0:1:2:3:4_2", and the part after the underscore is
     * matched against each record's index for type "264". For type "171" it is parsed as one
     * signed byte. For type "2562" it is the id sent to the HTTP query.
     */
    String lonAddress;
    private RelativeLayout rl_back;
    private TextView tv_name;
    private TextView tv_wen;
    private TextView tv_sd;
    private ImageView iv_icon;
    /**
     * Rows shown by the adapter. The adapter always shows one more row than this list holds: the
     * add row at position list.size().
     */
    List<Model> list = new ArrayList<>();
    /**
     * Shown while a Netty delete is in flight and dismissed when the matching 0xA6 or 0xE5 reply
     * arrives.
     */
    LoadingDailog mLoadingDailog;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.addsecurity_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        // Registered here, before initData sends the first query, so that query's reply reaches
        // this screen. onDestroy removes it again, so registration and removal must stay paired.
        NettyService.MyCallBack.getInstance().register(call);
        rl_back = findViewById(R.id.rl_back);
        tv_name = findViewById(R.id.tv_name);
        tv_wen = findViewById(R.id.tv_wen);
        tv_sd = findViewById(R.id.tv_sd);
        iv_icon = findViewById(R.id.iv_icon);
        recyclerView = findViewById(R.id.recyclerView);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        hostId = getIntent().getStringExtra("hostId");
        deviceAddress = getIntent().getStringExtra("deviceAddress");
        lonAddress = getIntent().getStringExtra("lonAddress");
        tv_name.setText(name);
        if ("264".equals(type)) {
            iv_icon.setImageResource(R.drawable.euq_switchpanel_white);
        } else if ("776".equals(type)) {
            iv_icon.setImageResource(R.drawable.euq_sencer_white);
        } else if ("777".equals(type)) {
            iv_icon.setImageResource(R.drawable.euq_bodyinfrared_white);
        } else if ("778".equals(type)) {
            iv_icon.setImageResource(R.drawable.euq_magneticdoor_white);
        } else if ("10".equals(type)) {
            iv_icon.setImageResource(R.drawable.euq_lock_white);
        } else if ("5000".equals(type)) {
            iv_icon.setImageResource(R.drawable.euq_airbox_white);
        } else if ("171".equals(type)) {
            // For type "171" the short address picks the icon directly. rfIcon1 has three entries,
            // so the address must parse to 0, 1 or 2.
            iv_icon.setImageResource(rfIcon1[Integer.parseInt(deviceAddress)]);
        } else if ("781".equals(type)) {
            iv_icon.setImageResource(R.drawable.euq_small_watervalve_white);
        } else if ("2562".equals(type)) {
            iv_icon.setImageResource(R.drawable.euq_airbox_white);
        }
        mLoadingDailog = new LoadingDailog(this);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);

        LinearLayoutManager mRecyclerViewLayoutManager1 = new LinearLayoutManager(ct);
        mRecyclerViewLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mRecyclerViewLayoutManager1);
        // Adds a 20-pixel gap below every row, the add row included.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // setWen runs before refresh, so the temperature and humidity read from the local database
        // are visible while the query is still in flight.
        setWen();
        refresh();
    }

    /**
     * For type "776", shows temperature and humidity from the locally stored Device with the same
     * type and address; for every other type both views are hidden. The state is
     * "temperature_humidity", each scaled by 100 and the temperature offset by 128. For example,
     * "15000_4500" gives 15000 / 100 - 128 = 22℃ and 4500 / 100 = 45%. Integer division drops
     * fractions, and a state without exactly one underscore leaves both texts unchanged.
     */
    final void setWen() {
        if ("776".equals(type)) {
            tv_wen.setVisibility(View.VISIBLE);
            tv_sd.setVisibility(View.VISIBLE);

            // All Device rows are loaded and filtered in memory. If several match, each overwrites
            // the texts, so the last match is what stays on screen.
            List<Device> devices = DataSupport.findAll(Device.class);
            for (Device device : devices) {
                if ("776".equals(device.getDevice_type()) && deviceAddress.equals(device.getDevice_address())) {
                    String[] split = device.getState().split("_");
                    if (split.length == 2) {
                        tv_wen.setText((Integer.parseInt(split[0]) / 100 - 128) + "℃");
                        tv_sd.setText((Integer.parseInt(split[1]) / 100) + "%");
                    }
                }
            }
        } else {
            tv_wen.setVisibility(View.GONE);
            tv_sd.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the loading path. Type "171" uses the RF query, "2562" the HTTP call keyed by
     * lonAddress, and every other type, "776" included, the bind query. The Netty queries return
     * at once; the list is replaced only when the reply reaches call.onData.
     */
    final void refresh() {
        if ("171".equals(type)) {
            getRFBindModel();
        } else if ("776".equals(type)) {
            getBindModel();
        } else if ("2562".equals(type)) {
            getAirGuardsLinkageData(lonAddress);

        } else {
            getBindModel();
        }
    }

    /**
     * Maps "264" to 0 and "776", "777", "778" and "10" to 1 through 4. Any other type also falls
     * back to 0, so the result cannot tell "264" apart from an unknown type.
     */
    private int setIcon(String type) {
        if ("264".equals(type)) {
            return 0;
        } else if ("776".equals(type)) {
            return 1;
        } else if ("777".equals(type)) {
            return 2;
        } else if ("778".equals(type)) {
            return 3;
        } else if ("10".equals(type)) {
            return 4;
        }
        return 0;
    }

    /**
     * One linkage row, filled either from a decoded reply frame or from an HTTP result. position
     * is the scene slot and icon indexes sight. bindPosition is the slot number that delBindModel
     * sends. For "776" and "2562", index 1 to 4 means temperature above, temperature below,
     * humidity above and humidity below, and value is the threshold. execution is 21 unsigned byte
     * values, each followed by a comma. aglld is the server id used for HTTP deletion.
     */
    public class Model {
        int icon;
        String name;
        int position;
        int bindPosition;
        int modelPosition;
        String deviceType;
        String deviceAddress;
        String longAddress;
        int index;
        String value;
        boolean select;
        String execution;
        String aglld;

        public Model() {
        }

        /**
         * Copies the given values into the fields; the lonAddress argument is stored as
         * longAddress.
         */
        public Model(int icon, String name, int position, int bindPosition, int modelPosition, String deviceType, String deviceAddress, String lonAddress, int index, String value, boolean select, String aglld) {
            this.icon = icon;
            this.name = name;
            this.position = position;
            this.bindPosition = bindPosition;
            this.modelPosition = modelPosition;
            this.deviceType = deviceType;
            this.deviceAddress = deviceAddress;
            this.longAddress = lonAddress;
            this.index = index;
            this.value = value;
            this.select = select;
        }

        public String getExecution() {
            return execution;
        }

        public void setExecution(String execution) {
            this.execution = execution;
        }

        public String getLongAddress() {
            return longAddress;
        }

        public void setLongAddress(String longAddress) {
            this.longAddress = longAddress;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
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

        public int getBindPosition() {
            return bindPosition;
        }

        public void setBindPosition(int bindPosition) {
            this.bindPosition = bindPosition;
        }

        public int getModelPosition() {
            return modelPosition;
        }

        public void setModelPosition(int modelPosition) {
            this.modelPosition = modelPosition;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getAglld() {
            return aglld;
        }

        public void setAglld(String aglld) {
            this.aglld = aglld;
        }
    }

    /**
     * Scene icons indexed directly by Model.icon, so a bound row's icon must lie in 0 to 14.
     */
    private int[] sight = {
            R.drawable.scene_pet, R.drawable.scene_film,
            R.drawable.scene_work, R.drawable.scene_back,
            R.drawable.scene_leave, R.drawable.scene_romance,
            R.drawable.scene_getup, R.drawable.scene_clean,
            R.drawable.scene_lightsoff, R.drawable.scene_lightson,
            R.drawable.scene_sleep, R.drawable.scene_baby,
            R.drawable.scene_read, R.drawable.scene_happy,
            R.drawable.scene_game};
    private int[] sight1 = {R.drawable.euq_switchpanel_white, R.drawable.euq_sencer_white,
            R.drawable.euq_magneticdoor_white, R.drawable.euq_bodyinfrared_white,
            R.drawable.euq_lock_white};

    /**
     * Indexed by the short address for type "171" in initView.
     */
    private int[] rfIcon1 = {R.drawable.euq_rfpbtn_white, R.drawable.euq_rfdoor_white, R.drawable.euq_rfsmock_white};

    /**
     * Only the back button is given this listener, so it is the only view handled here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Binds list.size() + 1 rows: one per Model and a final add row. Each row has a trigger area
     * (ll_cf), a scene area (ll_add) and an execution area (ll_set). Which screen a tap opens
     * depends on the device type and on whether the row is the add row.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.addsecurity_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Defaults are set first so a recycled holder does not keep the previous row's image
            // and text.
            holder.iv_cf.setImageResource(R.drawable.sys_click);
            holder.iv_qj.setImageResource(R.drawable.sys_small_plus);
            holder.tv_qj.setText("点击添加");
            // isEdit is true only for "776" and "2562", whose trigger is a threshold chosen in
            // SetParameterActivity. For these types the add row needs that threshold before the
            // scene list can be opened.
            boolean isEdit = false;
            holder.iv_del.setVisibility(View.GONE);
            if ("264".equals(type)) {
                isEdit = false;
                holder.tv_cf.setText("点击执行");
                holder.iv_cf.setImageResource(R.drawable.sys_click);
            } else if ("777".equals(type)) {
                isEdit = false;
                holder.tv_cf.setText("有人经过");
                holder.iv_cf.setImageResource(R.drawable.sys_fuc_passby);
            } else if ("778".equals(type)) {
                isEdit = false;
                holder.tv_cf.setText("开启");
                holder.iv_cf.setImageResource(R.drawable.sys_fuc_dooropen);
            } else if ("776".equals(type)) {
                isEdit = true;
                holder.tv_cf.setText("点击设置");
                // Opens the threshold screen for this row; its result returns as request 1,
                // carrying this position so onActivityResult knows which row it belongs to.
                holder.ll_cf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(ct, SetParameterActivity.class)
                                .putExtra("position", position + ""), 1);
                    }
                });
            } else if ("10".equals(type)) {
                isEdit = false;
                holder.tv_cf.setText("开门");
            } else if ("781".equals(type)) {
                isEdit = false;
                holder.tv_cf.setText("漏水");
            } else if ("5000".equals(type)) {
                isEdit = false;
                holder.tv_cf.setText("点击设置");
            } else if ("171".equals(type)) {
                isEdit = false;
                holder.tv_cf.setText("射频");
            } else if ("2562".equals(type)) {
                isEdit = true;
                holder.tv_cf.setText("点击设置");
                holder.ll_cf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(ct, SetParameterActivity.class)
                                .putExtra("position", position + ""), 1);
                    }
                });
            }


            // The add row. It has no Model behind it, so it uses the pending requestIndex and
            // requestValue instead.
            if (position == list.size()) {
                if (isEdit) {
                    // Shows the trigger chosen for the row being added. requestValue is shown
                    // exactly as returned, with no scaling, unlike the stored "776" values further
                    // down.
                    if (requestIndex != -1 && !TextUtils.isEmpty(requestValue)) {
                        if (requestIndex == 1) {
                            holder.tv_cf.setText("温度高于" + requestValue + "℃");
                        } else if (requestIndex == 2) {
                            holder.tv_cf.setText("温度低于" + requestValue + "℃");
                        } else if (requestIndex == 3) {
                            holder.tv_cf.setText("湿度高于" + requestValue + "%");
                        } else if (requestIndex == 4) {
                            holder.tv_cf.setText("湿度低于" + requestValue + "%");
                        }

                    }

                    // Threshold types may only open the scene list once a trigger has been chosen;
                    // otherwise a toast asks the user to pick the trigger first.
                    holder.ll_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (requestIndex != -1 && !TextUtils.isEmpty(requestValue)) {
                                Intent intent = new Intent(ct, SightModelListActivity.class);
                                intent.putExtra("where", "add").putExtra("hostId", hostId).putExtra("deviceAddress", deviceAddress).putExtra("lonAddress", lonAddress).putExtra("type", type).putExtra("index", requestIndex + "").putExtra("value", requestValue);
                                startActivityForResult(intent, 2);
                            } else {
                                CustomToast.INSTANCE.showToast(ct, "请先选择触发方式");
                            }
                        }
                    });
                } else {
                    // Other types open the scene list directly. With nothing chosen, index is sent
                    // as "-1" and value as an empty string.
                    holder.ll_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ct, SightModelListActivity.class);
                            intent.putExtra("where", "add").putExtra("hostId", hostId).putExtra("deviceAddress", deviceAddress).putExtra("lonAddress", lonAddress).putExtra("type", type).putExtra("index", requestIndex + "").putExtra("value", requestValue);
                            startActivityForResult(intent, 2);
                        }
                    });
                }

                // The add row has no binding yet, so its execution area only shows a toast asking
                // the user to bind a scene first.
                holder.ll_set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomToast.INSTANCE.showToast(ct, "请先绑定情景");
                    }
                });
            } else {
                final Model model = list.get(position);

                holder.iv_qj.setImageResource(sight[model.getIcon()]);
                holder.tv_qj.setText(model.getName());
                if (model.isSelect()) {
                    holder.iv_del.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_del.setVisibility(View.GONE);
                }
                // Long-pressing marks only this row as selected and rebinds every row, so the
                // delete icon appears on this row alone.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        for (Model m : list) {
                            m.setSelect(false);
                        }
                        model.setSelect(true);
                        notifyDataSetChanged();
                        return false;
                    }
                });
                // Rows of type "2562" are deleted over HTTP by server id and list position. All
                // others are deleted with a Netty packet that carries the row's type and
                // bindPosition.
                if ("2562".equals(type)) {
                    holder.iv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delAirGuardsLinkageData(model.aglld, position);
                        }
                    });
                } else {
                    holder.iv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delBindModel(model.deviceType, model.getBindPosition());
                        }
                    });
                }

                // Opens the scene list in change mode. A pending trigger from SetParameterActivity
                // overrides the row's stored index and value; otherwise the stored ones are sent.
                // The result returns as request 2.
                holder.ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ct, SightModelListActivity.class);
                        intent.putExtra("where", "change")
                                .putExtra("hostId", hostId)
                                .putExtra("deviceAddress", deviceAddress)
                                .putExtra("lonAddress", lonAddress)
                                .putExtra("type", type)
                                .putExtra("bindPosition", model.getBindPosition() + "")
                                .putExtra("position", model.getPosition() + "")
                                .putExtra("index", (requestIndex != -1) ? (requestIndex + "") : (model.getIndex() + ""))
                                .putExtra("value", TextUtils.isEmpty(requestValue) ? (model.getValue() + "") : (requestValue))
                                .putExtra("execution", model.getExecution())
                                .putExtra("aglId", model.getAglld());
                        startActivityForResult(intent, 2);
                    }
                });
                // Stored "776" values use the device scaling, so value must parse as an int. For
                // example, index 1 with value "15000" shows "temperature above 15000 / 100 - 128 =
                // 22℃", and index 3 with value "4500" shows 45%.
                if ("776".equals(type)) {
                    int index = model.getIndex();
                    String value = model.getValue();

                    if (1 == index) {
                        holder.tv_cf.setText("温度高于" + ((Integer.valueOf(value) / 100) - 128) + "℃");
                    } else if (2 == index) {
                        holder.tv_cf.setText("温度低于" + ((Integer.valueOf(value) / 100) - 128) + "℃");
                    } else if (3 == index) {
                        holder.tv_cf.setText("湿度高于" + (Integer.valueOf(value) / 100) + "%");
                    } else if (4 == index) {
                        holder.tv_cf.setText("湿度低于" + (Integer.valueOf(value) / 100) + "%");
                    }
                    holder.ll_cf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(ct, SetParameterActivity.class)
                                    .putExtra("position", position + ""), 1);
                        }
                    });
                } else if ("2562".equals(type)) {
                    // "2562" values come from the server already in display units and are shown
                    // unchanged.
                    int index = model.getIndex();
                    String value = model.getValue();

                    if (1 == index) {
                        holder.tv_cf.setText("温度高于" + value + "℃");
                    } else if (2 == index) {
                        holder.tv_cf.setText("温度低于" + value + "℃");
                    } else if (3 == index) {
                        holder.tv_cf.setText("湿度高于" + value + "%");
                    } else if (4 == index) {
                        holder.tv_cf.setText("湿度低于" + value + "%");
                    }
                    holder.ll_cf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(ct, SetParameterActivity.class)
                                    .putExtra("position", position + ""), 1);
                        }
                    });
                }
                // The intent is built once, at bind time, from this row's values. A successful
                // result returns as request 3 and triggers refresh().
                final Intent intent = new Intent(ct, SetSecurityExecutionActivity.class);
                intent.putExtra("hostId", hostId)
                        .putExtra("deviceAddress", deviceAddress)
                        .putExtra("lonAddress", lonAddress)
                        .putExtra("type", type)
                        .putExtra("bindPosition", model.getBindPosition() + "")
                        .putExtra("position", model.getPosition() + "")
                        .putExtra("index", model.getIndex() + "")
                        .putExtra("value", model.getValue() + "")
                        .putExtra("execution", model.getExecution());
                holder.ll_set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivityForResult(intent, 3);
                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            // The extra row is the add row bound when position equals list.size().
            return list.size() + 1;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_cf;
            LinearLayout ll_set;
            ImageView iv_cf;
            TextView tv_cf;
            LinearLayout ll_add;
            ImageView iv_qj;
            TextView tv_qj;
            ImageView iv_del;

            public MyViewHolder(View view) {
                super(view);
                ll_cf = (LinearLayout) view.findViewById(R.id.ll_cf);
                ll_set = (LinearLayout) view.findViewById(R.id.ll_set);
                iv_cf = (ImageView) view.findViewById(R.id.iv_cf);
                tv_cf = (TextView) view.findViewById(R.id.tv_cf);
                ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
                iv_qj = (ImageView) view.findViewById(R.id.iv_qj);
                tv_qj = (TextView) view.findViewById(R.id.tv_qj);
                iv_del = (ImageView) view.findViewById(R.id.iv_del);
            }
        }
    }

    /**
     * Sends the bind-list query on a network thread; the reply arrives in call.onData with frame
     * type 0xAA. The 12-byte payload is the type and the short address, each as the two bytes from
     * PackageParse.convertInt2, followed by eight long-address bytes.
     */
    private void getBindModel() {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel pmLogin = new PackageModel();
                pmLogin.setDeviceId(hostId);
                pmLogin.setUserId(SP_Utils.getString("usercode", ""));
                pmLogin.setHeadType(0xc000);
                pmLogin.setFrameType(0xaa);
                pmLogin.setPort(8);
                pmLogin.setDeviceAddress(0);
                pmLogin.setDeviceType(0x50);
                byte[] deviceType = PackageParse.convertInt2(Integer.parseInt(type));
                byte[] deviceAddress = PackageParse.convertInt2(Integer.parseInt(AddSecurityActivity.this.deviceAddress));

                // The long address is the part before the first underscore, split on ':', with
                // each piece parsed as a decimal int and cast to a byte. "0:18:75:0:1:2:3:4_2"
                // yields 0, 18, 75, 0, 1, 2, 3, 4. Fewer than eight pieces leave the remaining
                // bytes zero, and at most eight pieces fit the array.
                String[] lonStrings = lonAddress.split("_");
                byte[] longAddress = new byte[8];
                String s = lonStrings[0];
                String[] split = s.split(":");
                for (int i = 0; i < split.length; i++) {
                    longAddress[i] = (byte) Integer.parseInt(split[i]);
                }

                byte[] data = new byte[]{deviceType[0], deviceType[1], deviceAddress[0], deviceAddress[1], longAddress[0], longAddress[1], longAddress[2], longAddress[3], longAddress[4], longAddress[5], longAddress[6], longAddress[7]};
                pmLogin.setData(data);
                byte[] send = PackageParse.initPackageWithModel(pmLogin);
                NettyClientManager.manager().sendMsg(send, Constants.TCP_URL);
            }
        });
    }

    /**
     * Sends the RF query on a network thread; the reply is handled as frame type 0xE6. The payload
     * is lonAddress parsed as one signed byte, so it must be between -128 and 127.
     */
    private void getRFBindModel() {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel pm = new PackageModel();
                pm.setDeviceId(hostId);
                pm.setUserId(SP_Utils.getString("usercode", ""));
                pm.setHeadType(0xc000);
                pm.setFrameType(0xe6);
                pm.setPort(8);
                pm.setDeviceAddress(0);
                pm.setDeviceType(0x50);
                pm.setData(new byte[]{Byte.parseByte(lonAddress)});
                byte[] send = PackageParse.initPackageWithModel(pm);
                NettyClientManager.manager().sendMsg(send, Constants.TCP_URL);
            }
        });
    }

    /**
     * Shows the loading dialog, then sends the delete packet on a network thread. deviceType here
     * is the row's own type, not the activity's. The matching reply, 0xE5 for "171" and 0xA6
     * otherwise, dismisses the dialog.
     */
    private void delBindModel(final String deviceType, final int position) {
        mLoadingDailog.setMessage("正在删除...");
        mLoadingDailog.show();
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PackageModel pmLogin = new PackageModel();
                pmLogin.setDeviceId(hostId);
                pmLogin.setUserId(SP_Utils.getString("usercode", ""));
                pmLogin.setHeadType(0xc000);
                if ("171".equals(deviceType)) {
                    pmLogin.setFrameType(0xe5);
                } else {
                    pmLogin.setFrameType(0xa6);
                }

                pmLogin.setPort(8);
                pmLogin.setDeviceAddress(0);
                String longAddress = "";
                // For "264", the suffix after the first underscore is dropped, so
                // "0:18:75:0:1:2:3:4_2" becomes "0:18:75:0:1:2:3:4". A "264" long address must
                // therefore contain an underscore, since indexOf returns -1 without one.
                if ("264".equals(deviceType)) {
                    int i = lonAddress.indexOf("_");
                    longAddress = lonAddress.substring(0, i);
                } else {
                    longAddress = lonAddress;
                }
                pmLogin.setLongAddress(longAddress);
                pmLogin.setDeviceType(0x50);
                // The cast keeps only the low 8 bits of the slot number: 3 is sent as 3, and 300
                // would be sent as 44.
                pmLogin.setData(new byte[]{(byte) position});
                byte[] send = PackageParse.initPackageWithModel(pmLogin);
                NettyClientManager.manager().sendMsg(send, Constants.TCP_URL);
            }
        });
    }

    /**
     * Receives Netty replies and connection status for this screen. onData dispatches on frame
     * type: 0xAA and 0xE6 rebuild the list, while 0xA6 and 0xE5 report a delete result.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {
        @Override
        public void onData(final PackageModel mPackageModel) {
            // Replies are handled on the UI thread, because they change the adapter's list.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onData(mPackageModel);
                    }
                });
                return;
            }
            // Bind-list reply, made of fixed 58-byte records. The list is cleared first, so an
            // empty or malformed reply leaves only the add row.
            if (mPackageModel.getFrameType() == 0xAA) {
                list.clear();
                byte[] data = mPackageModel.getData();
                if (data.length == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                // A length that is not a multiple of 58 is treated like an empty reply: no record
                // is decoded.
                if ((data.length % 58) != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                for (int i = 0; i < data.length; i += 58) {
                    // A first byte of 0xFF (-1 as a signed byte) marks an empty slot, which is
                    // skipped.
                    if (-1 == data[i]) {
                        continue;
                    }

                    // Record layout by offset: 0 position, 1 icon, 2–13 name, 20 bindPosition, 21
                    // modelPosition, 22–23 type, 24–25 short address, 26–33 long address, 34
                    // index, 35–36 value, 37–57 execution. Bytes 14 to 19 are not read.
                    Model m = new Model();
                    byte position = data[i];
                    m.setPosition(toInt(new byte[]{position}));

                    byte icon = data[i + 1];
                    m.setIcon(toInt(new byte[]{icon}));

                    byte[] temp = new byte[12];
                    for (int j = 0; j < 12; j++) {
                        temp[j] = data[j + i + 2];
                    }
                    try {
                        // All 12 name bytes are decoded, so any zero padding stays in the string
                        // as NUL characters.
                        String name = new String(temp, "UTF-8");
                        m.setName(name);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    byte bindPosition = data[i + 20];
                    m.setBindPosition(toInt(new byte[]{bindPosition}));
                    byte modelPosition = data[i + 21];
                    m.setModelPosition(toInt(new byte[]{modelPosition}));
                    // Two bytes, low byte first: 0x08 at offset 22 and 0x03 at offset 23 give
                    // 0x0308 = 776.
                    String deviceType = "" + (((data[i + 23] << 8) & 0xFF00)
                            + (data[i + 22] & 0xFF));
                    m.setDeviceType(deviceType);
                    String deviceAddress = "" + (((data[i + 25] << 8) & 0xFF00)
                            + (data[i + 24] & 0xFF));
                    m.setDeviceAddress(deviceAddress);
                    byte[] lonByte = new byte[8];
                    System.arraycopy(data, i + 26, lonByte, 0, 8);
                    String lonAddress = "";
                    for (int j = 0; j < lonByte.length; j++) {
                        if (j == 0) {
                            lonAddress += (lonByte[j] & 0xFF);
                        } else {
                            lonAddress += ":" + (lonByte[j] & 0xFF);
                        }
                    }
                    byte index = data[i + 34];
                    m.setIndex(toInt(new byte[]{index}));
                    // Built the same way, low byte first. For "776" this is the raw scaled value
                    // that onBindViewHolder later converts for display.
                    String vlaue = "" + (((data[i + 36] << 8) & 0xFF00)
                            + (data[i + 35] & 0xFF));
                    m.setValue(vlaue);
                    m.setSelect(false);
                    String execution = "";
                    // Each of the 21 execution bytes is written unsigned and followed by a comma,
                    // such as "1,0,255,…,".
                    for (int j = 0; j < 21; j++) {
                        execution = execution + (data[j + 37 + i] & 0xFF) + ",";
                    }
                    m.setExecution(execution);
                    // For "264", only records whose index equals the suffix after the underscore
                    // in this screen's lonAddress are kept. For example, with "..._2" only index 2
                    // is kept.
                    if ("264".equals(m.getDeviceType())) {
                        String a = m.getIndex() + "";
                        String b = AddSecurityActivity.this.lonAddress.split("_")[1];
                        if (b.equals(a)) {
                            list.add(m);
                        }
                    } else {
                        list.add(m);
                    }

                }
                // onData has already moved itself to the main thread, so runOnUiThread runs this
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

            } else if (mPackageModel.getFrameType() == 0xA6) {
                // The first data byte is the result: -1 means failure. Anything else reloads the
                // rows and shows "deleted successfully". The dialog is dismissed in both cases.
                byte[] data = mPackageModel.getData();
                final byte b = data[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ((int) b == -1) {
                            CustomToast.INSTANCE.showToast(ct, "失败");
                        } else {
                            refresh();
                            CustomToast.INSTANCE.showToast(ct, "删除成功");
                        }
                        mLoadingDailog.dismiss();
                    }
                });
            } else if (mPackageModel.getFrameType() == 0xE5) {
                byte[] data = mPackageModel.getData();
                final byte b = data[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ((int) b == -1) {
                            CustomToast.INSTANCE.showToast(ct, "失败");
                        } else {
                            refresh();
                            CustomToast.INSTANCE.showToast(ct, "删除成功");
                        }
                        mLoadingDailog.dismiss();
                    }
                });
            } else if (mPackageModel.getFrameType() == 0xE6) {
                // RF reply, made of 44-byte records. Only the record at the start of the data is
                // decoded, and a first byte of -1 means nothing is bound.
                list.clear();
                byte[] data = mPackageModel.getData();
                if (data.length == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                if ((data.length % 44) != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                if (-1 == data[0]) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }

                Model m = new Model();
                byte position = data[0];
                m.setPosition(toInt(new byte[]{position}));

                byte icon = data[1];
                m.setIcon(toInt(new byte[]{icon}));

                byte[] temp = new byte[12];
                for (int j = 0; j < 12; j++) {
                    temp[j] = data[j + 2];
                }
                try {
                    String name = new String(temp, "UTF-8");
                    m.setName(name);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                byte bindPosition = data[20];
                m.setBindPosition(toInt(new byte[]{bindPosition}));
                byte modelPosition = data[21];
                m.setModelPosition(toInt(new byte[]{modelPosition}));
                // The type is always "171". The long address is the single unsigned byte at offset
                // 22, and the execution list comes from offsets 23 to 43.
                String deviceType = "171";
                m.setDeviceType(deviceType);
                String deviceAddress = toInt(new byte[]{data[1]}) + "";
                m.setDeviceAddress(deviceAddress);
                String lonAddress = toInt(new byte[]{data[22]}) + "";
                m.setLongAddress(lonAddress);
                m.setSelect(false);
                String execution = "";
                for (int j = 0; j < 21; j++) {
                    execution = execution + (data[j + 23] & 0xFF) + ",";
                }
                m.setExecution(execution);
                list.add(m);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        }

        @Override
        public void onChange(int status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (status) {
                        case 1:
                            setWen();
                            break;
                        case 2:
                            CustomToast.INSTANCE.showToast(ct, "网关不在线");
                            break;
                        case 3:
                            CustomToast.INSTANCE.showToast(ct, "失败");
                            break;
                        case 4:
                            CustomToast.INSTANCE.showToast(ct, "成功");
                            break;
                        case 7:
                            CustomToast.INSTANCE.showToast(ct, "超时");
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    };

    /**
     * Combines unsigned bytes, lowest first: {0xFF} gives 255 and {0x34, 0x12} gives 0x1234 =
     * 4660. Every call here passes one byte, so the result is 0 to 255.
     */
    public int toInt(byte[] array) {
        int n = 0;
        for (int i = 0; i < array.length; i++) {
            n += (array[i] & 0xff) << i * 8;
        }
        return n;
    }

    /**
     * Gives every item the same bottom offset and leaves the other sides at zero.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    /**
     * Trigger chosen for the add row and not yet bound. -1 and an empty string mean none. Request
     * 1 sets them for the add row, and a successful request 2 clears them.
     */
    int requestIndex = -1;
    String requestValue = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The returned position decides the target. If it equals list.size(), the
                    // result is the add row's pending trigger; otherwise it overwrites that row's
                    // index and value in place.
                    int position = Integer.parseInt(bundle.getString("position").trim());
                    if (position == list.size()) {
                        requestIndex = Integer.parseInt(bundle.getString("requestIndex").trim());
                        requestValue = bundle.getString("requestValue").trim();
                    } else {
                        list.get(position).setIndex(Integer.parseInt(bundle.getString("requestIndex").trim()));
                        list.get(position).setValue(bundle.getString("requestValue").trim());
                    }
                    // Installing a new adapter rebinds every row, so the new trigger text appears.
                    adapter = new MyAdapter();
                    recyclerView.setAdapter(adapter);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The binding has been saved, so the pending trigger is cleared before
                    // reloading, and the next add starts with no trigger.
                    requestIndex = -1;
                    requestValue = "";
                    refresh();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    refresh();
                }
                break;
        }
    }

    /**
     * Loads the "2562" linkages over HTTP. The list is cleared before the request, and the loading
     * dialog is dismissed on success, on error codes, on a non-successful HTTP status and on
     * failure.
     */
    private void getAirGuardsLinkageData(String smId) {
        list.clear();
        showLoadingDialog();
        ApiService.newInstance(ct)
                .getAirGuardsLinkageData(smId)
                .enqueue(new Callback<AirGuardsLinkageDataResult>() {
                    @Override
                    public void onResponse(Call<AirGuardsLinkageDataResult> call, Response<AirGuardsLinkageDataResult> response) {
                        if (response.isSuccessful()) {
                            // The result code is a string here: "1" means success, and any other
                            // code is shown through MsgType.
                            if ("1".equals(response.body().getCode())) {
                                for (AirGuardsLinkageDataResult.AirGuardsLinkageData data : response.body().getData()) {
                                    Model m = new Model();
                                    m.setPosition(Integer.valueOf(data.getSmPosition()));
                                    m.setIcon(Integer.valueOf(data.getSmIco()));
                                    m.setName(data.getSmName());
                                    m.setBindPosition(0);
                                    m.setModelPosition(0);
                                    m.setDeviceType(type);
                                    m.setDeviceAddress(deviceAddress);
                                    // Linkage type 0 or 1 (temperature or humidity) and condition
                                    // 0 or 1 (above or below) become index 1 to 4. For example,
                                    // type "1" with condition "0" gives 3, humidity above. Other
                                    // combinations leave index at 0, and no trigger text is set.
                                    if ("0".equals(data.getAglLinkageType()) && "0".equals(data.getAglLinkageCondition())) {
                                        m.setIndex(1);
                                    } else if ("0".equals(data.getAglLinkageType()) && "1".equals(data.getAglLinkageCondition())) {
                                        m.setIndex(2);
                                    } else if ("1".equals(data.getAglLinkageType()) && "0".equals(data.getAglLinkageCondition())) {
                                        m.setIndex(3);
                                    } else if ("1".equals(data.getAglLinkageType()) && "1".equals(data.getAglLinkageCondition())) {
                                        m.setIndex(4);
                                    }
                                    m.setValue(data.getAglLinkageValue());
                                    m.setSelect(false);
                                    m.setAglld(data.getAglId());
                                    list.add(m);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                MsgType.showMsg(ct, Integer.valueOf(response.body().getCode()));
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<AirGuardsLinkageDataResult> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Deletes a "2562" linkage by server id. On code 1 it removes the row at the adapter position
     * captured when that row was bound; other codes are shown through MsgType.
     */
    private void delAirGuardsLinkageData(String aglld, int position) {
        ApiService.newInstance(ct).delAirGuardsLinkageData(aglld)
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 1) {
                                list.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                MsgType.showMsg(ct, response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        // Network failure only shows "delete failed!" and leaves the list
                        // unchanged.
                        CustomToast.INSTANCE.showToast(ct, "删除失败!");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the reply callback registered in initView, so later Netty replies no longer
        // reach this finished screen.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
