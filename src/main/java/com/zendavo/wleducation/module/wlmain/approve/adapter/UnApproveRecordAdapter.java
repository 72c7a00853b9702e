/*
 * Binds pending ApproveRecord entries to rows of activity_unapprove_list_item, each with a reject
 * button and an agree button. Both buttons forward to one OnItemClickListener with the tapped view
 * and the row position, and the listener tells the two actions apart by view id. The list is held
 * by reference, so the owner removes entries itself and calls notifyDataSetChanged, which rebinds
 * the rows and refreshes the positions captured in the click handlers.
 */
package com.zendavo.wleducation.module.wlmain.approve.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.interf.OnItemClickListener;
import com.zendavo.wleducation.module.wlmain.approve.entity.ApproveRecord;

import java.util.List;

public class UnApproveRecordAdapter extends RecyclerView.Adapter<UnApproveRecordAdapter.MyViewHolder> {
    /**
     * Optional; while it is null, button taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    private List<ApproveRecord> list;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UnApproveRecordAdapter(List<ApproveRecord> data) {
        list = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_unapprove_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        ApproveRecord item = list.get(i);

        myViewHolder.tvName.setText(item.studentName);
        myViewHolder.tvClass.setText(item.clazzName);
        myViewHolder.tvStartDate.setText("自  " + item.strStartTime);
        myViewHolder.tvEndDate.setText("至  " + item.strEndTime);
        myViewHolder.tvNote.setText(item.laApplyText);

        // The lambda captures i, the position at bind time. A rebind after each list change
        // replaces these listeners, so each one gets a fresh position.
        myViewHolder.tvReject.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, i);
            }
        });

        // Uses the same callback as reject; the receiver checks v.getId() to choose between
        // tvReject and tvAgree.
        myViewHolder.tvAgree.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvClass, tvStartDate, tvEndDate, tvNote, tvReject, tvAgree;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvClass = (TextView) itemView.findViewById(R.id.tvClass);
            tvStartDate = (TextView) itemView.findViewById(R.id.tvStartDate);
            tvEndDate = (TextView) itemView.findViewById(R.id.tvEndDate);
            tvNote = (TextView) itemView.findViewById(R.id.tvNote);
            tvReject = (TextView) itemView.findViewById(R.id.tvReject);
            tvAgree = (TextView) itemView.findViewById(R.id.tvAgree);
        }
    }
}
