/*
 * Holds the fields of a send-message request: an area code, a mobile number, a send mode that
 * starts as "0", and an app id taken from AppConfig when the object is built.
 */
package com.dev.lei.mode.bean;

import com.dev.lei.net.AppConfig;

public class PostBeanForSendMessage {
    /**
     * Read once per instance at construction, so a later change in AppConfig does not reach
     * objects already built; setAppId can still replace it.
     */
    private String appId = AppConfig.getAppId();
    private String areaCode;  // 区号
    private String mobile;   // 手机号
    private String sendMode = "0";


    public String getAppId() {
        return appId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSendMode() {
        return sendMode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }
}
