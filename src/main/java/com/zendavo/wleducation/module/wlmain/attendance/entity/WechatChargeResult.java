/*
 * Holds a payment history reply as a list of months, each with its total and its records. A Record
 * can also act as a month title row that holds only month and totalMoney. That is why only those
 * two fields have setters, while the transaction fields are read only.
 */
package com.zendavo.wleducation.module.wlmain.attendance.entity;

import com.zendavo.wleducation.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 充值 / 缴费记录，按月分组
 */
public class WechatChargeResult extends BaseEntity {

    private List<WechatCharge> data;

    public List<WechatCharge> getData() {
        return data;
    }

    public void setData(List<WechatCharge> data) {
        this.data = data;
    }

    /**
     * 一个月的记录
     */
    public class WechatCharge {
        //月份
        private String month;
        //当月合计
        private String totalMoney;
        //当月记录
        private List<Record> recordList = new ArrayList<>();

        public String getMonth() {
            return month;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        /**
         * Returns the live list rather than a copy, so changes made through it change this month's
         * records.
         */
        public List<Record> getRecordList() {
            return recordList;
        }
    }

    /**
     * 一条记录；只有 month 与 totalMoney 的记录作为月份标题行
     */
    public static class Record {
        //月份（标题行）
        private String month;
        //合计（标题行）
        private String totalMoney;
        //支付方式
        private String paymentType;
        //交易单号
        private String tradeNo;
        //充值方式
        private String chargeType;
        //金额
        private String chargeMoney;
        //时间
        private String chargeTime;
        //"1" 为成功
        private String successCode;

        public String getMonth() {
            return month;
        }

        /**
         * Only month and totalMoney can be set, which is how a title row is built from an
         * otherwise empty Record.
         */
        public void setMonth(String month) {
            this.month = month;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getChargeType() {
            return chargeType;
        }

        public String getChargeMoney() {
            return chargeMoney;
        }

        public String getChargeTime() {
            return chargeTime;
        }

        /**
         * Returns the raw code as a string; success is the text "1", so compare it as text.
         */
        public String getSuccessCode() {
            return successCode;
        }
    }
}
