package com.zendavo.utils.CalendarView;

import com.zendavo.utils.CalendarView.lis.OnClickListener;
import com.zendavo.utils.CalendarView.lis.OnSelectChangeListener;

import java.util.List;

/**
 * Shared contract for the month view, its grid adapter and the vertical month list.
 */
public interface CalendarView {

    /**
     * update the config of this calenderView when add any views on it.
     */
    void updateConfig(Config config);
    void addTags(SimpleDate date, List<Object> tag);
    void setOnClickListener(OnClickListener clickListener);
    void setOnSelectChangeListener(OnSelectChangeListener listener);
}
