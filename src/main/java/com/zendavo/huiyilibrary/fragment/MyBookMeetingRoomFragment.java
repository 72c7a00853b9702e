/*
 * Shows the current user's booked meeting rooms in a list and lets the user open, cancel or hand
 * over a booked record. showMyMeetingRoom sends the stored user code to ApiService and refills the
 * static myMeetingRoomList, which MyRoomListAdapter displays; it runs when the view is built and
 * again each time the fragment becomes visible after creation. The two action buttons work on rows
 * whose isSelect flag is set: each checks that such a row exists, then opens a confirm dialog
 * whose OK button calls unBookRoom or attornMeetingRoom. Those send the chosen record id and, when
 * the server answers with code 1, find that row again by id with indexOfRecord and remove it.
 */
package com.zendavo.huiyilibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.adapter.MyRoomListAdapter;
import com.zendavo.huiyilibrary.api.ApiService;
import com.zendavo.huiyilibrary.base.BaseFragment;
import com.zendavo.huiyilibrary.entity.DeliverMeetingRoomEntity;
import com.zendavo.huiyilibrary.entity.MyBookRoomListEntity;
import com.zendavo.huiyilibrary.entity.UnsubsMeetingRoomEntity;
import com.zendavo.huiyilibrary.ui.EnterMRoomsActivity;
import com.zendavo.huiyilibrary.utils.SP_Utils;
import com.zendavo.huiyilibrary.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookMeetingRoomFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreate. setUserVisibleHint can be called before the fragment is created, and until
     * this flag is set it ignores those calls instead of starting a request.
     */
    public boolean isCreated = false;
    private RecyclerView rvMyMeetingRoom;
    private LinearLayout assign_meetingRoom;
    private LinearLayout subsMeetingRoom;
    private MyRoomListAdapter myRoomListAdapter;
    /**
     * Static, so every instance of this fragment and the adapter share this one list. It is always
     * changed in place with clear, addAll and remove and never replaced, because the adapter keeps
     * the reference it was given in onActivityCreated.
     */
    public static List<MyBookRoomListEntity.MyBookRoomListResult> myMeetingRoomList=new ArrayList<>();
    /**
     * Read in onCreateView. It is an empty string when no user code is stored, and it is sent to
     * myOrderMeetingRoom as it is.
     */
    private String userId;
    /**
     * These three are filled by the dialog and action methods just before use, and they keep their
     * last values between calls.
     */
    public String attornRoomName;
    public String receiveId;
    public String recordId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.my_bookmeetingroom_fragment, container, false);
        // Reads userId before showMyMeetingRoom runs below, because that request sends it.
        userId = SP_Utils.getInstance(getContext()).getString("usercode","");
        rvMyMeetingRoom = (RecyclerView) inflate.findViewById(R.id.rv_my_room_list);
        assign_meetingRoom = (LinearLayout) inflate.findViewById(R.id.ll_assign_meeting_room);
        subsMeetingRoom = (LinearLayout) inflate.findViewById(R.id.ll_unsubs_meeting_room);
        assign_meetingRoom.setOnClickListener(this);
        subsMeetingRoom.setOnClickListener(this);
        // The request starts while the view is still being built. Its answer handler notifies
        // myRoomListAdapter, which onActivityCreated creates afterwards.
        showMyMeetingRoom();
        return inflate;
    }
    @Override
    protected int getLayoutId() {
        return 0;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvMyMeetingRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyMeetingRoom.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the static list itself. The clear, addAll and remove calls
        // elsewhere, together with their notify calls, are what change the rows on screen.
        myRoomListAdapter = new MyRoomListAdapter(getContext(), myMeetingRoomList);
        rvMyMeetingRoom.setAdapter(myRoomListAdapter);
        rvMyMeetingRoom.addItemDecoration(new SpaceItemDecoration(30));
        myRoomListAdapter.setOnItemClickListener(new MyRoomListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, MyRoomListAdapter.MyViewName name, int position) {
                // Only a tap on a row's ENTER view opens the room. Any other view name reported by
                // the adapter is ignored here.
                if (name==MyRoomListAdapter.MyViewName.ENTER) {
                    String meetingRoomName = myMeetingRoomList.get(position).getRoomName();
                    String meetingRoomId = myMeetingRoomList.get(position).getRoomId();
                    String meetingRecordId = myMeetingRoomList.get(position).getRecordId();
                    // Passes the tapped row's name, room id and record id to EnterMRoomsActivity
                    // as extras.
                    Intent intent = new Intent(getContext(), EnterMRoomsActivity.class);
                    intent.putExtra("meetingRoomName",meetingRoomName);
                    intent.putExtra("meetingRoomId",meetingRoomId);
                    intent.putExtra("meetingRecordId",meetingRecordId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated=true;
     }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips calls made before onCreate has set isCreated, so no request is sent before the
        // fragment exists.
        if(!isCreated){
            return;
        }

        if(isVisibleToUser){
            // Reloads the list every time the fragment becomes visible, so bookings changed
            // elsewhere show up when the user returns to it.
            showMyMeetingRoom();
        }
    }


    public void showMyMeetingRoom(){
        ApiService api = ApiService.newInstance(getContext());
        api.myOrderMeetingRoom(userId).enqueue(new Callback<MyBookRoomListEntity>() {
            @Override
            public void onResponse(Call<MyBookRoomListEntity> call, Response<MyBookRoomListEntity> response) {
                // A response without a success status is dropped with no message, and the list
                // keeps its current rows.
                if (response.isSuccessful()){
                    // Code 1 means the server accepted the request. Any other code shows the
                    // server's msg text and leaves the list as it was.
                    if (response.body().getCode()==1){
                        List<MyBookRoomListEntity.MyBookRoomListResult> data = response.body().getData();
                        //该界面是先获取网络数据再显示所以，每次切换时，我们都需要清空集合，否则就会重复显示不同数据
                        // Cleared when the answer arrives, not when the request goes out: rows tapped
                        // meanwhile are still in the list, and overlapping loads don't add rows twice.
                        myMeetingRoomList.clear();
                        myMeetingRoomList.addAll(data);
                        //更新我预定过的会议室
                        myRoomListAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<MyBookRoomListEntity> call, Throwable t) {
                // On a network or parsing failure the current rows stay as they were, and only a
                // toast is shown.
                Toast.makeText(getContext(),"服务器异常.....",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One flag serves whichever button was pressed. Both branches run the same scan and only
        // differ in which dialog they open.
        boolean isSelected = false;
        if (v.getId()==R.id.ll_assign_meeting_room){
            // Stops at the first selected row. An empty list, or one with nothing selected, leaves
            // the flag false and shows the toast.
            for (MyBookRoomListEntity.MyBookRoomListResult result: myMeetingRoomList) {
                if (result.isSelect()){
                    isSelected=true;
                    break;
                }
            }
            if (isSelected){
                showAttornDialog();
            }else{
                Toast.makeText(getContext(),"请先选中某个预约记录",Toast.LENGTH_SHORT).show();
            }
        }else if (v.getId()==R.id.ll_unsubs_meeting_room){
           for (MyBookRoomListEntity.MyBookRoomListResult result:myMeetingRoomList){
               if (result.isSelect()){
                    isSelected=true;
                    break;
               }
           }
           if (isSelected){
               showUnsubsDialog();
           }else{
               Toast.makeText(getContext(),"请先选中某个预约记录",Toast.LENGTH_SHORT).show();
           }

        }
    }

    /*
     * 取消会议室
     * */
    public void showUnsubsDialog(){
        // Not cancellable, so the dialog closes only through one of its two buttons.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("退订会议室").setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the cancel request, then closes the dialog. The request's answer
                        // arrives later through its callback.
                        unBookRoom();
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }
    public void unBookRoom(){
        int position=0;
        // Runs through the whole list without stopping, so if several rows are selected, recordId
        // ends up with the id of the last one.
        for (int i=0;i<myMeetingRoomList.size();i++){
            if (myMeetingRoomList.get(i).isSelect()){
                //存储选中的条目
                recordId = myMeetingRoomList.get(i).getRecordId();
                //记录下值
                position = i;
            }
        }

        // The request is sent only when a non-empty record id is held. Otherwise the user is asked
        // to select a room.
        if(!TextUtils.isEmpty(recordId)){
               // The anonymous callback can only capture a final local, so the record id is
               // copied here and its row is looked up again when the answer arrives.
               final String finalRecordId = recordId;
                ApiService api = ApiService.newInstance(getContext());
                api.unOrderMeetingRoom(recordId).enqueue(new Callback<UnsubsMeetingRoomEntity>() {
                    @Override
                    public void onResponse(Call<UnsubsMeetingRoomEntity> call, Response<UnsubsMeetingRoomEntity> response) {
                        if(response.isSuccessful()){
                             if(response.body().getCode()==1){
                                 Toast.makeText(getContext(),"退订成功",Toast.LENGTH_SHORT).show();
                                 // Finds the row again by id instead of using the index found
                                 // before the request. The list may have been refilled or
                                 // shortened while the request was running, and -1 means the row
                                 // is gone, so nothing is removed.
                                 int currentPosition = indexOfRecord(finalRecordId);
                                 if (currentPosition >= 0) {
                                     myMeetingRoomList.remove(currentPosition);
                                     myRoomListAdapter.notifyItemRemoved(currentPosition);
                                     // Rebinds the rows below, whose views still carry their old positions.
                                     myRoomListAdapter.notifyItemRangeChanged(currentPosition, myMeetingRoomList.size() - currentPosition);
                                 }

                             }else{
                                 Toast.makeText(getContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                             }
                        }
                    }
                    @Override
                    public void onFailure(Call<UnsubsMeetingRoomEntity> call, Throwable t) {
                        Toast.makeText(getContext(),"服务器异常....",Toast.LENGTH_SHORT).show();
                    }
                });
        }else{
            Toast.makeText(getContext(),"请选中要退订的会议室",Toast.LENGTH_SHORT).show();
        }

    }
    /*
     * 转让会议室
     * */
    public void showAttornDialog(){
        // The dialog's own layout holds the field for the receiver's id and a label showing the
        // selected room's name.
        View view = getLayoutInflater().inflate(R.layout.attorn_dialog, null);
        final EditText et_receiveId = (EditText) view.findViewById(R.id.et_attorn_phonenumber);
        TextView tv_meetingRoomName = (TextView) view.findViewById(R.id.dialog_meeting_room_name);
        //选中哪个会议室
        for (int i = 0; i < myMeetingRoomList.size(); i++) {
            if (myMeetingRoomList.get(i).isSelect()){
                //存储选中的条目
                attornRoomName = myMeetingRoomList.get(i).getRoomName();
            }
        }
        tv_meetingRoomName.setText(attornRoomName);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("转让会议室")
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the typed receiver id in the field first, because
                        // attornMeetingRoom reads receiveId rather than taking it as a parameter.
                        // An empty entry is passed on as it is.
                        receiveId = et_receiveId.getText().toString();
                            attornMeetingRoom();
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Returns the index of the first row whose record id matches, or -1 if there is none.
     * TextUtils.equals also counts two nulls as a match.
     */
    private int indexOfRecord(String id) {
        for (int i = 0; i < myMeetingRoomList.size(); i++) {
            if (TextUtils.equals(myMeetingRoomList.get(i).getRecordId(), id)) {
                return i;
            }
        }
        return -1;
    }

    public void attornMeetingRoom(){
        int position=0;
        // The same scan as in unBookRoom: the last selected row decides recordId.
        for (int i=0;i<myMeetingRoomList.size();i++){
            if (myMeetingRoomList.get(i).isSelect()){
                //存储选中的条目
                recordId = myMeetingRoomList.get(i).getRecordId();
                //记录下值
                position = i;
            }
        }
        // Captured so the answer handler can find the transferred row by id after the list may
        // have changed.
        final String finalRecordId = recordId;
        ApiService api = ApiService.newInstance(getContext());
        // Sends the receiver id from the dialog together with the selected record id.
        api.deliverMeetingRoom(receiveId,recordId).enqueue(new Callback<DeliverMeetingRoomEntity>() {
            @Override
            public void onResponse(Call<DeliverMeetingRoomEntity> call, Response<DeliverMeetingRoomEntity> response) {
                if(response.isSuccessful()){
                    if (response.body().getCode()==1){
                        int currentPosition = indexOfRecord(finalRecordId);
                        if (currentPosition >= 0) {
                            myMeetingRoomList.remove(currentPosition);
                            myRoomListAdapter.notifyItemRemoved(currentPosition);
                            // Rebinds the rows that moved up. For example, with 5 rows and index 1
                            // removed, the size becomes 4 and rows 1 to 3 are rebound.
                            myRoomListAdapter.notifyItemRangeChanged(currentPosition, myMeetingRoomList.size() - currentPosition);
                        }
                        // Shown after code 1 even if the row was no longer in the list.
                        Toast.makeText(getContext(),"成功转让会议室",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(),response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<DeliverMeetingRoomEntity> call, Throwable t) {
                Toast.makeText(getContext(),"服务器异常...",Toast.LENGTH_SHORT).show();
            }
        });


    }


}
