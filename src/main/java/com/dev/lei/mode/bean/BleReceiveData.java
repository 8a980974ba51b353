package com.dev.lei.mode.bean;

/**
 * 蓝牙收到（或调试页要显示）的一条数据，随 EventBus 发出
 */
public class BleReceiveData {
    private String value;
    private String time;

    public BleReceiveData(String value, String time) {
        this.value = value;
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The debug screen copies entries with this, one per line.
     */
    @Override
    public String toString() {
        return time + " " + value;
    }
}
