/*
 * Response entity from BaseEntity that carries a list of entities of its own type.
 */
package com.zendavo.prorepair.entity;

import com.zendavo.prorepair.base.BaseEntity;

import java.util.List;

public class ProRepairEntity extends BaseEntity {
    /**
     * Null until setData is called.
     */
    private List<ProRepairEntity> data;

    public List<ProRepairEntity> getData() {
        return data;
    }

    public void setData(List<ProRepairEntity> data) {
        this.data = data;
    }
}
