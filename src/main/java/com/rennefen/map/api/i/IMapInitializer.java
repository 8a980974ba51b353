/*
 * Sets up a map library from a key string and a context; initOk reports a boolean outcome.
 */
package com.rennefen.map.api.i;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface IMapInitializer {
    /**
     * 设置 key
     */
    void setMapKey(@NotNull String mapKey);

    /**
     * 初始化地图
     */
    void initWithAgreement(@NotNull Context context);

    boolean initOk();
}
