/*
 * Shows meeting-room partitions, each as a title above a nested list filled by a
 * MeetRoomInfoAdapter. A tap inside a nested list is passed up as a pair: the partition's position
 * and the index the inner adapter reports.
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

public class MeetRoomPartitionAdapter extends RecyclerView.Adapter<MeetRoomPartitionAdapter.MyViewHolder> {
    /**
     * It may stay null, and it is checked each time a click arrives.
     */
    private OnItemClickListener onItemClickListener;
    private List<MeetRoomPartition> datas;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * i is the partition position, and j is the index passed by the inner adapter.
         */
        void onItemClick(int i, int j);
    }


    public MeetRoomPartitionAdapter(List<MeetRoomPartition> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_room, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.tvPartition.setText(datas.get(position).getPartition());
        // Each bind creates a new inner adapter for that partition's rooms.
        MeetRoomInfoAdapter adapter = new MeetRoomInfoAdapter(datas.get(position).getMeetRoomInfo());
        holder.mRecyclerview.setAdapter(adapter);
        // position is captured at bind time and paired with the inner index i.
        adapter.setOnItemClickListener((v, i) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPartition;
        RecyclerView mRecyclerview;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPartition = itemView.findViewById(R.id.tvPartition);
            mRecyclerview = itemView.findViewById(R.id.recyclerview);
        }
    }
}
