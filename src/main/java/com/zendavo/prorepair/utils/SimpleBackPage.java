/*
 * Lists the pages SimpleBackActivity can show, each pairing the int value sent in the intent with
 * a title and the fragment class to instantiate.
 */
package com.zendavo.prorepair.utils;

import com.zendavo.prorepair.ui.RepairRecordFragment;

/**
 * @Description SimpleBackActivity 可显示的页面
 */
public enum SimpleBackPage {

    REPAIRRECORD(1, "报修记录", RepairRecordFragment.class);

    private int value;
    private String title;
    private Class<?> clz;

    SimpleBackPage(int value, String title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * The page with the given value, or null if there is none.
     */
    public static SimpleBackPage getPageByValue(int val) {
        // A linear scan that returns the first match, so values must stay unique; with only
        // REPAIRRECORD, 1 finds it and any other value gives null.
        for (SimpleBackPage p : values()) {
            if (p.getValue() == val) {
                return p;
            }
        }
        return null;
    }
}
