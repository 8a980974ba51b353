package com.dev.lei.mode.event;

/**
 * 钥匙信息已修改
 */
public class EventUpdateKeyInfo {

    private String nickname;

    public EventUpdateKeyInfo(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
