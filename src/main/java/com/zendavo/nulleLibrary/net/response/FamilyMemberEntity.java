/*
 * Holds the reply listing families with their members as two nested levels. data is a list of
 * DataBean, one per family; each DataBean holds six decrypted-on-read strings and a memberInfo
 * list of MemberInfoBean with four more. String getters at both levels call HeAES.decrypt on every
 * read, while the two list getters return their lists as stored. A member's values are therefore
 * decrypted only when that member's getter is called, not when the family is read.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

import java.util.List;

public class FamilyMemberEntity extends BaseEntity {

    /**
     * List of families; it stays null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class; each instance is one family.
     */
    public static class DataBean {

        private String family_head;
        private String family_whether_operation;
        private String family_nickname;
        private String family_data_version;
        private String family_admin;
        private String family_id;
        /**
         * The list itself is never decrypted; each MemberInfoBean decrypts its own fields when
         * read.
         */
        private List<MemberInfoBean> memberInfo;

        public String getFamily_head() {
            return HeAES.decrypt(family_head);
        }

        public void setFamily_head(String family_head) {
            this.family_head = family_head;
        }

        public String getFamily_whether_operation() {
            return HeAES.decrypt(family_whether_operation);
        }

        public void setFamily_whether_operation(String family_whether_operation) {
            this.family_whether_operation = family_whether_operation;
        }

        public String getFamily_nickname() {
            return HeAES.decrypt(family_nickname);
        }

        public void setFamily_nickname(String family_nickname) {
            this.family_nickname = family_nickname;
        }

        public String getFamily_data_version() {
            return HeAES.decrypt(family_data_version);
        }

        public void setFamily_data_version(String family_data_version) {
            this.family_data_version = family_data_version;
        }

        public String getFamily_admin() {
            return HeAES.decrypt(family_admin);
        }

        public void setFamily_admin(String family_admin) {
            this.family_admin = family_admin;
        }

        public String getFamily_id() {
            return HeAES.decrypt(family_id);
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        /**
         * Returns the stored list reference itself, so changes made through it are seen by this
         * DataBean.
         */
        public List<MemberInfoBean> getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(List<MemberInfoBean> memberInfo) {
            this.memberInfo = memberInfo;
        }

        /**
         * Static nested class for one member within a family's memberInfo list.
         */
        public static class MemberInfoBean {

            private String family_id;
            private String member_nickname;
            private String member_head;
            private String member_id;

            /**
             * family_id appears here as well as on the enclosing DataBean; the two are stored and
             * decrypted separately, and nothing here checks that they match.
             */
            public String getFamily_id() {
                return HeAES.decrypt(family_id);
            }

            public void setFamily_id(String family_id) {
                this.family_id = family_id;
            }

            public String getMember_nickname() {
                return HeAES.decrypt(member_nickname);
            }

            public void setMember_nickname(String member_nickname) {
                this.member_nickname = member_nickname;
            }

            public String getMember_head() {
                return HeAES.decrypt(member_head);
            }

            public void setMember_head(String member_head) {
                this.member_head = member_head;
            }

            public String getMember_id() {
                return HeAES.decrypt(member_id);
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }
        }
    }
}
