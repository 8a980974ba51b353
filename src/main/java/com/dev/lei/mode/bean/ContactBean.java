package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * One brand, series or model in the picker list. Returned to the caller as an Intent extra.
 */
public class ContactBean implements Serializable {
    private int id;
    private String name;
    private String carIcon;
    private String index;      // 首字母分组
    private boolean showIndex; // 是否显示分组头

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isShowIndex() {
        return showIndex;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }
}
