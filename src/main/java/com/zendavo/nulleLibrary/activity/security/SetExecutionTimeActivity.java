/*
 * Runs as a bottom sheet. init widens the window to full width, pins it to the bottom, and fills
 * seven day boxes, an on/off box and two wheels from the extras. A tap on tv_back packs their
 * state back into a result. Missing or malformed extras fall back to unchecked days, off and 0:0
 * instead of failing. The closing animation is applied in finish, so it plays however finish is
 * reached.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.weigan.loopview.LoopView;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 设置执行时间: one timer row of an execution block — days of the week (Sunday first), hour and
 * minute, on or off. Extras in and out: week ("0,1,…" seven flags), time ("h:m"), index ("1" on,
 * "0" off) and position (the row being changed, passed back as it came); where is "add" or
 * "change".
 */
public class SetExecutionTimeActivity extends Activity {

    /**
     * The order of these ids must match the order of the flags in the week extra, since index i of
     * one drives index i of the other.
     */
    private static final int[] DAYS = {R.id.cb_day0, R.id.cb_day1, R.id.cb_day2, R.id.cb_day3,
            R.id.cb_day4, R.id.cb_day5, R.id.cb_day6};

    private LoopView loopView;
    private LoopView loopView1;
    private CheckBox cb_open;
    private CheckBox[] days = new CheckBox[7];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.set_execution_time_activity);
        TitleUtils.setStatusTextColor(true, this);
        init();
    }

    private void init() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        String week = getIntent().getStringExtra("week");
        // Missing trailing flags leave their days unchecked, and trim accepts spaces after the
        // commas. For example, "1,0,0,1" checks days 0 and 3, and days 4 to 6 stay unchecked.
        String[] w = week == null ? new String[0] : week.split(",");
        for (int i = 0; i < 7; i++) {
            days[i] = (CheckBox) findViewById(DAYS[i]);
            days[i].setChecked(i < w.length && "1".equals(w[i].trim()));
        }
        cb_open = (CheckBox) findViewById(R.id.cb_open);
        // Any value other than "1", including a missing extra, leaves the timer off.
        cb_open.setChecked("1".equals(getIntent().getStringExtra("index")));

        loopView = (LoopView) findViewById(R.id.loopView);
        loopView1 = (LoopView) findViewById(R.id.loopView1);
        List<String> hours = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            hours.add(i + "时");
        }
        List<String> minutes = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            minutes.add(i + "分");
        }
        loopView.setItems(hours);
        loopView1.setItems(minutes);
        String time = getIntent().getStringExtra("time");
        // "8:30" gives hour 8 and minute 30. "8" gives minute 0, and a missing extra gives 0:0.
        String[] t = time == null ? new String[0] : time.split(":");
        loopView.setCurrentPosition(parse(t.length > 0 ? t[0] : null));
        loopView1.setCurrentPosition(parse(t.length > 1 ? t[1] : null));

        findViewById(R.id.tv_back).setOnClickListener((v) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                // The seven flags are rebuilt in DAYS order. For example, days 0 and 3 checked
                // gives "1,0,0,1,0,0,0".
                sb.append(i == 0 ? "" : ",").append(days[i].isChecked() ? 1 : 0);
            }
            Intent intent = new Intent();
            intent.putExtra("week", sb.toString());
            // The result is written in the same "h:m" shape that init splits, so it can be passed
            // straight back in later.
            intent.putExtra("time", loopView.getSelectedItem() + ":" + loopView1.getSelectedItem());
            intent.putExtra("index", cb_open.isChecked() ? "1" : "0");
            // The position is echoed back unchanged so the caller knows which row to update. It is
            // null if none was given.
            intent.putExtra("position", getIntent().getStringExtra("position"));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Null, blank or non-numeric text all give 0. The exception from calling trim on null is
     * caught along with parse errors.
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition. The 0 means the screen underneath gets no enter
        // animation.
        overridePendingTransition(0, R.anim.dialog_phone_exit);
    }
}
