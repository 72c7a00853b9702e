/*
 * Response entity that adds to BaseEntity a data object holding a single int, isUnReplyed. The
 * nested result class is non-static, so each instance belongs to an enclosing IsUnReplyedRecord.
 */
package com.zendavo.wleducation.module.wlmain.approve.entity;

import com.zendavo.wleducation.entity.BaseEntity;

public class IsUnReplyedRecord extends BaseEntity {
    private IsUnReplyedRecordResult data;


    public IsUnReplyedRecordResult getData() {
        return data;
    }

    public void setData(IsUnReplyedRecordResult data) {
        this.data = data;
    }

    public class IsUnReplyedRecordResult {
        private int isUnReplyed;

        public int getIsUnReplyed() {
            return isUnReplyed;
        }

        public void setIsUnReplyed(int isUnReplyed) {
            this.isUnReplyed = isUnReplyed;
        }
    }
}
