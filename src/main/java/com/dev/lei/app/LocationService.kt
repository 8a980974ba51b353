package com.dev.lei.app

import com.rennefen.map.api.i.ILocationProvider

/**
 * 定位入口：返回 LocationManager2 当前的定位提供者（地图初始化前调用会抛异常）
 */
object LocationService {

    fun getLocationClient(): ILocationProvider = LocationManager2.getLocationProvider()
}
