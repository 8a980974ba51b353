/*
 * Tracks map SDK initializers per map type, plus the current type used for engines and POI search.
 * initMap initializes each type once with its key from MapProviderHolder and creates the shared
 * location provider. createMapEngine and getPoiSearcher read currentMapType, so setMapType must
 * run first unless the BAIDU default is wanted. Every provider lookup throws if the type was never
 * registered.
 */
package com.dev.lei.app

import android.app.Application
import android.content.Context
import com.dev.lei.utils.AppLogger
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.i.ILocationProvider
import com.rennefen.map.api.i.IMapEngine
import com.rennefen.map.api.i.IMapInitializer
import com.rennefen.map.api.i.IPoiSearcher

object MapManager {

    /**
     * A type present here counts as initialized, so a repeat initMap for it only logs.
     */
    private val initializers = mutableMapOf<MapType, IMapInitializer>()

    private var unusedLocationProvider: ILocationProvider? = null

    private var poiSearcher: IPoiSearcher? = null

    private var currentMapType: MapType = MapType.BAIDU

    fun getCurrentMapType(): MapType = currentMapType

    fun createMapEngine(context: Context): IMapEngine {
        return MapProviderRegistry.getProvider(currentMapType).createEngine(context)
    }

    fun initMap(app: Application, type: MapType): MapManager {
        // The key is empty when no MapProvider has been set in MapProviderHolder.
        val mapKey = MapProviderHolder.getMapKey(type)
        val existing = initializers[type]
        AppLogger.log("map init:$type $mapKey", "MAP INIT")
        if (existing == null) {
            val mapInitializer = MapProviderRegistry.getProvider(type).createInitializer()
            mapInitializer.initWithAgreement(app)
            mapInitializer.setMapKey(mapKey)
            initializers[type] = mapInitializer
            LocationManager2.createLocationProvider2(app, type)
        } else {
            AppLogger.log("地图已经初始化:$type", "MAP INIT")
        }
        return this
    }

    fun getPoiSearcher(): IPoiSearcher {
        // Created lazily for the current type and cached until setMapType changes the type.
        if (poiSearcher == null) {
            poiSearcher = MapProviderRegistry.getProvider(currentMapType).createPoiSearcher()
        }
        return poiSearcher ?: throw IllegalStateException("MapManager not initialized")
    }

    fun setMapType(type: MapType) {
        // The cached searcher is destroyed only on an actual change, so setting the same type
        // keeps it.
        if (currentMapType != type) {
            poiSearcher?.destroy()
            poiSearcher = null
        }
        currentMapType = type
    }
}
