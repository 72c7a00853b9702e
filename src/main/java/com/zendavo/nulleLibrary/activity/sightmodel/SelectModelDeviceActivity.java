/*
 * Shows a two-column grid of the devices from Data.getInstance().getDevices() whose dbiType is one
 * of five type codes. Tapping a cell appends a ModelDevice built from that device to the shared
 * Appdate.modelDevices list, which holds at most 20 entries. The rl_chenge button opens
 * SetRoomActivity with "where" set to "sight" and waits for a result on request code 1, but only
 * when the filtered list is not empty. initData uses the views looked up in initView, so initView
 * must run first.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.packageParse.ModelDevice;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SelectModelDeviceActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout rl_back;
    private RelativeLayout rl_chenge;
    private MyItemAdapter adapter;
    private TextView mTvTitle;
    private String hostId;
    /**
     * devList is the full device collection and list is the filtered subset; the adapter reads
     * only list, so any change to list needs notifyDataSetChanged to show up.
     */
    private List<Device.DeviceBean> devList = new ArrayList<>();
    private List<Device.DeviceBean> list = new ArrayList<>();
    /**
     * Last room code accepted from SetRoomActivity. It starts null, so the first non-empty code
     * returned always counts as a change.
     */
    private String roomCode;

    @Override
    public void setContentLayout() {
        this.setContentView(R.layout.selectmodeldevice_activity);
        TitleUtils.setStatusTextColor(true,this);
    }

    @Override
    public void initView() {
        hostId = getIntent().getStringExtra("hostId");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_chenge = (RelativeLayout) findViewById(R.id.rl_chenge);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("选择设备");

    }

    @Override
    public void initData() {

        devList = Data.getInstance().getDevices();
        DataSupport.findAll(Device.class);
        for (Device.DeviceBean bean : devList) {
            // The same five codes are given icons in onBindViewHolder. A code added here without a
            // matching branch there keeps whatever image the reused cell last had.
            if ("259".equals(bean.getDbiType()) || "260".equals(bean.getDbiType()) || "512".equals(bean.getDbiType()) || "514".equals(bean.getDbiType()) || "266".equals(bean.getDbiType())){
                list.add(bean);
            }
        }


        recyclerView.setHorizontalScrollBarEnabled(true);
        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(ct,2));
        // Every cell gets 20 px on each side, so neighbouring cells end up 40 px apart while the
        // grid edges get 20 px.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new MyItemAdapter();

        recyclerView.setAdapter(adapter);
        rl_back.setOnClickListener(this);
        rl_chenge.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_chenge) {
            // Opens the room picker only when there is at least one device to choose from;
            // otherwise a toast is shown.
            if (list.size() > 0) {
                Intent intent = new Intent(ct, SetRoomActivity.class);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent.putExtra("where", "sight"), 1);
            } else {
                CustomToast.INSTANCE.showToast(ct, "请先添加设备");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle b = data.getExtras();
                // SetRoomActivity always puts a "roomCode" extra, starting from an empty string,
                // so an empty value here means no room was chosen and the next check drops it.
                String aRoomCode = b.getString("roomCode").trim();
                if (!TextUtils.isEmpty(aRoomCode)) {
                    // Reacts only when the returned room differs from the last one accepted, so
                    // picking the same room twice changes nothing.
                    if (!aRoomCode.equals(roomCode)) {
                        roomCode = aRoomCode;
                        list.clear();
                        for (Device.DeviceBean bean : devList) {

                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.selectmodeldevice_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position indexes into the filtered list, the same list that getItemCount sizes.
            final Device.DeviceBean aBean = list.get(position);
            holder.tv_name.setText(aBean.getDbiNickname());
            if ("259".equals(aBean.getDbiType())) {
                holder.iv_icon.setImageResource(R.drawable.euq_light);
            } else if ("260".equals(aBean.getDbiType())) {
                holder.iv_icon.setImageResource(R.drawable.euq_light_remote);
            } else if ("512".equals(aBean.getDbiType())) {
                holder.iv_icon.setImageResource(R.drawable.equ_small_curtain);
            } else if ("514".equals(aBean.getDbiType())) {
                holder.iv_icon.setImageResource(R.drawable.euq_pus_window);
            } else if ("266".equals(aBean.getDbiType())) {
                holder.iv_icon.setImageResource(R.drawable.euq_socket_vip);
            }

            // The lambda captures this binding's bean, and each rebind of a recycled holder
            // replaces the listener, so a tap always adds the device currently shown in that cell.
            holder.itemView.setOnClickListener((v) -> {
                // An entry is added only while fewer than 20 are stored. With 19 entries a tap
                // adds the 20th; with 20 entries the tap only shows the limit toast.
                if (Appdate.modelDevices.size()<20) {
                Appdate.modelDevices.add(new ModelDevice(0,aBean.getDbiShortAddress(),aBean.getDbiLongAddress(),aBean.getDbiType(),"0",aBean.getDbiNickname(),aBean.getDbiId()));
                CustomToast.INSTANCE.showToast(ct,"添加成功");
                } else{
                    CustomToast.INSTANCE.showToast(ct,"已达上限");
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }




        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView iv_icon;
            public MyViewHolder(View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            }
        }
    }

    /**
     * Applies the same offset to all four sides of every item, with no special case for items on
     * the edge of the grid.
     */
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
}
