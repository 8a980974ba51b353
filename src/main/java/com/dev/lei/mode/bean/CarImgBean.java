package com.dev.lei.mode.bean;

/**
 * 可选的车辆图片（车型图）
 */
public class CarImgBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
