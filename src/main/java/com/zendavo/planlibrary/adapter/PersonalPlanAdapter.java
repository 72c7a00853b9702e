/*
 * Shows a list of ObtainPlan entries in a RecyclerView, one item_personal_plan row each, with the
 * plan text and its time. The list is kept by reference, so a caller that changes it must then
 * notify the adapter. Rows are bound by position from that same list.
 */
package com.zendavo.planlibrary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.entity.ObtainPlanEntity;

import java.util.List;

public class PersonalPlanAdapter extends RecyclerView.Adapter<PersonalPlanAdapter.MyViewHolder> {

    private List<ObtainPlanEntity.ObtainPlan> obtainPlanList;
    private LayoutInflater inflater;

    /**
     * The list must be non-null, because getItemCount and onBindViewHolder read it directly.
     */
    public PersonalPlanAdapter(Context content, List<ObtainPlanEntity.ObtainPlan> obtainPlanList) {
        this.inflater = LayoutInflater.from(content);
        this.obtainPlanList = obtainPlanList;
    }


    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so that layout params are applied.
        View view=inflater.inflate(R.layout.item_personal_plan,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.tv_planlist.setText(obtainPlanList.get(i).getPlan());
        myViewHolder.tv_plantime.setText(obtainPlanList.get(i).getTime());
    }

    @Override
    public int getItemCount() {
        return obtainPlanList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_planlist;
        public TextView tv_plantime;

        /**
         * Looks up the two TextViews once per holder, so rebinding a recycled row only sets text.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_planlist=(TextView) itemView.findViewById(R.id.tv_personal_plan);
            tv_plantime=(TextView) itemView.findViewById(R.id.tv_plan_list_time);
        }
    }
}
