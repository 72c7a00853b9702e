/*
 * Orders GroupMemberBean entries by their sort letters, putting "@" before every other value and
 * "#" after every other value; anything else compares as plain strings, so "@" < "A" < "B" < "#".
 */
package com.zendavo.nulleLibrary.utils;

import com.zendavo.nulleLibrary.activity.model.GroupMemberBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<GroupMemberBean> {

    /*
     * 比较两个
     */
    @Override
    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
