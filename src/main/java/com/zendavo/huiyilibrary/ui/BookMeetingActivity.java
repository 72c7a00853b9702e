/*
 * Shows a tab strip over a ViewPager of the booking pages, with a back arrow. onCreate builds the
 * pager adapter on the support fragment manager, attaches it and then links the tabs. onClick ends
 * the activity when the back arrow is tapped.
 */
package com.zendavo.huiyilibrary.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.adapter.MyFragmentPagerAdapter;

/**
 * 预约会议室：两个标签页，"我要预约"（BookMeetingFragment）和"我的预约"（MyBookMeetingRoomFragment）。
 */
public class BookMeetingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBookMeetingBack; //返回
    private TabLayout tlBookMeeting;
    private ViewPager vpBookMeeting;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_meeting);
        ivBookMeetingBack = findViewById(R.id.iv_book_meeting_back);
        // The activity itself handles this click, and onClick filters by the arrow's id.
        ivBookMeetingBack.setOnClickListener(this);
        vpBookMeeting = findViewById(R.id.vp_book_meeting);
        // The adapter is set before setupWithViewPager so the tabs are built from its titles.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpBookMeeting.setAdapter(myFragmentPagerAdapter);
        tlBookMeeting = findViewById(R.id.tl_book_meeting);
        tlBookMeeting.setupWithViewPager(vpBookMeeting);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered, but the id check keeps any other view routed here
        // from closing the screen.
        if (v.getId() == R.id.iv_book_meeting_back) {
            finish();
        }
    }
}
