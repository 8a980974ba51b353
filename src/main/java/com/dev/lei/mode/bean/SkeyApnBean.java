package com.dev.lei.mode.bean;

/**
 * APN settings for one NFC key, sent as the JSON body of the set-APN request.
 */
public class SkeyApnBean {
    private String carId;
    private String skeyId;
    private String apn;
    private String plmn;
    private String username;
    private String password;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setSkeyId(String skeyId) {
        this.skeyId = skeyId;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setPlmn(String plmn) {
        this.plmn = plmn;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
