package com.dev.lei.mode.event;

/**
 * 车辆信息变化事件
 * type: 2 - 车辆信息已修改/绑定，需刷新列表; 3 - 车辆已过户; 4 - 车辆设置已修改
 */
public class BaseCarEvent {

    private int type;

    public BaseCarEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
