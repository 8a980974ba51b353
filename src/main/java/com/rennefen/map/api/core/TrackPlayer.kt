/*
 * Animates a marker along a list of track points and reports progress to an optional listener. One
 * coroutine job on the main dispatcher walks the segments from currentIndex, hands each one to
 * TrackSmoother, and moves the marker with the segment's bearing. start, pause, resume, stop and
 * seekTo all share points, currentIndex, playing, job and state, and each cancels or restarts that
 * job. onClickPlay chooses the action from state.
 */
package com.rennefen.map.api.core

import com.rennefen.map.api.bean.TrackPoint
import com.rennefen.map.api.i.IMarkerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class TrackPlayer(private val markerId: String, private val markerController: IMarkerController) {

    /**
     * SupervisorJob keeps a failed playback job from cancelling the scope, so later jobs can still
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val smoother = TrackSmoother(scope)

    private var job: Job? = null

    // 原始轨迹点
    private var points = emptyList<TrackPoint>()
    private var currentIndex = 0

    private var playing = false

    private var speed = 10f

    private var listener: TrackPlayListener? = null

    private var state = 0//1播放中 2暂停 3继续 4停止 5播放完成

    fun setSpeed(speed: Float) {
        // The speed is floored at 0.1, so setSpeed(0f) stores 0.1.
        this.speed = speed.coerceAtLeast(0.1f)
    }

    fun setListener(listener: TrackPlayListener) {
        this.listener = listener
    }

    /**
     * 设置轨迹
     */
    fun setTrack(list: List<TrackPoint>) {
        // The running job reads points on each step, so it is cancelled before the list is
        // swapped.
        stop()

        points = list
        currentIndex = 0
    }


    /**
     * 计算方向角
     */
    fun calculateBearing(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val lambda = Math.toRadians(lng2 - lng1)

        val y = sin(lambda) * cos(phi2)
        val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(lambda)

        // Gives the great-circle bearing in degrees clockwise from north. Going from (0,0) to
        // (0,1) yields 90, and adding 360 before % 360 turns -90 into 270.
        return ((Math.toDegrees(atan2(y, x)) + 360) % 360).toFloat()
    }


    fun getTrackCurrentList(): List<TrackPoint> {
        // 动态计算索引范围
        val endIndex = (currentIndex + 1).coerceIn(0, points.size)
        val list = points.subList(0, endIndex)
        return list
    }

    fun onClickPlay() {
        when (state) {
            0 -> start()

            4,5 -> {
                // After completion currentIndex equals lastIndex, so playback restarts from the
                // first point. Otherwise it continues from the index left by stop or seekTo.
                if (currentIndex >= points.lastIndex) currentIndex = 0
                start()
            }

            1,3 -> pause()

            2 -> resume()
        }
    }

    /**
     * 开始播放
     */
    fun start() {
        if (points.isEmpty()) return

        // The earlier job is cancelled so that two coroutines never drive the marker.
        stopInternal()

        playing = true
        // onStart always gets the first point, even when playback begins at a later index.
        listener?.onStart(points[0])

        playFrom(currentIndex)

        state = 1
    }

    /**
     * 暂停
     */
    fun pause() {
        if (!playing) return

        // currentIndex still marks the interrupted segment's start, so resume replays that whole
        // segment.
        job?.cancel()
        job = null

        playing = false

        listener?.onPause()

        state = 2
    }

    /**
     * 继续播放
     */
    fun resume() {
        if (playing) return
        if (points.isEmpty()) return

        playing = true
        listener?.onResume()

        playFrom(currentIndex)

        state = 3
    }

    /**
     * 停止
     */
    fun stop() {
        stopInternal()

        // Only the index is reset; the marker stays where it was drawn.
        currentIndex = 0

        listener?.onStop()

        state = 4
    }

    /**
     * seek 一般用seekbar拖动进度
     */
    fun seekTo(progress: Float) {
        if (points.isEmpty()) return

        // Progress maps linearly to an index. With 11 points, 0.5 gives 5, and values above 1 or
        // below 0 are clamped to 10 or 0.
        currentIndex = ((points.size - 1) * progress).toInt()
            .coerceIn(0, points.size - 1)

        // 获取前后点（边界安全）
        var prevIndex = (currentIndex - 1).coerceAtLeast(0)
        var nextIndex = (currentIndex + 1).coerceAtMost(points.lastIndex)

        // 未到终点时用当前点与下一点，到终点时用上一点与当前点
        if (currentIndex < points.lastIndex) {
            prevIndex = currentIndex
        }
        if (currentIndex >= points.lastIndex) {
            nextIndex = currentIndex
        }

        // With a single point, prev and next are both 0, and atan2(0,0) gives a bearing of 0.
        val bearing = calculateBearing(
            points[prevIndex].point.lat, points[prevIndex].point.lng,
            points[nextIndex].point.lat, points[nextIndex].point.lng
        )

        val tp = points[currentIndex]

        markerController.updateMarker(markerId, tp.point, bearing)

        listener?.onProgress(
            currentIndex,
            points.size,
            tp
        )

        // When not playing, only the marker and index move, so a later resume or play starts from
        // here.
        if (playing) {
            job?.cancel()
            playFrom(currentIndex)
        }
    }

    private fun playFrom(startIndex: Int) {
        job = scope.launch {

            val lastIndex = points.lastIndex
            var i = startIndex
            // i runs over segment starts. With one point, or a start at lastIndex, the loop is
            // skipped and completion is reported at once.
            while (i < lastIndex) {
                if (!isActive) return@launch

                // This is updated before the segment runs so pause can restart from it.
                currentIndex = i

                val p0 = points[i]
                val p1 = points[i + 1]

                smoother.smoothSegment(p0, p1, speed) { tp ->
                    // 传统方式计算方向角
                    val bearing = calculateBearing(
                        points[i].point.lat, points[i].point.lng,
                        points[i + 1].point.lat, points[i + 1].point.lng
                    )
                    // The bearing comes from the segment endpoints, so the heading is the same for
                    // every smoothed position in the segment.
                    markerController.updateMarker(markerId, tp.point, bearing)
                }

                // Progress is reported with the segment's end index, so the last report is
                // (lastIndex, size).
                listener?.onProgress(
                    i + 1,
                    points.size,
                    points[i + 1]
                )

                i++
            }

            playing = false
            currentIndex = lastIndex

            listener?.onComplete()

            state = 5

        }
    }


    /**
     * Unlike stop, this leaves currentIndex, state and the listener untouched, so start can reuse
     * it.
     */
    private fun stopInternal() {
        job?.cancel()
        job = null
        playing = false
    }
}
