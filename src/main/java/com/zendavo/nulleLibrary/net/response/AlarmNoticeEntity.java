package com.zendavo.nulleLibrary.net.response;

/**
 * Plain reply with the phone number a door lock calls on alarm.
 */
public class AlarmNoticeEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String alarmPhone;

        public String getAlarmPhone() {
            return alarmPhone;
        }

        public void setAlarmPhone(String alarmPhone) {
            this.alarmPhone = alarmPhone;
        }
    }
}
