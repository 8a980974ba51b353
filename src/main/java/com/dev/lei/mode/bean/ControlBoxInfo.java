package com.dev.lei.mode.bean;

/**
 * Control box ("master") of a car: its id, host car model and program version.
 */
public class ControlBoxInfo {
    private String controlBoxId;
    private String carModelName;
    private String version;

    public String getControlBoxId() {
        return controlBoxId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public String getVersion() {
        return version;
    }
}
