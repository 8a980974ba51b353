/*
 * Acts as the factory for the Baidu implementations: it reports MapType.BAIDU and returns a new
 * engine, location provider, initializer or POI searcher on every call, with no caching, so each
 * caller owns its own instance.
 */
package com.rennefen.map.baidu

import android.app.Application
import android.content.Context
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.i.ILocationProvider
import com.rennefen.map.api.i.IMapEngine
import com.rennefen.map.api.i.IMapInitializer
import com.rennefen.map.api.i.IMapProvider
import com.rennefen.map.api.i.IPoiSearcher

class BaiduMapProvider: IMapProvider {
    override fun getType(): MapType = MapType.BAIDU

    /**
     * The engine keeps this context for loading marker resources, while attach receives its own
     * context for creating the MapView.
     */
    override fun createEngine(context: Context): IMapEngine {
        return BaiduMapEngine(context)
    }

    override fun createLocationProvider(app: Application): ILocationProvider {
        return BaiduLocationProvider(app)
    }

    override fun createInitializer(): IMapInitializer {
        return BaiduMapInitializer()
    }

    override fun createPoiSearcher(): IPoiSearcher {
        return BaiduPoiSearcher()
    }
}
