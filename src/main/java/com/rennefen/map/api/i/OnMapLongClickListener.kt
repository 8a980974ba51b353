package com.rennefen.map.api.i

import com.rennefen.map.api.bean.LatLon

/**
 * 地图长按，point 为 GPS 坐标
 */
fun interface OnMapLongClickListener {
    fun onLongClick(point: LatLon)
}
