/*
 * The reply's single data object is a DataBean whose four strings are stored and returned
 * unchanged, with no decryption step, unlike the replies that carry tokens.
 */
package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to the update check: the latest version, its notes, download url and file name.
 */
public class ApkUpdateEntity extends BaseEntity {

    /**
     * Stays null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * version is text, so any comparison with the installed version is left to the caller.
         */
        private String version;
        private String log;
        private String url;
        private String name;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
