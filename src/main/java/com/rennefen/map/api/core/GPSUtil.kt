package com.rennefen.map.api.core

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * WGS-84 (GPS), GCJ-02 (China's offset datum) and BD-09 (Baidu) conversions. Every result is
 * {lat, lng}. GCJ-02 shifts points inside China only; elsewhere WGS-84 and GCJ-02 coincide.
 */
object GPSUtil {
    private const val PI = Math.PI
    private const val X_PI = PI * 3000.0 / 180.0

    /** Semi-major axis of the Krasovsky 1940 ellipsoid that GCJ-02 is based on. */
    private const val A = 6378245.0

    /** Its first eccentricity squared. */
    private const val EE = 0.00669342162296594323

    /** WGS-84 to BD-09, through GCJ-02. */
    fun gps84_To_bd09(lat: Double, lon: Double): DoubleArray? {
        val gcj = gps84_To_Gcj02(lat, lon)
        return gcj02_To_Bd09(gcj[0], gcj[1])
    }

    /** BD-09 to WGS-84, through GCJ-02; the GCJ-02 step is inverted to within a few metres. */
    fun bd09_To_gps84(lat: Double, lon: Double): DoubleArray? {
        val gcj = bd09_To_Gcj02(lat, lon)
        return gcj02_To_Gps84(gcj[0], gcj[1])
    }

    /** WGS-84 to GCJ-02; points outside China come back unchanged. */
    fun transform(lat: Double, lon: Double): DoubleArray {
        if (outOfChina(lat, lon)) {
            return doubleArrayOf(lat, lon)
        }
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        var dLon = transformLon(lon - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        dLon = dLon * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return doubleArrayOf(lat + dLat, lon + dLon)
    }

    private fun gps84_To_Gcj02(lat: Double, lon: Double): DoubleArray = transform(lat, lon)

    /** The offset at a GCJ-02 point is close to the one at its WGS-84 source, so it is subtracted. */
    private fun gcj02_To_Gps84(lat: Double, lon: Double): DoubleArray {
        val gcj = transform(lat, lon)
        return doubleArrayOf(lat * 2 - gcj[0], lon * 2 - gcj[1])
    }

    private fun gcj02_To_Bd09(lat: Double, lon: Double): DoubleArray {
        val z = sqrt(lon * lon + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lon) + 0.000003 * cos(lon * X_PI)
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }

    private fun bd09_To_Gcj02(lat: Double, lon: Double): DoubleArray {
        val x = lon - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
        return doubleArrayOf(z * sin(theta), z * cos(theta))
    }

    private fun outOfChina(lat: Double, lon: Double): Boolean {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271
    }

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
