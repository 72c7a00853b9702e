/*
 * Holds the found user's nickname and picture as the ciphertext received and decrypts each with
 * HeAES whenever its getter is called; the setters store whatever they are given unchanged.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

/**
 * Reply to looking up a user by phone: nickname and picture, decrypted when read.
 */
public class VerifyUserEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String nickname;
        /**
         * head is decrypted like the nickname, so it is expected in encrypted form too.
         */
        private String head;

        public String getNickname() {
            return HeAES.decrypt(nickname);
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead() {
            return HeAES.decrypt(head);
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
