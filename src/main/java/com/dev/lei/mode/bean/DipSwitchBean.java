package com.dev.lei.mode.bean;

/**
 * One dip switch of the control box, switched by its function id.
 */
public class DipSwitchBean {
    private String functionId;

    public String getFunctionId() {
        return functionId;
    }
}
