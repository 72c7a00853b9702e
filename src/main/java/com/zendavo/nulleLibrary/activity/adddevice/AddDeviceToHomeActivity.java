/*
 * Shows a window pinned to the bottom of the screen, one third of the screen height tall, offering
 * actions for the item named by the "position" extra. Each action row returns RESULT_OK to the
 * caller with a "code" string and that same position, then closes. The "type" extra decides
 * whether the second row is shown, and if so it is relabelled "切换".
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
    /**
     * Static, so it is shared by every instance. It is overwritten from the display height each
     * time init runs.
     */
    private static int screenHeight;
    private Button button_cancle;
    private RelativeLayout rl_bianji, rl_shanchu;
    private RelativeLayout state;
    private TextView tv_bj, tv_del;
    private ImageView fgx;
    private AddDeviceToHomeActivity context;
    private String position, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_adddevicetohome);
        TitleUtils.setStatusTextColor(true, this);
        context = this;
        // Both extras are read before init, because init uses type to decide whether the second
        // row is visible.
        position = getIntent().getStringExtra("position");
        type = getIntent().getStringExtra("type");
        init();
    }

    private void init() {
        WindowManager wm = this.getWindow().getWindowManager();
        screenHeight = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        // Example: on a display 1920 px high, the window gets 640 px, and the cancel button below
        // gets 640 / 6 = 106 px through integer division.
        params.height = screenHeight / 3;
        this.getWindow().setAttributes(params);

        button_cancle = (Button) this.findViewById(R.id.button_cancle);

        rl_bianji = (RelativeLayout) this.findViewById(R.id.rl_bianji);
        rl_shanchu = (RelativeLayout) this.findViewById(R.id.rl_shanchu);
        state = (RelativeLayout) this.findViewById(R.id.state);
        tv_bj = (TextView) this.findViewById(R.id.tv_bj);
        tv_bj.setText("设置");
        tv_del = (TextView) this.findViewById(R.id.tv_del);
        fgx = (ImageView) this.findViewById(R.id.fgx);
        button_cancle.setOnClickListener(this);
        rl_bianji.setOnClickListener(this);
        rl_shanchu.setOnClickListener(this);
        button_cancle.setHeight(params.height / 6);
        // Only types "259" and "265" show the second row. A missing extra (null) takes the else
        // branch, because equals on a literal returns false for null.
        if ("259".equals(type) || "265".equals(type)) {
            rl_shanchu.setVisibility(View.VISIBLE);
            tv_del.setText("切换");
        } else {
            rl_shanchu.setVisibility(View.GONE);
        }
        fgx.setVisibility(View.GONE);
        rl_bianji.setBackgroundResource(R.drawable.dialog_cancle_bg);
        state.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation replaces the default transition. The 0
        // means no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.dialog_phone_exit);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        int id = v.getId();
        // Cancel never calls setResult, so the caller receives RESULT_CANCELED and no data.
        if (id == R.id.button_cancle) {
            finish();
        } else if (id == R.id.rl_bianji) {
            // Code "1" is the settings row, code "2" is the second row and code "3" is the state
            // area. Each one echoes the incoming position so the caller can find its item.
            data.putExtra("code", "1");
            data.putExtra("position", position);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.rl_shanchu) {

            data.putExtra("code", "2");
            data.putExtra("position", position);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.state) {
            data.putExtra("code", "3");
            data.putExtra("position", position);
            setResult(RESULT_OK, data);
            finish();
        }

    }

}
