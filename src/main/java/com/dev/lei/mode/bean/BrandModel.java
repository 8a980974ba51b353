package com.dev.lei.mode.bean;

/**
 * 车辆品牌，initial 为索引栏的首字母
 */
public class BrandModel {
    private int id;
    private String name;
    private String logo;
    private String initial;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
