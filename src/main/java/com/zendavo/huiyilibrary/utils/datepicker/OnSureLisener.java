/*
 * Called once per confirm tap, after the dialog is dismissed.
 */
package com.zendavo.huiyilibrary.utils.datepicker;

import java.util.Date;

/**
 * 点击确定后回调选中的时间
 */
public interface OnSureLisener {
    void onSure(Date date);
}
