/*
 * Binds a list of ApproveRecord entries to rows of fragment_approve_list_item for a RecyclerView.
 * The adapter keeps the caller's list by reference, so the owner changes that list and then
 * notifies the adapter; getItemCount and onBindViewHolder read it directly. Each row shows the
 * student name, class, date range and applicant note, plus a status label whose text and colours
 * come from laStatue.
 */
package com.zendavo.wleducation.module.wlmain.approve.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.approve.entity.ApproveRecord;

import java.util.List;

public class ApproveRecordAdapter extends RecyclerView.Adapter<ApproveRecordAdapter.MyViewHolder> {
    /**
     * Same List object the constructor receives, assigned without a copy, so records the owner
     * adds appear after a notify call.
     */
    private List<ApproveRecord> list;

    public ApproveRecordAdapter(List<ApproveRecord> data) {
        list = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params from the XML are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_approve_list_item, viewGroup, false);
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
        // Maps the status code to a label and colours: "0" is grey pending, "1" is white on blue
        // agreed, and "2" is white on red rejected, matching the codes in the ApproveRecord field
        // comment. equals is called on the literal, so a null laStatue matches no branch and
        // throws nothing.
        if ("0".equals(item.laStatue)) {
            myViewHolder.tvState.setText("审核中");
            myViewHolder.tvState.setTextColor(Color.parseColor("#4F4F4F"));
            myViewHolder.tvState.setBackgroundColor(Color.parseColor("#C3C3C3"));
        } else if ("1".equals(item.laStatue)) {
            myViewHolder.tvState.setText("已同意");
            myViewHolder.tvState.setTextColor(Color.parseColor("#FFFFFF"));
            myViewHolder.tvState.setBackgroundColor(Color.parseColor("#577CBC"));
        } else if ("2".equals(item.laStatue)) {
            myViewHolder.tvState.setText("已驳回");
            myViewHolder.tvState.setTextColor(Color.parseColor("#FFFFFF"));
            myViewHolder.tvState.setBackgroundColor(Color.parseColor("#FF0000"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each TextView once per inflated row, so binding only sets text and colours.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvClass, tvStartDate, tvEndDate, tvNote, tvState;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvClass = (TextView) itemView.findViewById(R.id.tvClass);
            tvStartDate = (TextView) itemView.findViewById(R.id.tvStartDate);
            tvEndDate = (TextView) itemView.findViewById(R.id.tvEndDate);
            tvNote = (TextView) itemView.findViewById(R.id.tvNote);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
        }
    }
}
