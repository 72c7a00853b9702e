/*
 * Bottom-anchored action sheet for the item named by the "code" extra, offering edit, delete and
 * cancel. init sizes the window and picks which rows to show from the "where" extra; onClick hands
 * the chosen action back to the caller as a result Intent and closes, and finish plays the exit
 * animation on each close.
 */
package com.zendavo.nulleLibrary.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class SetUnClassificationDeviceActivity extends Activity implements View.OnClickListener {
    private Button button_cancle;
    private RelativeLayout rl_bianji, rl_shanchu;
    private SetUnClassificationDeviceActivity context;
    private String code;
    private String where;
    private String position;
    /**
     * Static, so it is shared by every instance and overwritten by each init.
     */
    private static int screenHeight;
    private TextView tv_bj, tv_del;
    private ImageView fgx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);        //去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_setinfrared);
        TitleUtils.setStatusTextColor(true, this);//状态栏文字颜色---黑色

        context = this;

        // Any of these extras is null when the launching Intent omits it; code and position are
        // only echoed back in the result.
        code = getIntent().getStringExtra("code");
        where = getIntent().getStringExtra("where");
        position = getIntent().getStringExtra("position");

        init();
    }

    private void init() {
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();        //获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;        //宽度设置为全屏
        p.gravity = Gravity.BOTTOM;        //设置生效位置
        // The window spans the full width, sits at the bottom and takes a third of the screen
        // height: a 1920 px screen gives 640 px.
        p.height = screenHeight / 3;        //设置高度
        getWindow().setAttributes(p);        //设置生效
        button_cancle = (Button) findViewById(R.id.button_cancle);
        rl_bianji = (RelativeLayout) findViewById(R.id.rl_bianji);
        rl_shanchu = (RelativeLayout) findViewById(R.id.rl_shanchu);

        tv_bj = (TextView) findViewById(R.id.tv_bj);
        tv_del = (TextView) findViewById(R.id.tv_del);
        fgx = (ImageView) findViewById(R.id.fgx);

        button_cancle.setOnClickListener(this);
        rl_bianji.setOnClickListener(this);
        rl_shanchu.setOnClickListener(this);

        // The cancel button gets a sixth of the window height by integer division: 640 / 6 = 106
        // px.
        button_cancle.setHeight(p.height / 6);
        // "un" leaves only the edit row, with the cancel background and no divider; any other
        // value, null included, shows the delete row and labels the edit row with the changename
        // string.
        if ("un".equals(where)) {
            rl_shanchu.setVisibility(View.GONE);
            fgx.setVisibility(View.GONE);

            rl_bianji.setBackgroundResource(R.drawable.dialog_cancle_bg);

        } else {
            rl_shanchu.setVisibility(View.VISIBLE);
            tv_bj.setText(R.string.changename);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path, so each one slides out with dialog_phone_exit and no enter
        // animation for the screen underneath.
        overridePendingTransition(0, R.anim.dialog_phone_exit);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        int id = v.getId();
        // Edit returns where "1" and delete returns "2", each with the original code and position;
        // cancel sets no result, so the caller sees the default canceled result.
        if (id == R.id.button_cancle) {
            finish();
        } else if (id == R.id.rl_bianji) {
            i.putExtra("code", code);
            i.putExtra("where", "1");
            i.putExtra("position", position);
            setResult(RESULT_OK, i);
            finish();
        } else if (id == R.id.rl_shanchu) {
            i.putExtra("code", code);
            i.putExtra("where", "2");
            i.putExtra("position", position);
            setResult(RESULT_OK, i);
            finish();
        }
    }

}
