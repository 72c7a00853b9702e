/*
 * Shows a full-width, dialog-style screen with three non-looping wheel pickers: the first picks a
 * measurement kind, the second a threshold value and the third a direction. Choosing a kind on the
 * first wheel refills the value list and moves the second wheel back to its first entry. Tapping
 * tv_back sends RESULT_OK with the caller's "position" echoed back, a requestIndex combining the
 * first and third wheels, and the chosen value with its unit removed.
 */
package com.zendavo.nulleLibrary.activity.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SetParameterActivity extends Activity {

    private static final String TAG = SetParameterActivity.class.getSimpleName();
    private LoopView loopView;
    private LoopView loopView1;
    private LoopView loopView2;
    private String position;
    private List<String> list = new ArrayList<>();
    private List<String> lists = new ArrayList<>();
    private List<String> lists1 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setparameter);
        TitleUtils.setStatusTextColor(true, this);
        // Kept only to be passed back unchanged in the result, so the caller can tell which entry
        // this answer belongs to.
        position = getIntent().getStringExtra("position");
        init();
    }

    private void init() {
        //对整个Dialog生效
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width and centred gravity make the window span the screen like a bottom-less
        // dialog.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        loopView = findViewById(R.id.loopView);
        loopView1 = findViewById(R.id.loopView1);
        loopView2 = findViewById(R.id.loopView2);

        // Non-looping wheels stop at the first and last item instead of wrapping around.
        loopView.setNotLoop();
        loopView1.setNotLoop();
        loopView2.setNotLoop();

        setData();
    }

    private void setData() {
        list.add("温度");
        list.add("湿度");
        loopView.setItems(list);
        loopView.setInitPosition(0);

        // Builds 91 temperature entries from -20℃ to 70℃, so i = 0 gives "-20℃" and i = 90 gives
        // "70℃"; this matches the first wheel's initial item.
        for (int i = 0; i < 91; i++) {
            lists.add((i - 20) + "℃");
        }
        loopView1.setItems(lists);
        loopView1.setInitPosition(0);

        lists1.add("高于");
        lists1.add("低于");
        loopView2.setItems(lists1);
        loopView2.setInitPosition(0);

        // The same lists object is refilled in place, so the click handler later reads values for
        // whichever kind is currently chosen.
        loopView.setListener((OnItemSelectedListener) index -> {
            if (index == 0) {
                //温度
                lists.clear();
                for (int i = 0; i < 91; i++) {
                    lists.add((i - 20) + "℃");
                }
            } else if (index == 1) {
                //湿度
                lists.clear();
                // Humidity uses 101 entries, 0% to 100%.
                for (int i = 0; i < 101; i++) {
                    lists.add((i) + "%");
                }
            }
            loopView1.setItems(lists);
            loopView1.setInitPosition(0);
            loopView1.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                }
            });
        });


        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int requestIndex = -1;
                int selectedItem = loopView.getSelectedItem();
                int selectedItem1 = loopView2.getSelectedItem();
                // Maps kind and direction to 1 to 4: (0,0)→1, (0,1)→2, (1,0)→3, (1,1)→4; -1 stays
                // only if a wheel reports another index.
                if (selectedItem == 0 && selectedItem1 == 0) {
                    requestIndex = 1;
                } else if (selectedItem == 0 && selectedItem1 == 1) {
                    requestIndex = 2;
                } else if (selectedItem == 1 && selectedItem1 == 0) {
                    requestIndex = 3;
                } else if (selectedItem == 1 && selectedItem1 == 1) {
                    requestIndex = 4;
                }

                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("requestIndex", requestIndex + "");
                // Drops the last character, the unit, so "-20℃" becomes "-20" and "55%" becomes
                // "55".
                intent.putExtra("requestValue", lists.get(loopView1.getSelectedItem()).substring(0, lists.get(loopView1.getSelectedItem()).length() - 1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close animation with dialog_phone_exit and no enter animation for
        // the screen underneath.
        overridePendingTransition(0, R.anim.dialog_phone_exit);
    }
}
