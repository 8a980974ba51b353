/*
 * Callback receiving the non-null WxShareResult2 of a mini-program share.
 */
package com.dev.lei.app;

import org.jetbrains.annotations.NotNull;

public interface ShareListener {
    void onShare(@NotNull WxShareResult2 result);
}
