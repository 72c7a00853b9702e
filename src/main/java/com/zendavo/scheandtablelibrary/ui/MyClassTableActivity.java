/*
 * Hosts two tabs in a FragmentTabHost, the first showing FaceCourseFragment and the second
 * DutyCourseFragment. Each fragment is created by class from mFragemnt with no arguments, and the
 * back icon closes the activity.
 */
package com.zendavo.scheandtablelibrary.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabHost;

import com.zendavo.base.BaseActivity;
import com.zendavo.planlibrary.R;

/**
 * 我的课表
 */
public class MyClassTableActivity extends BaseActivity {
    private FragmentTabHost myTabhost;
    private Class[] mFragemnt = {FaceCourseFragment.class, DutyCourseFragment.class};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sch_activity_my_class_table);
        myTabhost = findViewById(android.R.id.tabhost);
        // setup must run before addTab; it binds the host to the support fragment manager and to
        // the tabcontent container where the fragments are placed.
        myTabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        TabHost.TabSpec faceArrange = myTabhost.newTabSpec("1").setIndicator("面授课");
        // The null argument bundle means the tab's fragment receives no arguments.
        myTabhost.addTab(faceArrange, mFragemnt[0], null);

        TabHost.TabSpec dutyArrange = myTabhost.newTabSpec("2").setIndicator("责任课");
        myTabhost.addTab(dutyArrange, mFragemnt[1], null);

        findViewById(R.id.iv_my_class_back).setOnClickListener(v -> finish());

    }
}
