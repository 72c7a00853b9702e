/*
 * Lists ClassInfo entries as data-bound rows showing the class name and teacher name. It starts
 * with an empty list and shows nothing until setList replaces it, after which the caller must
 * notify the adapter. MyViewHolder keeps the generated binding, so a bind sets views directly
 * without looking them up.
 */
package com.zendavo.scheandtablelibrary.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zendavo.planlibrary.R;
import com.zendavo.planlibrary.databinding.ActivityClassDetailItemBinding;
import com.zendavo.scheandtablelibrary.entity.ClassInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailAdapter extends RecyclerView.Adapter<ClassDetailAdapter.MyViewHolder<ActivityClassDetailItemBinding>> {

    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives.
     */
    private List<ClassInfo> list = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder<ActivityClassDetailItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ActivityClassDetailItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.activity_class_detail_item, parent, false);
        return new MyViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder<ActivityClassDetailItemBinding> holder, int position) {
        ClassInfo item = list.get(position);
        holder.binding.className.setText(item.className);
        holder.binding.teacherName.setText(item.teacherName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the reference without notifying. ClassDetailActivity calls notifyDataSetChanged right
     * after calling this.
     */
    public void setList(List<ClassInfo> list) {
        this.list = list;
    }

    /**
     * Generic over the binding type so the holder exposes the typed binding and its named views.
     */
    class MyViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final T binding;

        MyViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
