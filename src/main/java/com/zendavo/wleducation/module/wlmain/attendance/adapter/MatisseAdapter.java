/*
 * Shows each picked image Uri as a thumbnail loaded by Glide, with a delete button on every row.
 * The adapter reads from the list it was given and never changes it. A delete tap only reports the
 * row's position to the listener, which has to remove the item from that same list and notify the
 * adapter.
 */
package com.zendavo.wleducation.module.wlmain.attendance.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendavo.wleducation.R;

import java.util.List;

/**
 * Thumbnails of the photos picked for signing in, each with a delete mark. The list is the
 * caller's: it removes the item itself when told through OnDelListener.
 */
public class MatisseAdapter extends RecyclerView.Adapter<MatisseAdapter.MyViewHolder> {

    public interface OnDelListener {
        void onDel(int position);
    }

    private final Context context;
    private final List<Uri> list;
    private OnDelListener onDelListener;

    public MatisseAdapter(Context context, List<Uri> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_matisse, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide loads the Uri asynchronously into the reused image view, replacing whatever a
        // recycled holder showed before.
        Glide.with(context).load(list.get(position)).into(holder.ivImage);
        holder.ivDel.setOnClickListener(v -> {
            if (onDelListener != null) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // right after earlier rows were removed; RecyclerView gives NO_POSITION (-1) while
                // the row itself is being removed.
                onDelListener.onDel(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivDel;

        MyViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivDel = itemView.findViewById(R.id.iv_del);
        }
    }
}
