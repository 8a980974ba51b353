package com.dev.lei.mode.bean;

/**
 * 车辆报警记录
 */
public class AlarmListBean {
    private String id;
    private String carId;
    private String objectId;
    private String alarmName;
    private String gpsTime;
    private String rcvTime;

    private int _device_type; // 本地设置，列表所属的设备类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getRcvTime() {
        return rcvTime;
    }

    public void setRcvTime(String rcvTime) {
        this.rcvTime = rcvTime;
    }

    public void set_device_type(int _device_type) {
        this._device_type = _device_type;
    }
}
