/*
 * Shows a picker for a delay in seconds as a full-width window anchored to the bottom of the
 * screen, with a non-looping wheel of ten values. It opens on index 5, "8秒". tv_back returns the
 * wheel's selection as the extra "time" together with the "position" extra it was started with,
 * unchanged, then closes with the dialog exit animation.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 选择秒数的弹窗
 *
 */
public class SetTimeActivity extends Activity {

    private LoopView loopView;

    private List<String> list;
    private static int screenHeight = 0;

    private SetTimeActivity context;
    /**
     * A value the caller passes in and receives back unchanged. If the caller sends none it is
     * null, and null is put back in the result.
     */
    private String position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.dialog_view);
        TitleUtils.setStatusTextColor(true,this);

        context = this;
        position = getIntent().getStringExtra("position");
        init();
    }

    private void init() {
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        // Anchored to the bottom of the screen, unlike the centred host, room and device-type
        // pickers.
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        loopView = (LoopView)findViewById(R.id.loopView);
        list = new ArrayList<String>();
        // The values are not evenly spaced (0, 1, 2, 3, 5, 8, 10, 15, 20, 30), so an index cannot
        // be turned into seconds by arithmetic; this order is the mapping.
        list.add("0秒");
        list.add("1秒");
        list.add("2秒");
        list.add("3秒");
        list.add("5秒");
        list.add("8秒");
        list.add("10秒");
        list.add("15秒");
        list.add("20秒");
        list.add("30秒");
        // The selection is read from the wheel only on confirm, so nothing is tracked here.
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        loopView.setItems(list);
        // Must come after setItems so that index 5 refers to the "8秒" entry.
        loopView.setCurrentPosition(5); //设置初始位置
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("time",loopView.getSelectedItem());
                // Echoes the caller's own position back so the result can be matched to the entry
                // it was started for.
                intent.putExtra("position",position);
                context.setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,R.anim.dialog_phone_exit);
    }
}
