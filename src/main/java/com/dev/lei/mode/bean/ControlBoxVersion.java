package com.dev.lei.mode.bean;

/**
 * One host program version the control box can be switched to. Sent back by its id.
 */
public class ControlBoxVersion {
    private String id;

    public String getId() {
        return id;
    }
}
