package com.dev.lei.mode.bean;

/**
 * EventBus event: the temperature display was switched on or off.
 */
public class ShowTempEvent {
    private final boolean show;

    public ShowTempEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
