/*
 * Default day cell: a centred TextView that shows the day number and whose background changes with
 * selection state.
 */
package com.zendavo.planlibrary.utils.CalendarView;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.planlibrary.utils.CalendarView.lis.DayView;

public class SimpleDayView implements DayView<TextView> {
    @Override
    public TextView createView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels, rounding to nearest: a density of 1.5 gives 12.5, which the
        // cast turns into 12.
        int padding = (int) (parent.getContext().getResources().getDisplayMetrics().density * 8 + 0.5f);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    public void bindView(TextView view, SimpleDate simpleDate) {
        view.setText(String.valueOf(simpleDate.getDay()));
    }

    @Override
    public void onStateChange(TextView view, SimpleDate simpleDate, int state) {
        // State 1 (selected) paints a fully opaque colour; any other value paints colour 0, which
        // is fully transparent.
        if (state == 1) {
            view.setBackground(new ColorDrawable(0xffff4444));
        } else {
            view.setBackground(new ColorDrawable(0));
        }
    }
}
