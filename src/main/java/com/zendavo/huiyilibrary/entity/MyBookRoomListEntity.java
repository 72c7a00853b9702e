/*
 * Holds the reply to a booking-record request: the shared code and msg plus a list of records.
 * Each record is read through getters only, except the select flag, which the client toggles to
 * track its own list state.
 */
package com.zendavo.huiyilibrary.entity;

import java.util.List;

/**
 * 我的预约记录列表
 */
public class MyBookRoomListEntity extends BaseEntity {
    /**
     * Stays null unless the parser fills it, since there is no setter.
     */
    private List<MyBookRoomListResult> data;

    public List<MyBookRoomListResult> getData() {
        return data;
    }

    public static class MyBookRoomListResult {
        private String recordId;    //预约记录id
        private String roomId;      //会议室id
        private String roomName;    //会议室名称
        private String multimedia;  //0 非多媒体，1 多媒体
        private String date;        //会议时间
        private String theme;       //会议内容
        private String place;       //会议室地址
        /**
         * 列表中是否选中，只在客户端使用
         */
        private transient boolean select;

        public String getRecordId() {
            return recordId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getMultimedia() {
            return multimedia;
        }

        public String getDate() {
            return date;
        }

        public String getTheme() {
            return theme;
        }

        public String getPlace() {
            return place;
        }

        /**
         * Starts false for each new record object.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
