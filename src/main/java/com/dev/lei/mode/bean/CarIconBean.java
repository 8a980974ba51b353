/*
 * Car brand icon entry; group() is true only when isGroup is exactly "1".
 */
package com.dev.lei.mode.bean;

/**
 * 车型品牌真实图标bean
 */

public class CarIconBean {
    public String id = "";
    public String name = "";
    public String isGroup = "";
    public String initial = "";
    public String url = "";

    public boolean group() {
        return "1".equals(isGroup);
    }
}
