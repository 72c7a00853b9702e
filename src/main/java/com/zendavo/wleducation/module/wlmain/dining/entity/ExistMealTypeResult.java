/*
 * Carries, inside the common response wrapper, the value sent for each of breakfast, lunch and
 * dinner for one user; per the class note, "1" marks a meal that cannot be booked.
 */
package com.zendavo.wleducation.module.wlmain.dining.entity;

import com.zendavo.wleducation.base.BaseEntity;

/**
 * Describe: 用户可预约的餐别（"1" 表示该餐不提供预约）
 */
public class ExistMealTypeResult extends BaseEntity {

    private ExistMealType data;

    public ExistMealType getData() {
        return data;
    }

    public void setData(ExistMealType data) {
        this.data = data;
    }

    /**
     * Not static, so each instance belongs to an enclosing result object.
     */
    public class ExistMealType {
        //早餐
        private String breakfast;
        //中餐
        private String lunch;
        //晚餐
        private String dinner;

        public String getBreakfast() {
            return breakfast;
        }

        public void setBreakfast(String breakfast) {
            this.breakfast = breakfast;
        }

        public String getLunch() {
            return lunch;
        }

        public void setLunch(String lunch) {
            this.lunch = lunch;
        }

        public String getDinner() {
            return dinner;
        }

        public void setDinner(String dinner) {
            this.dinner = dinner;
        }
    }
}
