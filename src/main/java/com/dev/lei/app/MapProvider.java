/*
 * Supplies a map URL for each MapType and can clear its cache.
 */
package com.dev.lei.app;

import com.rennefen.map.api.bean.MapType;

import org.jetbrains.annotations.NotNull;

public interface MapProvider {
    @NotNull
    String getMapUrl(@NotNull MapType type);

    void clearCache();
}
