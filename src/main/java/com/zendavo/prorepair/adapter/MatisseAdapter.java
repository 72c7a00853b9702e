package com.zendavo.prorepair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendavo.prorepair.R;

import java.util.List;

/**
 * {已选图片列表适配器} Shows the picked images, each with a delete mark. The list is the caller's:
 * on delete the caller removes the item and notifies.
 **/
public class MatisseAdapter extends RecyclerView.Adapter<MatisseAdapter.MatisseHolder> {

    private Context context;
    private List<Uri> list;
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
    public MatisseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_matisse_img, parent, false);
        return new MatisseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatisseHolder holder, int position) {
        Glide.with(context).load(list.get(position)).into(holder.ivImg);
        holder.ivDel.setOnClickListener(v -> {
            // the holder's current position, so a row moved up by an earlier delete reports its new index
            int pos = holder.getAdapterPosition();
            if (onDelListener != null && pos != RecyclerView.NO_POSITION) {
                onDelListener.onDel(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnDelListener {
        void onDel(int pos);
    }

    static class MatisseHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private ImageView ivDel;

        MatisseHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_matisse_img);
            ivDel = itemView.findViewById(R.id.iv_matisse_del);
        }
    }
}
