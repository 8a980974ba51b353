package com.dev.lei.mode.bean;

/**
 * One firmware version of a BLE device, downloaded from url for OTA.
 */
public class VersionBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
