package com.dev.lei.app;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 第三方登录、分享与客服能力 */
public interface ThirdPartySdk {
    /**
     * The result arrives through the callback, not as a return value.
     */
    void login(@NotNull Context context, @NotNull String scope, @NotNull String state, @NotNull LoginCallback callback);
    /**
     * thumbRes is a drawable resource id for the thumbnail. The listener may be null.
     */
    void shareMiniProgram(@NotNull Context context, @NotNull String webpageUrl, @NotNull String userName, @NotNull String path, @NotNull String title, @NotNull String description, int thumbRes, @Nullable ShareListener listener);
    boolean openCustomerServiceChat(@NotNull Context context, @NotNull String corpId, @NotNull String kfUrl);
}
