/*
 * Response model for adding a plan; its data field is of the same class, so Gson maps a nested
 * "data" object onto another AddPlanEntity.
 */
package com.zendavo.planlibrary.entity.planentity;

import com.zendavo.planlibrary.entity.BaseEntity;

public class AddPlanEntity extends BaseEntity {
    private AddPlanEntity data;

    public AddPlanEntity getData() {
        return data;
    }

    public void setData(AddPlanEntity data) {
        this.data = data;
    }
}
