package com.dev.lei.mode.bean;

/**
 * 空调车型选择的一级条目，id 既用来加载下一级，也用来设置到车上
 */
public class AirCarMode {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
