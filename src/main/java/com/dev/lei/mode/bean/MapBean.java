package com.dev.lei.mode.bean;

/**
 * A navigation app offered in the map chooser. type is a MapType code; 1 is Baidu.
 */
public class MapBean {
    private String name;
    private int type;

    public MapBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
