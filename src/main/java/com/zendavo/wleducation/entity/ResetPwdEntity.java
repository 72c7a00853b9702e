/*
 * Extends BaseEntity with a data payload that holds id and rytoken strings. ResetPwdResult is a
 * non-static inner class, so creating one directly needs an enclosing ResetPwdEntity instance.
 */
package com.zendavo.wleducation.entity;

public class ResetPwdEntity extends BaseEntity {

    private ResetPwdResult data;

    public ResetPwdResult getData() {
        return data;
    }

    public void setData(ResetPwdResult data) {
        this.data = data;
    }

    public class ResetPwdResult {
        private String id;
        private String rytoken;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRytoken() {
            return rytoken;
        }

        public void setRytoken(String rytoken) {
            this.rytoken = rytoken;
        }
    }
}
