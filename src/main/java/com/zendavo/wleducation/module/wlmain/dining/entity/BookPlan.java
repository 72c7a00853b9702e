/*
 * Holds one day of a meal booking plan. It has date and week strings, then three matching field
 * groups, bf, lunch and dinner, each with a BpId, a BpStatue and an IsBanned value, plus
 * totalIsBanned for the whole day. Every value is a plain string that the class never parses or
 * checks, so the code that fills these fields decides what their contents mean.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

public class BookPlan {

    private String bfBpId;
    private String bfBpStatue;
    private String bfIsBanned;
    private String date;
    private String dinnerBpId;
    private String dinnerBpStatue;
    private String dinnerIsBanned;
    private String lunchBpId;
    private String lunchBpStatue;
    private String lunchIsBanned;
    /**
     * Kept separate from the three per-group IsBanned fields; nothing here derives it from them or
     * keeps them in step.
     */
    private String totalIsBanned;
    private String week;

    /**
     * The only non-string field. It starts false on each new instance and changes only through
     * setSelect.
     */
    private boolean isSelect = false;

    public String getBfBpId() {
        return bfBpId;
    }

    public void setBfBpId(String bfBpId) {
        this.bfBpId = bfBpId;
    }

    public String getBfBpStatue() {
        return bfBpStatue;
    }

    public void setBfBpStatue(String bfBpStatue) {
        this.bfBpStatue = bfBpStatue;
    }

    public String getBfIsBanned() {
        return bfIsBanned;
    }

    public void setBfIsBanned(String bfIsBanned) {
        this.bfIsBanned = bfIsBanned;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDinnerBpId() {
        return dinnerBpId;
    }

    public void setDinnerBpId(String dinnerBpId) {
        this.dinnerBpId = dinnerBpId;
    }

    public String getDinnerBpStatue() {
        return dinnerBpStatue;
    }

    public void setDinnerBpStatue(String dinnerBpStatue) {
        this.dinnerBpStatue = dinnerBpStatue;
    }

    public String getDinnerIsBanned() {
        return dinnerIsBanned;
    }

    public void setDinnerIsBanned(String dinnerIsBanned) {
        this.dinnerIsBanned = dinnerIsBanned;
    }

    public String getLunchBpId() {
        return lunchBpId;
    }

    public void setLunchBpId(String lunchBpId) {
        this.lunchBpId = lunchBpId;
    }

    public String getLunchBpStatue() {
        return lunchBpStatue;
    }

    public void setLunchBpStatue(String lunchBpStatue) {
        this.lunchBpStatue = lunchBpStatue;
    }

    public String getLunchIsBanned() {
        return lunchIsBanned;
    }

    public void setLunchIsBanned(String lunchIsBanned) {
        this.lunchIsBanned = lunchIsBanned;
    }

    public String getTotalIsBanned() {
        return totalIsBanned;
    }

    public void setTotalIsBanned(String totalIsBanned) {
        this.totalIsBanned = totalIsBanned;
    }

    /**
     * The pair is named isSelect/setSelect, so bean-style tools see a boolean property named
     * select rather than isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
