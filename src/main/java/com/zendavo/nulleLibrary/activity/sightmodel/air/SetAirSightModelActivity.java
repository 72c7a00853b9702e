/*
 * A full-screen picker with two non-looping wheels: the first chooses the scene kind (ordinary or
 * WIFI) and the second lists host names from Data.getHosts(). The wheel listeners store the
 * choices in model and position. Picking the second kind hides the host wheel. Tapping tv_back
 * returns both values as the string extras "model" and "position" with RESULT_OK.
 */
package com.zendavo.nulleLibrary.activity.sightmodel.air;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Host;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SetAirSightModelActivity extends Activity{

    private LoopView loopView,loopView1;
    private List<String> list=new ArrayList<>();
    private List<String> list1=new ArrayList<>();
    private static int screenHeight;
    /**
     * Both start at 0 to match the initial wheel positions, so confirming at once returns "0" and
     * "0".
     */
    private int position=0,model=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //去掉信号栏(全屏)，注意：这个要在setContentView之前完成，否则不起作用
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.selectroom);
        TitleUtils.setStatusTextColor(true,this);
        init();
    }

    private void init(){
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity= Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        loopView=(LoopView)findViewById(R.id.loopView);
        loopView1=(LoopView)findViewById(R.id.loopView1);
        // 设置不循环显示
        loopView.setNotLoop();
        loopView1.setNotLoop();

        list.add("普通情景");
        list.add("WIFI情景");

        List<Host> hosts= Data.getHosts();
        // Names are added in host order, so position is an index into the list returned by
        // Data.getHosts().
        for (int i = 0; i < hosts.size(); i++) {
            list1.add(hosts.get(i).getGbiName());
        }
        loopView.setItems(list);
        loopView1.setItems(list1);
        loopView.setCurrentPosition(0);
        // Starting both wheels at 0 keeps the display in step with the default model and position.
        loopView1.setCurrentPosition(0);
        loopView1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position=index;
            }
        });
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                model=index;

                // Index 0 keeps the host wheel visible; any other index hides it, but position
                // keeps its last value and is still returned.
                if (index==0){
                    loopView1.setVisibility(View.VISIBLE);
                    // The host wheel records changes into position whenever it is scrolled.
                    loopView1.setListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            position=index;
                        }
                    });
                }else{
                    loopView1.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent data=new Intent();
                // Both values are sent as strings, for example model "1" and position "0" after
                // choosing WIFI without touching the host wheel.
                data.putExtra("model",""+model);
                data.putExtra("position",""+position);
                setResult(Activity.RESULT_OK,data);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
