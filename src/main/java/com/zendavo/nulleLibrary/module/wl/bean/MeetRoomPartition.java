/*
 * Groups meeting rooms under a partition name. Each MeetRoomInfo holds the room's id, place and
 * SN, a boolean flag and the list of gateways bound to it as Host records. Data keeps one selected
 * MeetRoomInfo in a static field, so that record is shared across the module.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

import java.util.List;

public class MeetRoomPartition {

    private String partition;
    /**
     * Null until set, so callers listing rooms need a null check before iterating.
     */
    private List<MeetRoomInfo> meetRoomInfo;

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public List<MeetRoomInfo> getMeetRoomInfo() {
        return meetRoomInfo;
    }

    public void setMeetRoomInfo(List<MeetRoomInfo> meetRoomInfo) {
        this.meetRoomInfo = meetRoomInfo;
    }

    /**
     * Non-static inner class, so creating one in code requires an enclosing MeetRoomPartition, as
     * in partition.new MeetRoomInfo().
     */
    public class MeetRoomInfo {

        private String mrId;
        private String mrPlace;
        private String mrSN;
        /**
         * Starts false and changes only through setTuckAn.
         */
        private boolean isTuckAn = false;

        /**
         * Null unless set; it uses the same Host type stored in Data's host list.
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

        public String getMrSN() {
            return mrSN;
        }

        public void setMrSN(String mrSN) {
            this.mrSN = mrSN;
        }

        public List<Host> getBindGatewayInfo() {
            return bindGatewayInfo;
        }

        public void setBindGatewayInfo(List<Host> bindGatewayInfo) {
            this.bindGatewayInfo = bindGatewayInfo;
        }

        public boolean isTuckAn() {
            return isTuckAn;
        }

        public void setTuckAn(boolean tuckAn) {
            isTuckAn = tuckAn;
        }
    }
}
