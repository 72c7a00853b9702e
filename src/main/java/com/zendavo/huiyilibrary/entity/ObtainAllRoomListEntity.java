/*
 * Models the room-query reply in three levels: the envelope, a data object, and that object's rows
 * list of rooms. Every room field is a string, so size and meetStatus are compared as text, for
 * example "1" for a bookable room.
 */
package com.zendavo.huiyilibrary.entity;

import java.util.List;

/**
 * 查询会议室结果：data.rows为会议室列表
 */
public class ObtainAllRoomListEntity extends BaseEntity {
    /**
     * Null when the reply has no data, and getData().getRows() then throws NullPointerException,
     * so check both levels.
     */
    private ObtainAllRoomListResult data;

    public ObtainAllRoomListResult getData() {
        return data;
    }

    public static class ObtainAllRoomListResult {
        private List<ObtainOuter> rows;

        public List<ObtainOuter> getRows() {
            return rows;
        }

        public static class ObtainOuter {
            private String roomId;      //会议室id
            private String roomName;    //会议室名称
            private String place;       //会议室地址
            private String multimedia;  //是否多媒体
            /**
             * A string such as "2", not an int; parse it before any numeric comparison.
             */
            private String size;        //容量档位 1-4
            private String beginTime;   //可预约的开始时间
            private String meetStatus;  //1 可预约，其它为占满

            public String getRoomId() {
                return roomId;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getPlace() {
                return place;
            }

            public String getMultimedia() {
                return multimedia;
            }

            public String getSize() {
                return size;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getMeetStatus() {
                return meetStatus;
            }
        }
    }
}
