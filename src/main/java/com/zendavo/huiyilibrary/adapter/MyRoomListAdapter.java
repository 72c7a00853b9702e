/*
 * RecyclerView adapter for the user's booked rooms, backed by the caller's list. Binding fills
 * each row's name, multimedia label, date, theme and place, and restores its checkbox from the
 * entity's select flag. The checkboxes act as a single selection: tapping one clears the flag on
 * every other entry, stores the tapped box's state, and redraws all rows. Row and enter-button
 * taps go through the adapter's onClick, which reads the position from the view tag and reports
 * ITEM or ENTER to the registered listener.
 */
package com.zendavo.huiyilibrary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.entity.MyBookRoomListEntity;

import java.util.List;

public class MyRoomListAdapter extends RecyclerView.Adapter<MyRoomListAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The caller's list is stored as is, and the selection listener changes its entries through
     * setSelect.
     */
    private List<MyBookRoomListEntity.MyBookRoomListResult> myMeetingRoomList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public enum MyViewName {
        ITEM,BOOKROOMIMG,ENTER
    }


    public MyRoomListAdapter(Context context,List<MyBookRoomListEntity.MyBookRoomListResult> myRoomList){
        this.mContext = context;
        this.myMeetingRoomList = myRoomList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_room_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.myRoomName.setText(myMeetingRoomList.get(position).getRoomName());
        holder.myRoomMultiply.setText(myMeetingRoomList.get(position).getMultimedia());
        holder.myMeetingTime.setText(myMeetingRoomList.get(position).getDate());
        holder.myMeetingContent.setText(myMeetingRoomList.get(position).getTheme());
        holder.myMeetingPlace.setText(myMeetingRoomList.get(position).getPlace());

        // "0" and "1" become readable labels, and any other value keeps the raw text set above.
        // getMultimedia() must be non-null because equals is called on it.
        if (myMeetingRoomList.get(position).getMultimedia().equals("0")){
            holder.myRoomMultiply.setText("非多媒体");
        }
        if (myMeetingRoomList.get(position).getMultimedia().equals("1")){
            holder.myRoomMultiply.setText("多媒体");
        }
        // Views are recycled, so the checked state has to come from the entity on every bind and
        // not from the old view.
        holder.myMeetingImg.setChecked(myMeetingRoomList.get(position).isSelect());


        //给每个view记录position，供onClick使用
        holder.itemView.setTag(position);
        holder.myMeetingImg.setTag(position);
        holder.enterMeetingRoom.setTag(position);

        // This replaces the adapter listener set on the checkbox in the holder constructor, so a
        // checkbox tap runs this loop.
        holder.myMeetingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with three entries and position 1 tapped to checked, entries 0 and
                // 2 become false and entry 1 true; unchecking it leaves none selected.
                for (int i = 0 ; i < myMeetingRoomList.size(); i++){
                    MyBookRoomListEntity.MyBookRoomListResult person = myMeetingRoomList.get(i);
                    if(i != position){
                        person.setSelect(false);
                    }else{
                        person.setSelect(holder.myMeetingImg.isChecked());
                    }
                }
                // Every row is redrawn so that any box checked before shows as cleared.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return myMeetingRoomList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView myRoomName;
        private TextView myRoomMultiply;
        private TextView myMeetingTime;
        private TextView myMeetingContent;
        private TextView myMeetingPlace;
        private CheckBox myMeetingImg;
        private TextView enterMeetingRoom;

        public MyViewHolder(View itemView) {
            super(itemView);
            myRoomName = itemView.findViewById(R.id.tv_my_room_name);
            myRoomMultiply = itemView.findViewById(R.id.tv_my_room_multiply);
            myMeetingTime = itemView.findViewById(R.id.tv_my_meeting_time);
            myMeetingContent = itemView.findViewById(R.id.tv_my_meeting_content);
            myMeetingPlace = itemView.findViewById(R.id.tv_my_room_place);
            myMeetingImg = itemView.findViewById(R.id.iv_my_book_room);
            enterMeetingRoom = itemView.findViewById(R.id.enter_meeting_room);


            // A single adapter instance handles clicks for all rows and tells them apart by view
            // id and tag.
            itemView.setOnClickListener(MyRoomListAdapter.this);
            myMeetingImg.setOnClickListener(MyRoomListAdapter.this);
            enterMeetingRoom.setOnClickListener(MyRoomListAdapter.this);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position written during binding.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            // Taps on the enter button report ENTER, and taps on the row report ITEM.
            int i = v.getId();
            if (i == R.id.iv_my_book_room){
                mOnItemClickListener.onClick(v, MyViewName.BOOKROOMIMG, position);
            }if (i == R.id.enter_meeting_room){
                mOnItemClickListener.onClick(v, MyViewName.ENTER, position);
            }else {
                mOnItemClickListener.onClick(v, MyViewName.ITEM, position);
            }
        }
    }

    /**
     * Gets the view tapped, which part it was, and the adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onClick(View v, MyViewName myViewName, int position);
    }
}
