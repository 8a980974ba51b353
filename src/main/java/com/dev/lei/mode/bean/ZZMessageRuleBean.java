package com.dev.lei.mode.bean;

/**
 * One alarm notification rule of the value-added service.
 */
public class ZZMessageRuleBean {
    private int alarmId;
    private String alarmName;
    private int isSmsNotify;    // 1 短信通知
    private int isPhoneNotify;  // 1 电话通知
    /**
     * "min|max" for rules that take a threshold, empty otherwise.
     */
    private String thresholdRange;
    private String threshold;

    public int getAlarmId() {
        return alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public int getIsSmsNotify() {
        return isSmsNotify;
    }

    public void setIsSmsNotify(int isSmsNotify) {
        this.isSmsNotify = isSmsNotify;
    }

    public int getIsPhoneNotify() {
        return isPhoneNotify;
    }

    public void setIsPhoneNotify(int isPhoneNotify) {
        this.isPhoneNotify = isPhoneNotify;
    }

    public String getThresholdRange() {
        return thresholdRange;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }
}
