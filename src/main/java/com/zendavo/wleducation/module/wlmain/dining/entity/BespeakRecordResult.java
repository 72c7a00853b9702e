/*
 * Holds a booking-record payload. The outer result keeps one BespeakRecord in data, and that
 * record groups Combo entries into todayList and twnList. Each Combo only stores a package's text
 * fields and its left and total counts. No code here computes or checks them.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

import com.zendavo.wleducation.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 预订记录
 */
public class BespeakRecordResult extends BaseEntity {

    /**
     * Null until setData runs, so check it before reading the lists.
     */
    private BespeakRecord data;

    public BespeakRecord getData() {
        return data;
    }

    public void setData(BespeakRecord data) {
        this.data = data;
    }

    /**
     * Static, so it needs no outer result. Both lists start empty, so the getters return null only
     * if a setter stored null.
     */
    public static class BespeakRecord {

        //今日自订
        private List<Combo> todayList = new ArrayList<>();
        //明日预订
        private List<Combo> twnList = new ArrayList<>();

        public List<Combo> getTodayList() {
            return todayList;
        }

        /**
         * Keeps the caller's list itself, not a copy.
         */
        public void setTodayList(List<Combo> todayList) {
            this.todayList = todayList;
        }

        public List<Combo> getTwnList() {
            return twnList;
        }

        public void setTwnList(List<Combo> twnList) {
            this.twnList = twnList;
        }
    }

    /**
     * Non-static inner class, so each Combo holds a reference to an enclosing BespeakRecordResult
     * and is built as outer.new Combo().
     */
    public class Combo {


        //套餐内容
        private String comboContent;

        //套餐名称
        private String comboName;

        //套餐类型
        private String comboType;

        //套餐剩余数量
        private int leftAmount;

        //总数量
        private int totalAmount;

        public String getComboContent() {
            return comboContent;
        }

        public void setComboContent(String comboContent) {
            this.comboContent = comboContent;
        }

        public String getComboName() {
            return comboName;
        }

        public void setComboName(String comboName) {
            this.comboName = comboName;
        }

        public String getComboType() {
            return comboType;
        }

        public void setComboType(String comboType) {
            this.comboType = comboType;
        }

        public int getLeftAmount() {
            return leftAmount;
        }

        public void setLeftAmount(int leftAmount) {
            this.leftAmount = leftAmount;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

    }

}
