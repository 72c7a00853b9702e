/*
 * Holds five string values behind plain getters and setters with no defaults or checks, so each
 * value reads as null until its setter is called.
 */
package com.zendavo.wleducation.entity;

public class Device {

    private String language;
    private String nut;
    private String errorCode;
    private String standbySelectItem;
    private String runCount;


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNut() {
        return nut;
    }

    public void setNut(String nut) {
        this.nut = nut;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getStandbySelectItem() {
        return standbySelectItem;
    }

    public void setStandbySelectItem(String standbySelectItem) {
        this.standbySelectItem = standbySelectItem;
    }

    public String getRunCount() {
        return runCount;
    }

    public void setRunCount(String runCount) {
        this.runCount = runCount;
    }

}
