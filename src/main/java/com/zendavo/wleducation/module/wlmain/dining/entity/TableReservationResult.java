/*
 * Carries table-reservation data. data holds one TableReservation with a booking-allowed flag, a
 * start and end time for booking, and a comboList of Combo records. Each Combo stores a package
 * id, name, content, booked count and an inside and outside price. The times and the flag are
 * plain strings that nothing here parses or compares, so any check of the booking window lies with
 * the caller.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

import com.zendavo.wleducation.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 桌位预定
 */
public class TableReservationResult extends BaseEntity {

    /**
     * Null until setData runs.
     */
    private TableReservation data;

    public TableReservation getData() {
        return data;
    }

    public void setData(TableReservation data) {
        this.data = data;
    }

    /**
     * Declared non-static while TableReservation is static, so a Combo needs an enclosing
     * TableReservationResult and is built as outer.new Combo().
     */
    public class Combo {

        //套餐预约数量
        private int bookedAmount;

        //套餐Id
        private String comboId;

        //套餐内容
        private String comboContent;

        //套餐名称
        private String comboName;

        //套餐外部消费价格
        private Double comboOutSidePrice;

        //套餐内部消费价格
        private Double comboInsidePrice;

        /**
         * Defaults to 0 when never set, which looks the same as zero bookings.
         */
        public int getBookedAmount() {
            return bookedAmount;
        }

        public void setBookedAmount(int bookedAmount) {
            this.bookedAmount = bookedAmount;
        }

        public String getComboId() {
            return comboId;
        }

        public void setComboId(String comboId) {
            this.comboId = comboId;
        }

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

        /**
         * Prices are boxed Double and may be null; unboxing a null one into a double throws
         * NullPointerException.
         */
        public Double getComboOutSidePrice() {
            return comboOutSidePrice;
        }

        public void setComboOutSidePrice(Double comboOutSidePrice) {
            this.comboOutSidePrice = comboOutSidePrice;
        }

        public Double getComboInsidePrice() {
            return comboInsidePrice;
        }

        public void setComboInsidePrice(Double comboInsidePrice) {
            this.comboInsidePrice = comboInsidePrice;
        }
    }

    /**
     * comboList starts empty and setComboList keeps the given list, not a copy, so the getter
     * returns the live list.
     */
    public static class TableReservation {

        //是否可以 预定
        private String bookAllowable;

        //可预订截止时间
        private String bookEndTime;

        //可预订开始时间
        private String bookStartTime;

        //套餐预约记录
        private List<Combo> comboList = new ArrayList<>();

        public String getBookAllowable() {
            return bookAllowable;
        }

        public void setBookAllowable(String bookAllowable) {
            this.bookAllowable = bookAllowable;
        }

        public String getBookEndTime() {
            return bookEndTime;
        }

        public void setBookEndTime(String bookEndTime) {
            this.bookEndTime = bookEndTime;
        }

        public String getBookStartTime() {
            return bookStartTime;
        }

        public void setBookStartTime(String bookStartTime) {
            this.bookStartTime = bookStartTime;
        }

        public List<Combo> getComboList() {
            return comboList;
        }

        public void setComboList(List<Combo> comboList) {
            this.comboList = comboList;
        }
    }

}
