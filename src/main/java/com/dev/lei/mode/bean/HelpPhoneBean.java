package com.dev.lei.mode.bean;

/**
 * One customer service contact. callType 0 is a phone number, 1 a WeChat service chat.
 */
public class HelpPhoneBean {
    private int callType;
    private String callValue;
    private String name;
    private String workTime;
    private String remark;

    public int getCallType() {
        return callType;
    }

    public String getCallValue() {
        return callValue;
    }

    public String getName() {
        return name;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getRemark() {
        return remark;
    }
}
