package com.dev.lei.mode.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One-wire ("一线通") host protocols the BLE module can drive. Frames are "24", command byte,
 * length byte, payload, "24". Command 54 picks the protocol (01 resets it), command 55 sends a
 * code on the wire. The module reports wire codes back, and the UNLOCK codes tell which host
 * answered.
 */
public class OneLineConfig {
    public static final String AW_UNLOCK = "5AA50101";  // 奥威 开锁
    public static final String WSW_UNLOCK = "A55A0201"; // 无锁卫 开锁

    private final String name;
    private final String[] cmdList;

    public OneLineConfig(String name, String... cmdList) {
        this.name = name;
        this.cmdList = cmdList;
    }

    public static List<OneLineConfig> getList() {
        List<OneLineConfig> list = new ArrayList<>();
        list.add(new OneLineConfig("奥威", "2454010224", "245504" + AW_UNLOCK + "24"));
        list.add(new OneLineConfig("无锁卫", "2454010324", "245504" + WSW_UNLOCK + "24"));
        return list;
    }

    public String[] getCmdList() {
        return cmdList;
    }

    /**
     * The picker shows each item's toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
