package com.rennefen.map.api.core

import com.rennefen.map.api.bean.LatLon

object TrackInterpolator {

    /**
     * Straight-line point between from (fraction 0) and to (fraction 1); over the few hundred
     * metres of one track segment the difference from the great circle is negligible.
     */
    fun lerp(from: LatLon, to: LatLon, fraction: Float): LatLon {
        return LatLon(
            from.lat + (to.lat - from.lat) * fraction,
            from.lng + (to.lng - from.lng) * fraction
        )
    }
}
