/*
 * Pairs a name with one of four status constants: wait, start, finish or error. @Status restricts
 * the int to those values during lint checks, and the constructor always overwrites the
 * STATUS_WAIT default.
 */
package com.zendavo.wleducation.entity;

import android.support.annotation.IntDef;

public class DetectionEntity {

    public String name;

    @Status
    public int status = DetectionEntity.STATUS_WAIT;

    public static final int STATUS_WAIT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    public DetectionEntity(String name, @Status int status) {
        this.name = name;
        this.status = status;
    }

    @IntDef({STATUS_WAIT, STATUS_START, STATUS_FINISH, STATUS_ERROR})
    public @interface Status {
    }
}
