/*
 * Builds a drop-down popup with one text row per label in list, each inflated into ll_menu. Each
 * row carries its index as a tag, and a click dismisses the popup and opens the activity at that
 * index in TARGETS by class name. showPopupWindow toggles the popup below an anchor view, so a
 * second tap on the anchor closes it.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

import java.util.List;

/**
 * 首页右上角"+"弹出的菜单：情景、安防、多控、监控，点击打开对应页面。
 */
public class MenuPopwindow extends PopupWindow {

    /**
     * 菜单项顺序对应的页面（情景、安防、多控、监控），按类名打开。
     */
    private static final String[] TARGETS = {
            "com.zendavo.nulleLibrary.activity.sightmodel.SightModeActivity",
            "com.zendavo.nulleLibrary.activity.security.SecurityActivity",
            "com.zendavo.nulleLibrary.activity.multimedia.MultiControlActivity",
            "com.zendavo.nulleLibrary.activity.camera.CameraListActivity"
    };

    private Activity context;

    public MenuPopwindow(Activity context, List<String> list) {
        this.context = context;
        View conentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        LinearLayout ll_menu = (LinearLayout) conentView.findViewById(R.id.ll_menu);
        for (int i = 0; i < list.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_menu_item, ll_menu, false);
            item.setText(list.get(i));
            // The listener reads this tag back as the row's position. For example, the third label
            // gets tag 2 and opens MultiControlActivity.
            item.setTag(i);
            item.setOnClickListener(v -> {
                int position = (int) v.getTag();
                dismiss();
                // Labels past the end of TARGETS only close the menu. With five labels, the fifth
                // (position 4) opens nothing.
                if (position < TARGETS.length) {
                    context.startActivity(new Intent().setClassName(context, TARGETS[position]));
                }
            });
            ll_menu.addView(item);
        }
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a transparent background together let a tap outside or
        // a back press dismiss the popup. Older Android versions need a background drawable for
        // the outside dismissal to work.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 显示在 parent 下方，已显示时关闭
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }
}
