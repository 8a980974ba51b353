package com.dev.lei.mode.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of service items. Passed to a page fragment in its arguments.
 */
public class ShopGroupBean implements Serializable {
    private String name;
    private List<GroupItemBean> items;

    public String getName() {
        return name;
    }

    public List<GroupItemBean> getItems() {
        return items;
    }
}
