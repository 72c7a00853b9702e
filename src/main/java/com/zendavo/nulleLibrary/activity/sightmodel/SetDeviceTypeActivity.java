/*
 * Shows a dialog-style, full-width, centred window with a non-looping wheel of three fixed labels,
 * starting on the first one. The tv_back button returns the wheel's selection, converted to a
 * string, as the extra "position" with RESULT_OK. finish adds the dialog exit animation.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 选择设备类型的弹窗
 */
public class SetDeviceTypeActivity extends Activity {

    private LoopView loopView;

    private List<String> list;
    private static int screenHeight = 0;

    private SetDeviceTypeActivity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.dialog_view_host);
        TitleUtils.setStatusTextColor(true,this);

        context = this;
        init();
    }

    private void init() {
        // Stored in a static field shared by every instance of this class.
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Makes the window span the full screen width and centres it vertically.
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        loopView = (LoopView)findViewById(R.id.loopView);
        list = new ArrayList<String>();
        list.add("普通设备");
        list.add("默认情景");
        list.add("WIFI情景");
        //设置是否循环播放
        loopView.setNotLoop();

        // The items must be set before setCurrentPosition so that position 0 refers to the first
        // label.
        loopView.setItems(list);
        loopView.setCurrentPosition(0); //设置初始位置
        findViewById(R.id.tv_back).setOnClickListener((v)->{
            Intent intent = new Intent();
            // The selection is read from the wheel only when the button is pressed, so no listener
            // is needed to track scrolling.
            intent.putExtra("position",""+loopView.getSelectedItem());
            context.setResult(RESULT_OK,intent);
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the closing window plays the exit animation while the
        // activity underneath appears without one.
        overridePendingTransition(0,R.anim.dialog_phone_exit);
    }

}
