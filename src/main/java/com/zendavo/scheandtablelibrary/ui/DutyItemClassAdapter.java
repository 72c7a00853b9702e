/*
 * Inner adapter for one DutyCourseAdapter row. It lists that course's Course.Duty entries, with
 * the class name and teacher name in two views whose background colors swap on alternate rows. The
 * list is fixed when the adapter is constructed, and DutyCourseAdapter builds a new adapter for
 * each bind.
 */
package com.zendavo.scheandtablelibrary.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.databinding.FragmentDutyCourseItemItemBinding;
import com.zendavo.scheandtablelibrary.entity.Course;

import java.util.List;

public class DutyItemClassAdapter extends RecyclerView.Adapter<DutyItemClassAdapter.MyViewHolder<FragmentDutyCourseItemItemBinding>> {

    /**
     * Holds the course's classNames list as given, and getItemCount reads its size.
     */
    private List<Course.Duty> list;

    public DutyItemClassAdapter(List<Course.Duty> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder<FragmentDutyCourseItemItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FragmentDutyCourseItemItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_duty_course_item_item, parent, false);
        return new MyViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder<FragmentDutyCourseItemItemBinding> holder, int position) {
        holder.binding.textview.setText(list.get(position).className);
        holder.binding.teacher.setText(list.get(position).teacherName);
        // Both branches set both colors because recycled holders keep their earlier backgrounds.
        // Position 0, being even, gets #7EA1DB behind the class name and #CFDBF1 behind the
        // teacher. Position 1 gets the two colors swapped, and the pattern repeats from there.
        if (position % 2 == 0) {
            holder.binding.textview.setBackgroundColor(Color.parseColor("#7EA1DB"));
            holder.binding.teacher.setBackgroundColor(Color.parseColor("#CFDBF1"));
        } else {
            holder.binding.textview.setBackgroundColor(Color.parseColor("#CFDBF1"));
            holder.binding.teacher.setBackgroundColor(Color.parseColor("#7EA1DB"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the generated binding so each bind reaches textview and teacher without looking them
     * up.
     */
    class MyViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final T binding;

        MyViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
