/*
 * Keeps a registry of map back ends, one MapRuntime per MapType, and hands out their parts.
 * Callers must register a type first. setMapKey and createEngine then look it up and throw
 * IllegalStateException through error() if it is missing, while locationProvider and poiSearcher
 * return null instead. createEngine runs the initializer's agreement step on the application
 * context before every call to the engine factory.
 */
package com.rennefen.map.api

import android.content.Context
import android.util.Log
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.i.ILocationProvider
import com.rennefen.map.api.i.IMapEngine
import com.rennefen.map.api.i.IMapInitializer
import com.rennefen.map.api.i.IPoiSearcher
import com.rennefen.map.api.i.MapRuntime

object ZLMap {
    private val runtimes = mutableMapOf<MapType, MapRuntime>()

    fun register(
        type: MapType,
        initializer: IMapInitializer,
        location: ILocationProvider,
        poi: IPoiSearcher,
        engineFactory: (Context) -> IMapEngine
    ) {
        // Registering the same type again replaces the earlier runtime.
        runtimes[type] = MapRuntime(
            type,
            initializer,
            location,
            poi,
            engineFactory
        )
        print("register $type")
    }

    fun setMapKey(type: MapType, key: String) {
        val runtime = runtimes[type] ?: error("MapType not registered: $type")
        runtime.initializer.setMapKey(key)
        print("setMapKey:MapTppe$type")
    }

    fun createEngine(type: MapType, context: Context): IMapEngine {
        val runtime = runtimes[type] ?: error("MapType not registered: $type")

        runtime.initializer.initWithAgreement(context.applicationContext)

        return runtime.engineFactory(context)
    }

    fun locationProvider(type: MapType): ILocationProvider? {
        return runtimes[type]?.location
    }

    fun poiSearcher(type: MapType): IPoiSearcher? {
        return runtimes[type]?.poi
    }

    fun print(str: String) {
        Log.d("ZL_MAP", str)
    }
}
