/*
 * Holds the reply giving one contact phone number per service type, read through getData() and
 * then one getter per type; every value is a plain string.
 */
package com.zendavo.huiyilibrary.entity;

/**
 * 会议室报修后勤联系人电话
 */
public class RepairLogisEntity extends BaseEntity {
    /**
     * Null when the reply omits data, so check it before calling any getter on it.
     */
    private RepairLogisResult data;

    public RepairLogisResult getData() {
        return data;
    }

    public static class RepairLogisResult {
        private String multimedia;  //多媒体设备维修
        private String wiring;      //电器设备维修
        private String desk;        //桌椅设备维修
        private String clean;       //打扫卫生
        private String service;     //茶水服务

        public String getMultimedia() {
            return multimedia;
        }

        public String getWiring() {
            return wiring;
        }

        public String getDesk() {
            return desk;
        }

        public String getClean() {
            return clean;
        }

        public String getService() {
            return service;
        }
    }
}
