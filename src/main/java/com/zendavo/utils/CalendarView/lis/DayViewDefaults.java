/*
 * Lets a DayView's default methods pass a plain View to its typed bind and state methods, using
 * raw-type calls that skip generic checks.
 */
package com.zendavo.utils.CalendarView.lis;

import android.view.View;

import com.zendavo.utils.CalendarView.SimpleDate;

public abstract class DayViewDefaults {

    @SuppressWarnings("unchecked")
    public static void bindViewT(DayView dayView, View view, SimpleDate date) {
        // The raw call is unchecked, so the caller must pass a view of the DayView's own type.
        dayView.bindView(view, date);
    }
    @SuppressWarnings("unchecked")
    public static void onStateChangsT(DayView dayView, View view, SimpleDate date, int state) {
        dayView.onStateChange(view, date, state);
    }
}
