/*
 * Shows a guide layout whose single tappable area opens the main screen and closes the guide.
 */
package com.zendavo.nulleLibrary.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.activity.MainActivity;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class GuideActivity extends BaseActivity {
    private static final String TAG = "GuideActivity";
    private RelativeLayout rl_creat;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.guide_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_creat = (RelativeLayout) findViewById(R.id.rl_creat);
    }

    @Override
    public void initData() {
        // The guide is finished after starting the main screen, so back from the main screen does
        // not return to it. No other control on this screen has a listener.
        rl_creat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ct, MainActivity.class));
                finish();
            }
        });
    }

}
