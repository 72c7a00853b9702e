package com.zendavo.utils.CalendarView.lis;

import com.zendavo.utils.CalendarView.SimpleDate;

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
