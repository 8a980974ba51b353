/*
 * Adapts the Baidu LocationClient to ILocationProvider. start lazily builds a client that requests
 * GPS, bd09ll coordinates, a 2-second scan span and addresses. Fixes arrive in the registered
 * listener, where they are validated, converted to WGS84, cached as the last location and
 * forwarded. startOnce sets a flag so that the first valid fix stops the client and discards it.
 */
package com.rennefen.map.baidu

import android.app.Application
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.rennefen.map.api.bean.LatLon
import com.rennefen.map.api.bean.LocationData
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.core.CoordinateConverter
import com.rennefen.map.api.i.ILocationProvider
import com.rennefen.map.api.i.LocationListener

class BaiduLocationProvider(private val app: Application) : ILocationProvider {

    private var client: LocationClient? = null
    private var listener: LocationListener? = null
    private var last: LocationData? = null
    private var isOnce = false

    override fun start() {
        // The client is built only once and reused across start calls until stop sets it back to
        // null.
        if (client == null) {
            client = LocationClient(app).apply {
                locOption = LocationClientOption().apply {
                    setOpenGps(true)
                    setCoorType("bd09ll")
                    setScanSpan(2_000)
                    setIsNeedAddress(true) // 需要结构化地址时用
                }
                registerLocationListener(_bdListener)
            }
        }
        client?.start()
    }

    override fun startOnce() {
        isOnce = true
        start()
    }

    override fun stop() {
        client?.stop()
        // Dropping the client here means the next start builds and registers a fresh one.
        client = null
        isOnce = false
    }

    override fun setListener(listener: LocationListener?) {
        this.listener = listener
    }

    override fun lastLocation(): LocationData? = last
    override fun hasLocation(): Boolean = last != null

    override fun isValid(lat: Double, lng: Double): Boolean {
        // Fixes are rejected if either coordinate equals Double.MIN_VALUE, both are exactly 0, or
        // either falls outside ±90 latitude or ±180 longitude.
        if (lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) return false
        if (lat == 0.0 && lng == 0.0) return false // 初始常见的 0,0 过滤
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) return false
        return true
    }

    private val _bdListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(loc: BDLocation) {
            if (isValid(loc.latitude, loc.longitude)) {
                // 百度返回百度坐标系(BD09)
                val bd = LatLon(loc.latitude, loc.longitude)
                // 转为 WGS84
                val wgs = CoordinateConverter.mapToGps(bd, MapType.BAIDU)

                last = LocationData(
                    wgs,
                    loc.radius,
                    loc.speed,
                    loc.direction,
                    loc.time
                )
                // The listener receives the WGS84 position, not the raw BD09 one.
                listener?.onLocation(true, last!!)

                // In once mode only a valid fix stops the client, so invalid fixes keep the client
                // running.
                if (isOnce) {
                    stop()
                }
            } else {
                // Invalid fixes are reported with false and zeroed placeholder data, while last
                // keeps the previous valid fix.
                val data = LatLon(0.0, 0.0)
                listener?.onLocation(false, LocationData(data, 0f, 0.0f, 0.0f, ""))
            }
        }
    }
}
