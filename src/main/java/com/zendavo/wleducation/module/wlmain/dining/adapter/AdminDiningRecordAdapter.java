/*
 * Shows one day's set-meal booking statistics as a single flat list made from three separate lists
 * for breakfast, lunch and dinner, in that order. getItemCount adds the three sizes.
 * onBindViewHolder maps each flat position back to a meal section and an index inside that section
 * by subtracting the sizes of the sections before it. Every row uses the same item layout with an
 * icon, meal label, combo name, total count and content text. Only lunch rows also fill the two
 * time-slot count fields.
 */
package com.zendavo.wleducation.module.wlmain.dining.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.entity.ComboCountByDateResult;

import java.util.List;

/**
 * 用餐记录管理 -- 套餐列表适配器
 */
public class AdminDiningRecordAdapter extends RecyclerView.Adapter<AdminDiningRecordAdapter.MyViewHolder> {
    /**
     * Taken from the parent's context each time a holder is created.
     */
    private Context mContext;
    /**
     * The three meal lists are kept by reference, as passed in. Their sizes are read on every
     * count and bind, so none of them may be null, and changes appear once the caller notifies the
     * adapter.
     */
    private List<ComboCountByDateResult.Combo> breakfastList;
    private List<ComboCountByDateResult.Combo> lunchList;
    private List<ComboCountByDateResult.Combo> dinnerList;

    public AdminDiningRecordAdapter(List<ComboCountByDateResult.Combo> breakfastList, List<ComboCountByDateResult.Combo> lunchList, List<ComboCountByDateResult.Combo> dinnerList) {
        this.breakfastList = breakfastList;
        this.lunchList = lunchList;
        this.dinnerList = dinnerList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        mContext = viewGroup.getContext();
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_combo_statistic, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Cleared first because holders are recycled. A breakfast or dinner row reusing a holder
        // that last showed lunch would otherwise keep the lunch time-slot counts.
        myViewHolder.mTvJY.setText("");
        myViewHolder.mTvNotJY.setText("");
        // Breakfast takes positions 0 to breakfastList.size() - 1, so the position is used
        // directly as its index.
        if (position < breakfastList.size()) {
            myViewHolder.mImgIcon.setImageResource(R.mipmap.breakfast);
            myViewHolder.mTvIconName.setText("早餐");
            myViewHolder.mTvName.setText(breakfastList.get(position).getComboName());
            // Shows the combo's total booked amount, e.g. an amount of 12 gives "总预约12份".
            myViewHolder.mTvCount.setText("总预约" + breakfastList.get(position).getComboAmount() + "份");
            myViewHolder.mTvExplain.setText(breakfastList.get(position).getComboContent());
        } else if (position >= breakfastList.size() && position < (breakfastList.size() + lunchList.size())) {
            myViewHolder.mImgIcon.setImageResource(R.mipmap.lunch);
            myViewHolder.mTvIconName.setText("午餐");
            // Both branches index lunchList at position minus breakfastList.size(); with no
            // breakfast rows that offset is just zero. E.g. 2 breakfast combos and position 3 give
            // lunch index 1.
            if (breakfastList.size() == 0) {
                myViewHolder.mTvName.setText(lunchList.get(position).getComboName());
                myViewHolder.mTvCount.setText("总预约" + lunchList.get(position).getComboAmount() + "份");
                myViewHolder.mTvExplain.setText(lunchList.get(position).getComboContent());
                // Only lunch rows show these two extra counts, labelled with the 11:00 and 12:00
                // slots and taken from getComboComAmount and getComboSpAmount.
                myViewHolder.mTvJY.setText("11:00 - " + lunchList.get(position).getComboComAmount() + "份");
                myViewHolder.mTvNotJY.setText("12:00 - " + lunchList.get(position).getComboSpAmount() + "份");
            } else {
                myViewHolder.mTvName.setText(lunchList.get(position - breakfastList.size()).getComboName());
                myViewHolder.mTvCount.setText("总预约" + lunchList.get(position - breakfastList.size()).getComboAmount() + "份");
                myViewHolder.mTvExplain.setText(lunchList.get(position - breakfastList.size()).getComboContent());
                myViewHolder.mTvJY.setText("11:00 - " + lunchList.get(position - breakfastList.size()).getComboComAmount() + "份");
                myViewHolder.mTvNotJY.setText("12:00 - " + lunchList.get(position - breakfastList.size()).getComboSpAmount() + "份");
            }
        } else {
            // Every position past breakfast and lunch is a dinner row.
            myViewHolder.mImgIcon.setImageResource(R.mipmap.dinner);
            myViewHolder.mTvIconName.setText("晚餐");

            // All four branches index dinnerList at position minus the breakfast and lunch sizes,
            // written out with the empty sizes left out. E.g. 2 breakfast, 3 lunch and position 6
            // give dinner index 1.
            if (breakfastList.size() == 0 && lunchList.size() != 0) {
                myViewHolder.mTvName.setText(dinnerList.get(position - lunchList.size()).getComboName());
                myViewHolder.mTvCount.setText("总预约" + dinnerList.get(position - lunchList.size()).getComboAmount() + "份");
                myViewHolder.mTvExplain.setText(dinnerList.get(position - lunchList.size()).getComboContent());
            } else if (breakfastList.size() != 0 && lunchList.size() == 0) {
                myViewHolder.mTvName.setText(dinnerList.get(position - breakfastList.size()).getComboName());
                myViewHolder.mTvCount.setText("总预约" + dinnerList.get(position - breakfastList.size()).getComboAmount() + "份");
                myViewHolder.mTvExplain.setText(dinnerList.get(position - breakfastList.size()).getComboContent());
            } else if (breakfastList.size() == 0 && lunchList.size() == 0) {
                myViewHolder.mTvName.setText(dinnerList.get(position).getComboName());
                myViewHolder.mTvCount.setText("总预约" + dinnerList.get(position).getComboAmount() + "份");
                myViewHolder.mTvExplain.setText(dinnerList.get(position).getComboContent());
            } else {
                myViewHolder.mTvName.setText(dinnerList.get(position - breakfastList.size() - lunchList.size()).getComboName());
                myViewHolder.mTvCount.setText("总预约" + dinnerList.get(position - breakfastList.size() - lunchList.size()).getComboAmount() + "份");
                myViewHolder.mTvExplain.setText(dinnerList.get(position - breakfastList.size() - lunchList.size()).getComboContent());
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per combo across the three meals, with no header rows. E.g. sizes 2, 3 and 1
        // give 6 rows.
        return breakfastList.size() + lunchList.size() + dinnerList.size();
    }

    /**
     * Caches the item layout's views once per holder, so binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgIcon;
        private TextView mTvIconName;
        private TextView mTvName;
        private TextView mTvCount;
        private TextView mTvExplain;
        private TextView mTvJY;
        private TextView mTvNotJY;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.img_icon);
            mTvIconName = itemView.findViewById(R.id.tv_icon_name);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvExplain = itemView.findViewById(R.id.tv_explain);
            mTvJY = itemView.findViewById(R.id.tv_jy);
            mTvNotJY = itemView.findViewById(R.id.tv_notjy);
        }
    }
}
