/*
 * Response model for deleting a plan. Gson fills the fields inherited from BaseEntity plus a data
 * object, two token strings and an id.
 */
package com.zendavo.planlibrary.entity.planentity;

import com.zendavo.planlibrary.entity.BaseEntity;

public class ResultEntity extends BaseEntity {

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
     * Has no fields, so any JSON object under "data" deserializes into an empty instance.
     */
    public static class DataBean {
    }
}
