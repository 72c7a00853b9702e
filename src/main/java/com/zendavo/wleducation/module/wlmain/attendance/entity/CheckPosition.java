package com.zendavo.wleducation.module.wlmain.attendance.entity;

/**
 * Answer of user/checkPosition: status "1" when the position lies inside the user's unit.
 */
public class CheckPosition {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
