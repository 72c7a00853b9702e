/*
 * Shows a list of meeting rooms where each row holds the room's place name and a nested horizontal
 * list of its bound hosts. The nested list ends with an extra add tile. For every outer row bind,
 * the adapter builds a fresh HostAdapter from that room's gateway list and room id. Tapping the
 * name reports onItemClick. Tapping a host tile or the add tile reports onHostClick with the room
 * id. Both kinds of tap go to the one listener set through setOnItemClickLitener.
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
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.module.wl.bean.MeetingRoomAll;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomAdapter extends RecyclerView.Adapter<MeetingRoomAdapter.MyViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the adapter
     * reads whatever that list holds when it binds.
     */
    private List<MeetingRoomAll.MeetingRoomBean> datas = new ArrayList<>();

    public MeetingRoomAdapter(List<MeetingRoomAll.MeetingRoomBean> datas) {
        this.datas = datas;
    }

    /**
     * 接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onHostClick(boolean flag, String mrId, String gbiId);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MeetingRoomAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_room, parent, false);
        MyViewHolder holder = new MyViewHolder(view, parent.getContext());
        // The decoration is added here because creation runs once per holder, while binding
        // repeats on every reuse; adding it during binding would stack offsets on recycled rows.
        holder.mRecyclerView.addItemDecoration(new SpacesItemDecoration(70));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingRoomAdapter.MyViewHolder holder, int position) {
        holder.mTvName.setText(datas.get(position).getMrPlace());
        // A recycled holder still carries the previous room's nested list, so a new layout manager
        // and HostAdapter are set on every bind.
        LinearLayoutManager manager = new LinearLayoutManager(holder.mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(manager);
        HostAdapter adapter = new HostAdapter(datas.get(position).getBindGatewayInfo(), datas.get(position).getMrId());
        holder.mRecyclerView.setAdapter(adapter);
        // The lambda captures this bind's position and reports it with the row's itemView.
        holder.mTvName.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        RecyclerView mRecyclerView;
        Context mContext;

        /**
         * The parent's context is kept so onBindViewHolder can build the nested layout manager.
         */
        public MyViewHolder(View view, Context context) {
            super(view);
            this.mContext = context;
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the right edge gets the gap, so every host tile, including the trailing add
            // tile, has 70 pixels after it, the value passed on creation.
            outRect.right = space;
        }
    }

    private class HostAdapter extends RecyclerView.Adapter<HostViewHolder> {
        private List<Host> hosts = new ArrayList<>();
        private String mrId;

        public HostAdapter(List<Host> list, String meetingRoomId) {
            // Copies the room's hosts into this adapter's own list, so later changes to the bean's
            // list do not reach it; a null list makes addAll throw.
            this.hosts.addAll(list);
            this.mrId = meetingRoomId;
        }

        @NonNull
        @Override
        public HostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host, parent, false);
            return new HostViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HostViewHolder holder, int position) {
            // the extra last item is the "add host" button
            if (position == hosts.size()){
                holder.tvHostName.setVisibility(View.GONE);
                // The add tile hides the name and reports flag true with an empty gateway id.
                holder.imgHost.setImageResource(R.drawable.plusbox);
                holder.itemView.setOnClickListener(view -> {
                    mOnItemClickListener.onHostClick(true,mrId,"");
                });
            }else {
                // A host tile reports flag false with that host's gbiId.
                holder.tvHostName.setText(hosts.get(position).getGbiName());
                holder.imgHost.setImageResource(R.drawable.netbox);
                holder.itemView.setOnClickListener(view -> {
                    mOnItemClickListener.onHostClick(false,mrId,hosts.get(position).getGbiId());
                });
            }
        }

        @Override
        public int getItemCount() {
            // One slot more than the host count holds the add tile; with 2 hosts there are 3
            // items, positions 0 and 1 are hosts and 2 is the add tile, and an empty list gives
            // only the add tile.
            return hosts.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // onCreateViewHolder inflates the same layout for both types, so the distinct type
            // only keeps add tiles, whose name view is hidden, in a separate recycling pool from
            // host tiles, which never reset visibility.
            if (position == hosts.size()) {
                return -1;
            }
            return 0;
        }
    }

    private class HostViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHostName;
        private ImageView imgHost;

        public HostViewHolder(View view) {
            super(view);
            imgHost = (ImageView) view.findViewById(R.id.img_host);
            tvHostName = (TextView) view.findViewById(R.id.tv_hostname);
        }
    }
}
