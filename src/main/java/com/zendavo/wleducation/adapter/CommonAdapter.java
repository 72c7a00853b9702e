package com.zendavo.wleducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * {RecyclerView通用Adapter}
 **/
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final String TAG = "CommonAdapter";
    //上下文
    private Context context;
    //item布局id
    private int layoutId;
    //数据集合
    private List<T> mlist;
    //点击事件
    private OnItemClickListener mOnItemClickListener = null;

    public CommonAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.mlist = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.get(context, parent, layoutId);
        // The listener is set once per holder and reads the position from the tag at click time,
        // so a recycled holder reports its current row.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.itemView, (Integer) holder.itemView.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag holds the bound position, and click handlers cast it back to Integer. It changes
        // only when the row is rebound.
        holder.itemView.setTag(position);
        convert(holder, mlist.get(position));
    }

    @Override
    public int getItemCount() {
        // mlist is the caller's list, not a copy, so the caller's changes show after a notify
        // call.
        return mlist.size();
    }

    public abstract void  convert(ViewHolder holder, T t);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }
}
