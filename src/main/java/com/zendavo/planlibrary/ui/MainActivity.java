/*
 * Entry screen whose only action, a tap on the plan image, opens the monthly plan calendar in
 * ScheCalendarActivity.
 */
package com.zendavo.planlibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.zendavo.planlibrary.R;

public class MainActivity extends AppCompatActivity {

    private ImageView personalPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        personalPlan = findViewById(R.id.iv_plan);
        /**
         * 跳转到我的计划中心
         */
        personalPlan.setOnClickListener(v -> {
            // No extras are passed. ScheCalendarActivity loads the user id and plan counts itself.
            startActivity(new Intent(MainActivity.this,ScheCalendarActivity.class));
        });
    }
}
