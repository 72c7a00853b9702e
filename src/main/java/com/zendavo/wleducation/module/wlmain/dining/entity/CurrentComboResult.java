/*
 * Wraps the current meal state in data, which is null until setData runs. That state is a
 * CurrentCombo with a token count, a booking flag and a balance, all stored as strings.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

import com.zendavo.wleducation.base.BaseEntity;

/**
 * Describe: 查询当前餐食和 是否预定状态
 */
public class CurrentComboResult extends BaseEntity {

    private CurrentCombo data;

    public CurrentCombo getData() {
        return data;
    }

    public void setData(CurrentCombo data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each CurrentCombo needs an enclosing CurrentComboResult. Its
     * three fields stay null until set and are never parsed here.
     */
    public class CurrentCombo{

        //代币数量
        private  String eatToken;

        //餐食是否预定
        private String isBooked;

        //余币
        private String userBalance;

        public String getEatToken() {
            return eatToken;
        }

        public void setEatToken(String eatToken) {
            this.eatToken = eatToken;
        }

        /**
         * Returns the raw flag string; nothing here interprets which values mean booked.
         */
        public String getIsBooked() {
            return isBooked;
        }

        public void setIsBooked(String isBooked) {
            this.isBooked = isBooked;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public void setUserBalance(String userBalance) {
            this.userBalance = userBalance;
        }
    }

}
