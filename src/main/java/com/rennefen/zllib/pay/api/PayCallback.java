/*
 * Callback that receives the outcome of a single payment attempt.
 */
package com.rennefen.zllib.pay.api;

import org.jetbrains.annotations.NotNull;

/**
 * 支付结果回调。
 */
public interface PayCallback {

    void onResult(@NotNull PayResult result);
}
