/*
 * Default day cell: a centered, padded TextView that shows the day number and is filled red when
 * its state is 1.
 */
package com.zendavo.utils.CalendarView;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.utils.CalendarView.lis.DayView;

public class SimpleDayView implements DayView<TextView> {
    @Override
    public TextView createView(ViewGroup parent) {
        TextView simpleDayView = new TextView(parent.getContext());
        simpleDayView.setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels with rounding; at density 2.0 this is 16.5, cast to 16.
        int p = (int) ( parent.getContext().getResources().getDisplayMetrics().density * 8 + 0.5f);
        simpleDayView.setPadding(p, p, p, p);
        return simpleDayView;
    }

    @Override
    public void bindView(TextView simpleDayView, SimpleDate date) {
        simpleDayView.setText(String.valueOf(date.getDay()));
    }

    @Override
    public void onStateChange(TextView view, SimpleDate date, int state) {
        // Any other state, such as the 0 sent on deselect, sets a fully transparent fill.
        if (state == 1)
            view.setBackground(new ColorDrawable(0xFFFF4444));
        else view.setBackground(new ColorDrawable(0x0));
    }
}
