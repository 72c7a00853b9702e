/*
 * Shared contract of the month widget, its grid adapter, the scrolling calendar and that
 * calendar's adapter: attach date tags, register click and selection listeners, and swap the
 * Config.
 */
package com.zendavo.planlibrary.utils.CalendarView;

import com.zendavo.planlibrary.utils.CalendarView.lis.OnClickListener;
import com.zendavo.planlibrary.utils.CalendarView.lis.OnSelectChangeListener;

import java.util.List;

public interface CalendarView {

    void addTags(final SimpleDate simpleDate, List<Object> objects);

    void setOnClickListener(OnClickListener clickListener);

    void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener);

    void updateConfig(Config config);
}
