/*
 * Lists courses as data-bound rows, each showing the course name above a nested list of its
 * classes and teachers. As in ClassDetailAdapter, it starts with an empty list, setList replaces
 * that list, the caller notifies the adapter, and the holder keeps the binding.
 */
package com.zendavo.scheandtablelibrary.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.databinding.FragmentDutyCourseItemBinding;
import com.zendavo.scheandtablelibrary.entity.Course;

import java.util.ArrayList;
import java.util.List;

public class DutyCourseAdapter extends RecyclerView.Adapter<DutyCourseAdapter.MyViewHolder<FragmentDutyCourseItemBinding>> {

    /**
     * Starts as an empty list so the view shows nothing before DutyCourseFragment's request
     * returns.
     */
    private List<Course> list = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder<FragmentDutyCourseItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FragmentDutyCourseItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_duty_course_item, parent, false);
        return new MyViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder<FragmentDutyCourseItemBinding> holder, int position) {
        Course item = list.get(position);
        holder.binding.courseName.setText(item.courseName);
        // A new inner adapter is made on every bind, so a recycled row always shows the current
        // course's classes and never those of a course it showed earlier.
        DutyItemClassAdapter adapter = new DutyItemClassAdapter(item.classNames);
        holder.binding.recyclerview.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the reference without notifying. DutyCourseFragment calls notifyDataSetChanged right
     * after calling this.
     */
    public void setList(List<Course> list) {
        this.list = list;
    }

    class MyViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final T binding;

        MyViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
