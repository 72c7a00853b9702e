/*
 * Shows a bottom-anchored panel, one third of the screen tall, for choosing to edit or delete a
 * family or member whose ids and name come in the launching intent. onCreate reads the extras,
 * then init sizes the window, wires the clicks and picks the title. Each click ends the activity;
 * the edit and delete rows first return RESULT_OK with "set" set to "change" or "del" plus the
 * same ids and name.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class DialogActivity1 extends Activity implements View.OnClickListener {

    private DialogActivity1 context;
    /**
     * Static, so it is shared by all instances and overwritten by each init call.
     */
    private static int screenHeight;
    private Button button_cancle;
    private RelativeLayout rl_photobycamer, rl_photobygallery;
    private TextView tv_title;
    private String code, familyId, memberId, name;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dialog1);
        // 设置状态栏字体为深色
        TitleUtils.setStatusTextColor(true, this);
        context = DialogActivity1.this;
        Intent intent = getIntent();
        // Missing extras read as null and are passed back unchanged in the result.
        code = intent.getStringExtra("code");
        familyId = intent.getStringExtra("familyId");
        memberId = intent.getStringExtra("memberId");
        name = intent.getStringExtra("name");
        init();

    }

    private void init() {
        // For a 1920-pixel display the window gets height 640, and the cancel button gets 640 / 6
        // = 106 after integer division.
        screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();

        LayoutParams params = this.getWindow().getAttributes();
        params.width = LayoutParams.MATCH_PARENT;

        params.gravity = Gravity.BOTTOM;// 设置显示的位置为屏幕底部
        // 窗口高度为屏幕高度的三分之一
        params.height = screenHeight / 3;
        this.getWindow().setAttributes(params);

        button_cancle = (Button) findViewById(R.id.button_cancle);
        rl_photobycamer = (RelativeLayout) findViewById(R.id.rl_photobycamer);
        rl_photobygallery = (RelativeLayout) findViewById(R.id.rl_photobygallery);
        button_cancle.setOnClickListener(this);
        rl_photobycamer.setOnClickListener(this);
        rl_photobygallery.setOnClickListener(this);

        button_cancle.setHeight(params.height / 6);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Any other code, including null, keeps the title text set in the layout.
        if ("1".equals(code)) {
            tv_title.setText("家庭编辑");
        } else if ("2".equals(code)) {
            tv_title.setText("成员编辑");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path, so the exit animation also plays after a result is set.
        overridePendingTransition(0, R.anim.dialog_phone_exit);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.button_cancle) {// 取消
            // No result is set here, so the caller receives RESULT_CANCELED by default.
            finish();
        } else if (id == R.id.rl_photobygallery) {// 删除
            intent.putExtra("set", "del");
            intent.putExtra("familyId", familyId);
            intent.putExtra("memberId", memberId);
            intent.putExtra("name", name);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.rl_photobycamer) {// 修改
            intent.putExtra("set", "change");
            intent.putExtra("familyId", familyId);
            intent.putExtra("memberId", memberId);
            intent.putExtra("name", name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
