package com.dev.lei.mode.bean;

/**
 * A BLE command sent count times, delay ms apart. Parsed from "value,count,delay".
 */
public class DelayCmd {
    public String value;
    public int count;
    public int delay;

    public DelayCmd(String value, int count, int delay) {
        this.value = value;
        this.count = count;
        this.delay = delay;
    }
}
