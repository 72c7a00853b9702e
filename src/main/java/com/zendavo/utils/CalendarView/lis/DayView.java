package com.zendavo.utils.CalendarView.lis;

import android.view.View;
import android.view.ViewGroup;

import com.zendavo.utils.CalendarView.SimpleDate;

public interface DayView<T extends View> {
    /**
     * Bit flag in the state argument; test it with (state & SELECTED) != 0.
     */
    int SELECTED = 1 << 0;

    /**
     * Create a View for the day.
     */
    T createView(ViewGroup parent);

    /**
     * Binds data to an existing view.
     */
    void bindView(T view, SimpleDate date);

    /**
     * Binds the state to the given view.
     */
    void onStateChange(T view, SimpleDate date, int state);

    /**
     * Raw-View variants of the two bind methods above.
     */
    default void bindViewT(View view, SimpleDate date) { DayViewDefaults.bindViewT(this, view, date); }

    default void onStateChangsT(View view, SimpleDate date, int state) { DayViewDefaults.onStateChangsT(this, view, date, state); }
}
