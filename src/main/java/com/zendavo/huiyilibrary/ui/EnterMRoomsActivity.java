/*
 * Hosts a tabbed pager for one meeting room and holds that room's identifiers for its pages.
 * onCreate wires a TabLayout to a ViewPager backed by EnterMeetingRoomsAdapter. It shows the room
 * name and stores the room id and record id from the launching intent's extras. Fragments read
 * those ids through getRoomId and getRecordId, and the back icon closes the activity.
 */
package com.zendavo.huiyilibrary.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.adapter.EnterMeetingRoomsAdapter;

public class EnterMRoomsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivEnterMeetingBack; //返回预约会议列表页面
    private TabLayout tlMeetingRoom;
    private TabLayout.Tab tlOne;
    private TabLayout.Tab tlTwo;
    private ViewPager vpEnterMeetings;
    private EnterMeetingRoomsAdapter enterMeetingRoomsAdapter;
    private TextView bookMeetingName;
    private String meetingRoomId; //会议室id
    private String meetingRecordId;//当前会议记录id

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_mrooms);
        //找到布局文件中的控件并初始化
        ivEnterMeetingBack = findViewById(R.id.iv_enter_meetings_back);
        ivEnterMeetingBack.setOnClickListener(this);
        bookMeetingName = findViewById(R.id.book_meeting_name);
        vpEnterMeetings = findViewById(R.id.vp_enter_meetings);
        enterMeetingRoomsAdapter = new EnterMeetingRoomsAdapter(getSupportFragmentManager());
        // setupWithViewPager below builds the tabs from this adapter's pages, so the adapter must
        // be set first.
        vpEnterMeetings.setAdapter(enterMeetingRoomsAdapter);
        tlMeetingRoom = findViewById(R.id.tl_enter_meetings);
        tlMeetingRoom.setupWithViewPager(vpEnterMeetings);
        // getTabAt returns null if the adapter supplies fewer pages than the index asks for.
        tlOne = tlMeetingRoom.getTabAt(0);
        tlTwo = tlMeetingRoom.getTabAt(1);
        Intent intent = getIntent();
        String meetingRoomName = intent.getStringExtra("meetingRoomName");
        bookMeetingName.setText(meetingRoomName);
        // Both ids are null when the launching intent lacks these extras, and the getters then
        // return null.
        meetingRoomId = intent.getStringExtra("meetingRoomId");
        meetingRecordId = intent.getStringExtra("meetingRecordId");
    }

    /**
     * 获取当前会议室id
     */
    public String getRoomId() {
        return meetingRoomId;
    }

    /**
     * 获取当前会议记录唯一id
     */
    public String getRecordId(){
        return meetingRecordId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_enter_meetings_back) {
            finish();
        }
    }
}
