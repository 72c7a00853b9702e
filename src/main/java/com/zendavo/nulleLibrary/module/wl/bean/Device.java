/*
 * Response wrapper whose data is a list of DeviceBean records. Each DeviceBean combines the server
 * device fields (id, addresses, type codes, gateway code, camera password, nickname) with an
 * optional state. It also holds the four air readings found in AirGuardsValuesResult and the local
 * display fields type, icon, name and isSelect. Data keeps its shared device list as DeviceBean
 * objects and removes them by matching dbiLongAddress, so that field serves as the device's key
 * there.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

import java.util.List;

public class Device extends BaseEntity {

    /**
     * Null when no list was set, which is different from an empty list.
     */
    private List<DeviceBean> data;

    public List<DeviceBean> getData() {
        return data;
    }

    public void setData(List<DeviceBean> data) {
        this.data = data;
    }

    /**
     * Static nested, unlike the inner classes of the other result types, so code can create it
     * without a Device instance.
     */
    public static class DeviceBean {
        private String dbiCameraPwd;
        private String dbiSmallType;
        private String giCode;
        private String dbiShortAddress;
        private String dbiId;
        private String dbiLongAddress;
        private String dbiType;
        private String dbiNickname;
        /**
         * Raw state from the response or setState; getState maps null to "0".
         */
        private String state;
        /**
         * Air readings are strings with the same four names used by
         * AirGuardsValuesResult.GuardsValues.
         */
        private String agcdFormaldehyde;
        private String agcdHum;
        private String agcdPm25;
        private String agcdTemp;
        /**
         * type and icon are ints that default to 0 when never set; name is stored apart from
         * dbiNickname.
         */
        private int type;
        private int icon;
        private String name;

        /**
         * Package-private, so classes in this package can read it directly as well as through
         * isSelect(); it defaults to false.
         */
        boolean isSelect;

        public String getDbiCameraPwd() {
            return dbiCameraPwd;
        }

        public void setDbiCameraPwd(String dbiCameraPwd) {
            this.dbiCameraPwd = dbiCameraPwd;
        }

        public String getDbiSmallType() {
            return dbiSmallType;
        }

        public void setDbiSmallType(String dbiSmallType) {
            this.dbiSmallType = dbiSmallType;
        }

        public String getGiCode() {
            return giCode;
        }

        public void setGiCode(String giCode) {
            this.giCode = giCode;
        }

        public String getDbiShortAddress() {
            return dbiShortAddress;
        }

        public void setDbiShortAddress(String dbiShortAddress) {
            this.dbiShortAddress = dbiShortAddress;
        }

        public String getDbiId() {
            return dbiId;
        }

        public void setDbiId(String dbiId) {
            this.dbiId = dbiId;
        }

        /**
         * Data's delDevice compares this with endsWith, so two devices whose addresses share a
         * suffix can match each other.
         */
        public String getDbiLongAddress() {
            return dbiLongAddress;
        }

        public void setDbiLongAddress(String dbiLongAddress) {
            this.dbiLongAddress = dbiLongAddress;
        }

        public String getDbiType() {
            return dbiType;
        }

        public void setDbiType(String dbiType) {
            this.dbiType = dbiType;
        }

        public String getDbiNickname() {
            return dbiNickname;
        }

        public void setDbiNickname(String dbiNickname) {
            this.dbiNickname = dbiNickname;
        }

        public String getState() {
            // Null falls back to "0", so this never returns null, while an explicitly set empty
            // string is returned as is.
            if (state == null) {
                return "0";
            } else {
                return state;
            }
        }

        public void setState(String state) {
            this.state = state;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAgcdFormaldehyde() {
            return agcdFormaldehyde;
        }

        public void setAgcdFormaldehyde(String agcdFormaldehyde) {
            this.agcdFormaldehyde = agcdFormaldehyde;
        }

        public String getAgcdHum() {
            return agcdHum;
        }

        public void setAgcdHum(String agcdHum) {
            this.agcdHum = agcdHum;
        }

        public String getAgcdPm25() {
            return agcdPm25;
        }

        public void setAgcdPm25(String agcdPm25) {
            this.agcdPm25 = agcdPm25;
        }

        public String getAgcdTemp() {
            return agcdTemp;
        }

        public void setAgcdTemp(String agcdTemp) {
            this.agcdTemp = agcdTemp;
        }
    }
}
