package com.dev.lei.mode.event;

/**
 * 接口返回的特殊状态，如 401 登录失效
 */
public class HttpEvent {

    private int code;
    private String msg;

    public HttpEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
