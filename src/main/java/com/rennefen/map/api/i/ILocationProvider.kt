package com.rennefen.map.api.i

import com.rennefen.map.api.bean.LocationData

/**
 * 定位服务，回调与 lastLocation 都是 GPS 坐标
 */
interface ILocationProvider {
    /**
     * 持续定位
     */
    fun start()

    /**
     * 定位成功一次后自动停止
     */
    fun startOnce()

    fun stop()

    fun setListener(listener: LocationListener?)

    fun lastLocation(): LocationData?

    fun hasLocation(): Boolean

    fun isValid(lat: Double, lng: Double): Boolean
}
