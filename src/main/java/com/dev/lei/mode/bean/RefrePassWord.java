package com.dev.lei.mode.bean;

/**
 * EventBus event posted by the gesture password screen; code tells what happened (292, 293).
 */
public class RefrePassWord {
    private final int code;

    public RefrePassWord(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
