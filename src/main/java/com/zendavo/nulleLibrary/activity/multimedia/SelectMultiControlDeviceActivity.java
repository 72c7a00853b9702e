/*
 * Builds a combination from devices chosen earlier and sends it to the gateway over the Netty
 * connection. The intent carries the gateway code, the type, comma-separated long addresses and
 * the ids to exclude. initData registers a ControlCallBack and lists the devices on the same
 * gateway that pair with that type. Devices are marked through MyMultiAdapter, which shares
 * selectList with this class. The confirm button runs createMulti, which packs the intent's
 * addresses and the marked devices with getData and sends a frame of type 0xC1 on a network
 * thread. The reply reaches ControlCallBack, and onDestroy unregisters it and stops the adapter's
 * timer.
 */
package com.zendavo.nulleLibrary.activity.multimedia;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.adapter.MainDevice;
import com.zendavo.nulleLibrary.activity.adapter.MyMultiAdapter;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.PackageModel;
import com.zendavo.nulleLibrary.packageParse.PackageParse;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建组合的编辑界面
 */
public class SelectMultiControlDeviceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SelectMultiControlDeviceActivity";
    private RecyclerView recyclerView;
    private MyMultiAdapter adapter;

    private List<MainDevice> devList = new ArrayList<>();
    private List<MainDevice> list = new ArrayList<>();
    private RelativeLayout rl_chenge,rl_back;
    /**
     * This class never adds to selectList, so its entries come from the adapter; onClick and
     * getData read it.
     */
    private List<MainDevice> selectList = new ArrayList<>();

    private String hostId, type ,ids;
    /**
     * Split from the longAddress extra on ","; getData writes one 11-byte record per entry before
     * the marked devices.
     */
    private String[] mLongAddressStr;

    /**
     * Holds this activity. It is registered in initData and unregistered in onDestroy, so no reply
     * reaches it after destruction.
     */
    NettyService.MyCallBack.CallBack call = new ControlCallBack(this);

    @Override
    public void setContentLayout() {
        setContentView(R.layout.selectmulticontroldevice_activity);
        TitleUtils.setStatusTextColor(true,SelectMultiControlDeviceActivity.this);
    }

    @Override
    public void initView() {
        hostId = getIntent().getStringExtra("hostId");
        type = getIntent().getStringExtra("type");
        ids = getIntent().getStringExtra("ids");
        // A single address with no comma gives a one-element array.
        mLongAddressStr = getIntent().getStringExtra("longAddress").split(",");
        recyclerView = findViewById(R.id.recyclerView);
        rl_back = findViewById(R.id.rl_back);
        rl_chenge = findViewById(R.id.rl_chenge);

    }

    @Override
    public void initData() {
        // Registered before the user can send, so the reply to createMulti's frame can reach
        // ControlCallBack.
        NettyService.MyCallBack.getInstance().register(call);
        /**
         * 找到 窗帘模块
         */
        List<Device.DeviceBean> devices = Data.getInstance().getDevices();
        list.clear();
        for (int i=0  ; i< devices.size(); i++){
            Device.DeviceBean modelDevice = devices.get(i);
            // Keeps devices on the same gateway whose type pairs with the extra: type 259 selects
            // type 265, and type 512 selects type 516. With any other type nothing is listed.
            if ( hostId.equals(modelDevice.getGiCode()) &&(("265".equals(modelDevice.getDbiType())
                    && "259".equals(type)) ||
                    ("516".equals(modelDevice.getDbiType()) && "512".equals(type)))){
                MainDevice smaData = new MainDevice();
                smaData.setCamera_pwd(modelDevice.getDbiCameraPwd());
                smaData.setDevice_address(modelDevice.getDbiShortAddress());
                smaData.setLong_address(modelDevice.getDbiLongAddress());
                smaData.setDevice_id(modelDevice.getDbiId());
                smaData.setDevice_small_type(modelDevice.getDbiSmallType());
                smaData.setDevice_type(modelDevice.getDbiType());
                smaData.setHost_code(modelDevice.getGiCode());
                smaData.setNickname(modelDevice.getDbiNickname());
                smaData.setState(modelDevice.getState());
                smaData.setSelect(false);
                // Devices whose long address appears in the "~"-separated ids are left out; empty
                // pieces never match.
                if ( !hasDevice11(smaData)){
                    list.add(smaData);
                }
            }
        }
        recyclerView.setHorizontalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new GridLayoutManager(ct,2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // selectList is passed by reference, so whatever the adapter puts into it is what onClick
        // and getData see.
        adapter = new MyMultiAdapter(ct,list,mLongAddressStr,selectList);
        recyclerView.setAdapter(adapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        rl_back.setOnClickListener(this);
        rl_chenge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_chenge) {
            // An empty selection shows a toast and sends nothing, so getData runs only with at
            // least one marked device.
            if (selectList.size() == 0){
                Toast.makeText(ct,"请选择设备",Toast.LENGTH_SHORT).show();
            }else {
                createMulti();
            }
        }
    }

    private  void createMulti(){
        // The loading dialog stays up until ControlCallBack receives frame 193 and dismisses it.
        showLoadingDialog();
        // Packing and sending run on the network executor, off the UI thread; getData reads
        // selectList there.
        AppExecutors.getInstance().networkIO().execute(() -> {
            PackageModel model = new PackageModel();
            model.setDeviceId(hostId);
            model.setUserId(SP_Utils.getString("usercode",""));
            model.setHeadType(49152);
            // ControlCallBack looks for 193, the decimal value of 0xC1, in the reply.
            model.setFrameType(0xC1);//服务器组合
            model.setPort(8);
            model.setDeviceAddress(0);
            model.setDeviceType(0X50);
            model.setData(getData());
            byte[] bb = PackageParse.initPackageWithModel(model);
            NettyClientManager.manager().sendMsg(bb, Constants.TCP_URL);
        });
    }

    // 每个设备占 11 字节：2 字节类型、8 字节长地址、1 字节端点
    private byte[] getData(){
        // Size is two header bytes plus 11 per record. Two addresses and one marked device give
        // (2+1)*11+2 = 35 bytes.
        int first = (mLongAddressStr.length + selectList.size())*11+2;
        byte[] data = new byte[first];
        // Byte 0 is set to 0xFF, and byte 1 holds the record count, which wraps in the byte cast
        // above 255.
        data[0] = (byte) -1;
        data[1] = (byte) (mLongAddressStr.length + selectList.size());
        // All intent addresses share the intent's type, converted once to two bytes by
        // PackageParse.convertInt2.
        byte[] type1 = PackageParse.convertInt2(Integer.parseInt(type));
        for (int i=0;i<mLongAddressStr.length;i++){
            // Record i starts at 2+11i: type at 2+11i, address at 4+11i, and endpoint at 12+11i,
            // which is what 1+step1+11 works out to. For i=0 these are bytes 2, 4 to 11 and 12.
            int step1 = i*11;
            System.arraycopy(type1,0,data,2+step1,2);
            String longAdress1 = mLongAddressStr[i];
            if ("259".equals(type)){
                // For type 259 the endpoint follows "_". For example, "1:2:3:4:5:6:7:8_3" gives
                // address bytes 1 to 8 and endpoint 3.
                String[] longAd = longAdress1.split("_");
                String xx = longAd[0];
                byte[] step = new byte[8];
                String[] XXXX = xx.split(":");
                for (int k=0;k<XXXX.length;k++){
                    // Each part is parsed as decimal and cast to a byte, so 200 becomes -56. Fewer
                    // than eight parts leave trailing zeros, and more than eight overrun step.
                    byte aa = (byte) Integer.parseInt(XXXX[k]);
                    step[k] = aa;
                }
                System.arraycopy(step,0,data,4+step1,8);
                data[1+step1+11] =  (byte) Integer.parseInt(longAd[1]);
            }else {
                byte[] step =  new byte[8];
                String[] XXXX = longAdress1.split(":");
                for (int k=0;k<XXXX.length;k++){
                    byte aa = (byte) Integer.parseInt(XXXX[k]);
                    step[k] = aa;
                }
                System.arraycopy(step,0,data,4+step1,8);
                // Addresses of any other type carry no endpoint, so the endpoint byte is 0.
                data[1+step1+11] = 0x00;
            }
        }
        for (int j=0;j<selectList.size();j++){
            MainDevice sDevice = selectList.get(j);
            byte[] type2 = PackageParse.convertInt2(Integer.parseInt(sDevice.getDevice_type()));
            // Marked devices follow the intent's records. With two addresses step2 is 24, so
            // device j has its type at 24+11j, address at 26+11j and endpoint at 34+11j; for j=0
            // that endpoint is the last byte of a 35-byte buffer.
            int step2 = 2+11*mLongAddressStr.length ;
            int step3 = j*11;
            System.arraycopy(type2,0,data,step2+step3,2);
            // Each marked device uses its own type. Type 265 carries an endpoint after "_" like a
            // 259 address; other types get endpoint 0.
            if ("265".equals(sDevice.getDevice_type())){
                String[] longAd = sDevice.getLong_address().split("_");
                String xx = longAd[0];
                byte[] step = new byte[8];
                String[] XXXX = xx.split(":");
                for (int k=0;k<XXXX.length;k++){
                    byte aa = (byte) Integer.parseInt(XXXX[k]);
                    step[k] = aa;
                }
                System.arraycopy(step,0,data,2+step2+step3,8);
                data[step2+step3+10] =  (byte) Integer.parseInt(longAd[1]);
            }else {
                byte[] step =  new byte[8];
                String[] XXXX = sDevice.getLong_address().split(":");
                for (int k=0;k<XXXX.length;k++){
                    byte aa = (byte) Integer.parseInt(XXXX[k]);
                    step[k] = aa;
                }
                System.arraycopy(step,0,data,2+step2+step3,8);
                data[step2+step3+10] = 0x00;
            }
        }
        return data;
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.top = space;
            outRect.bottom = space;
        }
    }
    private boolean hasDevice(MainDevice modelDevice){
        for ( int i=0;i<selectList.size();i++){
            if ( selectList.get(i).getLong_address().equals(modelDevice.getLong_address())){
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule as SelectDeviceActivity.hasDevice, applied to MainDevice long addresses.
     */
    private boolean hasDevice11(MainDevice modelDevice){
        if (!TextUtils.isEmpty(ids)){
            String[] sss = ids.split("~");
            for (int i=0;i<sss.length;i++){
                if (!TextUtils.isEmpty(sss[i]) && sss[i].equals(modelDevice.getLong_address())){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the registry from delivering replies to a destroyed activity; the
        // adapter's timer is cancelled here as well.
        NettyService.MyCallBack.getInstance().unRegister(call);
        adapter.cancelTimer();
    }

    public class ItemCallback extends ItemTouchHelper.Callback {
        private MyMultiAdapter adapter;
        public  ItemCallback(MyMultiAdapter adapter){
            this.adapter = adapter;
        }

        @Override//选中时动作
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // For a non-idle state the adapter runs amin on the touched holder before the default
            // handling.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE &&
                    actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                adapter.amin(viewHolder);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override//收回时动作
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // When the touched item is released, the adapter's animator is stopped and every cell
            // is rebound.
            adapter.objectAnimator.cancel();
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Zero flags allow no drag or swipe direction, so onMove and onSwiped never reorder or
            // remove items.
            return 0;
        }
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

    }

}
