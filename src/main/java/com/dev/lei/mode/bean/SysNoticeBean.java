package com.dev.lei.mode.bean;

/**
 * Latest system notice shown in a popup on the home screen.
 */
public class SysNoticeBean {
    private String id;
    private String content;
    private String operateType;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getOperateType() {
        return operateType;
    }
}
