package com.rennefen.map.api.bean

/**
 * 一次定位结果，point 为 WGS84
 */
data class LocationData(
    val point: LatLon,

    // 精度半径（米）
    val radius: Float,

    val speed: Float,

    val direction: Float,

    val time: String
)
