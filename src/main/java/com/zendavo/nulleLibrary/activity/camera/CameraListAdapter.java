/*
 * Shows a list of Camera items as RecyclerView rows and styles the selected one (isSelect)
 * differently from the rest. Clicks, long clicks and delete taps are all sent to a single
 * OnItemClickListener. A long click clears isSelect on every camera, selects the pressed one,
 * redraws the whole list and then calls the listener's two long-click callbacks. The listener must
 * be set before rows are bound, because handlers are attached only when it is non-null at bind
 * time.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Camera;

import java.util.List;

public class CameraListAdapter extends RecyclerView.Adapter<CameraListAdapter.MyViewHolder> {
    /**
     * Holds the caller's list reference, and isSelect is written straight into these Camera
     * objects, so the caller sees selection changes without any callback.
     */
    List<Camera> mList;
    private OnItemClickListener mOnItemClickListener;

    public CameraListAdapter(List<Camera> list) {
        this.mList = list;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        mOnItemClickListener = onItemClickLitener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recyclerview_item6, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        Camera camera = mList.get(i);
        holder.tv_name.setText(camera.dbiNickname);

        // Both branches set the icon, text colour, background and delete visibility, so a recycled
        // holder never keeps the previous row's selected look.
        if(camera.isSelect) {
            holder.iv_online.setImageResource(R.drawable.icon_draw_withe);
            holder.tv_name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
            holder.iv_light.setImageResource(R.drawable.euq_camera_white);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg_red);
        } else {
            holder.iv_online.setImageResource(R.drawable.icon_draw_rad);
            holder.tv_name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_color_small));
            holder.iv_light.setImageResource(R.drawable.equ_small_camera);
            holder.iv_del.setVisibility(View.GONE);
            holder.rl_bg.setBackgroundResource(R.drawable.icon_item_bg);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(data -> {
                // The position is read when the row is tapped, not taken from the bind-time i, so
                // it matches where the row is currently laid out.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });

            holder.itemView.setOnLongClickListener(data -> {
                int pos = holder.getLayoutPosition();
                // Clearing every flag first means that after this long click only the item at i is
                // selected.
                for(Camera camera1 : mList)
                    camera1.isSelect = false;

                mList.get(i).isSelect = true;
                // A full rebind is needed because the previously highlighted row, wherever it is,
                // must return to the unselected style.
                notifyDataSetChanged();

                mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                mOnItemClickListener.onItemAnimLongClick(holder);
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            });

            // The delete icon is visible only on the selected row, and it reports the bind-time
            // index i.
            holder.iv_del.setOnClickListener(data -> mOnItemClickListener.onItemDel(i));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the row's child views once, so onBindViewHolder does no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_light, iv_online, iv_del;
        public TextView  tv_name;
        RelativeLayout rl_bg;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_light = (ImageView) view.findViewById(R.id.iv_light);
            iv_online = (ImageView) view.findViewById(R.id.iv_online);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);

            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        /**
         * Receives the holder itself rather than a position, so the listener can work on the row's
         * views directly.
         */
        void onItemAnimLongClick(RecyclerView.ViewHolder holder);

        void onItemDel(int position);
    }

}
