package com.zendavo.planlibrary.utils.CalendarView.lis;

import com.zendavo.planlibrary.utils.CalendarView.SimpleDate;

/**
 * 监听时间点击
 */
public interface OnClickListener {
    /**
     * 选择日期点击后的反调
     * @param date
     */
    void onClick(SimpleDate date);
}
