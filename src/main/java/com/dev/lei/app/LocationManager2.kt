/*
 * Holds the single active location provider, built by the provider registered for a map type.
 * Restart and switch stop the old provider before replacing it, while createLocationProvider2
 * replaces it without stopping.
 */
package com.dev.lei.app

import android.app.Application
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.i.ILocationProvider

object LocationManager2 {

    private var locationProvider: ILocationProvider? = null

    /**
     * Throws until createLocationProvider2 has run, for example through MapManager.initMap.
     */
    fun getLocationProvider(): ILocationProvider {
        return locationProvider ?: throw IllegalArgumentException("LocationManager not initialized")
    }

    fun restartLocation(app: Application, mapType: MapType) {
        locationProvider?.stop()
        createLocationProvider2(app, mapType)
    }

    fun switchLocation(app: Application, mapType: MapType) {
        restartLocation(app, mapType)
    }

    fun createLocationProvider2(app: Application, mapType: MapType) {
        locationProvider = MapProviderRegistry.getProvider(mapType).createLocationProvider(app)
    }
}
