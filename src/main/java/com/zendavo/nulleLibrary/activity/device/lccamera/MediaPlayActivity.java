/*
 * Hosts a media playback screen. onCreate builds an online playback fragment, passes it the
 * intent's "UUID" extra as its "RESID" argument, and puts it in the content frame. Back presses go
 * first to whichever fragment was registered via setSelectedFragment. toggleTitle shows or hides
 * the title bar.
 */
package com.zendavo.nulleLibrary.activity.device.lccamera;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;

public class MediaPlayActivity extends FragmentActivity implements MediaPlayFragment.BackHandlerInterface {

    /**
     * Null until setSelectedFragment is called; while null, back presses go straight to the
     * default handling.
     */
    private MediaPlayFragment mMediaPlayFragment;

    //标题
    private RelativeLayout rl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_video);

        findViewById(R.id.rl_back).setOnClickListener(v ->{
            finish();
        });
        rl_title = findViewById(R.id.rl_title);

        Bundle bundle = new Bundle();
        MediaPlayFragment mediaPlayFragemnt = new MediaPlayOnlineFragment();
        // If the extra is absent, null is stored under "RESID".
        bundle.putString("RESID", getIntent().getStringExtra("UUID"));
        mediaPlayFragemnt.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // replacement may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, mediaPlayFragemnt)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when no fragment is registered or the fragment returns
        // false, meaning it did not consume the press.
        if (mMediaPlayFragment == null || !mMediaPlayFragment.onBackPressed()) {
            // Selected fragment did not consume the back press event.
            super.onBackPressed();
        }
    }

    @Override
    public void setSelectedFragment(MediaPlayFragment selectedFragment) {
        this.mMediaPlayFragment = selectedFragment;
    }

    /**
     * 切换是否显示标题栏
     */
    public void toggleTitle(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden bar takes up no layout space.
        rl_title.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
