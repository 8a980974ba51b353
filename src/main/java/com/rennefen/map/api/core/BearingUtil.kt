package com.rennefen.map.api.core

import com.rennefen.map.api.bean.TrackPoint
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object BearingUtil {

    /**
     * Initial great-circle bearing from one track point to the next, in degrees clockwise from
     * north, in [0, 360).
     */
    fun getBearing(from: TrackPoint, to: TrackPoint): Float {
        val phi1 = Math.toRadians(from.point.lat)
        val phi2 = Math.toRadians(to.point.lat)
        val lambda = Math.toRadians(to.point.lng - from.point.lng)
        val y = sin(lambda) * cos(phi2)
        val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(lambda)
        return ((Math.toDegrees(atan2(y, x)) + 360) % 360).toFloat()
    }
}
