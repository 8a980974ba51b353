/*
 * Callback that receives the outcome of a WeChat share request.
 */
package com.rennefen.zllib.wx.api;

import org.jetbrains.annotations.NotNull;

/**
 * 微信分享结果回调。
 */
public interface WxShareCallback {

    void onResult(@NotNull WxShareResult result);
}
