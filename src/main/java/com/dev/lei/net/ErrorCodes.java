/*
 * Shared result codes: SUCCESS matches the server errcode on success, while the negative codes are
 * produced on the client, e.g. by ResponseCallback for timeouts, network failures and unexpected
 * replies.
 */
package com.dev.lei.net;

/**
 * 网络请求错误码常量类
 * 通过常量替代魔法值，提供语义化的错误码引用
 */
public class ErrorCodes {

    // 通用状态码
    public static final int SUCCESS = 0;            // 请求成功

    // 错误码（负值表示错误）
    public static final int ERROR_UNKNOWN = -10000;       // 未知错误
    public static final int ERROR_TIMEOUT = -10001;       // 请求超时
    public static final int ERROR_NETWORK = -10002;      // 网络错误
    public static final int ERROR_NO_NETWORK = -10003;
    public static final int ERROR_NEW_LOGIN_DEVICE = 103010;
}
