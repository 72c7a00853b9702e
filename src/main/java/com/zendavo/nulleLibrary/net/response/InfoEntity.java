/*
 * Holds a user info reply: one DataBean with five strings, each stored as received and passed
 * through HeAES.decrypt whenever its getter is called.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class InfoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class; no setter encrypts, so each field keeps its received form until read.
     */
    public static class DataBean {

        private String sign;
        private String sex;
        private String nick;
        private String phone;
        private String head;

        public String getSign() {
            return HeAES.decrypt(sign);
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * sex is a String like the rest; whatever HeAES.decrypt returns is passed on without
         * mapping.
         */
        public String getSex() {
            return HeAES.decrypt(sex);
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNick() {
            return HeAES.decrypt(nick);
        }

        public void setNick(String nick) {
            this.nick = nick;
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
