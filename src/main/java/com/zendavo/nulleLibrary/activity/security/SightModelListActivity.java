/*
 * Lets the user pick one scene reported by the gateways and binds a device trigger to it, or
 * changes an existing binding. It sends binary frames to the gateway over TCP, except for one
 * device type, which goes through an HTTP API. On start the screen registers a listener with the
 * shared Netty callback registry, reads the binding parameters from the launching intent and sends
 * a scene-list query (frame 162) to every known host. Replies are parsed in onData into Model1
 * rows, deduplicated and shown in a two-column grid where a tap selects a single row. Save builds
 * a bind or change request from the selected row and the intent values; a successful reply frame
 * or HTTP response sets RESULT_OK and finishes the activity, and onDestroy removes the listener.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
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
import com.zendavo.nulleLibrary.utils.NumberUtils;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SightModelListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tv_title,tv_save;

    /**
     * Copied from the intent extras in initView. type chooses the request path on save and is also
     * parsed as a decimal integer for the frame; lonAddress, index, value, execution and
     * bindPosition are parsed into frame bytes, so non-numeric text in them throws
     * NumberFormatException on the worker thread.
     */
    private String hostId,deviceAddress,lonAddress,type,bindPosition,position,index,value,execution,where,aglId;

    /**
     * Created in initData; onData refreshes it after merging new scenes, and the row click handler
     * refreshes it after changing the selection.
     */
    MySelectAdapter adapter;
    /**
     * Scene rows shared by the frame parser and the adapter; onData adds rows only inside
     * runOnUiThread, so the adapter and the additions work on the same thread.
     */
    List<Model1> list = new ArrayList<>();
    private Handler handler = new Handler();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.select_sight_acticity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        // Registration happens before initData calls findModel, so the listener is in place before
        // the scene query is sent; onDestroy removes it again.
        NettyService.MyCallBack.getInstance().register(call);
        recyclerView = findViewById(R.id.select_sight_recycler);
        tv_title = findViewById(R.id.tv_title);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);

        where = getIntent().getStringExtra("where");
        // With "add" only the values for a new binding are read; any other value of where is
        // treated as an edit and also reads bindPosition, position, execution and aglId, which
        // describe the binding being replaced.
        if("add".equals(where)){
            hostId = getIntent().getStringExtra("hostId");
            deviceAddress = getIntent().getStringExtra("deviceAddress");
            lonAddress = getIntent().getStringExtra("lonAddress");
            type = getIntent().getStringExtra("type");
            index = getIntent().getStringExtra("index");
            value = getIntent().getStringExtra("value");
        }else {
            hostId = getIntent().getStringExtra("hostId");
            deviceAddress = getIntent().getStringExtra("deviceAddress");
            lonAddress = getIntent().getStringExtra("lonAddress");
            type = getIntent().getStringExtra("type");
            bindPosition = getIntent().getStringExtra("bindPosition");
            position = getIntent().getStringExtra("position");
            index = getIntent().getStringExtra("index");
            value = getIntent().getStringExtra("value");
            execution = getIntent().getStringExtra("execution");
            aglId = getIntent().getStringExtra("aglId");
        }
    }

    /**
     * Icon table indexed by the icon byte of each scene record; onBindViewHolder looks the index
     * up directly, so a record icon outside 0 to 14 throws ArrayIndexOutOfBoundsException when the
     * row is drawn.
     */
    private int[] sight = new int[]{
            R.drawable.scene_pet,R.drawable.scene_film,R.drawable.scene_work,
            R.drawable.scene_back,R.drawable.scene_leave,R.drawable.scene_romance,
            R.drawable.scene_getup,R.drawable.scene_clean,R.drawable.scene_lightsoff,
            R.drawable.scene_lightson,R.drawable.scene_sleep,R.drawable.scene_baby,
            R.drawable.scene_read,R.drawable.scene_happy,R.drawable.scene_game
    };

    /**
     * Uses tv_title and tv_save found in initView, so it depends on initView having run first.
     */
    @Override
    public void initData() {
        tv_title.setText("选择情景");
        findViewById(R.id.rl_back).setOnClickListener(v->{
           finish();
        });
        tv_save.setOnClickListener(v->{
            // Scans the whole list and keeps the last selected index; the row click handler clears
            // every other flag first, so at most one row is selected and -1 means none.
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).isSelect()){
                    position = i;
                }
            }
            if(position == -1){
                CustomToast.INSTANCE.showToast(ct,"请选择一个情景");
                return;
            }
            // This dialog is dismissed by a reply frame 165, 168, 227 or 228 in onData, by a
            // timeout or gateway-offline status in onChange, or by the Retrofit callbacks.
            showLoadingDialog("连接中...");
            // Type "171" uses the short RF frames (227 to add, 228 to edit) on port 38, type
            // "2562" goes to the HTTP API, and every other type uses frames 165 or 168 on port 8.
            if("add".equals(where)){
                if("171".equals(type)){
                    rfBindModel(list.get(position));
                }else if("2562".equals(type)){
                    // The selected row supplies the panel code (its gateway id) and the poll key
                    // (its scene position). The on/off string is "0" for index "1" or "2", and the
                    // temperature string is "0" for index "1" or "3". For example, index "3" sends
                    // on/off "1" and temperature "0", while index "4" sends "1" for both.
                    setAirGuardsLinkageData(lonAddress,list.get(position).getDeviceId(),list.get(position).getPosition()+"",("1".endsWith(index)||"2".equals(index))?"0":"1",value,("1".endsWith(index)||"3".equals(index))?"0":"1");
                }else {
                    bindModel(list.get(position));
                }
            }else {
                if("171".equals(type)){
                    rfChangeBindModel(list.get(position));
                }else if("2562".equals(type)){
                    // Same parameter mapping as the add path, but the existing record is addressed
                    // by aglId instead of the air conditioner address.
                    updAirGuardsLinkageData(aglId,list.get(position).getDeviceId(),list.get(position).getPosition()+"",("1".endsWith(index)||"2".equals(index))?"0":"1",value,("1".endsWith(index)||"3".equals(index))?"0":"1");
                }else {
                    changeBindModel(list.get(position));
                }
            }
        });

        // findModel runs after the adapter is attached, so the refresh posted by onData always has
        // an adapter to notify.
        recyclerView.setLayoutManager(new GridLayoutManager(ct,2));
        adapter = new MySelectAdapter();
        recyclerView.setAdapter(adapter);
        findModel();
    }

    private void setAirGuardsLinkageData(String aglAircondCode,String aglPanelCode,String aglPollKey,String aglOnoffStr,String aglWindSpeed,String aglTempStr) {
        ApiService.newInstance(ct).setAirGuardsLinkageData(aglAircondCode,aglPanelCode,aglPollKey,aglOnoffStr,aglWindSpeed,aglTempStr).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                // Code 1 closes the dialog, sets RESULT_OK and finishes; any other code goes to
                // MsgType.showMsg and the screen stays open. The dismiss after the branch runs for
                // every response, including a non-2xx status.
                if(response.isSuccessful()){
                    if(response.body().getCode() == 1){
                        dismissLoadingDialog();
                        Toast.makeText(getBaseContext(), "保存成功", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }else{
                        MsgType.showMsg(ct,response.body().getCode());
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                // A network failure only closes the dialog, with no message shown.
                dismissLoadingDialog();
            }
        });
    }

    private void updAirGuardsLinkageData(String aglCode,String aglPanelCode,String aglPollKey,String aglOnoffStr,String aglWindSpeed,String aglTempStr) {
        ApiService.newInstance(ct).updAirGuardsLinkageData(aglCode,aglPanelCode,aglPollKey,aglOnoffStr,aglWindSpeed,aglTempStr).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                // Same handling as setAirGuardsLinkageData, except the dialog is closed only by
                // the dismiss after the branch.
                if(response.isSuccessful()){
                    if(response.body().getCode() == 1){
                        Toast.makeText(getBaseContext(), "修改成功", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }else{
                        MsgType.showMsg(ct,response.body().getCode());
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    private void findModel(){
        // Sending happens on the network executor rather than on the UI thread that called
        // initData.
        AppExecutors.getInstance().networkIO().execute(() -> {

            // One query per gateway; each reply arrives separately in onData and is merged into
            // the shared list, so scenes from several gateways appear in one grid.
            List<Host> list = Data.getHosts();

            for (int i = 0; i < list.size(); i++) {
                PackageModel model = new PackageModel();
                model.setDeviceId(list.get(i).getGiCode());
                String userCode = SP_Utils.getString("usercode", "");
                model.setUserId(userCode);
                // Head type 0xC000, device address 0 and device type 80 are set the same way on
                // every frame built in this class; the 162 query carries a single zero byte as
                // payload.
                model.setHeadType(0xC000);
                model.setFrameType(162);
                model.setPort(8);
                model.setDeviceAddress(0);
                model.setDeviceType(80);
                byte[] data = new byte[1];
                data[0] = (byte) 0;
                model.setData(data);
                byte[] initPackageWithModel = PackageParse.initPackageWithModel(model);
                NettyClientManager.manager().sendMsg(initPackageWithModel, Constants.TCP_URL);
            }
        });
    }

    /**
     * Builds the 38-byte payload of frame 165. It is a 17-byte trigger block followed by a 21-byte
     * action block whose first byte is 1. The trigger block holds 0xFF, the scene position, a
     * two-byte type, a two-byte device address, eight address bytes and three condition bytes.
     * Byte 0 is 0xFF here, where changeBindModel puts bindPosition.
     */
    private void bindModel(Model1 model){
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {

                PackageModel model1 = new PackageModel();
                model1.setDeviceId(hostId);
                String userCode = SP_Utils.getString("usercode", "");
                model1.setUserId(userCode);
                model1.setHeadType(0xC000);
                model1.setFrameType(165);
                model1.setPort(8);
                model1.setDeviceAddress(0);
                model1.setDeviceType(80);

                // The intent type is written as two bytes by PackageParse.convertInt2. Type "264"
                // takes its address from a "list_n" form; all other types take it from a plain
                // colon-separated list.
                byte[] description  = PackageParse.convertInt2(Integer.parseInt(type));
                if("264".equals(type)){
                    // For example lonAddress "1:2:3:4:5:6:7:8_3" gives address bytes 1 to 8 and
                    // condition byte 3. Fewer than eight parts leave the rest 0, more than eight
                    // throw ArrayIndexOutOfBoundsException, and a missing "_" part throws when
                    // split[1] is read.
                    String[] split = lonAddress.split("_");
                    byte[] bytes = new byte[8];
                    String[] split1 = split[0].split(":");
                    for (int i = 0; i < split1.length; i++) {
                        bytes[i] = (byte) Integer.parseInt(split1[i]);
                    }
                    byte[] address = PackageParse.convertInt2(Integer.parseInt(deviceAddress));

                    byte[] content1 = new byte[]{
                            (byte) 0xFF,
                            (byte) model.getPosition(),
                            description[0],description[1],
                            address[0],address[1],
                            bytes[0],bytes[1],bytes[2],bytes[3],
                            bytes[4],bytes[5],bytes[6],bytes[7],
                            (byte) Integer.parseInt(split[1]),(byte) 0,(byte) 0
                    };
                    // Action block: first byte 1, the other 20 zero. It is copied to offset 17,
                    // right after the 17-byte trigger block, to make the 38-byte payload.
                    byte[] content2 = new byte[21];
                    for (int i = 0; i < content2.length; i++) {
                        if(i == 0){
                            content2[i] =  1;
                        }else {
                            content2[i] =  0;
                        }
                    }
                    byte[] content = new byte[38];
                    System.arraycopy(content1,0,content,0,content1.length);
                    System.arraycopy(content2,0,content,17,content2.length);
                    model1.setData(content);
                }else {
                    byte[] address = PackageParse.convertInt2(Integer.parseInt(deviceAddress));
                    byte[] bytes = new byte[8];
                    // Here the whole lonAddress is the colon list; "10:20", for example, fills the
                    // first two address bytes and leaves the other six 0.
                    String[] split = lonAddress.split(":");
                    for (int i = 0; i < split.length; i++) {
                        bytes[i] = (byte) Integer.parseInt(split[i]);
                    }
                    if("776".equals(type)){
                        // The value is scaled by 100, with 128 added first for index 1 or 2. For
                        // example, value 25 gives 15300 with index 1 and 2500 with index 3. Only
                        // bytes 3 and 2 of the four-byte result follow the index byte in the
                        // frame.
                        byte[] goal = NumberUtils.intToByte4((Integer.parseInt(index) == 1 || Integer.parseInt(index) == 2)?(Integer.parseInt(value)+128)*100:Integer.parseInt(value)*100);
                        byte[] content1 = new byte[]{
                                (byte) 0xFF,
                                (byte) model.getPosition(),
                                description[0],description[1],
                                address[0],address[1],
                                bytes[0],bytes[1],bytes[2],bytes[3],
                                bytes[4],bytes[5],bytes[6],bytes[7],
                                (byte) Integer.parseInt(index),goal[3],goal[2]
                        };
                        byte[] content2 = new byte[21];
                        for (int i = 0; i < content2.length; i++) {
                            if(i == 0){
                                content2[i] =  1;
                            }else {
                                content2[i] =  0;
                            }
                        }
                        Log.i(TAG, "run: length"+content1.length);
                        byte[] content = new byte[38];
                        System.arraycopy(content1,0,content,0,content1.length);
                        System.arraycopy(content2,0,content,17,content2.length);
                        model1.setData(content);
                    }else if("777".equals(type)){
                        // Types 777, 778 and 781 send condition bytes 1, 0, 0 and type 10 sends 0,
                        // 0, 0; otherwise their layout matches the 776 frame.
                        byte[] content1 = new byte[]{
                                (byte) 0xFF,
                                (byte) model.getPosition(),
                                description[0],description[1],
                                address[0],address[1],
                                bytes[0],bytes[1],bytes[2],bytes[3],
                                bytes[4],bytes[5],bytes[6],bytes[7],
                                (byte) 1,(byte) 0,(byte) 0
                        };
                        byte[] content2 = new byte[21];
                        for (int i = 0; i < content2.length; i++) {
                            if(i == 0){
                                content2[i] =  1;
                            }else {
                                content2[i] =  0;
                            }
                        }
                        byte[] content = new byte[38];
                        System.arraycopy(content1,0,content,0,content1.length);
                        System.arraycopy(content2,0,content,17,content2.length);
                        model1.setData(content);
                    }else if("778".equals(type)){
                        byte[] content1 = new byte[]{
                                (byte) 0xFF,
                                (byte) model.getPosition(),
                                description[0],description[1],
                                address[0],address[1],
                                bytes[0],bytes[1],bytes[2],bytes[3],
                                bytes[4],bytes[5],bytes[6],bytes[7],
                                (byte) 1,(byte) 0,(byte) 0
                        };
                        byte[] content2 = new byte[21];
                        for (int i = 0; i < content2.length; i++) {
                            if(i == 0){
                                content2[i] =  1;
                            }else {
                                content2[i] =  0;
                            }
                        }
                        byte[] content = new byte[38];
                        System.arraycopy(content1,0,content,0,content1.length);
                        System.arraycopy(content2,0,content,17,content2.length);
                        model1.setData(content);
                    }else if("10".equals(type)){
                        byte[] content1 = new byte[]{
                                (byte) 0xFF,
                                (byte) model.getPosition(),
                                description[0],description[1],
                                address[0],address[1],
                                bytes[0],bytes[1],bytes[2],bytes[3],
                                bytes[4],bytes[5],bytes[6],bytes[7],
                                (byte) 0,(byte) 0,(byte) 0
                        };
                        byte[] content2 = new byte[21];
                        for (int i = 0; i < content2.length; i++) {
                            if(i == 0){
                                content2[i] =  1;
                            }else {
                                content2[i] =  0;
                            }
                        }
                        byte[] content = new byte[38];
                        System.arraycopy(content1,0,content,0,content1.length);
                        System.arraycopy(content2,0,content,17,content2.length);
                        model1.setData(content);
                    }else if("781".equals(type)){
                        byte[] content1 = new byte[]{
                                (byte) 0xFF,
                                (byte) model.getPosition(),
                                description[0],description[1],
                                address[0],address[1],
                                bytes[0],bytes[1],bytes[2],bytes[3],
                                bytes[4],bytes[5],bytes[6],bytes[7],
                                (byte) 1,(byte) 0,(byte) 0
                        };
                        byte[] content2 = new byte[21];
                        for (int i = 0; i < content2.length; i++) {
                            if(i == 0){
                                content2[i] =  1;
                            }else {
                                content2[i] =  0;
                            }
                        }
                        byte[] content = new byte[38];
                        System.arraycopy(content1,0,content,0,content1.length);
                        System.arraycopy(content2,0,content,17,content2.length);
                        model1.setData(content);
                    }
                }
                // PackageParse builds the packet from the header fields and payload, and it is
                // sent to the fixed TCP endpoint; the result comes back as frame 165 in onData.
                byte[] initPackageWithModel = PackageParse.initPackageWithModel(model1);
                NettyClientManager.manager().sendMsg(initPackageWithModel, Constants.TCP_URL);
            }
        });
    }

    private static final String TAG = "SightModelListActivity";

    /**
     * RF variant on port 38 with frame 227. Its 24-byte payload is three trigger bytes (0xFF, the
     * scene position, lonAddress as a signed byte) followed by the same 21-byte action block at
     * offset 3. Byte.parseByte accepts only -128 to 127, so a lonAddress such as "200" throws
     * NumberFormatException.
     */
    private void rfBindModel(Model1 model){
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {

                PackageModel model1 = new PackageModel();
                model1.setDeviceId(hostId);
                String userCode = SP_Utils.getString("usercode", "");
                model1.setUserId(userCode);
                model1.setHeadType(0xC000);
                model1.setFrameType(227);
                model1.setPort(38);
                model1.setDeviceAddress(0);
                model1.setDeviceType(80);
                byte[] content1 = new byte[]{
                        (byte) 0xFF,
                        (byte) model.getPosition(),
                        Byte.parseByte(lonAddress)
                };
                byte[] content2 = new byte[21];
                for (int i = 0; i < content2.length; i++) {
                    if(i == 0){
                        content2[i] =  1;
                    }else {
                        content2[i] =  0;
                    }
                }
                byte[] content = new byte[24];
                System.arraycopy(content1,0,content,0,content1.length);
                System.arraycopy(content2,0,content,3,content2.length);
                model1.setData(content);
                byte[] initPackageWithModel = PackageParse.initPackageWithModel(model1);
                NettyClientManager.manager().sendMsg(initPackageWithModel, Constants.TCP_URL);
            }
        });
    }

    /**
     * Edit variant of bindModel, answered by frame 168. Byte 0 carries the bindPosition of the
     * binding being replaced, and the action bytes come from the stored execution string instead
     * of the fixed 1-then-zeros block.
     */
    private void changeBindModel(Model1 model){
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {

                PackageModel model1 = new PackageModel();
                model1.setDeviceId(hostId);
                String userCode = SP_Utils.getString("usercode", "");
                model1.setUserId(userCode);
                model1.setHeadType(0xC000);
                model1.setFrameType(168);
                model1.setPort(8);
                model1.setDeviceAddress(0);
                model1.setDeviceType(80);

                byte[] description  = PackageParse.convertInt2(Integer.parseInt(type));
                byte[] address = PackageParse.convertInt2(Integer.parseInt(deviceAddress));
                // Unlike bindModel, lonAddress is always split at "_" here; without a "_" split[0]
                // is the whole string, so a plain colon list still works.
                String[] split = lonAddress.split("_");
                byte[] bytes = new byte[8];
                String[] split1 = split[0].split(":");
                for (int i = 0; i < split1.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(split1[i]);
                }
                // value becomes two bytes through convertInt2 and fills the last two condition
                // bytes; an index of "-1" is sent as 0.
                byte[] select = PackageParse.convertInt2(Integer.parseInt(value));
                byte[] content1 = new byte[]{
                        (byte) Integer.parseInt(bindPosition),
                        (byte) model.getPosition(),
                        description[0],description[1],
                        address[0],address[1],
                        bytes[0],bytes[1],bytes[2],bytes[3],
                        bytes[4],bytes[5],bytes[6],bytes[7],
                        "-1".equals(index)?(byte) 0:(byte) Integer.parseInt(index),select[0],select[1]
                };
                byte[] content = new byte[38];
                System.arraycopy(content1,0,content,0,content1.length);
                // execution is a comma-separated decimal list written from offset 17. For example
                // "1,0,3" sets bytes 17 to 19 and leaves the rest 0; more than 21 entries run past
                // the 38-byte payload and throw.
                String[] split2 = execution.split(",");
                for (int i = 0; i < split2.length; i++) {
                    content[i+17] = (byte) Integer.parseInt(split2[i]);
                }
                model1.setData(content);
                byte[] initPackageWithModel = PackageParse.initPackageWithModel(model1);
                NettyClientManager.manager().sendMsg(initPackageWithModel, Constants.TCP_URL);
            }
        });
    }

    /**
     * RF edit variant answered by frame 228. bindPosition and lonAddress must both fit
     * Byte.parseByte's range of -128 to 127. execution entries are written from offset 3, so at
     * most 21 fit in the 24-byte payload.
     */
    private void rfChangeBindModel(Model1 model){
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {

                PackageModel model1 = new PackageModel();
                model1.setDeviceId(hostId);
                String userCode = SP_Utils.getString("usercode", "");
                model1.setUserId(userCode);
                model1.setHeadType(0xC000);
                model1.setFrameType(228);
                model1.setPort(38);
                model1.setDeviceAddress(0);
                model1.setDeviceType(80);
                byte[] content1 = new byte[]{
                        Byte.parseByte(bindPosition),
                        (byte) model.getPosition(),
                        Byte.parseByte(lonAddress)
                };
                byte[] content = new byte[24];
                System.arraycopy(content1,0,content,0,content1.length);
                String[] split = execution.split(",");
                for (int i = 0; i < split.length; i++) {
                    content[i+3] = (byte) Integer.parseInt(split[i]);
                }
                model1.setData(content);
                byte[] initPackageWithModel = PackageParse.initPackageWithModel(model1);
                NettyClientManager.manager().sendMsg(initPackageWithModel, Constants.TCP_URL);
            }
        });
    }

    /**
     * One scene row. position is the scene's slot on its gateway, icon indexes the sight table,
     * deviceId is the gateway that reported it, and isSelect drives the highlight and the save
     * lookup; position plus deviceId identify a row for hasModel.
     */
    public class Model1 {
        int icon;
        String name;
        int position;
        String deviceId;
        boolean isSelect;

        public Model1() {
        }

        public Model1(int icon, String name, int position,String deviceId,boolean isSelect) {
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

    /**
     * Held by the shared Netty callback registry from initView until onDestroy; it receives parsed
     * frames and connection status, and it posts every UI change with runOnUiThread.
     */
    NettyService.MyCallBack.CallBack call = new NettyService.MyCallBack.CallBack() {

        @Override
        public void onData(PackageModel model) {
            if (model.getFrameType() == 162) {
                byte[] data = model.getData();
                // The scene-list payload is a run of 20-byte records; a length not divisible by 20
                // drops the whole frame, so a 40-byte payload gives two records and a 45-byte one
                // none.
                if (data.length % 20 != 0) {
                    return;
                }

                for (int i = 0; i < data.length; i += 20) {
                    // 0xFF marks an empty scene slot
                    if (0xFF == (data[i] & 0xFF)) {
                        continue;
                    }
                    Model1 model1 = new Model1();
                    // Record layout: byte 0 is the slot position, byte 1 the icon index, and bytes
                    // 2 to 19 the zero-padded UTF-8 name. toInt on a single byte yields its
                    // unsigned value, 0 to 255.
                    model1.setPosition(toInt(new byte[]{data[i]}));
                    model1.setIcon(toInt(new byte[]{data[i + 1]}));
                    byte[] bytes = new byte[18];
                    for (int j = 0; j < 18; j++) {
                        bytes[j] = data[j + i + 2];
                    }
                    // Every zero byte is removed before decoding, not only the trailing padding.
                    byte[] newArray = getNewArray(bytes,getLenght(bytes));
                    String s = null;
                    try {
                        s = new String(newArray, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    model1.setName(s);
                    model1.setDeviceId(model.getDeviceId());
                    model1.setSelect(false);
                    // Each row is checked and added on the UI thread, so repeated replies or a
                    // second query never add the same slot from the same gateway twice.
                    runOnUiThread(() -> {
                        if(!hasModel(model1)){
                            list.add(model1);
                        }
                    });
                }
                // runOnUiThread keeps tasks from one thread in call order, so this refresh runs
                // after the row additions queued above it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            } else if (model.getFrameType() == 165) {
                // Reply to bindModel. Status 0xFF means failure and 0xF0 timeout; any other value
                // counts as success, which sets RESULT_OK and closes the screen. The branches
                // below use the same scheme.
                byte b = model.getData()[0];
                runOnUiThread(()->{
                    dismissLoadingDialog();
                    if(b == (byte) 0xFF){
                        CustomToast.INSTANCE.showToast(ct,"添加失败");
                    }else if(b == (byte) 0xF0){
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    }else {
                        CustomToast.INSTANCE.showToast(ct,"添加成功");
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }
                });
            }else if (model.getFrameType() == 168) {
                // Reply to changeBindModel.
                byte b = model.getData()[0];
                runOnUiThread(()->{
                    dismissLoadingDialog();
                    if(b == (byte) 0xFF){
                        CustomToast.INSTANCE.showToast(ct,"修改失败");
                    }else if(b == (byte) 0xF0){
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    }else {
                        CustomToast.INSTANCE.showToast(ct,"修改成功");
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }
                });
            }else if (model.getFrameType() == 228){
                // Reply to rfChangeBindModel.
                byte b = model.getData()[0];
                runOnUiThread(()->{
                    dismissLoadingDialog();
                    if(b == (byte) 0xFF){
                        CustomToast.INSTANCE.showToast(ct,"修改失败");
                    }else if(b == (byte) 0xF0){
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    }else {
                        CustomToast.INSTANCE.showToast(ct,"修改成功");
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }
                });
            }else if (model.getFrameType() == 227){
                // Reply to rfBindModel.
                byte b = model.getData()[0];
                runOnUiThread(()->{
                    dismissLoadingDialog();
                    if(b == (byte) 0xFF){
                        CustomToast.INSTANCE.showToast(ct,"绑定失败");
                    }else if(b == (byte) 0xF0){
                        CustomToast.INSTANCE.showToast(ct, "超时");
                    }else {
                        CustomToast.INSTANCE.showToast(ct,"绑定成功");
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }
                });
            }
        }

        @Override
        public void onChange(int status) {
            runOnUiThread(()->{
                // Status 7 shows the timeout toast and status 2 the gateway-offline toast, each
                // after closing the dialog; other status values change nothing.
                switch (status) {
                    case 7:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct,"超时");
                        break;
                    case 2:
                        dismissLoadingDialog();
                        CustomToast.INSTANCE.showToast(ct, "网关不在线");
                        break;
                }
            });
        }
    };

    /**
     * 去除字节数组中的0
     */
    final byte[] getNewArray(byte[] byteArrList,int len) {
        // Works with getLenght, which the caller uses first to size the result; the non-zero bytes
        // are then copied in order. For example {5,0,7,0} with len 2 gives {5,7}, and a len
        // smaller than the count throws ArrayIndexOutOfBoundsException.
        byte[] result = new byte[len];
        int k = 0;
        for(int i = 0;i < byteArrList.length;i++) {
            byte temp = byteArrList[i];
            if((temp & 0xff) != 0x00) {
                result[k++] = byteArrList[i];
            }
        }
        return result;
    }

    /**
     * Counts the non-zero bytes; an all-zero name field gives 0 and so an empty name.
     */
    public int getLenght(byte[] byteArrList) {
        int k = 0;
        for(int i = 0;i < byteArrList.length;i++) {
            byte temp = byteArrList[i];
            if((temp & 0xff) != 0x00){
                k++;
            }
        }
        return k;
    }

    /**
     * Linear scan matching slot position and gateway id, so the same slot number from two gateways
     * counts as two rows.
     */
    final boolean hasModel(Model1 model){
        for (Model1 former : list) {
            if (model.getPosition() == former.getPosition() && model.getDeviceId().equals(former.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        ImageView iv_online;
        RelativeLayout rl_bg;

        public MyViewHolder(View inflate) {
            super(inflate);
            iv_icon = (ImageView) inflate.findViewById(R.id.iv_icon);
            tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            iv_online = (ImageView) inflate.findViewById(R.id.iv_online);
            rl_bg = (RelativeLayout) inflate.findViewById(R.id.rl_bg);
        }
    }

    class MySelectAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(View.inflate(ct, R.layout.sight_left_item, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv_name.setText(list.get(position).getName());
            // The icon byte from the frame selects the drawable, which is set as the background.
            holder.iv_icon.setBackgroundResource(sight[list.get(position).getIcon()]);
            holder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
            if(list.get(position).isSelect()){
                holder.iv_online.setImageResource(R.drawable.icon_draw_rad);
            }else {
                holder.iv_online.setImageResource(R.drawable.icon_draw_grey);
            }
            // The listener captures this bind's position; notifyDataSetChanged rebinds the visible
            // rows, so the captured positions stay current. Clearing every flag before setting one
            // gives single selection.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * 字节数组转换成整型数据
     */
    public int toInt(byte[] byteValue) {
        // Little-endian: byte i is shifted by 8*i, so {0x34, 0x12} gives 0x1234 (4660), and
        // masking with 0xFF keeps each byte unsigned. The callers here pass one byte.
        int value = 0;
        for (int i = 0; i < byteValue.length; i++)
            value += (byteValue[i] & 0xFF) << (8 * i);
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so the shared registry stops delivering frames and status changes
        // to this finished activity.
        NettyService.MyCallBack.getInstance().unRegister(call);
    }
}
