package com.rennefen.map.api.i

import com.rennefen.map.api.bean.LatLon

/**
 * 地图拖动/缩放监听，onMoveEnd 的 center 为 GPS 坐标
 */
interface IMapMoveListener {
    fun onMoveStart()

    fun onMoving()

    fun onMoveEnd(center: LatLon, zoom: Float)
}
