package com.dev.lei.mode.bean;

/**
 * 新增定时启动的请求体，以 JSON 发送
 */
public class ClockVo {
    private String carId;
    private String hour;
    private String minute;
    private String weekday;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    @Override
    public String toString() {
        return "ClockVo{carId='" + carId + "', hour='" + hour + "', minute='" + minute
                + "', weekday='" + weekday + "'}";
    }
}
