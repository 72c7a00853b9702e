/*
 * Draws one calendar day cell as a plain centred TextView built in code and colours its background
 * from the day's tags. bindView sets the day text, greys and disables days outside the current
 * month, and colours only current-month days. onStateChange switches between a grey highlight and
 * those tag colours. Both paths share processTags, which first clears the background, so each call
 * repaints from scratch.
 */
package com.zendavo.planlibrary.scheplan;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.utils.CalendarView.SimpleDate;
import com.zendavo.utils.CalendarView.lis.DayView;

import java.util.List;

public class MyDayView implements DayView<TextView> {
    @Override
    public TextView createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, 32 on every side.
        view.setPadding(32,32,32,32);
        return view;
    }

    @Override
    public void bindView(TextView view, SimpleDate date) {
        view.setText(String.valueOf(date.getDay()));
        if (date.isCurrentMonth()) {
            view.setTextColor(0xff000000);
        } else {
            view.setTextColor(0xbbbbbbbb);
        }
        if (!date.isCurrentMonth()) {
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            // Tag colours are applied only to days of the current month. Cells of other months
            // keep whatever background they already had.
            processTags(view,date.getTags());
        }

    }

    /**
     * 当状态改变时回调
     * @param v
     * @param date 该ViewGroup所对应的date
     * @param state
     */
    @Override
    public void onStateChange(TextView v, SimpleDate date, int state) {
        // State 1 paints the cell grey, and any other state reapplies the tag colours. A tag list
        // holding no 1, 2 or 3 clears the grey.
        if (state == 1) {
            v.setBackground(new ColorDrawable(0xffbbbbbb));
        } else {
            processTags(v,date.getTags());
        }
    }

    private void processTags(View v, List<Object> tags) {
        // The background is cleared before the loop, so an earlier colour never survives a
        // repaint.
        v.setBackgroundColor(0x00000000);
        if (tags != null) {
            for (int i = 0; i < tags.size();i++) {
                // The cast unboxes each tag, so a tag that is not an Integer throws
                // ClassCastException.
                int tag = (int) tags.get(i);
                if (tag == 1) {
                    // Each match overwrites the previous colour. For tags [1, 3] the cell turns
                    // red and then ends blue.
                    v.setBackgroundColor(0xffff0000);
                } else if (tag == 2) {
                    v.setBackgroundColor(0xff00ff00);
                } else if (tag == 3) {
                    v.setBackgroundColor(0xff0000ff);
                }
            }
        } else {
            v.setBackgroundColor(0x00000000);
        }
    }
}
