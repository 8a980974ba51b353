package com.rennefen.zllib.ble

import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils

/**
 * Events published by the BLE library. Values set off the main thread are posted to it.
 */
object ZLBleEvent {

    val bleState: MutableLiveData<ZLBleState> = MainLiveData()
    val bleData: MutableLiveData<ZLBleData> = MainLiveData()

    // 库内部日志
    val bleLog: MutableLiveData<ZLBleLog> = MainLiveData()

    // 给用户看的日志（写入日志文件）
    val bleLogUser: MutableLiveData<ZLBleLog> = MainLiveData()

    // 扫描时按终端号找到了MAC
    val mFindMacByTer: MutableLiveData<ZLBLEParam> = MainLiveData()

    // 最近一次扫描的结果, key 为 MAC
    val bleScanList: MutableLiveData<Map<String, ScanResult>> = MainLiveData()

    val sysBleOpen: MutableLiveData<Boolean> = MainLiveData()
    val sysBleOpenTime: MutableLiveData<Long> = MainLiveData()

    // 首次扫描已完成
    val scaned: MutableLiveData<Boolean> = MainLiveData()

    fun setLogUser(mac: String, str: String) {
        bleLogUser.value = ZLBleLog(mac, str)
    }

    /** Connection failure reason, given as a string resource. */
    fun setReason(mac: String, resId: Int) {
        val reason = try {
            Utils.getApp().getString(resId)
        } catch (e: Exception) {
            "reason:$resId"
        }
        setLogUser(mac, reason)
    }

    private class MainLiveData<T> : MutableLiveData<T>() {
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun setValue(value: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.setValue(value)
            } else {
                mainHandler.post { setValue(value) }
            }
        }
    }
}
