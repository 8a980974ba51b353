/*
 * Converts points between GPS coordinates and the coordinates a map type draws in. BAIDU goes
 * through the Baidu routines of GPSUtil, and every other type goes through GPSUtil.transform.
 */
package com.rennefen.map.api.core

import com.rennefen.map.api.bean.LatLon
import com.rennefen.map.api.bean.MapType

object CoordinateConverter {

    fun gpsToMap(latLng: LatLon, mapType: MapType): LatLon {
        return when (mapType) {
            MapType.BAIDU -> wgs84ToBd09(latLng)
            else -> transGps(latLng)
        }
    }

    /**
     * BAIDU is converted back from BD09; other types undo GPSUtil.transform approximately.
     */
    fun mapToGps(latLng: LatLon, mapType: MapType): LatLon {
        return when (mapType) {
            MapType.BAIDU -> Bd09ToWgs84(latLng)
            else -> untransGps(latLng)
        }
    }

    private fun untransGps(lonlat: LatLon): LatLon {
        val res = GPSUtil.transform(lonlat.lat, lonlat.lng)
        // Inverts transform by reflection, assuming the shift at the output is close to the shift
        // at the input, so the result is 2*input - transform(input); a lat of 30.000 that
        // transform maps to 30.003 gives 29.997.
        return LatLon(lonlat.lat * 2 - res[0], lonlat.lng * 2 - res[1])
    }

    private fun wgs84ToBd09(lonlat: LatLon): LatLon {
        val wgsData = GPSUtil.gps84_To_bd09(lonlat.lat, lonlat.lng)
        // If the result has fewer than two values, the point is returned unchanged.
        return if (wgsData?.size!! >= 2) {
            LatLon(wgsData[0], wgsData[1])
        } else {
            lonlat
        }
    }

    private fun Bd09ToWgs84(lonlat: LatLon): LatLon {
        val wgsData = GPSUtil.bd09_To_gps84(lonlat.lat, lonlat.lng)
        return if (wgsData?.size!! >= 2) {
            LatLon(wgsData[0], wgsData[1])
        } else {
            lonlat
        }
    }

    private fun transGps(lonlat: LatLon): LatLon {
        val res = GPSUtil.transform(lonlat.lat, lonlat.lng)
        return LatLon(res[0], res[1])
    }
}
