package com.rennefen.map.api.bean

/**
 * 逆地理编码结果
 */
data class GeoAddress(
    val address: String
)
