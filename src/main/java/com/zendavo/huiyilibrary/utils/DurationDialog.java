/*
 * Shows a dialog without a title bar, holding a list of the duration strings passed in. The
 * listener must be set before a tap to receive anything. A tap passes the chosen string to the
 * listener, and the dialog closes whether or not a listener is set.
 */
package com.zendavo.huiyilibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendavo.huiyilibrary.R;

import java.util.ArrayList;

/**
 * 会议时长选择：单选列表，点击一项即回调并关闭
 */
public class DurationDialog extends Dialog {
    private ArrayList<String> durations;
    private OnSelectedListener onSelectedListener;

    public DurationDialog(Context context, ArrayList<String> durations) {
        super(context);
        // Keeps the given list itself, not a copy; it is read when the dialog first builds its
        // content.
        this.durations = durations;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_duration);
        ListView listView = findViewById(R.id.lv_duration);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, durations));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectedListener != null) {
                    // position indexes the same list the adapter shows, so the string passed is
                    // exactly the tapped row's text.
                    onSelectedListener.getData(durations.get(position));
                }
                dismiss();
            }
        });
    }

    public interface OnSelectedListener {
        void getData(String duration);
    }
}
