/*
 * A full-screen, title-less picker with one non-looping wheel offering an ordinary device or an
 * infrared device. The wheel listener stores each selection in position, and tapping tv_back
 * returns it as the string extra "position" with RESULT_OK: "0" for ordinary and "1" for infrared.
 */
package com.zendavo.nulleLibrary.activity.sightmodel.air;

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

public class SetAirDeviceActivity extends Activity {

    private LoopView loopView;
    private List<String> list;
    private static int screenHeight;
    private SetAirDeviceActivity context;
    /**
     * Starts at 0 to match setCurrentPosition(0), so confirming without scrolling returns "0".
     */
    private int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //去掉信号栏(全屏)，注意：这个要在setContentView之前完成，否则不起作用
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loaded after the window feature and flags, which must be set before the content view.
        setContentView(R.layout.dialog_view_device);
        TitleUtils.setStatusTextColor(true, this);
        context = this;
        init();
    }

    private void init() {
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog window spans the full width and is centred vertically.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        loopView = (LoopView) findViewById(R.id.loopView);


        list = new ArrayList<>();
        list.add("普通设备");
        list.add("红外设备");
        //设置不循环显示
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;

            }
        });
        loopView.setItems(list);
        loopView.setCurrentPosition(0);

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent data = new Intent();
                // Sent as a string, so the caller has to parse it to get the index back.
                data.putExtra("position", "" + position);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
