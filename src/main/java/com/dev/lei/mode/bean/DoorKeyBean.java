package com.dev.lei.mode.bean;

/**
 * A door key whose nickname can be edited.
 */
public class DoorKeyBean extends BaseModel {
    private String id;
    private String nickname;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
