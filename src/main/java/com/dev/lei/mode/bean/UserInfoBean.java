package com.dev.lei.mode.bean;

/**
 * Profile of the logged-in user.
 */
public class UserInfoBean {
    private String nickname;
    private String avatar;
    private String mobile;
    private int gender;        // 1 男, 2 女, 0 未设置
    private String birthday;
    private int isBindWeixin;  // 1 已绑定微信

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getIsBindWeixin() {
        return isBindWeixin;
    }
}
