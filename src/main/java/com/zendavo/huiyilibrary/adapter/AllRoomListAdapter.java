/*
 * RecyclerView adapter that shows rooms from the list passed to its constructor. Binding fills a
 * row's place, multimedia, size, name and begin time. It turns size codes into headcount labels
 * and enables the status button only when meet status is "1". The adapter is itself the click
 * listener for every row and status button. Binding stores the row position in each view's tag,
 * and onClick reads it back and passes it to the registered listener with ITEM or BOOKROOM.
 */
package com.zendavo.huiyilibrary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.entity.ObtainAllRoomListEntity;

import java.util.List;

public class AllRoomListAdapter extends RecyclerView.Adapter<AllRoomListAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * The constructor stores the caller's list itself, so the item count and row contents follow
     * that list.
     */
    private List<ObtainAllRoomListEntity.ObtainAllRoomListResult.ObtainOuter> obtainAllRoomList;
    private AllRoomListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Tells the item listener which view was tapped.
     */
    public enum ViewName {
        ITEM,BOOKROOM;
    }


    public AllRoomListAdapter(Context context,List<ObtainAllRoomListEntity.ObtainAllRoomListResult.ObtainOuter> getAllRoomList){
        LayoutInflater inflater = LayoutInflater.from(context);
        this.obtainAllRoomList = getAllRoomList;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avail_room_list,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.roomPlace.setText(obtainAllRoomList.get(position).getPlace());
        holder.multiMedia.setText(obtainAllRoomList.get(position).getMultimedia());
        holder.roomSize.setText(obtainAllRoomList.get(position).getSize());
        holder.roomName.setText(obtainAllRoomList.get(position).getRoomName());
        holder.startTime.setText(obtainAllRoomList.get(position).getBeginTime());


        // Codes 1 to 4 replace the raw size text set above with a range label, e.g. "2" shows
        // (20-50人); any other code keeps the raw text. getSize() is dereferenced, so it must be
        // non-null.
        if (obtainAllRoomList.get(position).getSize().equals("1")){
           holder.roomSize.setText("(1-20人)");
        }
        if (obtainAllRoomList.get(position).getSize().equals("2")){
           holder.roomSize.setText("(20-50人)");
        }
        if (obtainAllRoomList.get(position).getSize().equals("3")){
            holder.roomSize.setText("(50-200人)");
        }
        if (obtainAllRoomList.get(position).getSize().equals("4")){
            holder.roomSize.setText("(200人以上)");
        }

        // The constant is on the left, so a null status counts as not "1" and the button is
        // disabled.
        if ("1".equals(obtainAllRoomList.get(position).getMeetStatus())){
            holder.allRoomStatus.setEnabled(true);
            holder.allRoomStatus.setText("预约");

        }else {
            //不能点击
            holder.allRoomStatus.setEnabled(false);
            holder.allRoomStatus.setText("占满");

        }


        // Rebinding rewrites these tags, so a recycled view always carries its current position
        // for onClick.
        holder.itemView.setTag(position);
        holder.allRoomStatus.setTag(position);
    }

    @Override
    public int getItemCount() {
        return obtainAllRoomList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView roomPlace;
        private TextView multiMedia;
        private TextView roomSize;
        private TextView roomName;
        private TextView startTime;
        private TextView allRoomStatus;

        public MyViewHolder(View view) {
            super(view);
            roomPlace = view.findViewById(R.id.tv_room_place);
            multiMedia = view.findViewById(R.id.tv_room_multiply);
            roomSize = view.findViewById(R.id.tv_room_size);
            roomName = view.findViewById(R.id.tv_room_name);
            startTime = view.findViewById(R.id.tv_room_book_time);
            allRoomStatus = view.findViewById(R.id.tv_all_room_status);

            // One adapter instance serves as listener for all holders and tells rows apart by view
            // id and tag.
            view.setOnClickListener(AllRoomListAdapter.this);
            allRoomStatus.setOnClickListener(AllRoomListAdapter.this);
        }

    }
    public void setOnItemClickListener(AllRoomListAdapter.OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer set in onBindViewHolder; the cast and unboxing happen before
        // the listener check.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            // Taps on the status button report BOOKROOM, and taps on the row itself report ITEM. A
            // disabled button (status not "1") does not deliver clicks.
            if (v.getId() == R.id.tv_all_room_status){
                mOnItemClickListener.onClick(v, ViewName.BOOKROOM, position);
            }else {
                mOnItemClickListener.onClick(v, ViewName.ITEM, position);
            }
        }
    }

    /**
     * Gets the view tapped, which part it was, and the adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onClick(View v, AllRoomListAdapter.ViewName viewName, int position);
    }

}
