package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

import java.util.List;

/**
 * Reply to the message list request: one page of the user's messages, newest first. The String
 * fields are stored as received and decrypted by each getter.
 */
public class MessageEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String message_id;
        private String title;
        private String content;
        private String time;

        public String getMessage_id() {
            return HeAES.decrypt(message_id);
        }

        public String getTitle() {
            return HeAES.decrypt(title);
        }

        public String getContent() {
            return HeAES.decrypt(content);
        }

        public String getTime() {
            return HeAES.decrypt(time);
        }
    }
}
