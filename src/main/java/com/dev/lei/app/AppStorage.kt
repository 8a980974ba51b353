/*
 * Keeps small pieces of app state in the MMKV instance with ID "app", reopening it by ID on every
 * call instead of holding a reference. Per-car keys keep update and alert times separate for each
 * car, and BLE data is stored as Gson JSON and read back into the same bean type.
 */
package com.dev.lei.app

import com.dev.lei.mode.bean.ZJInfoBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * App 层统一的轻量持久化封装（基于 MMKV）。
 * 负责保存/读取业务所需的简单状态。
 */
object AppStorage {

    private const val BLE_DATA_KEY = "ctrl_ble_data"

    /**
     * Read-modify-write: a URL never counted reads as 0, so the first call stores 1.
     */
    fun incrementOpenCount(url: String) {
        val mmkv = MMKV.mmkvWithID("app")
        mmkv.encode(url, mmkv.getInt(url, 0) + 1)
    }

    fun getOpenCount(url: String): Int {
        return MMKV.mmkvWithID("app").getInt(url, 0)
    }

    /**
     * A null bean is written as an empty string, which getBleData turns back into null.
     */
    fun setBleData(bean: ZJInfoBean?) {
        MMKV.mmkvWithID("app").encode(
            BLE_DATA_KEY,
            bean?.let { Gson().toJson(it) } ?: ""
        )
    }

    fun getBleData(): ZJInfoBean? {
        val mmkv = MMKV.mmkvWithID("app")
        val raw = mmkv.decodeString(BLE_DATA_KEY, "").orEmpty()
        return if (raw.isEmpty()) null else Gson().fromJson(raw, ZJInfoBean::class.java)
    }

    fun getUpdateTime(carId: String): String =
        MMKV.mmkvWithID("app").decodeString("${carId}_update_time", "") ?: ""

    fun setUpdateTime(carId: String, time: String) {
        MMKV.mmkvWithID("app").encode("${carId}_update_time", time)
    }

    fun isFirstPermission(): Boolean =
        MMKV.mmkvWithID("app").decodeBool("zl_first_permission", false)

    fun markFirstPermissionShown() {
        MMKV.mmkvWithID("app").encode("zl_first_permission", true)
    }

    /**
     * If no alert has been recorded yet, this returns the current time rather than zero.
     */
    fun getServiceAlertTime(carId: String): Long =
        MMKV.mmkvWithID("app").decodeLong("service_alert_$carId", System.currentTimeMillis())

    fun recordServiceAlert(carId: String) {
        MMKV.mmkvWithID("app").encode("service_alert_$carId", System.currentTimeMillis())
    }
}
