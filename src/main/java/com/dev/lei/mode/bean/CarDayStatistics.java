package com.dev.lei.mode.bean;

/**
 * 某一天的行车统计，date 为 yyyy-MM-dd
 */
public class CarDayStatistics {
    private String date;
    private long totalSecond;    // 行驶时长，秒
    private double totalMileage; // km
    private double avgSpeed;     // km/h
    private double maxSpeed;     // km/h

    private boolean _check; // 本地选中状态

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTotalSecond() {
        return totalSecond;
    }

    public void setTotalSecond(long totalSecond) {
        this.totalSecond = totalSecond;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void set_check(boolean _check) {
        this._check = _check;
    }

    public boolean is_check() {
        return _check;
    }
}
