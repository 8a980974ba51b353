package com.rennefen.map.api.bean

/**
 * POI 搜索结果
 */
data class MapPoi(
    val name: String,

    val address: String,

    val lat: Double,

    val lng: Double
)
