/*
 * Response model for a meeting-room list: BaseEntity's fields plus a data list of rooms, each with
 * an id, a place name and its bound hosts. MeetingRoomAdapter reads the place for the row title,
 * the id for host-tap callbacks, and the hosts for the nested list.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

import java.util.List;

public class MeetingRoomAll extends BaseEntity {

    private List<MeetingRoomBean> data;

    public List<MeetingRoomBean> getData() {
        return data;
    }

    public void setData(List<MeetingRoomBean> data) {
        this.data = data;
    }

    public class MeetingRoomBean {
        private String mrId;
        private String mrPlace;
        /**
         * HostAdapter copies this list with addAll, so it must be non-null when a room is bound.
         */
        private List<Host> bindGatewayInfo;

        public String getMrId() {
            return mrId;
        }

        public void setMrId(String mrId) {
            this.mrId = mrId;
        }

        public String getMrPlace() {
            return mrPlace;
        }

        public void setMrPlace(String mrPlace) {
            this.mrPlace = mrPlace;
        }

        public List<Host> getBindGatewayInfo() {
            return bindGatewayInfo;
        }

        public void setBindGatewayInfo(List<Host> bindGatewayInfo) {
            this.bindGatewayInfo = bindGatewayInfo;
        }
    }
}
