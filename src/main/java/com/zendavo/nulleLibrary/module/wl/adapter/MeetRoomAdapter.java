/*
 * Shows a list of meeting rooms. Each row shows a name and an arrow that expands or collapses a
 * nested horizontal strip of host tiles. The strip ends with an extra "add" tile. Room clicks and
 * tile clicks are reported through one OnItemClickListener that the nested HostAdapter instances
 * share. The expanded flag is written back into each room item, so a recycled row shows the state
 * the user last chose.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;

import java.util.ArrayList;
import java.util.List;

public class MeetRoomAdapter extends RecyclerView.Adapter<MeetRoomAdapter.MyViewHolder> {

    /**
     * The list is held by reference, and the arrow toggle writes the expanded flag into these same
     * items.
     */
    private List<MeetRoomPartition.MeetRoomInfo> datas;

    public MeetRoomAdapter(List<MeetRoomPartition.MeetRoomInfo> datas) {
        this.datas = datas;
    }

    private OnItemClickListener mOnItemClickListener;   //声明自定义的监听接口

    // 点击事件的回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);      //点击会议室的回调

        /**
         * isAdd is true with an empty gatewayId when the trailing add tile is tapped, and false
         * with the host's id when a host tile is tapped.
         */
        void onHostClick(boolean isAdd, String meetingroomId, String gatewayId);    //点击设备的回调
    }

    //自定义的设置监听器的方法
    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_room, parent, false);
        MyViewHolder holder = new MyViewHolder(view, parent.getContext());
        // The 70-pixel spacing is added once per holder here rather than in onBindViewHolder,
        // since each addItemDecoration call adds one more offset.
        holder.mRecyclerView.addItemDecoration(new SpacesItemDecoration(70));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // A true flag means the host strip is shown with an up arrow. Setting both states
        // explicitly resets recycled holders.
        if (datas.get(position).isTuckAn()) {
            holder.mRlHosts.setVisibility(View.VISIBLE);
            holder.mIvTuckAn.setImageResource(R.drawable.arrow_up);
        } else {
            holder.mRlHosts.setVisibility(View.GONE);
            holder.mIvTuckAn.setImageResource(R.drawable.arrow_down);
        }
        // Serial and place are joined with no separator.
        holder.mTvName.setText(datas.get(position).getMrSN() + datas.get(position).getMrPlace());
        // Each bind builds a new layout manager and host adapter for the nested list.
        LinearLayoutManager manager = new LinearLayoutManager(holder.mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(manager);
        HostAdapter adapter = new HostAdapter(datas.get(position).getBindGatewayInfo(), datas.get(position).getMrId());
        holder.mRecyclerView.setAdapter(adapter);
        // The lambda captures the position at bind time.
        holder.mLlMeetRoom.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
        holder.mIvTuckAn.setOnClickListener((v) -> {
            // The next state is chosen from the view's current visibility, then stored on the item
            // so the next bind restores it.
            if (holder.mRlHosts.getVisibility() == View.GONE) {
                holder.mIvTuckAn.setImageResource(R.drawable.arrow_up);
                holder.mRlHosts.setVisibility(View.VISIBLE);
                datas.get(position).setTuckAn(true);
            } else {
                holder.mIvTuckAn.setImageResource(R.drawable.arrow_down);
                holder.mRlHosts.setVisibility(View.GONE);
                datas.get(position).setTuckAn(false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        LinearLayout mLlMeetRoom;
        TextView mTvName;
        RecyclerView mRecyclerView;
        ImageView mIvTuckAn;
        RelativeLayout mRlHosts;

        public MyViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mLlMeetRoom = itemView.findViewById(R.id.ll_meet_room);
            mTvName = itemView.findViewById(R.id.tv_name);
            mRecyclerView = itemView.findViewById(R.id.recyclerview);
            mIvTuckAn = itemView.findViewById(R.id.iv_tuck_an);
            mRlHosts = itemView.findViewById(R.id.rl_hosts);
        }
    }

    /**
     * Shows one tile per host plus a trailing add tile. With 2 hosts, positions 0 and 1 are hosts
     * and position 2 is the add tile.
     */
    private class HostAdapter extends RecyclerView.Adapter<HostViewHolder> {
        private List<Host> hosts = new ArrayList<>();
        private String mrId;

        public HostAdapter(List<Host> hosts, String mrId) {
            // addAll copies the host references into this adapter's own list, so later adds or
            // removes on the source list do not reach it.
            this.hosts.addAll(hosts);
            this.mrId = mrId;
        }

        @NonNull
        @Override
        public HostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host, parent, false);
            return new HostViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HostViewHolder holder, final int position) {
            // Equality with hosts.size() selects the extra tile counted in getItemCount.
            if (position == hosts.size()) {
                // The add tile hides the name. The separate view type keeps this holder from being
                // reused for a host tile.
                holder.tvHostName.setVisibility(View.GONE);
                holder.imgHost.setImageResource(R.drawable.plusbox);
                holder.itemView.setOnClickListener((v)->{
                    mOnItemClickListener.onHostClick(true, mrId,"");
                });
            } else {
                holder.tvHostName.setText(hosts.get(position).getGbiName());
                holder.imgHost.setImageResource(R.drawable.netbox);
                holder.itemView.setOnClickListener((v) -> {
                    mOnItemClickListener.onHostClick(false, mrId,hosts.get(position).getGbiId());
                });
            }
        }

        @Override
        public int getItemCount() {
            return hosts.size() + 1;
        }

        /**
         * Returning -1 puts the add tile's holder in its own recycle pool, apart from host tiles
         * of type 0.
         */
        @Override
        public int getItemViewType(int position) {
            if(position == hosts.size()){
                return -1;
            }else {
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
     * Adds a fixed right gap after every child, including the last.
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
