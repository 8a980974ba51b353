/*
 * Factory for one map backend: getType identifies it, and the create methods build its
 * initializer, display engine from a Context, location provider from the Application, and POI
 * searcher.
 */
package com.rennefen.map.api.i;

import android.app.Application;
import android.content.Context;

import com.rennefen.map.api.bean.MapType;

import org.jetbrains.annotations.NotNull;

public interface IMapProvider {

    @NotNull
    MapType getType();

    /**
     * 创建初始化器
     */
    @NotNull
    IMapInitializer createInitializer();

    /**
     * 创建地图显示引擎
     */
    @NotNull
    IMapEngine createEngine(@NotNull Context context);

    /**
     * 创建定位提供者
     */
    @NotNull
    ILocationProvider createLocationProvider(@NotNull Application app);

    /**
     * 创建POI搜索器
     */
    @NotNull
    IPoiSearcher createPoiSearcher();

}
