package com.rennefen.map.api.bean

/**
 * 经纬度，坐标系由使用方决定（接口层一般是 WGS84）
 */
data class LatLon(
    val lat: Double,

    val lng: Double
)
