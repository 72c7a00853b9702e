/*
 * Shows, in a two-column grid, the devices from the shared Data store whose type string is "2561",
 * and opens InfraredModelActivity for the tapped device with its long address as the infrared
 * code. devList holds all devices and list holds the filtered subset that MyItemAdapter reads. The
 * change button checks the lists before launching SetRoomActivity for a result with request code
 * 1. A RESULT_OK reply runs the filter again and refreshes the grid.
 */
package com.zendavo.nulleLibrary.activity.sightmodel.air;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.vedio.Appdate;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.sightmodel.SetRoomActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAirDeviceActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back,rl_chenge;
    private RecyclerView recyclerView;
    /**
     * Every device known to Data; filled in initData and only read afterwards.
     */
    private List<Device.DeviceBean> devList = new ArrayList<>();
    /**
     * Devices of type "2561" taken from devList; the adapter's only data source.
     */
    private List<Device.DeviceBean> list = new ArrayList<>();
    private MyItemAdapter adapter;
    private TextView mTvTitle;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.selectmodeldevice_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_chenge=(RelativeLayout) findViewById(R.id.rl_chenge);
        mTvTitle=(TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {
        // Filtering happens once here and again only in onActivityResult, so other changes to the
        // devices are not picked up while this screen is open.
        devList = Data.getInstance().getDevices();
        for (Device.DeviceBean bean : devList) {
            if ("2561".equals(bean.getDbiType())) {
                list.add(bean);
            }
        }

        recyclerView.setHorizontalScrollBarEnabled(true);//水平滚动条是否显示
        recyclerView.setLayoutManager(new GridLayoutManager(ct, 2));

        // 20 px on each side of every item, so two neighbouring items are 40 px apart while the
        // grid edges get 20 px.
        SelectAirDeviceActivity.SpacesItemDecoration decoration = new SelectAirDeviceActivity.SpacesItemDecoration(20);
        recyclerView.addItemDecoration(decoration);
        adapter = new MyItemAdapter();
        recyclerView.setAdapter(adapter);
        rl_back.setOnClickListener(this);
        rl_chenge.setOnClickListener(this);
        mTvTitle.setText("选择红外设备");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rl_back) {
            finish();
        } else if (viewId == R.id.rl_chenge) {
            // An empty filtered list stops here with a prompt, before SetRoomActivity is ever
            // opened.
            if (list.size()==0){
                CustomToast.INSTANCE.showToast(ct,"请先绑定红外设备");
                return;
            }
            if (devList.size()>0) {
                // Request code 1 is the one onActivityResult checks; the "where" extra tells
                // SetRoomActivity the request comes from the air flow.
                startActivityForResult(new Intent(ct,
                        SetRoomActivity.class).putExtra("where","air"),1);
            }else {
                CustomToast.INSTANCE.showToast(ct,"请先添加设备");
            }
        }
    }

    /**
     * 适配器
     */
    class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated against the parent with attachToRoot false, so the item XML's layout params
            // are kept.
            return new MyViewHolder(LayoutInflater.from(ct).inflate(R.layout.selectmodeldevice_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final Device.DeviceBean bean = list.get(position);
            holder.tv_name.setText(bean.getDbiNickname());
            holder.iv_icon.setImageResource(R.drawable.euq_infraredequipment);
            holder.itemView.setOnClickListener(v -> {

                // Opening is allowed only while Appdate.airDevices holds fewer than 20 entries; at
                // 20 or more a limit toast is shown instead.
                if (Appdate.airDevices.size()<20) {
                    startActivity(new Intent(ct, InfraredModelActivity.class)
                            .putExtra("infraredCode", bean.getDbiLongAddress()));
                }else {
                    CustomToast.INSTANCE.showToast(ct,"已达上限");
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * 这是viewHolder，用于缓存
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView iv_icon;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 rebuilds the list; the filter is the same one
        // used in initData.
        if (requestCode == 1&&resultCode == Activity.RESULT_OK) {
            list.clear();
            for (Device.DeviceBean bean : devList) {
                if ("2561".equals(bean.getDbiType())) {
                    list.add(bean);
                }
            }

            adapter.notifyDataSetChanged();

        }
    }
}
