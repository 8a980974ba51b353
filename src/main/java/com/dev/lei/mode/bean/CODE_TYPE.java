package com.dev.lei.mode.bean;

/**
 * 验证码类型：COMMON 和 SMS 走公共发送接口，USER 走用户发送接口
 */
public enum CODE_TYPE {
    COMMON,
    SMS,
    USER,
}
