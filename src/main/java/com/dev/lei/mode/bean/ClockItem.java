package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * 定时启动。weekday 为逗号分隔的星期（1 为周日，2 为周一），如 "1,3,7"。
 */
public class ClockItem implements Serializable {
    private String clockId;
    private String name;
    private int hour;
    private int minute;
    private String weekday;
    private int isEnable; // 1 启用

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
