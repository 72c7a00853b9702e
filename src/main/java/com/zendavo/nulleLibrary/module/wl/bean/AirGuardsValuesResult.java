/*
 * Response wrapper holding one set of air readings in data: formaldehyde, humidity, PM2.5 and
 * temperature, each kept as a string.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

public class AirGuardsValuesResult extends BaseEntity {

    private GuardsValues data;

    public GuardsValues getData() {
        return data;
    }

    public void setData(GuardsValues data) {
        this.data = data;
    }

    /**
     * Inner class; creating it in code needs an enclosing result object.
     */
    public class GuardsValues {

        /**
         * The same four names appear on Device.DeviceBean, so a reading can be copied across field
         * by field.
         */
        private String agcdFormaldehyde;
        private String agcdHum;
        private String agcdPm25;
        private String agcdTemp;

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
