/*
 * Holds the reply for a model-info request: one DataBean with four strings and a list of
 * ActionBean entries. Unlike the other responses in this package, no field here goes through
 * HeAES, so every getter returns exactly what the matching setter stored. The action list and each
 * ActionBean's nine strings are also kept and returned unchanged, and the list getter hands out
 * the stored reference rather than a copy.
 */
package com.zendavo.nulleLibrary.net.response;

import java.util.List;

public class GetAirModelInfoEntity extends BaseEntity {

    /**
     * A single object; null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class; nothing in it decrypts, so values read here are the values that were
     * stored.
     */
    public static class DataBean {

        private String smIco;
        private String smName;
        private String smWeek;
        private String smTime;
        /**
         * Entries stay in the order the list holds them; this class neither sorts nor filters
         * them.
         */
        private List<ActionBean> action;

        public String getSmIco() {
            return smIco;
        }

        public void setSmIco(String smIco) {
            this.smIco = smIco;
        }

        public String getSmName() {
            return smName;
        }

        public void setSmName(String smName) {
            this.smName = smName;
        }

        public String getSmWeek() {
            return smWeek;
        }

        public void setSmWeek(String smWeek) {
            this.smWeek = smWeek;
        }

        public String getSmTime() {
            return smTime;
        }

        public void setSmTime(String smTime) {
            this.smTime = smTime;
        }

        /**
         * Returns the list reference itself, so adding or removing through it changes this
         * DataBean's list.
         */
        public List<ActionBean> getAction() {
            return action;
        }

        public void setAction(List<ActionBean> action) {
            this.action = action;
        }

        /**
         * Static nested class for one entry of action; all nine fields are plain strings with
         * pass-through accessors.
         */
        public static class ActionBean {

            private String smaCodePackage;
            private String smaDeviceName;
            private String smaDeviceType;
            private String smaExecuteTime;
            private String smaFrequency;
            private String smaState;
            private String smaTelecontrollerId;
            private String smaViceType;
            private String giCode;

            public String getSmaCodePackage() {
                return smaCodePackage;
            }

            public void setSmaCodePackage(String smaCodePackage) {
                this.smaCodePackage = smaCodePackage;
            }

            public String getSmaDeviceName() {
                return smaDeviceName;
            }

            public void setSmaDeviceName(String smaDeviceName) {
                this.smaDeviceName = smaDeviceName;
            }

            public String getSmaDeviceType() {
                return smaDeviceType;
            }

            public void setSmaDeviceType(String smaDeviceType) {
                this.smaDeviceType = smaDeviceType;
            }

            /**
             * smaExecuteTime is kept as a String; any parsing into a time is left to the caller.
             */
            public String getSmaExecuteTime() {
                return smaExecuteTime;
            }

            public void setSmaExecuteTime(String smaExecuteTime) {
                this.smaExecuteTime = smaExecuteTime;
            }

            /**
             * smaFrequency is also a String with no conversion or range check.
             */
            public String getSmaFrequency() {
                return smaFrequency;
            }

            public void setSmaFrequency(String smaFrequency) {
                this.smaFrequency = smaFrequency;
            }

            public String getSmaState() {
                return smaState;
            }

            public void setSmaState(String smaState) {
                this.smaState = smaState;
            }

            public String getSmaTelecontrollerId() {
                return smaTelecontrollerId;
            }

            public void setSmaTelecontrollerId(String smaTelecontrollerId) {
                this.smaTelecontrollerId = smaTelecontrollerId;
            }

            public String getSmaViceType() {
                return smaViceType;
            }

            public void setSmaViceType(String smaViceType) {
                this.smaViceType = smaViceType;
            }

            /**
             * giCode follows the same pass-through pattern, with no HeAES applied.
             */
            public String getGiCode() {
                return giCode;
            }

            public void setGiCode(String giCode) {
                this.giCode = giCode;
            }
        }
    }
}
