/*
 * Callback that receives the outcome of a WeChat login request.
 */
package com.rennefen.zllib.wx.api;

import org.jetbrains.annotations.NotNull;

/**
 * 微信登录结果回调。
 */
public interface WxLoginCallback {

    void onResult(@NotNull WxLoginResult result);
}
