package com.zendavo.wleducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * {RecyclerView通用Adapter ViewHolder类}
 **/
public class ViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ViewHolder";
    //item子view集合
    private SparseArray<View> mViews;
    //上下文
    private Context mContext;
    //item view
    private View mConvertView;

    public ViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.mContext = context;
        this.mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself; parent still supplies
     * layout params.
     */
    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {

        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder viewHolder = new ViewHolder(context, itemView, parent);
        return viewHolder;
    }

    /**
     * Caches lookups by id. A missing id caches null and is searched again on the next call. The
     * cast is unchecked, so a wrong target type fails at the caller.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
