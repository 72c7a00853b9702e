/*
 * Entry screen with a single image; tapping it opens ScheCalendarActivity.
 */
package com.zendavo.planlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.zendavo.planlibrary.scheplan.ScheCalendarActivity;

public class MainActivity extends AppCompatActivity  {


    private ImageView personalPlan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        personalPlan = findViewById(R.id.iv_plan);
        // The activity is not finished here, so back from the calendar returns to this screen.
        personalPlan.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, ScheCalendarActivity.class));
        });

    }


}
