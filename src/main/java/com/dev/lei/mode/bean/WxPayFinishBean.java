package com.dev.lei.mode.bean;

/**
 * EventBus event posted when a WeChat payment ends; finish is true when it was paid.
 */
public class WxPayFinishBean {
    private boolean finish;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
