package com.zendavo.scheandtablelibrary.entity;

import com.zendavo.base.BaseEntity;

import java.util.List;

/**
 * Reply to the unfinished / finished schedule lists. time is epoch milliseconds as a string;
 * status "0" is unfinished, "1" finished.
 */
public class ScheduleEntity extends BaseEntity {
    private List<ScheduleResult> data;

    public List<ScheduleResult> getData() {
        return data;
    }

    public static class ScheduleResult {
        private String planId;
        private String time;
        private String content;
        private String status;

        public String getPlanId() {
            return planId;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }
    }
}
