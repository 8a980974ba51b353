/*
 * Forwards map setup to MapManager.initMap and drops the instance it returns.
 */
package com.dev.lei.app

import android.app.Application
import com.rennefen.map.api.bean.MapType

object MapBootstrap {
    fun initMap(app: Application, type: MapType) {
        MapManager.initMap(app, type)
    }
}
