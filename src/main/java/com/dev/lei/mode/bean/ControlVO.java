package com.dev.lei.mode.bean;

/**
 * JSON body of a car control request, e.g. {"carId":"12"}.
 */
public class ControlVO {
    private String carId;

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
