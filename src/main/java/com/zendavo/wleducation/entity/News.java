package com.zendavo.wleducation.entity;

/**
 * One news item: the carousel reads id and link (image URL), the news list shows the title.
 */
public class News {
    public String id;
    public String title;
    public String link;
    public String content;
    public String time;
}
