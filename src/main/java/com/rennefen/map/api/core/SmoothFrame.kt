package com.rennefen.map.api.core

import com.rennefen.map.api.bean.LatLon

/**
 * One animation frame of a track segment: where the marker is, which way it faces (degrees from
 * north) and how far through the segment it is (0..1).
 */
data class SmoothFrame(
    val point: LatLon,
    val bearing: Float,
    val progress: Float
)
