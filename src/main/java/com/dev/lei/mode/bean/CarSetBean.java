package com.dev.lei.mode.bean;

/**
 * 车辆设置请求体，以 JSON 发送：{"carId":..,"value":..}
 */
public class CarSetBean {
    private String carId;
    private int value;

    public CarSetBean(String carId, int value) {
        this.carId = carId;
        this.value = value;
    }
}
