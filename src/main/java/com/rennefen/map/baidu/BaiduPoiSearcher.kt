package com.rennefen.map.baidu

import com.rennefen.map.api.bean.MapPoi
import com.rennefen.map.api.i.IPoiSearcher

/**
 * POI search for the Baidu map. The Baidu search SDK here offers no POI search, so every search
 * answers with no results.
 */
class BaiduPoiSearcher : IPoiSearcher {

    override fun searchNearby(lat: Double, lng: Double, keyword: String, radius: Int, callback: (List<MapPoi>) -> Unit) {
        callback(emptyList())
    }

    override fun destroy() {
    }
}
