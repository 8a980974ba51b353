package com.rennefen.map.api.bean

/**
 * 轨迹点
 */
data class TrackPoint(
    val point: LatLon,

    val gpsTime: String,

    val direct: Int,

    val speed: String,

    val mileage: Float

)
