/*
 * Bundles one map type's initializer, location provider, POI searcher and a Context-based engine
 * factory.
 */
package com.rennefen.map.api.i

import android.content.Context
import com.rennefen.map.api.bean.MapType

class MapRuntime(
    val type: MapType,
    val initializer: IMapInitializer,
    val location: ILocationProvider,
    val poi: IPoiSearcher,
    val engineFactory: (Context) -> IMapEngine
)
