package com.dev.lei.mode.bean;

/**
 * A key share of a car, valid until endTime.
 */
public class ShareAddBean {
    private String shareId;
    private String endTime;

    public String getShareId() {
        return shareId;
    }

    public String getEndTime() {
        return endTime;
    }
}
