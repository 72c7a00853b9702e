/*
 * Response model that adds an empty data object, two token strings and an integer id to the
 * BaseEntity fields, exposed through plain getters and setters.
 */
package com.zendavo.scheandtablelibrary.entity;

import com.zendavo.base.BaseEntity;

public class ResultEntity extends BaseEntity {

    /**
     * data : {}
     * rytoken : YOUR_RY_TOKEN
     * ystoken : YOUR_YS_TOKEN
     * id : 332
     */

    private DataBean data;
    private String rytoken;
    private String ystoken;
    /**
     * A primitive int, so it reads 0 until set instead of null.
     */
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
     * Declares no fields, so it carries none of the contents of the data object.
     */
    public static class DataBean {
    }
}
