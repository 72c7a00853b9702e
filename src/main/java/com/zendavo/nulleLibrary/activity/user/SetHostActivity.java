/*
 * Bottom sheet with two choices. Changing the name returns result "1" and the second row returns
 * "2". Cancel closes without calling setResult, so the caller receives RESULT_CANCELED. The bindId
 * and gbiId extras read in onCreate are echoed back, with null turned into an empty string, so the
 * caller can match the answer to the item it asked about.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;

/**
 * 底部弹出的选项界面（网关/设备）：修改名称，或删除（调用方给出 itemName 时为该项，如"设置面板"）。
 * 返回 result "1"（修改）或 "2"（删除/该项），并带回调用方传入的 bindId、gbiId。
 */
public class SetHostActivity extends Activity implements View.OnClickListener {

    private Button button_cancle;
    private RelativeLayout rl_change;
    private RelativeLayout rl_del;
    private TextView tv_del;

    private String bindId;//网关（旧接口）id，原样返回
    private String gbiId;//会议室网关绑定id，原样返回
    private String itemName;//第二项的名称

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before setContentView and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sethost);
        TitleUtils.setStatusTextColor(true, this);
        Intent intent = getIntent();
        bindId = intent.getStringExtra("bindId");
        gbiId = intent.getStringExtra("gbiId");
        itemName = intent.getStringExtra("itemName");
        init();
    }

    private void init() {
        // 窗口宽度铺满，显示在屏幕底部，高度为屏幕高度的三分之一
        int screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        // For example, a display 1920 pixels high gives a sheet 640 pixels high.
        p.height = screenHeight / 3;
        getWindow().setAttributes(p);

        button_cancle = (Button) findViewById(R.id.button_cancle);
        rl_change = (RelativeLayout) findViewById(R.id.rl_change);
        rl_del = (RelativeLayout) findViewById(R.id.rl_del);
        tv_del = (TextView) findViewById(R.id.tv_del);
        // Without an itemName extra, the second row keeps the label from the layout.
        if (!TextUtils.isEmpty(itemName)) {
            tv_del.setText(itemName);
        }
        button_cancle.setOnClickListener(this);
        rl_change.setOnClickListener(this);
        rl_del.setOnClickListener(this);
    }

    /**
     * Every exit, whether cancel, a choice or the back key, plays the dialog exit animation, with
     * no enter animation for the screen underneath.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_phone_exit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_cancle) {// 取消
            finish();
        } else if (id == R.id.rl_change) {// 修改
            back("1");
        } else if (id == R.id.rl_del) {// 删除 / itemName
            back("2");
        }
    }

    /**
     * Packs the choice with both ids and closes the sheet. setResult has to come before finish for
     * the caller to receive the intent.
     */
    private void back(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("bindId", bindId == null ? "" : bindId);
        intent.putExtra("gbiId", gbiId == null ? "" : gbiId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
