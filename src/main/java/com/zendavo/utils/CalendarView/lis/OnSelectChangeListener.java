/*
 * Callback that receives the list of selected dates through onChange.
 */
package com.zendavo.utils.CalendarView.lis;

import com.zendavo.utils.CalendarView.SimpleDate;

import java.util.List;

/**
 * 监听选中日期变化
 */
public interface OnSelectChangeListener {
    void onChange(List<SimpleDate> selectedDates);
}
