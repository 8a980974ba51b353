package com.dev.lei.mode.bean;

/**
 * One choice of an XXWZ host parameter. value is the two hex characters the host uses for it,
 * e.g. "01".
 */
public class PickerData {
    private String name;
    private String value;

    public PickerData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
