package com.dev.lei.mode.bean;

/**
 * A device the account has logged in on.
 */
public class LoginDevice {
    private String id;
    private String modelNo;
    private String loginTime;
    private String version; // app version

    public String getId() {
        return id;
    }

    public String getModelNo() {
        return modelNo;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getVersion() {
        return version;
    }
}
