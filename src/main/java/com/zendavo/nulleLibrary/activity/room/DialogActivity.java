/*
 * Bottom-anchored, full-width picker one third of the screen high that offers change, delete or
 * cancel. Change and delete return RESULT_OK with "set" set to "change" or "del" and the caller's
 * "code" echoed back. Cancel finishes without setting a result, so the caller gets Android's
 * default RESULT_CANCELED. The finish override plays the exit animation on every close path.
 */
package com.zendavo.nulleLibrary.activity.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;

/**
 * 底部弹出的选择界面，返回修改或删除的选择结果
 */

public class DialogActivity extends Activity implements View.OnClickListener {

	private Button button_cancle;
	private RelativeLayout rl_photobycamer;
	private RelativeLayout rl_photobygallery;

	// 屏幕高度
	private static int screenHeight = 0;

	private DialogActivity context;//上下文

	private String code;//调用方传入的code，随结果一起返回

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_dialog);
		TitleUtils.setStatusTextColor(true, this);
		context = this;
		code = this.getIntent().getStringExtra("code");
		init();
	}

	private void init() {
		// The static field is recomputed on each open from the current display height.
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.FILL_PARENT;
		p.gravity = Gravity.BOTTOM;
		// For a 1920 px display the window is 640 px high, and the cancel button is 640/6 = 106 px
		// after integer division.
		p.height = screenHeight / 3;
		getWindow().setAttributes(p);

		button_cancle = (Button) findViewById(R.id.button_cancle);
		rl_photobycamer = (RelativeLayout) findViewById(R.id.rl_photobycamer);
		rl_photobygallery = (RelativeLayout) findViewById(R.id.rl_photobygallery);
		button_cancle.setOnClickListener(this);
		rl_photobycamer.setOnClickListener(this);
		rl_photobygallery.setOnClickListener(this);

		button_cancle.setHeight(p.height/6);

	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.dialog_phone_exit);
	}

	// 三个按钮的OnClick监听
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.button_cancle) {
			finish();
		} else if (id == R.id.rl_photobygallery) {// 删除
			// This view returns "del".
			intent.putExtra("set", "del").putExtra("code",code);
			this.setResult(RESULT_OK, intent);
			finish();
		} else if (id == R.id.rl_photobycamer) {// 修改
			// This view returns "change".
			intent.putExtra("set", "change").putExtra("code",code);
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}

}
