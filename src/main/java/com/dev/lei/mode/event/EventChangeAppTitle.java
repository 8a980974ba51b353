package com.dev.lei.mode.event;

/**
 * 当前车辆的 APP 标题，无当前车辆时为 ""
 */
public class EventChangeAppTitle {

    private String title;

    public EventChangeAppTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
