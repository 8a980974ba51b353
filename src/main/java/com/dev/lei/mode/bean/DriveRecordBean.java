package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * One trip of a car. Passed to the trip detail screens as an Intent extra.
 */
public class DriveRecordBean implements Serializable {
    private String id;
    private String beginTime;
    private String endTime;
    private String beginAddress; // 为空时可解析地址
    private String endAddress;
    private double totalMileage; // km
    private int totalSecond;     // 行驶时长，秒
    private double avgSpeed;     // km/h
    private double maxSpeed;     // km/h

    /**
     * Not sent by the server: set by the list before the detail screen opens.
     */
    private String _carId;
    private int _type;

    public String getId() {
        return id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public String get_carId() {
        return _carId;
    }

    public void set_carId(String _carId) {
        this._carId = _carId;
    }

    public void set_type(int _type) {
        this._type = _type;
    }
}
