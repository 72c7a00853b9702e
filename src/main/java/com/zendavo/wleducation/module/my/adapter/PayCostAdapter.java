/*
 * Shows a list of PayCostType entries in a RecyclerView as one radio button per row and passes row
 * taps to a listener. The adapter stores the caller's list itself and reads it on every bind. The
 * caller therefore changes isSelect in place and calls notifyDataSetChanged to redraw, because the
 * adapter never changes selection itself.
 */
package com.zendavo.wleducation.module.my.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.interf.OnItemClickListener;
import com.zendavo.wleducation.module.my.entity.PayCostType;

import java.util.List;

public class PayCostAdapter extends RecyclerView.Adapter<PayCostAdapter.MyViewHolder> {
    private List<PayCostType> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PayCostAdapter(List<PayCostType> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_pay_cost_list_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The checked state is set from isSelect on every bind, so whatever the radio button shows
        // is reset to the data each time the row is rebound.
        myViewHolder.rbName.setChecked(list.get(i).isSelect);
        myViewHolder.rbName.setText(list.get(i).paymentName);
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets taps, and with none set taps do nothing. The position passed on is the one captured
        // at bind time.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, i);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rbName = itemView.findViewById(R.id.rbName);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
