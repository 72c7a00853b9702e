/*
 * Shows device categories. Each row shows a category name above a horizontal strip of device
 * tiles, and the strip ends with a "more" tile. Only the category name reports clicks, with the
 * row's position. The tiles themselves get no click listeners.
 */
package com.zendavo.nulleLibrary.module.wl.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.module.wl.bean.DeviceCategor;

import java.util.ArrayList;
import java.util.List;

public class WLAddDeviceAdapter extends RecyclerView.Adapter<WLAddDeviceAdapter.MyViewHolder> {

    private List<DeviceCategor> datas;

    public WLAddDeviceAdapter(List<DeviceCategor> datas) {
        this.datas = datas;
    }

    /**
     * It may stay null, and the name click checks it before calling.
     */
    private OnItemClickListener mOnItemClickListener;   //声明自定义的监听接口

    // 点击事件的回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //自定义的设置监听器的方法
    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_device, parent, false);
        MyViewHolder holder = new MyViewHolder(view, parent.getContext());
        // added once per holder so rebinding does not stack the spacing
        holder.mRecyclerView.addItemDecoration(new SpacesItemDecoration(130));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.mTvName.setText(datas.get(position).getName());
        // Each bind builds a new layout manager and tile adapter for the nested list.
        LinearLayoutManager manager = new LinearLayoutManager(holder.mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(manager);
        // The adapter keeps the category's device list by reference and does not copy it.
        HostAdapter adapter = new HostAdapter(datas.get(position).getDevices());
        holder.mRecyclerView.setAdapter(adapter);
        // The view passed on is the name TextView, not the whole row.
        holder.mTvName.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        TextView mTvName;
        RecyclerView mRecyclerView;

        public MyViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mTvName = itemView.findViewById(R.id.tv_name);
            mRecyclerView = itemView.findViewById(R.id.recyclerview);
        }
    }

    private class HostAdapter extends RecyclerView.Adapter<HostViewHolder> {
        /**
         * The empty list is replaced by the constructor argument.
         */
        private List<Device.DeviceBean> devices = new ArrayList<>();

        public HostAdapter(List<Device.DeviceBean> devices) {
            this.devices = devices;
        }

        @NonNull
        @Override
        public HostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host, parent, false);
            return new HostViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HostViewHolder holder, final int position) {
            // Equality with devices.size() selects the extra "more" tile. Neither branch sets a
            // click listener.
            if (position == devices.size()) {
                holder.tvHostName.setVisibility(View.GONE);
                holder.imgHost.setImageResource(R.drawable.more);
            } else {
                holder.tvHostName.setText(devices.get(position).getName());
                // getIcon is used as a drawable resource id.
                holder.imgHost.setImageResource(devices.get(position).getIcon());
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot is counted for the "more" tile. With 3 devices this returns 4.
            return devices.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The -1 type keeps the "more" tile, whose name is hidden, out of the pool used by
            // device tiles.
            if (position == devices.size()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private class HostViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgHost;
        private TextView tvHostName;

        public HostViewHolder(View itemView) {
            super(itemView);
            imgHost = itemView.findViewById(R.id.img_host);
            tvHostName = itemView.findViewById(R.id.tv_hostname);
        }
    }

    /**
     * Adds a fixed right gap after every tile, including the last. This adapter uses 130 pixels.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }
}
