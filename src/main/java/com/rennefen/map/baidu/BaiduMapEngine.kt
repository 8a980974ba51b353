/*
 * Wraps a Baidu MapView behind IMapEngine. attach creates the view once and places it in the
 * caller's container, and attach must run before other calls take effect, since most of them
 * return early while isMapReady is false. Every drawing call converts the incoming LatLon through
 * CoordinateConverter to Baidu coordinates, and listener callbacks convert Baidu positions back
 * the other way. Markers are kept by caller id so that later calls update them instead of
 * duplicating them. The track, the fence and the LBS line, marker and circle each sit in their own
 * overlay field, which is removed or reused before anything new is drawn.
 */
package com.rennefen.map.baidu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.Stroke
import com.rennefen.map.api.bean.LatLon
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.core.CoordinateConverter
import com.rennefen.map.api.i.IGeoCoder
import com.rennefen.map.api.i.IMapEngine
import com.rennefen.map.api.i.IMapMoveListener
import com.rennefen.map.api.i.OnMapLongClickListener
import kotlin.math.max

class BaiduMapEngine(private val context: Context) : IMapEngine {
    private var container: ViewGroup? = null
    private var mapView: MapView? = null
    private var baiduMap: BaiduMap? = null
    private var isMapReady = false
    /**
     * Holds live Marker overlays keyed by caller id, so removeMarker both drops the entry and
     * takes the marker off the map; release only clears the map.
     */
    private val markers = mutableMapOf<String, Marker>()
    /**
     * Holds the single track overlay, which drawTrack reuses by swapping its points instead of
     * adding a new line.
     */
    private var polyline: Overlay? = null
    private var fence: Overlay? = null
    private companion object {
        const val CAR_MARKER_ID = "car_marker"
        const val DRIVE_CAR_MARKER_ID = "car"
    }
    /**
     * mLineLbs, mMarkerLbs and mLbsCircle are the overlays of the temporary LBS view, and
     * inShowLbs blocks drawing a new LBS view while one is still on screen.
     */
    private var mLineLbs: Overlay? = null
    private var mMarkerLbs: Marker? = null
    private var mLbsCircle: Overlay? = null
    private var inShowLbs = false
    /**
     * Keeps onResume and onPause forwarding to the MapView only on a real state change.
     */
    private var isResumed = false
    private var isStarted = false

    override fun attach(container: ViewGroup, context: Context, onReady: () -> Unit) {
        this@BaiduMapEngine.container = container

        // The MapView is created only on the first attach after construction or release, so
        // overlays survive a detach and reattach; isMapReady is set before setZoom because setZoom
        // returns early otherwise.
        if (mapView == null) {
            mapView = MapView(context)
            baiduMap = mapView?.map
            isMapReady = true

            // 设置默认缩放级别
            setZoom(17f)
        }

        // An Android view can have only one parent, so the MapView is first taken out of any other
        // ViewGroup before it is added here.
        if (mapView?.parent != container) {
            (mapView?.parent as? ViewGroup)?.removeView(mapView)
            container.addView(mapView)
        }

        onReady()
    }

    override fun detach() {
        // Removes every child of the container, not only the MapView; the MapView itself is kept
        // for the next attach.
        container?.removeAllViews()
        container = null
    }

    /**
     * After release, isReady is false and the guarded calls do nothing until attach builds a fresh
     * MapView.
     */
    override fun release() {
        detach()
        baiduMap?.setOnMapStatusChangeListener(null)
        baiduMap?.setOnMapLongClickListener(null)
        baiduMap?.setOnMapTouchListener(null)
        mapView?.onDestroy()
        mapView = null
        baiduMap = null
        isMapReady = false
        markers.clear()
        polyline = null
    }

    private val geoCoder = BaiduGeoCoder()

    override fun getGeoCoder() : IGeoCoder{
        return geoCoder
    }

    override fun isReady(): Boolean = isMapReady

    /**
     * Maps a LatLon into Baidu's coordinate system through CoordinateConverter and wraps the
     * result in Baidu's LatLng type.
     */
    private fun convert(lon: LatLon): com.baidu.mapapi.model.LatLng {
        val baiduPoint = CoordinateConverter.gpsToMap(lon, MapType.BAIDU)
        return com.baidu.mapapi.model.LatLng(baiduPoint.lat, baiduPoint.lng)
    }

    override fun moveCamera(target: LatLon, zoom: Float) {
        if (!isMapReady) return
        baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(convert(target), zoom))
    }

    override fun moveCamera(center: LatLon) {
        // Keeps the map's current zoom level; does nothing while the map is missing.
        baiduMap?.let { moveCamera(center, it.mapStatus.zoom) }
    }

    override fun zoom(zoomIn: Boolean) {
        if (!isMapReady) return
        val update = if (zoomIn) {
            MapStatusUpdateFactory.zoomIn()
        } else {
            MapStatusUpdateFactory.zoomOut()
        }
        baiduMap?.setMapStatus(update)
    }

    override fun setZoom(zoomLevel: Float) {
        if (!isMapReady) return
        baiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(
            com.baidu.mapapi.map.MapStatus.Builder().zoom(zoomLevel).build()))
    }

    /**
     * For the two car ids, the icon is redrawn onto a larger transparent bitmap, with padding on
     * every side equal to 25% of the icon's larger side. For example, an 80x60 icon gets a padding
     * of 20 and becomes 120x100, drawn at (20,20), so a centered anchor stays centered. If
     * decoding fails, or for any other id, the plain resource is used.
     */
    private fun createMarkerIcon(id: String, resId: Int): BitmapDescriptor {
        return if (id == CAR_MARKER_ID || id == DRIVE_CAR_MARKER_ID) {
            val originalBitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, resId)
            if (originalBitmap != null) {
                // 对绘制车 创建一个更大的Bitmap，给图标添加一些空间
                val padding = (max(originalBitmap.width, originalBitmap.height) * 0.25f).toInt()
                val newBitmap = Bitmap.createBitmap(originalBitmap.width + padding * 2, originalBitmap.height + padding * 2, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(newBitmap)
                canvas.drawBitmap(originalBitmap, padding.toFloat(), padding.toFloat(), null)
                BitmapDescriptorFactory.fromBitmap(newBitmap)
            } else {
                BitmapDescriptorFactory.fromResource(resId)
            }
        } else {
            BitmapDescriptorFactory.fromResource(resId)
        }

    }

    override fun addOrUpdateMarker(
        id: String,
        latLng: LatLon,
        resId: Int,
        rotation: Float,
        anchorU: Float,
        anchorV: Float
    ) {
        if (!isMapReady) return

        // Reverses the rotation direction for Baidu: 90 becomes 270, and 0 becomes 360, which is
        // the same angle as 0.
        var baiduRotation = 360 - rotation
        val baiduLatLng = convert(latLng)
        // The icon is rebuilt on every call, so an existing marker also receives the new resource
        // through setIcon.
        val icon = createMarkerIcon(id, resId)

        // 先判断是否已存在
        baiduMap?.let { map ->
            val exist = markers[id]
            if (exist == null) {
                val option = MarkerOptions()
                    .position(baiduLatLng)
                    .icon(icon)
                    .zIndex(10)
                    .rotate(baiduRotation)
                    .anchor(anchorU, anchorV)
                val marker1 = baiduMap?.addOverlay(option) as? Marker
                marker1?.let {
                    markers[id] = it
                }
            } else {
                exist.position = baiduLatLng
                exist.setIcon(icon)
                exist.setRotate(baiduRotation)
                exist.setAnchor(anchorU, anchorV)
            }
        }
    }

    override fun showCircleFence(
        center: LatLon,
        radius: Float,
        fillColor: Int,
        strokeColor: Int,
        strokeWidth: Float
    ) {
        if (!isMapReady) return

        // The old circle is removed first, so only one fence shows at a time; the radius is
        // truncated to an integer, so 150.9 becomes 150.
        fence?.remove()
        fence = baiduMap?.addOverlay(
            CircleOptions()
                .center(convert(center))
                .radius(radius.toInt())
                .fillColor(fillColor)
                .stroke(Stroke(strokeWidth.toInt(), strokeColor))
        )
    }

    override fun removeMarker(id: String) {
        // An unknown id returns null from remove, so nothing happens.
        markers.remove(id)?.remove()
    }

    /** 轨迹 **/
    override fun drawTrack(
        points: List<LatLon>,
        color: Int,
        width: Float,
        assetName: String,
    ) {
        // With fewer than two points nothing is drawn, and any existing track is left as it is.
        if (!isMapReady || points.size < 2) return

        // 将 LatLon 转换为 百度 LatLng
        val baiduLatLngs = points.map { convert(it) }

        // The style (dotted line, texture, color, width) is set only when the overlay is first
        // created; later calls replace only the points until clearTrack resets the field.
        if (polyline == null) {
            val texture = BitmapDescriptorFactory.fromAsset("wl_allow.png")
            polyline = baiduMap?.addOverlay(
                PolylineOptions()
                    .points(baiduLatLngs)
                    .dottedLine(true)    // 是否虚线
                    .keepScale(false)    // 进行缩放时是否保持等宽
                    .customTexture(texture)
                    .color(color)          // 线颜色
                    .width(width.toInt())                // 线宽（像素）
            )
        } else {
            (polyline as? Polyline)?.points = baiduLatLngs
        }
    }

    override fun clearTrack() {
        polyline?.remove()
        polyline = null
    }

    override fun setOnMapTouchListener(listener: View.OnTouchListener?) {
        if (!isMapReady) return
        // The caller's listener receives the MapView as the touched View; a null listener still
        // installs a wrapper that does nothing.
        baiduMap?.setOnMapTouchListener { event ->
            listener?.onTouch(mapView, event)
        }
    }

    override fun setOnLongClickListener(listener: OnMapLongClickListener?) {
        if (!isMapReady) return
        baiduMap?.setOnMapLongClickListener { latLng ->
            val converted = bd09ToGps(LatLon(latLng.latitude, latLng.longitude))
            listener?.onLongClick(converted)
        }
    }

    internal fun bd09ToGps(lon: LatLon): LatLon {
        return CoordinateConverter.mapToGps(lon, MapType.BAIDU)
    }

    override fun setMapMoveListener(listener: IMapMoveListener?) {
        if (!isMapReady) return
        // Both start callbacks report onMoveStart, and onMoveEnd fires only with a non-null
        // status, carrying the converted center and the zoom level.
        baiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus?) {
                listener?.onMoveStart()
            }

            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
                listener?.onMoveStart()
            }

            override fun onMapStatusChange(status: MapStatus?) {
                listener?.onMoving()
            }

            override fun onMapStatusChangeFinish(status: MapStatus?) {
                status?.let {
                    val centerLatLon = bd09ToGps(LatLon(it.target.latitude, it.target.longitude))
                    val zoom = it.zoom
                    listener?.onMoveEnd(centerLatLon, zoom)
                }
            }
        })
    }

    override fun updateMarker(id: String, latLng: LatLon, rotation: Float) {
        if (!isMapReady) return
        // 转换到 百度经纬度
        var baiduRotation = 360 - rotation

        markers[id]?.let {
            it.position = convert(latLng)
            it.setRotate(baiduRotation)
        }
    }

    override fun hasMarker(id: String): Boolean {
        return markers[id] != null
    }

    override fun isOutOfMap(p: LatLon): Boolean {
        if (!isMapReady) return false

        baiduMap?.let {
            // targetScreen is the screen point of the map center, and twice its coordinates stand
            // in for the view's width and height. For example, a center at (540,960) gives bounds
            // of 0..1080 by 0..1920, so a point at x=1100 counts as outside. The method returns
            // false when there is no projection.
            val centerPoint = it.mapStatus.targetScreen
            val screenPoint = it.projection?.toScreenLocation(convert(p)) ?: return false
            // 检查坐标是否在屏幕范围内
            return screenPoint.x < 0 || screenPoint.x > centerPoint.x * 2 || screenPoint.y < 0 || screenPoint.y > centerPoint.y * 2
        }
        return false
    }

    /**
     * Fits all points into view with 200 px of margin on each side. It then reads the zoom back
     * from the map status and sets it two levels higher, for example from 12 to 14, so points near
     * the edge can end up off screen.
     */
    override fun setLevelAndCenter(list: List<LatLon>) {
        if (!isMapReady) return
        // 百度 LatLng 转换
        val latLngList = ArrayList<com.baidu.mapapi.model.LatLng>()
        for (lon in list) {
            latLngList.add(convert(lon))
        }

        // 自动调整地图缩放
        val builder = com.baidu.mapapi.model.LatLngBounds.Builder()
        for (latLng in latLngList) {
            builder.include(latLng)
        }

        var bounds = builder.build()
        val padding = 200
        val update = MapStatusUpdateFactory.newLatLngBounds(bounds, padding, padding) // padding 为边缘留白
        baiduMap?.let { map ->
            map.setMapStatus(update)
            val level = map.mapStatus.zoom
            setZoom(level + 2)
        }
    }

    override fun removeFence() {
        fence?.remove()
        fence = null
    }

    /**
     * onCreate, onStart and onStop do nothing; only resume and pause reach the MapView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
    }

    override fun onStart() {
    }

    override fun onResume() {
        if (!isResumed) {
            isResumed = true
            mapView?.onResume()
        }
    }

    override fun onPause() {
        if (isResumed) {
            isResumed = false
            mapView?.onPause()
        }
    }

    override fun onStop() {
    }

    override fun drawLbsView(
        lbsCenter: LatLon,
        carCenter: LatLon,
        radius: Int,
        iconResId: Int,
    ) {
        // While an LBS view is showing, any further call is dropped entirely rather than queued,
        // until the timer clears the flag.
        if (!isMapReady || inShowLbs ) return
        baiduMap?.let { map ->
            inShowLbs = true
            mLineLbs?.remove()
            mMarkerLbs?.remove()
            mLbsCircle?.remove()

            val latLng1 = convert(lbsCenter)
            val latLng2 = convert(carCenter)

            // lbs 连线 地图双端点
            val latLngArr = listOf(latLng1,latLng2)
            // Draws a red 2 px line from the LBS center to the car, with the icon marker and a
            // translucent red circle of the given radius centered on the LBS point.
            mLineLbs = map.addOverlay(
                PolylineOptions()
                    .points(latLngArr)
                    .color(Color.RED)
                    .width(2)
            )
            val markerOptions = MarkerOptions()
                .position(latLng1)
                .perspective(true) // 近大远小
                .icon(BitmapDescriptorFactory.fromResource(iconResId))
                .anchor(0.5f,0.5f)
            mMarkerLbs = map.addOverlay(markerOptions) as? Marker // 添加标记

            mLbsCircle = map.addOverlay(
                CircleOptions()
                    .center(latLng1)
                    .radius(radius)
                    .stroke(Stroke(2, Color.parseColor("#AAFF0000")))
                    .fillColor(Color.parseColor("#20FF0000"))
            )

            // 10秒自动关闭图层
            val handler = Handler(Looper.getMainLooper())
            // After 10000 ms on the main thread, all three LBS overlays are removed, their fields
            // are nulled and inShowLbs is reset, so the next drawLbsView can run.
            handler.postDelayed({
                inShowLbs = false
                mLineLbs?.remove()
                mMarkerLbs?.remove()
                mLbsCircle?.remove()
                mLineLbs = null
                mMarkerLbs = null
                mLbsCircle = null
            }, 10000)
        }
    }
}
