/*
 * Animates a move between two track points by interpolating the position frame by frame and
 * passing each frame to a callback. smoothSegment derives a duration from speedFactor and the
 * bearing once, then loops on the uptime clock with about 16 ms between frames until progress
 * reaches 1.
 */
package com.rennefen.map.api.core

import android.os.SystemClock
import com.rennefen.map.api.bean.TrackPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 轨迹平滑引擎 —— 速度感知帧动画
 *
 * 帧时长 = 800 / (speedFactor · 2) 毫秒，按 ~16ms 一帧插值并回调 [SmoothFrame]。
 */
class TrackSmoother(
    private val scope: CoroutineScope,
) {
    /**
     * 计算两点间平滑时长（毫秒）。
     */
    private fun computeDuration(from: TrackPoint, to: TrackPoint, speedFactor: Float): Long =
        (800 / (speedFactor * 2)).toLong()

    /**
     * 单段平滑动画
     */
    suspend fun smoothSegment(
        from: TrackPoint,
        to: TrackPoint,
        speedFactor: Float = 1f,
        onFrame: (SmoothFrame) -> Unit,
    ) {
        val duration = computeDuration(from, to, speedFactor)
        val startTime = SystemClock.uptimeMillis()

        // 计算朝向
        val bearing = BearingUtil.getBearing(from, to)

        do {
            val elapsed = SystemClock.uptimeMillis() - startTime
            // Progress is elapsed time over duration, clamped so late frames never overshoot; for
            // example, 200 ms into a 400 ms segment gives 0.5.
            val progress = (elapsed.toFloat() / duration).coerceIn(0f, 1f)

            val position = TrackInterpolator.lerp(from.point, to.point, progress)
            onFrame(SmoothFrame(position, bearing, progress))

            // The break comes after the callback, so the final frame at progress 1 is always
            // delivered, and the do-while emits at least one frame.
            if (progress >= 1f) break
            delay(16) // ~60 FPS
        } while (true)
    }
}
