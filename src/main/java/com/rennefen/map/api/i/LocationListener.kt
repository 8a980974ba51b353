package com.rennefen.map.api.i

import com.rennefen.map.api.bean.LocationData

/**
 * 定位回调；success 为 false 时 data 是全零的占位数据
 */
fun interface LocationListener {
    fun onLocation(success: Boolean, data: LocationData)
}
