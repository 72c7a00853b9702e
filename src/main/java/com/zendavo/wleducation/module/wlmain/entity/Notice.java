package com.zendavo.wleducation.module.wlmain.entity;

/**
 * One notice of notice/msg, shown as it is by NoticeRecordAdapter.
 */
public class Notice {
    public String title;
    public String content;
    public String time;
}
