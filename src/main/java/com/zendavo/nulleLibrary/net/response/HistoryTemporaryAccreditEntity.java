/*
 * Groups a lock's temporary passwords by day. data holds DataBeans, each with a date and a list of
 * ContentsBeans that each describe one password. Every field is a string returned as received,
 * with no decryption, so the caller does any parsing of times or durations.
 */
package com.zendavo.nulleLibrary.net.response;

import java.util.List;

/**
 * Plain reply with a lock's temporary passwords, grouped by date; ltaValidTime is in seconds.
 */
public class HistoryTemporaryAccreditEntity extends BaseEntity {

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
         * One temporary password within a day.
         */
        public static class ContentsBean {
            private String ltaTime;
            private String ltaStartingTime;
            /**
             * A count of seconds kept as text, e.g. "3600" is one hour.
             */
            private String ltaValidTime;
            /**
             * Returned exactly as given, with no HeAES step like the token replies have.
             */
            private String ltaAccreditPwd;

            public String getLtaTime() {
                return ltaTime;
            }

            public void setLtaTime(String ltaTime) {
                this.ltaTime = ltaTime;
            }

            public String getLtaStartingTime() {
                return ltaStartingTime;
            }

            public void setLtaStartingTime(String ltaStartingTime) {
                this.ltaStartingTime = ltaStartingTime;
            }

            public String getLtaValidTime() {
                return ltaValidTime;
            }

            public void setLtaValidTime(String ltaValidTime) {
                this.ltaValidTime = ltaValidTime;
            }

            public String getLtaAccreditPwd() {
                return ltaAccreditPwd;
            }

            public void setLtaAccreditPwd(String ltaAccreditPwd) {
                this.ltaAccreditPwd = ltaAccreditPwd;
            }
        }
    }
}
