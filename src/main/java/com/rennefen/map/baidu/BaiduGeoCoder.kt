package com.rennefen.map.baidu

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.rennefen.map.api.bean.GeoAddress
import com.rennefen.map.api.bean.LatLon
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.core.CoordinateConverter
import com.rennefen.map.api.i.IGeoCoder

/**
 * Reverse geocoding through the Baidu search SDK. Each request gets its own GeoCoder, so answers
 * cannot reach the wrong callback; it is destroyed once it has answered.
 */
class BaiduGeoCoder : IGeoCoder {

    override fun reverseGeo(point: LatLon, callback: (GeoAddress?) -> Unit) {
        // The SDK works in BD-09; callers pass GPS coordinates.
        val bd = CoordinateConverter.gpsToMap(point, MapType.BAIDU)
        val coder = GeoCoder.newInstance()
        coder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                coder.destroy()
                callback(toAddress(result))
            }
        })
        coder.reverseGeoCode(ReverseGeoCodeOption().location(LatLng(bd.lat, bd.lng)))
    }

    /**
     * Province, city, district, street and number joined without separators, as Chinese addresses
     * are written; null when nothing was resolved.
     */
    private fun toAddress(result: ReverseGeoCodeResult?): GeoAddress? {
        val detail = result?.addressDetail ?: return null
        val text = listOf(detail.province, detail.city, detail.district, detail.street, detail.streetNumber)
            .filterNotNull()
            .joinToString("")
        return if (text.isEmpty()) null else GeoAddress(text)
    }
}
