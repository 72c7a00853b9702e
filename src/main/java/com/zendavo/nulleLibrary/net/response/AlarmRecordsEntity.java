/*
 * Holds the reply's data as a list of days, each with a date and its own list of time and content
 * pairs; no string is decrypted, unlike the replies that carry tokens.
 */
package com.zendavo.nulleLibrary.net.response;

import java.util.List;

/**
 * Plain reply with a lock's alarm records, grouped by date.
 */
public class AlarmRecordsEntity extends BaseEntity {

    /**
     * Stays null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String date;
        private List<ContentsBean> contents;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        /**
         * One record within a day: when it happened and its text, both returned as sent.
         */
        public static class ContentsBean {
            private String time;
            private String content;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
