/*
 * Response body of the add-plan call, whose code and message come from BaseEntity.
 */
package com.zendavo.planlibrary.entity;

import com.zendavo.base.BaseEntity;

public class AddPlanEntity extends BaseEntity{
    private AddPlanEntity data;

    public AddPlanEntity getData() {
        return data;
    }

    public void setData(AddPlanEntity data) {
        this.data = data;
    }
}
