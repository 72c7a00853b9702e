/*
 * Shows a timetable in which each row has a date plus a morning and an afternoon course, teacher
 * and place, and reports taps on the row's two buttons as that half-day's course id. The
 * constructor stores the caller's list reference, and every bind reads from it, so the owner must
 * notify the adapter after changing that list. onCreateViewHolder inflates a row,
 * MyClassTableViewHolder looks up its TextViews once, and onBindViewHolder fills them and connects
 * both buttons to the listener given through setOnItemClickListener.
 */
package com.zendavo.scheandtablelibrary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.planlibrary.R;
import com.zendavo.scheandtablelibrary.entity.MyClassTableEntity;

import java.util.List;

public class MyClassTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyClassTableEntity.MyClassTableResult> classTableList;
    /**
     * May stay null, in which case button taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Can be called before or after rows are bound, because the click handlers read this field
     * only when a tap happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, not copied, and getItemCount reports its current size.
     */
    public MyClassTableAdapter(Context context, List<MyClassTableEntity.MyClassTableResult> classTableList) {
        this.classTableList = classTableList;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sch_item_my_class_table, parent, false);
        return new MyClassTableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder creates only MyClassTableViewHolder
        // instances.
        MyClassTableViewHolder myClassTableViewHolder = (MyClassTableViewHolder) holder;
        myClassTableViewHolder.date.setText(classTableList.get(position).getDate());
        myClassTableViewHolder.professionAm.setText(classTableList.get(position).getProfessionAm());
        myClassTableViewHolder.professionPm.setText(classTableList.get(position).getProfessionPm());
        myClassTableViewHolder.teacherAm.setText(classTableList.get(position).getTeacherAm());
        myClassTableViewHolder.teacherPm.setText(classTableList.get(position).getTeacherPm());
        myClassTableViewHolder.placeAm.setText(classTableList.get(position).getPlaceAm());
        myClassTableViewHolder.placePm.setText(classTableList.get(position).getPlacePm());

        // When tapped, the handler looks up the course id in the list at the position this row was
        // bound with, so it reports the list's contents at tap time.
        myClassTableViewHolder.operationAM.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                // The morning button reports getCourseIdAm and the afternoon button reports
                // getCourseIdPm, each as a plain String.
                onItemClickListener.onItemClick(classTableList.get(position).getCourseIdAm());
            }
        });
        myClassTableViewHolder.operationPM.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(classTableList.get(position).getCourseIdPm());
            }
        });

    }

    @Override
    public int getItemCount() {
        return classTableList.size();
    }

    /**
     * Looks up all nine views once per inflated row, so binds only set text and click handlers.
     */
    class MyClassTableViewHolder extends RecyclerView.ViewHolder {

        private TextView date, professionAm, professionPm, teacherAm, teacherPm, placeAm, placePm;
        private TextView operationAM, operationPM;

        MyClassTableViewHolder(View itemView) {

            super(itemView);

            date = (TextView) itemView.findViewById(R.id.tv_classtable_date);
            professionAm = (TextView) itemView.findViewById(R.id.tv_classtable_am_name);
            professionPm = (TextView) itemView.findViewById(R.id.tv_classtable_pm_name);
            teacherAm = (TextView) itemView.findViewById(R.id.tv_classtable_am_teacher);
            teacherPm = (TextView) itemView.findViewById(R.id.tv_classtable_pm_teacher);
            placeAm = itemView.findViewById(R.id.tv_classtable_am_location);
            placePm = itemView.findViewById(R.id.tv_classtable_pm_location);
            operationAM = itemView.findViewById(R.id.operationAM);
            operationPM = itemView.findViewById(R.id.operationPM);
        }
    }

    /**
     * Receives the course id of the tapped half-day slot.
     */
    public interface OnItemClickListener {
        void onItemClick(String data);
    }


}
