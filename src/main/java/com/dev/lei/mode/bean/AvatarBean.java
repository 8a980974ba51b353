package com.dev.lei.mode.bean;

/**
 * 上传头像的结果，avatar 为上传后的地址
 */
public class AvatarBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
