/*
 * Wraps in data a NextBookDate holding two date strings, strToday and strNextDate, which are kept
 * as text and never parsed here.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

import com.zendavo.wleducation.base.BaseEntity;

/**
 * Describe: 获取 下期预定时间
 */
public class NextBookDateResult extends BaseEntity {

    private NextBookDate data;

    public NextBookDate getData() {
        return data;
    }

    public void setData(NextBookDate data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it is created through an enclosing result. Both strings stay null
     * until set.
     */
    public class NextBookDate {

        // 自订日期
        private String strToday;

        // 预订日期
        private String strNextDate;

        public String getStrToday() {
            return strToday;
        }

        public void setStrToday(String strToday) {
            this.strToday = strToday;
        }

        public String getStrNextDate() {
            return strNextDate;
        }

        public void setStrNextDate(String strNextDate) {
            this.strNextDate = strNextDate;
        }
    }

}
