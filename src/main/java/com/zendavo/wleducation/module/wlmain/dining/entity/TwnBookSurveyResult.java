/*
 * Wraps in data a TwnBookSurvey with booked counts for breakfast, lunch and dinner, stored as
 * ints.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

import com.zendavo.wleducation.base.BaseEntity;

/**
 * Describe: 获取 明日预订状况
 */
public class TwnBookSurveyResult extends BaseEntity {

    private TwnBookSurvey data;

    public TwnBookSurvey getData() {
        return data;
    }

    public void setData(TwnBookSurvey data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing TwnBookSurveyResult. data itself
     * is null until setData runs.
     */
    public class TwnBookSurvey {

        //早餐 已定数量
        private int breakfastAmount;

        //晚餐 已定数量
        private int dinnerAmount;

        //午餐 已定数量
        private int lunchAmount;

        /**
         * Each count defaults to 0, so an unset count cannot be told apart from no bookings.
         */
        public int getBreakfastAmount() {
            return breakfastAmount;
        }

        public void setBreakfastAmount(int breakfastAmount) {
            this.breakfastAmount = breakfastAmount;
        }

        public int getDinnerAmount() {
            return dinnerAmount;
        }

        public void setDinnerAmount(int dinnerAmount) {
            this.dinnerAmount = dinnerAmount;
        }

        public int getLunchAmount() {
            return lunchAmount;
        }

        public void setLunchAmount(int lunchAmount) {
            this.lunchAmount = lunchAmount;
        }
    }

}
