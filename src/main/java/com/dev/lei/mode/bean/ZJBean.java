package com.dev.lei.mode.bean;

/**
 * Host (control box) data of a car as read from the server.
 */
public class ZJBean {
    private String boxVersion4; // 主机参数, hex

    public String getBoxVersion4() {
        return boxVersion4;
    }
}
