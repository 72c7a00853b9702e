/*
 * Response wrapper whose data is a list of linkage records. Each record ties a linkage type,
 * condition and value to a gateway code, a record id and an sm name, icon and position. All fields
 * are strings handled through plain getters and setters. An entry carries no ordering or
 * uniqueness rule, so the list holds whatever the caller or response put there.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

import java.util.List;

public class AirGuardsLinkageDataResult extends BaseEntity {

    /**
     * Null rather than empty when nothing was set, so loops over it need a null check first.
     */
    private List<AirGuardsLinkageData> data;

    public List<AirGuardsLinkageData> getData() {
        return data;
    }

    public void setData(List<AirGuardsLinkageData> data) {
        this.data = data;
    }

    /**
     * Inner class, so constructing it in code needs an enclosing AirGuardsLinkageDataResult.
     */
    public class AirGuardsLinkageData {

        /**
         * Value, type and condition are all text, so any numeric comparison on them needs the
         * caller to parse them first.
         */
        private String aglLinkageValue;
        private String giCode;
        private String aglId;
        private String smName;
        private String aglLinkageType;
        private String aglLinkageCondition;
        private String smIco;
        private String smPosition;

        public String getAglLinkageValue() {
            return aglLinkageValue;
        }

        public void setAglLinkageValue(String aglLinkageValue) {
            this.aglLinkageValue = aglLinkageValue;
        }

        public String getGiCode() {
            return giCode;
        }

        public void setGiCode(String giCode) {
            this.giCode = giCode;
        }

        public String getAglId() {
            return aglId;
        }

        public void setAglId(String aglId) {
            this.aglId = aglId;
        }

        public String getSmName() {
            return smName;
        }

        public void setSmName(String smName) {
            this.smName = smName;
        }

        public String getAglLinkageType() {
            return aglLinkageType;
        }

        public void setAglLinkageType(String aglLinkageType) {
            this.aglLinkageType = aglLinkageType;
        }

        public String getAglLinkageCondition() {
            return aglLinkageCondition;
        }

        public void setAglLinkageCondition(String aglLinkageCondition) {
            this.aglLinkageCondition = aglLinkageCondition;
        }

        public String getSmIco() {
            return smIco;
        }

        public void setSmIco(String smIco) {
            this.smIco = smIco;
        }

        public String getSmPosition() {
            return smPosition;
        }

        public void setSmPosition(String smPosition) {
            this.smPosition = smPosition;
        }
    }
}
