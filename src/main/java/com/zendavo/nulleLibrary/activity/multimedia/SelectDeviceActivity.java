/*
 * Lets the user pick which lights or curtains join a combination, then hands the choice to
 * SelectMultiControlDeviceActivity. initData keeps devices of type 259 or 512 from the shared
 * device list, skipping any long address already named in the "~"-separated ids extra.
 * MyItemAdapter shows them in a two-column grid. Tapping a 259 device opens the next screen at
 * once for that device alone. Tapping a 512 device toggles it in mCurtainList (two at most), and
 * the next button sends all chosen curtains together. Both launches use request code 2, and a
 * RESULT_OK reply closes this screen as well; request code 1 is the room picker.
 */
package com.zendavo.nulleLibrary.activity.multimedia;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetRoomActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    private RelativeLayout rl_back,rl_chenge;
    private View tv_next;

    /**
     * devList holds the unfiltered devices from Data and is kept so the room-change result can
     * rebuild list; list is the filtered set the adapter draws.
     */
    private List<Device.DeviceBean> devList = new ArrayList<>();
    private List<Device.DeviceBean> list = new ArrayList<>();
    private MyItemAdapter  adapter;
    private String roomCode , ids;

    /**
     * Curtains chosen by tapping, in tap order; the adapter reads it to place the marker, and the
     * next button joins their addresses.
     */
    private ArrayList<Device.DeviceBean>  mCurtainList =  new ArrayList<>();
    /**
     * Set in initData when any device of type 259 or 512 exists, including ones excluded by ids;
     * it gates the room button.
     */
    private boolean isHaveDevice = false;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.selectdevice_activity);
        TitleUtils.setStatusTextColor(true,SelectDeviceActivity.this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        rl_back = findViewById(R.id.rl_back);
        rl_chenge = findViewById(R.id.rl_chenge);
        tv_next = findViewById(R.id.tv_next);
        roomCode  = SP_Utils.getString("roomId","");
        // ids may be null or empty, in which case hasDevice excludes nothing.
        ids = getIntent().getStringExtra("ids");

        tv_next.setOnClickListener(v -> {
            // With no curtain chosen, a toast asks the user to add a device and nothing is
            // launched.
            if (mCurtainList.size() == 0){
                Toast.makeText(ct,"请添加设备",Toast.LENGTH_SHORT).show();
            }else {
                StringBuffer sb = new StringBuffer();
                for (int i=0;i<mCurtainList.size();i++){
                    sb.append(mCurtainList.get(i).getDbiLongAddress());
                    sb.append(",");
                }
                // Each address is followed by a comma, so the last character is dropped. For
                // addresses A and B the buffer holds "A,B," and str becomes "A,B".
                String str = sb.substring(0,sb.length() -1);
                // The last chosen curtain supplies the gateway code and type for the whole batch;
                // every entry in mCurtainList has type 512, so the type matches them all.
                Device.DeviceBean deviceBean = mCurtainList.get(mCurtainList.size()-1);
                startActivityForResult(new Intent(ct,SelectMultiControlDeviceActivity.class).
                        putExtra("hostId",deviceBean.getGiCode()).
                        putExtra("type",deviceBean.getDbiType())
                        .putExtra("longAddress",str).putExtra("ids",ids),2);
            }
        });
    }

    @Override
    public void initData() {
        devList = Data.getInstance().getDevices();
        for (Device.DeviceBean b : devList){
            // A device is listed only if its type is 259 or 512 and its long address is not
            // already in ids.
            if (("259".equals(b.getDbiType()) || "512".equals(b.getDbiType()))  && !hasDevice(b)){
                list.add(b);
            }
            /***
             * 这个区域 是否有灯 开关， 窗帘
             */
            if (!isHaveDevice){
                if( ( "259".equals(b.getDbiType()) || "512".equals(b.getDbiType()))){
                    isHaveDevice = true;
                }
            }
        }
        recyclerView.setHorizontalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new GridLayoutManager(ct,2));
        // Every side of each cell is padded by 20 pixels, so neighbouring cells end up 40 pixels
        // apart.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new MyItemAdapter();
        recyclerView.setAdapter(adapter);
        rl_back.setOnClickListener(this);
        rl_chenge.setOnClickListener(this);
    }

    /**
     * Splits ids on "~" and compares each non-empty piece with the device's long address. For ids
     * "A~~B" the pieces are "A", "" and "B", and only A or B can match.
     */
    private boolean hasDevice(Device.DeviceBean modelDevice){
        if (!TextUtils.isEmpty(ids)){
            String[] sss = ids.split("~");
            for (int i=0;i<sss.length;i++){
                if (!TextUtils.isEmpty(sss[i]) && sss[i].equals(modelDevice.getDbiLongAddress())){
                    return true;
                }
            }
        }
        return false;
    }

    class  MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(ct).inflate(R.layout.selectmodeldevice_item,viewGroup,false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Device.DeviceBean modelDevice = list.get(position);
            holder.tv_name.setText(modelDevice.getDbiNickname());
            // Holders are recycled, so the marker is hidden on every bind and shown again only for
            // a curtain currently in mCurtainList.
            holder.iv_online.setVisibility(View.GONE);

            if ("259".equals(modelDevice.getDbiType())){
                if ("0".equals(modelDevice.getDbiSmallType())){
                    holder.iv_icon.setImageResource(R.drawable.euq_light);
                }else if ("1".equals(modelDevice.getDbiSmallType())){
                    holder.iv_icon.setImageResource(R.drawable.euq_light_vip);
                }else {
                    holder.iv_icon.setImageResource(R.drawable.euq_light_vip);
                }
            } else if ("260".equals(modelDevice.getDbiType())){
                if ("0".equals(modelDevice.getDbiSmallType())){
                    holder.iv_icon.setImageResource(R.drawable.euq_light_remote);
                }else if ("1".equals(modelDevice.getDbiSmallType())){
                    holder.iv_icon.setImageResource(R.drawable.euq_light_remote_vip);
                }else {
                    holder.iv_icon.setImageResource(R.drawable.euq_light_remote_vip);
                }
            } else if ("512".equals(modelDevice.getDbiType())){
                // Here iv_online marks a chosen curtain. Membership goes through List.contains,
                // which compares with DeviceBean's equals.
                if (mCurtainList.size() != 0 ){
                    if ( mCurtainList.contains(modelDevice)){
                        holder.iv_online.setVisibility(View.VISIBLE);
                    }
                }
                holder.iv_icon.setImageResource(R.drawable.equ_small_curtain);
            }

            holder.itemView.setOnClickListener(v -> {
                // A light goes straight to the combination screen alone, with its own address as
                // the only entry of longAddress.
                if ("259".equals(modelDevice.getDbiType())){
                    startActivityForResult(new Intent(ct,SelectMultiControlDeviceActivity.class).
                            putExtra("hostId",modelDevice.getGiCode()).
                            putExtra("type",modelDevice.getDbiType())
                            .putExtra("longAddress",modelDevice.getDbiLongAddress()).putExtra("ids",ids),2);
                }else if ( "512".equals(modelDevice.getDbiType())){
                    // A second tap on a chosen curtain removes it. A new curtain is added only
                    // while fewer than two are chosen, so a third tap shows a limit toast.
                    if ( mCurtainList.contains(modelDevice)){
                        mCurtainList.remove(modelDevice);
                    }else {
                        if (mCurtainList.size() >= 2){
                            Toast.makeText(ct,"设备上限",Toast.LENGTH_SHORT).show();
                        }else {
                            mCurtainList.add(modelDevice);
                        }
                    }
                    // Rebinds every cell so each curtain's marker matches mCurtainList.
                    adapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class  MyViewHolder extends RecyclerView.ViewHolder{
            TextView tv_name;
            ImageView iv_icon, iv_online;
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_icon = itemView.findViewById(R.id.iv_icon);
                iv_online = itemView.findViewById(R.id.iv_online);
            }
        }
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_chenge) {
            // The room picker opens only if initData found a light or curtain; otherwise a toast
            // asks the user to add a device first.
            if (isHaveDevice)
                startActivityForResult(new Intent(ct,SetRoomActivity.class).putExtra("where","sight"),1);
            else
                CustomToast.INSTANCE.showToast(ct,"请先添加设备");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if (resultCode == RESULT_OK) {
                    // Reads and trims the roomCode extra returned by SetRoomActivity. An empty or
                    // unchanged code leaves the grid as it is.
                    String newRoomCode = data.getExtras().getString("roomCode").trim();
                    if (!TextUtils.isEmpty(newRoomCode) && !newRoomCode.equals(roomCode)) {
                        roomCode = newRoomCode;
                        /**
                         * 重新刷新UI
                         */
                        list.clear();
                        // The rebuild applies the same type and ids filter as initData over the
                        // same devList; roomCode is only stored for the next comparison.
                        for ( Device.DeviceBean b : devList){
                            if ( "259".equals(b.getDbiType()) || "512".equals(b.getDbiType())){
                                if (!hasDevice(b)){
                                    list.add(b);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                // -1 is Activity.RESULT_OK, which ControlCallBack sets after a success reply, so a
                // finished combination closes this screen too.
                if (resultCode == -1){
                    finish();//返回 到上一级
                }
                break;
            default:
                break;
        }
    }
}
