package com.dev.lei.mode.bean;

/**
 * Request body for registering an account. Null fields are left out of the JSON, so email is only
 * sent for e-mail accounts.
 */
public class PostBeanForRegisiter {
    private String mobile;
    private String email;
    private String password;
    private String captcha;
    private String smsId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }
}
