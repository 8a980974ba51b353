package com.rennefen.map.api.i

import com.rennefen.map.api.bean.GeoAddress
import com.rennefen.map.api.bean.LatLon

/**
 * 逆地理编码
 */
interface IGeoCoder {
    /**
     * point 为 GPS 坐标；解析失败时回调 null
     */
    fun reverseGeo(point: LatLon, callback: (GeoAddress?) -> Unit)
}
