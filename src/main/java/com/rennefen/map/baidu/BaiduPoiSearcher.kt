package com.rennefen.map.baidu

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.rennefen.map.api.bean.LatLon
import com.rennefen.map.api.bean.MapPoi
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.core.CoordinateConverter
import com.rennefen.map.api.i.IPoiSearcher

/**
 * POI search through the Baidu search SDK. Each search gets its own PoiSearch, destroyed once it
 * has answered, so nothing is held between searches.
 */
class BaiduPoiSearcher : IPoiSearcher {

    override fun searchNearby(lat: Double, lng: Double, keyword: String, radius: Int, callback: (List<MapPoi>) -> Unit) {
        // The SDK works in BD-09; callers pass and get back GPS coordinates.
        val bd = CoordinateConverter.gpsToMap(LatLon(lat, lng), MapType.BAIDU)
        val search = PoiSearch.newInstance()
        search.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(result: PoiResult?) {
                search.destroy()
                callback(result?.allPoi.orEmpty().map {
                    val gps = CoordinateConverter.mapToGps(LatLon(it.location.latitude, it.location.longitude), MapType.BAIDU)
                    MapPoi(it.name, it.address, gps.lat, gps.lng)
                })
            }
        })
        search.searchNearby(PoiNearbySearchOption().location(LatLng(bd.lat, bd.lng)).keyword(keyword).radius(radius))
    }

    override fun destroy() {
    }
}
