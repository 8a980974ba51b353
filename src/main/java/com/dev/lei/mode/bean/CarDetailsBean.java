package com.dev.lei.mode.bean;

/**
 * 车辆详情
 */
public class CarDetailsBean {
    private boolean isAutoDoor; // 是否支持自动门

    public boolean isAutoDoor() {
        return isAutoDoor;
    }

    public void setAutoDoor(boolean autoDoor) {
        isAutoDoor = autoDoor;
    }
}
