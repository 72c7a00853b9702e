/*
 * Lets a user choose a room size, date, duration, start time and meeting content, query the server
 * for matching meeting rooms, and book one of the listed rooms. Click handlers fill shared fields
 * (roomSize, dateString, timeSolt, showingAllRoom). showAllRoom and showAvaliRoom then read those
 * fields to send the same request with a different flag. Results go into a static list that the
 * adapter displays. A BOOKROOM tap on a row opens a confirmation dialog that calls
 * bookMeetingRoom, which on success reruns whichever query the highlighted toggle chose.
 * onCreateView must run before onActivityCreated, which uses the RecyclerView found there, and
 * onResume relies on the adapter that onActivityCreated creates.
 */
package com.zendavo.huiyilibrary.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.adapter.AllRoomListAdapter;
import com.zendavo.huiyilibrary.api.ApiService;
import com.zendavo.huiyilibrary.entity.BookMeetingRoomEntity;
import com.zendavo.huiyilibrary.entity.ObtainAllRoomListEntity;
import com.zendavo.huiyilibrary.utils.DurationDialog;
import com.zendavo.huiyilibrary.utils.SP_Utils;
import com.zendavo.huiyilibrary.utils.SpaceItemDecoration;
import com.zendavo.huiyilibrary.utils.WrapContentLinearLayoutManager;
import com.zendavo.huiyilibrary.utils.datepicker.DatePickDialog;
import com.zendavo.huiyilibrary.utils.datepicker.DateType;
import com.zendavo.huiyilibrary.utils.datepicker.OnSureLisener;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：预约会议室
 */
public class BookMeetingFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to true in onCreate and read only in setUserVisibleHint, where neither outcome does any
     * further work.
     */
    public boolean isCreated = false;
    private LinearLayout mLlSmallMeeting, mLlMiddleMeeting, mLlLargeMeeting, mLlHugeMeeting;
    private EditText meeting_date, meeting_duration, meeting_content, mEtStartTime;
    private RecyclerView rvAllRoomList;
    private ImageView small_book, middle_book, large_book, huge_book;
    private TextView tv_small_book, tv_middle_book, tv_large_book, tv_huge_book;
    /**
     * The two query toggles; initStatus paints both white with blue text, then a click paints the
     * chosen one blue with white text.
     */
    private LinearLayout mLlSearAllRoom, mLlAvaliRoom;
    private TextView all_avail_room, tv_avail_room;

    /**
     * Duration labels handed to showDurationDialog; rebuilt on every onCreateView, and cleared
     * first so a recreated view does not append a second copy.
     */
    private ArrayList<String> stringArrayList = new ArrayList<>();
    private AllRoomListAdapter allRoomListAdapter;
    private String userId;
    /**
     * Duration number sent with each query; stays null until a duration is picked in
     * showDurationDialog.
     */
    private String timeSolt;
    /**
     * Room size code sent with each query: 1 to 4 for the small, middle, large and huge tiles,
     * starting at 1, the small tile's code.
     */
    private String roomSize = "1";
    /**
     * yyyy-MM-dd date, set only by the date picker's confirm callback; the query toggles check the
     * date field's text before this value is used.
     */
    private String dateString;
    /**
     * Records which toggle was last pressed so that a successful booking repeats the same query.
     */
    private boolean showingAllRoom;


    /**
     * Static, so a single list is shared by every instance of this fragment; the adapter is built
     * from it, and each change to it is followed by notifyDataSetChanged so the rows match.
     */
    public static List<ObtainAllRoomListEntity.ObtainAllRoomListResult.ObtainOuter>
            obtainAllRoomList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.book_meeting_fragment, container, false);
        // Logged-in user code read from preferences, defaulting to an empty string; it is later
        // sent as the booker in bookMeetingRoom.
        userId = SP_Utils.getInstance(getContext()).getString("usercode", "");
        mLlSmallMeeting = view.findViewById(R.id.ll_small_meeting);
        mLlMiddleMeeting = view.findViewById(R.id.ll_middle_meeting);
        mLlLargeMeeting = view.findViewById(R.id.ll_large_meeting);
        mLlHugeMeeting = view.findViewById(R.id.ll_huge_meeting);

        small_book = view.findViewById(R.id.id_small_meeting);
        middle_book = view.findViewById(R.id.id_middle_meeting);
        large_book = view.findViewById(R.id.id_large_meeting);
        huge_book = view.findViewById(R.id.id_huge_meeting);

        meeting_date = view.findViewById(R.id.id_meeting_date);
        meeting_duration = view.findViewById(R.id.id_meeting_duration);
        meeting_content = view.findViewById(R.id.et_meeting_content);

        tv_small_book = view.findViewById(R.id.tv_small_meeting);
        tv_middle_book = view.findViewById(R.id.tv_middle_meeting);
        tv_large_book = view.findViewById(R.id.tv_large_meeting);
        tv_huge_book = view.findViewById(R.id.tv_huge_meeting);

        all_avail_room = view.findViewById(R.id.tv_all_room);
        tv_avail_room = view.findViewById(R.id.tv_avail_room);

        mEtStartTime = view.findViewById(R.id.et_start_time);
        mLlSearAllRoom = view.findViewById(R.id.ll_all_room);
        mLlAvaliRoom = view.findViewById(R.id.ll_avail_room);

        rvAllRoomList = view.findViewById(R.id.rv_all_room_list);


        mLlSmallMeeting.setOnClickListener(this);
        mLlMiddleMeeting.setOnClickListener(this);
        mLlLargeMeeting.setOnClickListener(this);
        mLlHugeMeeting.setOnClickListener(this);

        meeting_date.setOnClickListener(this);
        // TYPE_NULL keeps the soft keyboard from opening, so the date and duration fields are
        // filled through the pickers started in onClick.
        meeting_date.setInputType(InputType.TYPE_NULL);
        meeting_duration.setOnClickListener(this);
        meeting_duration.setInputType(InputType.TYPE_NULL);

        mLlSearAllRoom.setOnClickListener(this);
        mLlAvaliRoom.setOnClickListener(this);
        mEtStartTime.setOnClickListener(this);

        stringArrayList.clear();
        // Steps of 0.5 are exact in binary floating point, so the loop yields 29 labels from
        // "0.5小时" to "14.5小时"; whole hours print with a trailing ".0", e.g. "1.0小时".
        for (double m = 0.5; m < 15; m += 0.5) {
            stringArrayList.add(m + "小时");
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The later setLayoutManager call with WrapContentLinearLayoutManager replaces this
        // manager, so that later one is the manager in effect.
        rvAllRoomList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAllRoomList.setItemAnimator(new DefaultItemAnimator());
        allRoomListAdapter = new AllRoomListAdapter(getContext(), obtainAllRoomList);
        rvAllRoomList.setAdapter(allRoomListAdapter);
        rvAllRoomList.addItemDecoration(new SpaceItemDecoration(30));
        rvAllRoomList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A BOOKROOM tap reads the row at the given position from the shared list and asks for
        // confirmation before any request is sent.
        allRoomListAdapter.setOnItemClickListener(new AllRoomListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, AllRoomListAdapter.ViewName viewName, int position) {
                if (viewName == AllRoomListAdapter.ViewName.BOOKROOM) {

                    //会议室id
                    final String roomId = obtainAllRoomList.get(position).getRoomId();
                    //会议室名字
                    final String roomName = obtainAllRoomList.get(position).getRoomName();
                    // Joins the picked date and the row's begin time with a space for the dialog
                    // text only; the booking request sends beginTime alone.
                    final String dateTime = dateString + " " + obtainAllRoomList.get(position).getBeginTime();
                    final String beginTime = obtainAllRoomList.get(position).getBeginTime();
                    //会议室地址
                    final String place = obtainAllRoomList.get(position).getPlace();
                    // The content is read when the row is tapped, so edits made while the dialog
                    // is open are not sent.
                    final String content = meeting_content.getText().toString();
                    AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("预约信息").setCancelable(false)
                            .setMessage("名称:  " + roomName + "\n" + "时间:  " + dateTime + "\n" + "地址:  " + place)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // The confirmation dialog closes before the request starts;
                                    // bookMeetingRoom then shows its own loading dialog.
                                    bookMeetingRoom(beginTime, content, roomId, userId);
                                }
                            }).create();
                    dialog.show();

                }

                if (viewName == AllRoomListAdapter.ViewName.ITEM) {

                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag read by setUserVisibleHint to tell whether onCreate has already run.
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isCreated) {
            return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //每次显示都清空列表
        obtainAllRoomList.clear();
        // The adapter exists here because onActivityCreated runs before onResume; clearing the
        // list means that returning to this screen shows an empty list until a query runs again.
        allRoomListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Every click routes here, and the view id picks a size tile, the date or time picker, the
        // duration dialog or one of the two query toggles.
        int id = view.getId();
        if (id == R.id.ll_small_meeting) {
            // Each size tile first resets all four icons and labels through initImage, then
            // highlights only itself and stores its size code.
            initImage();
            small_book.setImageDrawable(getResources().getDrawable(R.drawable.yuyue_btn_small_selected));
            tv_small_book.setTextColor(getResources().getColor(R.color.dblue));
            roomSize = "1";
        } else if (id == R.id.ll_middle_meeting) {
            initImage();
            middle_book.setImageDrawable(getResources().getDrawable(R.drawable.yuyue_btn_middle_selected));
            tv_middle_book.setTextColor(getResources().getColor(R.color.dblue));
            roomSize = "2";
        } else if (id == R.id.ll_large_meeting) {
            initImage();
            large_book.setImageDrawable(getResources().getDrawable(R.drawable.yuyue_btn_large_selected));
            tv_large_book.setTextColor(getResources().getColor(R.color.dblue));
            roomSize = "3";
        } else if (id == R.id.ll_huge_meeting) {
            initImage();
            huge_book.setImageDrawable(getResources().getDrawable(R.drawable.yuyue_btn_hugell_selected));
            tv_huge_book.setTextColor(getResources().getColor(R.color.dblue));
            roomSize = "4";
        } else if (id == R.id.id_meeting_date) {
            DatePickDialog dialog = new DatePickDialog(getContext());
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // The same formatted text goes into dateString and the date field, keeping the
                    // value that is sent and the value that is shown in step.
                    dateString = sdf.format(date);
                    meeting_date.setText(sdf.format(date));
                }
            });
            dialog.show();
        } else if (id == R.id.id_meeting_duration) {
            showDurationDialog();
        } else if (id == R.id.ll_all_room) {
            // Listing all rooms needs date, duration and meeting content, checked in that order
            // with a separate toast for each missing one. The start time is not checked, so an
            // empty field reaches the request as ":00".
            if (!TextUtils.isEmpty(meeting_date.getText().toString())) {
                if (!TextUtils.isEmpty(meeting_duration.getText().toString())) {
                    if (!TextUtils.isEmpty(meeting_content.getText().toString())) {
                        initStatus();
                        mLlSearAllRoom.setBackgroundColor(getResources().getColor(R.color.dblue));
                        all_avail_room.setTextColor(getResources().getColor(R.color.white));
                        // Set before the request starts so that a later booking knows which query
                        // to repeat.
                        showingAllRoom = true;
                        showAllRoom();
                    } else {
                        Toast.makeText(getContext(), "请输入会议内容", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "请选择时长", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "请选择日期", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.ll_avail_room) {
            // Listing available rooms needs only a date and a duration; meeting content may be
            // empty here.
            if (!TextUtils.isEmpty(meeting_date.getText().toString())) {
                if (!TextUtils.isEmpty(meeting_duration.getText().toString())) {
                    initStatus();
                    mLlAvaliRoom.setBackgroundColor(getResources().getColor(R.color.dblue));
                    tv_avail_room.setTextColor(getResources().getColor(R.color.white));
                    showingAllRoom = false;
                    showAvaliRoom();
                } else {
                    Toast.makeText(getContext(), "请选择时长", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "请选择日期", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.et_start_time) {
            // Hour-minute picker; its confirm callback writes HH:mm text, to which the queries
            // append ":00" seconds.
            DatePickDialog dialog = new DatePickDialog(getContext());
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_HM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("HH:mm");
            //设置选择回调
            dialog.setOnChangeLisener(null);
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    mEtStartTime.setText(sdf.format(date));
                }
            });

            try {
                Field mDatePicker = DatePickDialog.class.getDeclaredField("mDatePicker");
                mDatePicker.setAccessible(true);
                mDatePicker.get(dialog);
                mDatePicker = DatePickDialog.class.getDeclaredField("mDatePicker");


            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.show();
        }
    }


    /**
     * 初始化图标
     */
    public void initImage() {
        // Puts all four size tiles back to their unselected drawable and gray label; each caller
        // then highlights exactly one tile.
        small_book.setImageDrawable(getResources().getDrawable(R.drawable.yuyue_btn_small_unselected));
        middle_book.setImageDrawable(getResources().getDrawable(R.drawable.yuyue_btn_middle_unselected));
        large_book.setImageDrawable(getResources().getDrawable(R.drawable.yuyue_btn_large_unselected));
        huge_book.setImageDrawable(getResources().getDrawable(R.drawable.yuyue_btn_hugell_unselected));

        tv_small_book.setTextColor(getResources().getColor(R.color.gray));
        tv_middle_book.setTextColor(getResources().getColor(R.color.gray));
        tv_large_book.setTextColor(getResources().getColor(R.color.gray));
        tv_huge_book.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * 初始化状态
     */
    public void initStatus() {
        // Returns both query toggles to the unpressed look so that the caller can highlight the
        // one it runs.
        mLlSearAllRoom.setBackgroundColor(getResources().getColor(R.color.white));
        all_avail_room.setTextColor(getResources().getColor(R.color.dblue));
        mLlAvaliRoom.setBackgroundColor(getResources().getColor(R.color.white));
        tv_avail_room.setTextColor(getResources().getColor(R.color.dblue));
    }

    /**
     * 显示时长选择
     */
    public void showDurationDialog() {
        // The dialog receives the half-hour labels built in onCreateView.
        DurationDialog durationDialog = new DurationDialog(getContext(), stringArrayList);
        durationDialog.setOnSelectedListener(new DurationDialog.OnSelectedListener() {
            @Override
            public void getData(String dura) {
                meeting_duration.setText(dura);
                // Drops the last two characters, the "小时" unit, leaving only the number text; for
                // example "2.5小时" gives "2.5" and "1.0小时" gives "1.0".
                timeSolt = meeting_duration.getText().toString().substring(0, meeting_duration.getText().toString().length() - 2);
            }
        });
        durationDialog.show();
    }

    /**
     * 显示所有会议室
     */
    public void showAllRoom() {
        // The loading dialog cannot be cancelled by the user, so it blocks input until one of the
        // callbacks dismisses it.
        final LoadingDailog dialog = new LoadingDailog.Builder(getContext())
                .setMessage("查询中...")
                .setCancelable(false)
                .setCancelOutside(false).create();
        dialog.show();
        ApiService apiService = ApiService.newInstance(getContext());
        // Arguments in order: size code, date, duration, list flag "1", meeting content, and start
        // time with seconds appended, e.g. "09:30" becomes "09:30:00". showAvaliRoom sends the
        // same arguments, and the flag is the only difference.
        Call<ObtainAllRoomListEntity> call = apiService.acquireAllMeetingRoom(roomSize,
                dateString, timeSolt, "1", meeting_content.getText().toString(),
                mEtStartTime.getText().toString() + ":00");
        call.enqueue(new Callback<ObtainAllRoomListEntity>() {
            @Override
            public void onResponse(Call<ObtainAllRoomListEntity> call, Response<ObtainAllRoomListEntity> response) {
                if (response.isSuccessful()) {

                    // Code 1 counts as success: the shared list is replaced in full and redrawn,
                    // while any other code shows the server's msg text. An unsuccessful HTTP
                    // status skips both and only closes the dialog.
                    if (response.body().getCode() == 1) {
                        obtainAllRoomList.clear();
                        obtainAllRoomList.addAll(response.body().getData().getRows());
                        allRoomListAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ObtainAllRoomListEntity> call, Throwable t) {
                dialog.dismiss();
                // The toast is skipped when the fragment has no Context, which is the case once it
                // is detached from its activity.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "服务器异常...", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * 显示可用会议室
     */
    public void showAvaliRoom() {
        // Same flow as showAllRoom, filling the same shared list; only the flag passed to the
        // request differs.
        final LoadingDailog dialog = new LoadingDailog.Builder(getContext())
                .setMessage("查询中...")
                .setCancelable(false)
                .setCancelOutside(false).create();
        dialog.show();
        ApiService apiService = ApiService.newInstance(getContext());
        Call<ObtainAllRoomListEntity> call = apiService.acquireAllMeetingRoom(roomSize, dateString,
                timeSolt, "0", meeting_content.getText().toString(),
                mEtStartTime.getText().toString() + ":00");
        call.enqueue(new Callback<ObtainAllRoomListEntity>() {
            @Override
            public void onResponse(Call<ObtainAllRoomListEntity> call, Response<ObtainAllRoomListEntity> response) {
                if (response.isSuccessful()) {

                    // Same handling as in showAllRoom: code 1 replaces the list, other codes show
                    // the server message, and a non-successful status shows nothing.
                    if (response.body().getCode() == 1) {
                        obtainAllRoomList.clear();
                        obtainAllRoomList.addAll(response.body().getData().getRows());
                        allRoomListAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ObtainAllRoomListEntity> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "服务器异常...", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 预约会议室
     *
     * @param beginTime
     * @param content
     * @param roomId
     * @param userCode
     */
    public void bookMeetingRoom(String beginTime, String content, String roomId, String userCode) {
        // The booking request carries only begin time, content, room id and user code; the picked
        // date, duration and size are not part of this call.
        final LoadingDailog dialog = new LoadingDailog.Builder(getContext())
                .setMessage("预约中...")
                .setCancelable(false)
                .setCancelOutside(false).create();
        dialog.show();
        ApiService apiService = ApiService.newInstance(getContext());
        Call<BookMeetingRoomEntity> bookMeetingRoomEntityCall = apiService.orderMeetingRoom(
                beginTime, content, roomId, userCode);
        bookMeetingRoomEntityCall.enqueue(new Callback<BookMeetingRoomEntity>() {
            @Override
            public void onResponse(Call<BookMeetingRoomEntity> call, Response<BookMeetingRoomEntity> response) {
                if (response.isSuccessful()) {
                    // After a successful booking the list is refreshed before the success toast.
                    // The refresh opens its own loading dialog while this one is dismissed below,
                    // so two separate dialog objects are briefly alive.
                    if (response.body().getCode() == 1) {
                        // Only the query matching the highlighted toggle is run again.
                        if (showingAllRoom) {
                            showAllRoom();
                        } else {
                            showAvaliRoom();
                        }
                        Toast.makeText(getContext(), "预约成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every response, successful or not, so any reply closes this loading
                // dialog.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<BookMeetingRoomEntity> call, Throwable t) {
                // A transport failure closes the dialog and shows a generic server-error toast;
                // the list is left as it was.
                dialog.dismiss();
                Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });


    }

}
