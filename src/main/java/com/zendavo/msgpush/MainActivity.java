/*
 * Inflates the main push layout when the activity is created, after the base class setup, then
 * attaches a click listener to the button with id bt_get_token.
 */
package com.zendavo.msgpush;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klpush_activity_main);
        findViewById(R.id.bt_get_token).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
