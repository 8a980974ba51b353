package com.dev.lei.mode.bean;

/**
 * One selectable engine start time: the text shown and sent, and its value.
 */
public class StartTimeBean {
    private String text;
    private int value;
    private boolean selected; // 本地选中状态

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
