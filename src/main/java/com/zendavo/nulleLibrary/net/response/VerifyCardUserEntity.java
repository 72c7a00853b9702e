/*
 * Holds the user found by a card verification: head, nickname and phone, each kept as received and
 * returned through HeAES.decrypt when read.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class VerifyCardUserEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All three fields are decoded on every get, so reading them repeatedly repeats the
         * HeAES.decrypt work.
         */
        private String head;
        private String nickname;
        private String phone;

        public String getNickname() {
            return HeAES.decrypt(nickname);
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return HeAES.decrypt(phone);
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHead() {
            return HeAES.decrypt(head);
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
