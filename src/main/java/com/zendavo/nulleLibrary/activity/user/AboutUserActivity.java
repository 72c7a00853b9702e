/*
 * About screen that shows the app's version name and offers feedback, back and share actions.
 * initView binds the version label and the three click handlers, and initData then fills the label
 * from getVersion, so initData depends on initView having run first. The share row builds a
 * one-key share dialog with fixed demo content.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.onekeyshare.OnekeyShare;
import com.zendavo.nulleLibrary.utils.TitleUtils;

public class AboutUserActivity extends BaseActivity {

    private TextView version;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.about_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        version = (TextView) findViewById(R.id.user_version);
        // ct is the context held by BaseActivity, and it is used both to start the feedback screen
        // and to show the share dialog.
        findViewById(R.id.user_feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ct, FeedBackActivity.class));
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.user_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
    }

    /**
     * Every value passed to the share dialog is a fixed literal. The same address is appended to
     * the share text and also set as both the link and the title link, so changing it means
     * editing all three places.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("示例应用");
        // text是分享文本
        oks.setText("我是分享文本，啦啦啦~" + "http://www.share-demo.example/");
        // url是分享链接
        oks.setUrl("http://www.share-demo.example/");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.share-demo.example/");
        // 启动分享GUI
        oks.show(ct);
    }

    @Override
    public void initData() {
        // When getVersion fails it returns an empty string, so the label then shows only its
        // prefix.
        version.setText("版本号:" + getVersion());
    }

    /**
     * Reads versionName for this app's own package with flags 0. Any exception, such as the
     * package not being found, is printed and turned into "". If versionName itself is null, the
     * string concatenation in initData displays the text null.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
