/*
 * Shows each item's name in a RecyclerView and forwards row taps to a listener set through
 * setOnItemClickLitener. Only the first row can show a dot, which depends on the unReadMsg
 * preference, and the icon view is hidden on every row.
 */
package com.zendavo.nulleLibrary.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.model.ItemModel;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ItemModel> data;

    /**
     * The raw List is stored as List<ItemModel>, so its elements must be ItemModel or binding
     * throws a ClassCastException.
     */
    public UserAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Invoked from every row's click listener, so it must be set before rows can be tapped.
     */
    private UserAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(UserAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ImageView iv_dot;

        public MyViewHolder(View inflate) {
            super(inflate);
            imageView = (ImageView) inflate.findViewById(R.id.icon_user);
            textView = (TextView) inflate.findViewById(R.id.item_user);
            iv_dot = (ImageView) inflate.findViewById(R.id.iv_dot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UserAdapter.MyViewHolder(View.inflate(context, R.layout.user_recyclerview_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The listener is replaced on each bind so that it reports the position being bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, i);
            }
        });
        // Other rows hide the dot explicitly, because a recycled holder may still be showing it
        // from an earlier bind at position 0.
        if(i==0){
            //根据未读消息是否有值 判断是否显示小圆点
            String str = SP_Utils.getString("unReadMsg", "0");
            // A missing preference reads as "0", so the dot appears only when a stored value other
            // than "0" exists.
            if(!str.equals("0")){
                ((MyViewHolder) viewHolder).iv_dot.setVisibility(View.VISIBLE);
            }
            else {
                ((MyViewHolder) viewHolder).iv_dot.setVisibility(View.GONE);
            }
        }
        else{
            ((MyViewHolder) viewHolder).iv_dot.setVisibility(View.GONE);
        }
        ((MyViewHolder) viewHolder).imageView.setVisibility(View.GONE);
        ((MyViewHolder) viewHolder).textView.setText(data.get(i).getName());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
