/*
 * Contract for initialising an SDK with a context and app key, delivering a token to
 * TokenCallback.
 */
package com.dev.lei.app;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/** SDK 初始化入口 */
public interface SdkInitializer {
    void initWithAgreement(@NotNull Context context, @NotNull String appKey, @NotNull TokenCallback callback);
}
