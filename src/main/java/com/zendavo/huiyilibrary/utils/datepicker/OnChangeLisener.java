/*
 * Called on every wheel move with the date the wheels now show.
 */
package com.zendavo.huiyilibrary.utils.datepicker;

import java.util.Date;

/**
 * 滚动选择时回调当前时间
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
