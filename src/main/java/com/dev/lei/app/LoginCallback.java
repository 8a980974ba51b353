/*
 * Callback receiving the non-null WxLoginResult2 of a ThirdPartySdk login.
 */
package com.dev.lei.app;

import org.jetbrains.annotations.NotNull;

public interface LoginCallback {
    void onResult(@NotNull WxLoginResult2 result);
}
