package com.rennefen.map.api.i

import com.rennefen.map.api.bean.MapPoi

/**
 * POI 搜索
 */
interface IPoiSearcher {
    /**
     * 以 lat/lng 为中心、radius 米内按关键字搜索
     */
    fun searchNearby(lat: Double, lng: Double, keyword: String, radius: Int, callback: (List<MapPoi>) -> Unit)

    fun destroy()
}
