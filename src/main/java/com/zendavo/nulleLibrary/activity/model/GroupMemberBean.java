/*
 * A plain holder for a display name and its sort key. It does no checking, so either field may be
 * null.
 */
package com.zendavo.nulleLibrary.activity.model;

/**
 * 按拼音首字母排序的成员 (see utils.PinyinComparator): "@" sorts first, "#" last.
 */
public class GroupMemberBean {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
