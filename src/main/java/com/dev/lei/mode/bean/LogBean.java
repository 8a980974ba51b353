package com.dev.lei.mode.bean;

/**
 * One line of an operation or BLE log.
 */
public class LogBean {
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
