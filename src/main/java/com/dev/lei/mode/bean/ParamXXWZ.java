package com.dev.lei.mode.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One parameter of an XXWZ host setting page: its choices and the one currently chosen.
 * A page holds 16 parameters, one byte (two hex characters) each, in frame order.
 */
public class ParamXXWZ {
    private static final int PARAM_COUNT = 16;

    private String name;
    private List<PickerData> list;
    private PickerData current;

    /**
     * The first choice starts as the current one.
     */
    public ParamXXWZ(String name, List<PickerData> list) {
        this.name = name;
        this.list = list;
        this.current = list.get(0);
    }

    public String getName() {
        return name;
    }

    public List<PickerData> getList() {
        return list;
    }

    public PickerData getCurrent() {
        return current;
    }

    public void setCurrent(PickerData current) {
        this.current = current;
    }

    public static List<ParamXXWZ> buildSet1() {
        return buildSet();
    }

    public static List<ParamXXWZ> buildSet2() {
        return buildSet();
    }

    public static List<ParamXXWZ> buildSet3() {
        return buildSet();
    }

    public static List<ParamXXWZ> buildSet4() {
        return buildSet();
    }

    /**
     * 16 on/off parameters, "00" off and "01" on.
     */
    private static List<ParamXXWZ> buildSet() {
        List<ParamXXWZ> params = new ArrayList<>();
        for (int i = 0; i < PARAM_COUNT; i++) {
            List<PickerData> choices = new ArrayList<>();
            choices.add(new PickerData("关闭", "00"));
            choices.add(new PickerData("开启", "01"));
            params.add(new ParamXXWZ("参数" + (i + 1), choices));
        }
        return params;
    }
}
