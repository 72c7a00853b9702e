/*
 * Response wrapper for adding a Wi-Fi device. data holds one WifiDevice record with the device id,
 * addresses, type codes, gateway code, camera password and nickname as strings. The shape matches
 * the camera and ZigBee add results field for field. The class only stores values and has no logic
 * beyond getters and setters.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

public class AddWifiDeviceResult extends BaseEntity {

    /**
     * Null until setData or deserialization fills it; callers should check before dereferencing.
     */
    private WifiDevice data;

    public WifiDevice getData() {
        return data;
    }

    public void setData(WifiDevice data) {
        this.data = data;
    }

    /**
     * Inner rather than static nested, so code that constructs one needs an AddWifiDeviceResult to
     * hang it on.
     */
    public class WifiDevice {

        private String dbiCameraPwd;
        private String dbiSmallType;
        private String giCode;
        private String dbiShortAddress;
        private String dbiId;
        /**
         * Data removes devices from its shared list by matching the end of this long address
         * string.
         */
        private String dbiLongAddress;
        private String dbiType;
        private String dbiNickname;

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
    }
}
