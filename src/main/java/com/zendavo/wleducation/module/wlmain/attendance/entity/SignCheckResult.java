/*
 * Models a sign-in check response: the BaseEntity fields plus a SignCheck payload under data.
 * SignCheck holds only strings for the user type, the morning and afternoon flags, their times,
 * and the day's status with its sign and return times. No value is parsed or checked here, so
 * callers compare the codes as strings.
 */
package com.zendavo.wleducation.module.wlmain.attendance.entity;

import com.zendavo.wleducation.entity.BaseEntity;

public class SignCheckResult extends BaseEntity{

    /**
     * May be null when the response carries no payload; the getter returns it as is.
     */
    private SignCheck data;
    public SignCheck getData() {
        return data;
    }

    public void setData(SignCheck data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing SignCheckResult
     * instance.
     */
    public class SignCheck{
        private String userType;
        private String morning; //1已签  0未签
        /**
         * Kept as raw text; any time format comes from the response unchanged.
         */
        private String morningTime;
        private String afternoon;
        private String afternoonTime;
        private String todayStatue;  //家长使用，是否可领取，0不可领取，1可领取 2已领取
        /**
         * Sign and return times for today, kept as raw strings like the other fields.
         */
        private String todaySignTime;
        private String todayBackTime;

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getMorning() {
            return morning;
        }

        public void setMorning(String morning) {
            this.morning = morning;
        }

        public String getMorningTime() {
            return morningTime;
        }

        public void setMorningTime(String morningTime) {
            this.morningTime = morningTime;
        }

        public String getAfternoon() {
            return afternoon;
        }

        public void setAfternoon(String afternoon) {
            this.afternoon = afternoon;
        }

        public String getAfternoonTime() {
            return afternoonTime;
        }

        public void setAfternoonTime(String afternoonTime) {
            this.afternoonTime = afternoonTime;
        }

        public String getTodayStatue() {
            return todayStatue;
        }

        public void setTodayStatue(String todayStatue) {
            this.todayStatue = todayStatue;
        }

        public String getTodaySignTime() {
            return todaySignTime;
        }

        public void setTodaySignTime(String todaySignTime) {
            this.todaySignTime = todaySignTime;
        }

        public String getTodayBackTime() {
            return todayBackTime;
        }

        public void setTodayBackTime(String todayBackTime) {
            this.todayBackTime = todayBackTime;
        }
    }
}
