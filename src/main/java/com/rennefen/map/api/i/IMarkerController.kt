/*
 * Declares marker operations keyed by a string id, plus drawing a location view from a center
 * point, a user point and two colors.
 */
package com.rennefen.map.api.i

import com.rennefen.map.api.bean.LatLon

interface IMarkerController {
    fun addOrUpdateMarker(id: String, position: LatLon, iconResId: Int, rotate: Float, anchorX: Float = 0.5f, anchorY: Float = 0.5f)
    fun updateMarker(id: String, position: LatLon, rotate: Float)
    fun removeMarker(id: String)
    fun hasMarker(id: String): Boolean
    fun drawLbsView(center: LatLon, user: LatLon, circleColor: Int, dotColor: Int)
}
