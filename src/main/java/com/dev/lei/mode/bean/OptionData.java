package com.dev.lei.mode.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One picker option: the text shown (desc) and the value sent to the host (value).
 * The static lists build the option sets of the host setting pages; each value fits in one byte.
 */
public class OptionData {
    private String desc;
    private int value;

    public OptionData(String desc, int value) {
        this.desc = desc;
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }

    /**
     * The picker shows an item's toString().
     */
    @Override
    public String toString() {
        return desc;
    }

    /**
     * Times in 0.1 s steps: value 1..100 shows 0.1..10.0 (the pages show a stored byte / 10).
     */
    public static List<OptionData> getHMList(String unit) {
        List<OptionData> list = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            list.add(new OptionData(i / 10.0 + unit, i));
        }
        return list;
    }

    public static List<OptionData> getHMList() {
        return getHMList("");
    }

    /**
     * Times in 0.5 steps: value 1..120 shows 0.5..60.0 (the pages show a stored byte / 2).
     */
    public static List<OptionData> getMHarfList(String unit) {
        List<OptionData> list = new ArrayList<>();
        for (int i = 1; i <= 120; i++) {
            list.add(new OptionData(i / 2.0 + unit, i));
        }
        return list;
    }

    /**
     * Whole numbers 0..60, shown as they are.
     */
    public static List<OptionData> getMList(String unit) {
        List<OptionData> list = new ArrayList<>();
        for (int i = 0; i <= 60; i++) {
            list.add(new OptionData(i + unit, i));
        }
        return list;
    }

    /**
     * Minutes 1..60; an empty unit shows "Min", as the lock page does.
     */
    public static List<OptionData> getMinList(String unit) {
        String suffix = unit == null || unit.isEmpty() ? "Min" : unit;
        List<OptionData> list = new ArrayList<>();
        for (int i = 1; i <= 60; i++) {
            list.add(new OptionData(i + suffix, i));
        }
        return list;
    }

    /**
     * Times in 0.05 steps: value 1..100 shows 0.05..5.0 (the engine page shows a stored byte / 20).
     */
    public static List<OptionData> getHM5List() {
        List<OptionData> list = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            list.add(new OptionData(i / 20.0 + "", i));
        }
        return list;
    }

    /**
     * Engine option held in two bits: 0..3.
     */
    public static List<OptionData> getEngine21List() {
        return buildRange(0, 3);
    }

    /**
     * Flash time in 10 ms steps: value 1..100 shows 10..1000 (the light page shows a stored byte * 10).
     */
    public static List<OptionData> getLight11List() {
        return buildTimes10();
    }

    public static List<OptionData> getLight12List() {
        return buildTimes10();
    }

    /**
     * Flash count held in two bits: 0..3.
     */
    public static List<OptionData> getLightCount() {
        return buildRange(0, 3);
    }

    /**
     * Window options held in three bits: 0..7.
     */
    public static List<OptionData> getWindow21List() {
        return buildRange(0, 7);
    }

    public static List<OptionData> getWindow22List() {
        return buildRange(0, 7);
    }

    public static List<OptionData> getWindowList() {
        return buildRange(0, 7);
    }

    /**
     * CAN bit rates; the value goes into the low nibble of the CAN setting byte.
     */
    public static List<OptionData> getAWCanBtl() {
        String[] rates = {"33.3K", "50K", "83.3K", "100K", "125K", "250K", "500K", "1000K"};
        List<OptionData> list = new ArrayList<>();
        for (int i = 0; i < rates.length; i++) {
            list.add(new OptionData(rates[i], i));
        }
        return list;
    }

    private static List<OptionData> buildRange(int from, int to) {
        List<OptionData> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(new OptionData(i + "", i));
        }
        return list;
    }

    private static List<OptionData> buildTimes10() {
        List<OptionData> list = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            list.add(new OptionData(i * 10 + "", i));
        }
        return list;
    }
}
