package com.zendavo.wleducation.module.wlmain.entity;

/**
 * One upcoming item of user/worklist: status "0" study schedule, "1" personal plan; time is epoch
 * milliseconds as a string. A blank Schedule (no status) stands for "nothing added".
 */
public class Schedule {
    private String status;
    private String time;
    private String content;

    public Schedule() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
