package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * One service item of a shop group. A header entry carries only the group's name.
 */
public class GroupItemBean implements Serializable {
    private String name;

    private boolean _header;  // 分组头
    private boolean _checked; // 已选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_header(boolean _header) {
        this._header = _header;
    }

    public boolean is_header() {
        return _header;
    }

    public void set_checked(boolean _checked) {
        this._checked = _checked;
    }

    public boolean is_checked() {
        return _checked;
    }
}
