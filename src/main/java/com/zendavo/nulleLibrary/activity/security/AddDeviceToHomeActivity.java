/*
 * Shows a small window anchored to the bottom of the screen with an action row, a delete row and a
 * cancel button, and hands the choice back to the caller. The "position" extra it receives is
 * returned unchanged, together with "code" "1" for the first row or "2" for delete, under
 * RESULT_OK. Cancel finishes without setting a result. Every exit goes through finish, which plays
 * the exit animation.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class AddDeviceToHomeActivity extends Activity implements View.OnClickListener {
    private Button button_cancle;
    private static int screenHeight;// 屏幕高度
    private RelativeLayout rl_bianji;
    private RelativeLayout rl_shanchu;
    private ImageView divider;
    private String position;
    private TextView tv_bj;
    private TextView tv_del;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_adddevicetohome);
        TitleUtils.setStatusTextColor(true,this);
        position = getIntent().getStringExtra("position");
        init();
    }

    private void init() {
        Display d = getWindow().getWindowManager().getDefaultDisplay();

        screenHeight = d.getHeight(); // 获取屏幕高度
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        // The window spans the full width and a third of the display height; for example, a 1920
        // px display gives 640 px, and the cancel button gets 640 / 6 = 106 px.
        p.height = screenHeight / 3;
        getWindow().setAttributes(p);
        button_cancle = (Button) findViewById(R.id.button_cancle);
        rl_bianji = (RelativeLayout) findViewById(R.id.rl_bianji);
        rl_shanchu = (RelativeLayout) findViewById(R.id.rl_shanchu);
        tv_bj = (TextView)findViewById(R.id.tv_bj);
        tv_bj.setText("添加房间");
        tv_del = (TextView)findViewById(R.id.tv_del);
        divider = (ImageView) findViewById(R.id.fgx);
        button_cancle.setOnClickListener(this);
        rl_bianji.setOnClickListener(this);
        rl_shanchu.setOnClickListener(this);

        // 设置控件的高度
        button_cancle.setHeight(p.height / 6);
        // The divider is hidden and the first row takes the cancel-style background.
        divider.setVisibility(View.GONE);
        rl_bianji.setBackgroundResource(R.drawable.dialog_cancle_bg);
    }

    @Override
    public void finish() {
        // Overridden so each closing path, including the result paths in onClick, uses the same
        // exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.dialog_phone_exit);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        int id = v.getId();
		// Both action rows return the original position so the caller knows which item the choice
		// applies to.
		if (id == R.id.rl_bianji) {
			i.putExtra("code", "1");
			i.putExtra("position", position);
			setResult(RESULT_OK, i);
			finish();
		} else if (id == R.id.rl_shanchu) {
			i.putExtra("code", "2");
			i.putExtra("position", position);
			setResult(RESULT_OK, i);
			finish();
		} else if (id == R.id.button_cancle) {
            finish();
		}

    }

}
