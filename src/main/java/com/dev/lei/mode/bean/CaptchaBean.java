package com.dev.lei.mode.bean;

/**
 * 发送验证码的结果，smsId 在校验验证码时回传
 */
public class CaptchaBean {
    private String smsId;

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }
}
