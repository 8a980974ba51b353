package com.dev.lei.mode.bean;

/**
 * WeChat identity returned for a login auth code.
 */
public class WXCodeBean {
    private String openId;
    private String unionId;
    private String avatar;
    private String nickname;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
