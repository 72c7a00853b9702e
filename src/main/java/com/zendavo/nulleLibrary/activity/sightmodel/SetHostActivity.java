/*
 * Lists the names of the hosts from Data.getHosts() on a non-looping wheel in a centred,
 * full-width window. A listener records the index the wheel lands on, and tv_back returns that
 * index as the string extra "position" with RESULT_OK. Unlike the other pickers, finish adds no
 * exit animation.
 */
package com.zendavo.nulleLibrary.activity.sightmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择主机
 *
 */
public class SetHostActivity extends Activity {
    private LoopView loopView;
    private List<String> list;
    /**
     * Starts at 0 to match setCurrentPosition(0), so confirming without scrolling returns "0".
     * This also happens when there are no hosts and the wheel is empty.
     */
    private int position = 0;
    private static int screenHeight = 0;

    private SetHostActivity context;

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
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        loopView = (LoopView)findViewById(R.id.loopView);
        List<Host> hosts = Data.getHosts();
        list = new ArrayList<String>();
        // Names are added in host order, so the returned index matches the position of the chosen
        // host in the list from Data.getHosts().
        for (int i = 0; i < hosts.size(); i++) {
            list.add(hosts.get(i).getGbiName());
        }
        loopView.setNotLoop();
        // Updated only when the wheel reports a selection, so this field holds the last index the
        // user scrolled to.
        loopView.setListener((index)->{
            position = index;
        });
        loopView.setItems(list);
        loopView.setCurrentPosition(0); //设置初始位置
        findViewById(R.id.tv_back).setOnClickListener((v)->{
            Intent intent = new Intent();
            intent.putExtra("position",""+position);
            context.setResult(RESULT_OK,intent);
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
