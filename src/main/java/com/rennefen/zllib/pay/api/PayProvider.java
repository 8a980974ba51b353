package com.rennefen.zllib.pay.api;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * A payment backend for one channel; outcomes arrive through PayCallback instead of a return
 * value.
 */
public interface PayProvider {

    @NotNull
    PayChannel getChannel();

    /**
     * 通道是否可用。
     */
    boolean isAvailable(@NotNull Context context);

    /**
     * 发起支付，结果通过 {@code callback} 回调。
     *
     * @param activity 当前页面 Activity
     * @param request  支付请求
     * @param callback 结果回调
     */
    void pay(@NotNull Activity activity, @NotNull PayRequest request, @NotNull PayCallback callback);
}
