/*
 * Shows one air-quality device's current temperature and humidity and manages its linkages, each
 * pairing a temperature or humidity threshold with a scene. Readings come first from the locally
 * stored device state, then from a device-details request on every resume. The linkage list is
 * fetched from the server into list and drawn by MyAdapter, which appends one extra row for
 * creating a new linkage. Picking a trigger opens SetParameterActivity, whose result either
 * becomes the add row's pending trigger or rewrites an existing entry locally. Choosing a scene
 * opens WifiSightModelListActivity with the trigger encoded as parameter key, condition and value,
 * and expired tokens are refreshed through setToken, which then repeats the list load or the
 * deletion.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.DelAirLinkageHead;
import com.zendavo.nulleLibrary.net.head.GainAirLinkageHead;
import com.zendavo.nulleLibrary.net.response.DelAirLinkageEntity;
import com.zendavo.nulleLibrary.net.response.GainAirLinkageEntity;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Opened with the extras type, name, hostId, deviceAddress and lonAddress. lonAddress identifies
 * the device in the readings request and the linkage requests, while deviceAddress is only used to
 * find the locally stored device record.
 */
public class AddWifiSecurityActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_name,tv_wen,tv_sd;
    private ImageView iv_icon;
    private String type;
    private String name;
    private String hostId;
    private String lonAddress;
    private String deviceAddress;
    private RecyclerView recyclerView;
    /**
     * Linkages currently shown. The list is replaced as a whole by each successful load, and one
     * entry is edited in place when an existing row's trigger comes back from
     * SetParameterActivity.
     */
    private List<GainAirLinkageEntity.DataBean> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Scene icons indexed by each linkage's al_scene_mode_ico value parsed as an int, so that
     * value must lie from 0 to 14 to match the fifteen entries here.
     */
    private int[] sight = new int[]{R.drawable.scene_pet, R.drawable.scene_film,R.drawable.scene_work,
            R.drawable.scene_back,
            R.drawable.scene_leave,R.drawable.scene_romance, R.drawable.scene_getup,
            R.drawable.scene_clean,R.drawable.scene_lightsoff,R.drawable.scene_lightson, R.drawable.scene_sleep,
            R.drawable.scene_baby,R.drawable.scene_read, R.drawable.scene_happy,R.drawable.scene_game};
    /**
     * Pending trigger for the add row. requestIndex is 1 to 4 once chosen (temperature above,
     * temperature below, humidity above, humidity below) and -1 before that, and requestValue
     * holds the threshold text. Both must be set before a new linkage can be started.
     */
    int requestIndex = -1;
    String requestValue = "";
    /**
     * Position of the row whose delete icon is shown after a long press; -1 shows it on no row.
     */
    private int selectIndex = -1;
    /**
     * Set when an existing row was edited locally, so the next onResume skips reloading the list,
     * which would overwrite that unsaved edit.
     */
    private boolean keepList;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.addsecurity_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_wen = (TextView) findViewById(R.id.tv_wen);
        tv_sd = (TextView) findViewById(R.id.tv_sd);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        hostId = getIntent().getStringExtra("hostId");
        deviceAddress = getIntent().getStringExtra("deviceAddress");
        lonAddress = getIntent().getStringExtra("lonAddress");

        tv_name.setText(name);
        // The same icon is used whatever the device type is.
        iv_icon.setImageResource(R.drawable.euq_airbox_white);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(ct);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Fills the readings from the local database, so they show before the network reading
        // arrives.
        setWen();
    }

    /**
     * Shows cached readings only for device type "776" and hides both fields for every other type.
     * The stored state must be two parts joined by an underscore, and only the first two
     * characters of each part are shown: for example, state "23.5_41.0" gives "23℃" and "41%". A
     * state with a different number of parts leaves the texts unchanged.
     */
    private void setWen() {
        if("776".equals(type)){
            tv_wen.setVisibility(View.VISIBLE);
            tv_sd.setVisibility(View.VISIBLE);
            // Every stored device is scanned, so if several match both type and address, the last
            // match decides the shown values.
            List<Device> all = DataSupport.findAll(Device.class);
            for(Device dt : all){
                if("776".equals(dt.getDevice_type()) && deviceAddress.equals(dt.getDevice_address())){

                    String[] ss = dt.getState().split("_");
                    if(ss.length == 2){
                        String s1 = ss[0];
                        String s2 = ss[1];

                        tv_wen.setText(s1.substring(0,2) + "℃");
                        tv_sd.setText(s2.substring(0,2) + "%");
                    }
                }
            }
        }else{
            tv_wen.setVisibility(View.GONE);
            tv_sd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the readings and the linkage list refresh
        // after a child screen closes. A row whose trigger was just edited keeps it until its
        // scene is saved, so the list is not reloaded on that return.
        getWen();
        if (keepList) keepList = false;
        else gainAirLinkage(); //获取智能联动列表
    }

    /**
     * Posts lonAddress as device_id to the device-details endpoint and, when code is "1", shows
     * the reported temperature and humidity cast to int, which drops the fraction: temp "23.8"
     * shows "23℃". It makes both fields visible even for types that setWen hid. A network failure
     * leaves the current texts as they are, and a new OkHttpClient is built on each call.
     */
    private void getWen() {

        OkHttpClient ok = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("device_id", lonAddress)
                .build(); //表单提交

        Request request = new Request.Builder()
                .url(Constants.BASE_URL + "device/device_details.do")
                .post(body)
                .build();

        Call call = ok.newCall(request); //创建请求的call
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text before parsing, and the HTTP status is not
                // checked, so an error response goes through the same JSON path.
                String json = response.body().string();//获取json数据
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // "data" is read before the code is checked, so a reply without it ends in the
                    // catch and leaves the views unchanged, as does a non-numeric field.
                    JSONObject object = jsonObject.getJSONObject("data");
                    if("1".equals(jsonObject.getString("code"))){
                        // All five fields must parse as numbers before any view changes, so a
                        // single bad value skips the whole update through the catch below.
                        double ch2o =Double.parseDouble(object.getString("ch2o")); //甲醛
                        final int humidity = (int) Double.parseDouble(object.getString("humidity")); //湿度
                        final int temp = (int) Double.parseDouble(object.getString("temp")); //温度
                        double pm10 = Double.parseDouble(object.getString("pm10")); //PM10
                        double pm25 = Double.parseDouble(object.getString("pm25")); //PM2.5

                        // 回调在子线程中，界面更新切回主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_wen.setVisibility(View.VISIBLE);
                                tv_sd.setVisibility(View.VISIBLE);
                                tv_wen.setText(temp+"℃");
                                tv_sd.setText(humidity +"%");
                            }
                        });
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Loads the device's linkages. Retrofit delivers these callbacks on the main thread, so the
     * adapter is notified directly. Code 1 replaces the list, and -2 means the token expired, so
     * the token is refreshed and the load retried. Any other code is shown as a message, while a
     * null body or a network failure changes nothing.
     */
    private void gainAirLinkage() {
        ApiService.newInstance(this).gainAirLinkage(new GainAirLinkageHead(ct, lonAddress)).enqueue(new retrofit2.Callback<GainAirLinkageEntity>() {

            @Override
            public void onResponse(retrofit2.Call<GainAirLinkageEntity> call, retrofit2.Response<GainAirLinkageEntity> response) {
                GainAirLinkageEntity body = response.body();
                if (body == null) {
                    return;
                }
                if (1 == body.getCode()) {
                    // The adapter reads the list field on every bind, so swapping the reference
                    // and then calling notifyDataSetChanged is enough. selectIndex is not reset
                    // here, so the delete icon follows a position rather than a particular
                    // linkage.
                    list = body.getData();
                    adapter.notifyDataSetChanged();

                } else if (-2 == body.getCode())  //令牌过期
                    setToken(0 + "", "");
                else
                    MsgType.showMsg(ct, body.getCode());
            }

            @Override
            public void onFailure(retrofit2.Call<GainAirLinkageEntity> call, Throwable t) {
            }
        });
    }

    /**
     * Deletes one linkage by its al_id. On success it shows a toast and reloads the whole list
     * instead of removing the row locally. On -2 it refreshes the token and then repeats this
     * deletion with the same airId.
     */
    private void deleteAirLinkage(final String airId) {
        ApiService.newInstance(this).deleteAirLinkage(new DelAirLinkageHead(ct, airId)).enqueue(new retrofit2.Callback<DelAirLinkageEntity>() {

            @Override
            public void onResponse(retrofit2.Call<DelAirLinkageEntity> call, retrofit2.Response<DelAirLinkageEntity> response) {
                DelAirLinkageEntity body = response.body();
                if (body == null) {
                    return;
                }
                if (1 == body.getCode()) {

                    Toast.makeText(ct, "删除成功", Toast.LENGTH_SHORT).show();

                    gainAirLinkage(); //获取智能联动列表

                } else if (-2 == body.getCode())  //令牌过期
                    setToken(1 + "", airId);
                else
                    MsgType.showMsg(ct, body.getCode());
            }

            @Override
            public void onFailure(retrofit2.Call<DelAirLinkageEntity> call, Throwable t) {
            }
        });
    }

    //令牌过期，请求新的令牌返回令牌，外加之前的操作
    private void setToken(final String code, final String airId) {
        // The string code chooses which call to repeat once a new token is obtained: "0" reloads
        // the list and "1" repeats the deletion of airId, while any other value repeats nothing.
        // If the refresh fails, a network-error dialog is shown and nothing is retried.
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {

            @Override
            public void onSuccess() {
                switch (Integer.parseInt(code)) {
                    case 0:
                        gainAirLinkage(); //获取智能联动列表
                        break;
                    case 1:
                        deleteAirLinkage(airId);
                        break;
                }
            }

            @Override
            public void onFailed(int code) {
                //新的令牌获取失败（令牌过期，token失效）
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        }).refreshAccessToken();  //刷新令牌
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Handles results from SetParameterActivity, which both kinds of row start with request code
     * 1. A returned position equal to list.size() means the add row, so the choice becomes its
     * pending trigger. A smaller position rewrites that linkage's key, condition and value
     * locally, without a server call: position 2 with requestIndex 4 and value "60" sets entry 2
     * to key "1", condition "1" and value "60". Android delivers this result before onResume, so
     * the keepList set here stops that onResume from reloading the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The result must carry position, requestIndex and requestValue as strings, and
            // position and requestIndex must be integer text after trimming.
            int position = Integer.parseInt(bundle.getString("position").trim());
            if (position == list.size()) {
                requestIndex = Integer.parseInt(bundle.getString("requestIndex").trim());
                requestValue = bundle.getString("requestValue").trim();
            } else {
                // The returned choice, not the add row's pending one, is applied to this entry.
                int requestIndex = Integer.parseInt(bundle.getString("requestIndex").trim());
                list.get(position).setAl_param_value(bundle.getString("requestValue").trim());
                // Key "0" is temperature and "1" is humidity, and condition "0" is above and "1"
                // is below. An index outside 1 to 4 changes only the value.
                if (1 == requestIndex) { //温度大于
                    list.get(position).setAl_param_key("0");
                    list.get(position).setAl_condition("0");
                } else if (2 == requestIndex) { //温度小于
                    list.get(position).setAl_param_key("0");
                    list.get(position).setAl_condition("1");
                } else if (3 == requestIndex) { //湿度大于
                    list.get(position).setAl_param_key("1");
                    list.get(position).setAl_condition("0");
                } else if (4 == requestIndex) { //湿度小于
                    list.get(position).setAl_param_key("1");
                    list.get(position).setAl_condition("1");
                }
                keepList = true;
            }
            // A fresh adapter makes every row bind again, including the add row, so its new
            // trigger text appears.
            adapter = new MyAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds list.size() linkage rows followed by one add row at position list.size(). Both kinds
     * of row use one layout and differ only in how onBindViewHolder fills them and wires their
     * clicks.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.addsecurity_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The add row shows the pending trigger with its unit: requestIndex 2 with value "18"
            // gives temperature below 18℃.
            if (position == list.size()) {
                if (requestIndex != -1 && !TextUtils.isEmpty(requestValue)) {
                    if (1 == requestIndex) {
                        holder.tv_cf.setText("温度大于" + requestValue + "℃");
                    } else if (2 == requestIndex) {
                        holder.tv_cf.setText("温度小于" + requestValue + "℃");
                    } else if (3 == requestIndex) {
                        holder.tv_cf.setText("湿度大于" + requestValue + "%");
                    } else if (4 == requestIndex) {
                        holder.tv_cf.setText("湿度小于" + requestValue + "%");
                    }
                }
                holder.ll_cf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is passed as text so that SetParameterActivity can return
                        // it, which lets onActivityResult tell which row to update.
                        startActivityForResult(new Intent(ct, SetParameterActivity.class).putExtra("position", position + ""), 1);
                    }
                });
                holder.ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new linkage cannot be started until both parts of the trigger have
                        // been chosen.
                        if(requestIndex == -1 || TextUtils.isEmpty(requestValue)){
                            Toast.makeText(ct,"请先选择触发方式",Toast.LENGTH_SHORT).show();
                        }else{
                            // The index is encoded as in onActivityResult. An index outside 1 to 4
                            // keeps both values at 0, the temperature-above pair.
                            int airParamKey=0;
                            int airCondition =0;
                            if (1 == requestIndex) {
                                airParamKey=0;
                                airCondition =0;
                            } else if (2 == requestIndex) {
                                airParamKey=0;
                                airCondition =1;
                            } else if (3 == requestIndex) {
                                airParamKey=1;
                                airCondition =0;
                            } else if (4 == requestIndex) {
                                airParamKey=1;
                                airCondition =1;
                            }
                            // where is "add" here and "change" for existing rows, which also pass
                            // their al_id as aiId. All trigger values are passed as strings.
                            startActivity(new Intent(ct, WifiSightModelListActivity.class)
                                    .putExtra("where", "add")
                                    .putExtra("hostId", hostId)
                                    .putExtra("lonAddress", lonAddress)
                                    .putExtra("type", type)
                                    .putExtra("airParamKey", airParamKey+"")
                                    .putExtra("airCondition", airCondition+"")
                                    .putExtra("airParamValue", requestValue));
                        }
                    }
                });
            } else {
                final GainAirLinkageEntity.DataBean model = list.get(position);
                // The icon number must be integer text within the bounds of sight.
                int ind = Integer.parseInt(model.getAl_scene_mode_ico());
                holder.iv_qj.setImageResource(sight[ind]);
                holder.tv_qj.setText(model.getAl_scene_mode_name());
                // Only the long-pressed row shows its delete icon. A long press on another row
                // moves the icon there by rebinding every row.
                if(position == selectIndex){
                    holder.iv_del.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_del.setVisibility(View.GONE);
                }
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        selectIndex = position;
                        notifyDataSetChanged();
                        // Returning false reports the long click as not consumed.
                        return false;
                    }
                });

                holder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAirLinkage(model.getAl_id());
                    }
                });
                holder.ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row's current trigger fields, which include any local edit
                        // made in onActivityResult that has not yet been saved.
                        startActivity(new Intent(ct, WifiSightModelListActivity.class)
                                .putExtra("where", "change")
                                .putExtra("hostId", hostId)
                                .putExtra("lonAddress", lonAddress)
                                .putExtra("aiId", model.getAl_id())
                                .putExtra("type", type)
                                .putExtra("airParamKey", model.getAl_param_key())
                                .putExtra("airCondition", model.getAl_condition())
                                .putExtra("airParamValue", model.getAl_param_value()));
                    }
                });
                // Turns the stored pair back into text, with the value shown as stored and no unit
                // suffix. Pairs other than these four set no text.
                int cf = Integer.parseInt(model.getAl_condition());
                int qj = Integer.parseInt(model.getAl_param_key());
                String value = model.getAl_param_value();

                if (cf == 0 && qj == 0) { //温度大于
                    holder.tv_cf.setText("温度大于" + value);
                } else if (cf == 0 && 1 == qj) {  //湿度大于
                    holder.tv_cf.setText("湿度大于" + value);
                } else if (1 == cf && qj == 0) { //温度小于
                    holder.tv_cf.setText("温度小于" + value);

                } else if (1 == cf && 1 == qj) { //湿度小于
                    holder.tv_cf.setText("湿度小于" + value);

                }

                holder.ll_cf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(ct, SetParameterActivity.class).putExtra("position", position + ""), 1);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The extra one is the add row, so the add row still shows when the list is empty.
            return list.size() + 1;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_cf;
            ImageView iv_cf;
            TextView tv_cf;
            LinearLayout ll_add;
            ImageView iv_qj;
            TextView tv_qj;
            ImageView iv_del;

            public MyViewHolder(View itemView) {
                super(itemView);
                ll_cf = (LinearLayout) itemView.findViewById(R.id.ll_cf);
                iv_cf = (ImageView) itemView.findViewById(R.id.iv_cf);
                tv_cf = (TextView) itemView.findViewById(R.id.tv_cf);
                ll_add = (LinearLayout) itemView.findViewById(R.id.ll_add);
                iv_qj = (ImageView) itemView.findViewById(R.id.iv_qj);
                tv_qj = (TextView) itemView.findViewById(R.id.tv_qj);
                iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            }
        }
    }

    /**
     * Adds the same bottom gap, in pixels, under every row; initData passes 20.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }
}
