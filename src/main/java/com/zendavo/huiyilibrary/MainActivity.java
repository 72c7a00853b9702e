/*
 * Shows the main layout and opens BookMeetingActivity when the book_meeting image is tapped.
 */
package com.zendavo.huiyilibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zendavo.huiyilibrary.ui.BookMeetingActivity;

public class MainActivity extends AppCompatActivity{
    private ImageView iv_book_meeting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById. If it has no book_meeting view, the lookup
        // returns null and setting the listener fails.
        setContentView(R.layout.activity_main);
        iv_book_meeting = findViewById(R.id.book_meeting);
        iv_book_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,BookMeetingActivity.class);
                startActivity(intent);
            }
        });
    }
}
