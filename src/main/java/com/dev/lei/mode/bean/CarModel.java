package com.dev.lei.mode.bean;

/**
 * 主机车型，选中后把 cmdValue 发给车辆
 */
public class CarModel {
    private String cmdValue;

    public String getCmdValue() {
        return cmdValue;
    }

    public void setCmdValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }
}
