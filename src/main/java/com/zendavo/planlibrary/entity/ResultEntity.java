/*
 * Holds the result of the delete-plan call, which reads the inherited getCode and getMsg, plus the
 * rytoken, ystoken and id fields.
 */
package com.zendavo.planlibrary.entity;

import com.zendavo.base.BaseEntity;

public class ResultEntity extends BaseEntity {

    /**
     * data : {}
     * rytoken :
     * ystoken :
     * id : 0
     */

    private DataBean data;
    private String rytoken;
    private String ystoken;
    private int id;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRytoken() {
        return rytoken;
    }

    public void setRytoken(String rytoken) {
        this.rytoken = rytoken;
    }

    public String getYstoken() {
        return ystoken;
    }

    public void setYstoken(String ystoken) {
        this.ystoken = ystoken;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Declares no fields, so it carries none of the contents of the response's data object.
     */
    public static class DataBean {
    }
}
