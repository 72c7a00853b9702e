/*
 * Feeds a RecyclerView with the meeting rooms of one partition. onCreateViewHolder inflates
 * item_meet_room_info and finds its tv_name. onBindViewHolder writes the room's number and place
 * into that view and attaches a click handler. getItemCount sizes the list from the list given to
 * the constructor, which is held by reference rather than copied, so later changes to it show once
 * the adapter is notified.
 */
package com.zendavo.nulleLibrary.module.wl.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;

import java.util.List;

/**
 * The meeting rooms of one partition, one cell each (number and place). Clicks are reported with
 * the room's index in the partition.
 */
public class MeetRoomInfoAdapter extends RecyclerView.Adapter<MeetRoomInfoAdapter.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<MeetRoomPartition.MeetRoomInfo> datas;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MeetRoomInfoAdapter(List<MeetRoomPartition.MeetRoomInfo> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_room_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Number and place are joined with no separator, e.g. "301" and "East" give "301East".
        holder.tvName.setText(datas.get(position).getMrSN() + datas.get(position).getMrPlace());
        // The handler reports the position the view was bound with, and does nothing while no
        // listener is set.
        holder.itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
