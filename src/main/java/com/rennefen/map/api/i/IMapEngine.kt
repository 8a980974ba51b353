package com.rennefen.map.api.i

import com.rennefen.map.api.bean.LatLon

/**
 * 一个地图实例：显示控制 + 标记 + 围栏/轨迹覆盖物，坐标都是 GPS
 */
interface IMapEngine : IMap, IMarkerController {
    fun getGeoCoder(): IGeoCoder

    /**
     * 圆形围栏，只保留一个
     */
    fun showCircleFence(center: LatLon, radius: Float, fillColor: Int, strokeColor: Int, strokeWidth: Float)

    fun removeFence()

    /**
     * 轨迹线，assetName 为纹理图片
     */
    fun drawTrack(points: List<LatLon>, color: Int, width: Float, assetName: String)

    fun clearTrack()
}
