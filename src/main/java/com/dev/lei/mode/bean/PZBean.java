package com.dev.lei.mode.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One sensitivity level (vibration / collision) offered by the picker: title shown, value sent.
 */
public class PZBean {
    private String title;
    private int value;

    public PZBean(String title, int value) {
        this.title = title;
        this.value = value;
    }

    /**
     * 0 is off, 1..5 are the levels.
     */
    public static List<PZBean> getList() {
        List<PZBean> list = new ArrayList<>();
        list.add(new PZBean("关闭", 0));
        for (int i = 1; i <= 5; i++) {
            list.add(new PZBean(i + "级", i));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    /**
     * The picker shows an item's toString().
     */
    @Override
    public String toString() {
        return title;
    }
}
