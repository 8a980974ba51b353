package com.rennefen.zllib.ble

/** Callbacks of the FRK OTA channel opened by ZLBleManager.enableFrkOtaNotify. */
interface ZLOtaFrkCallback {
    fun onOtaData(data: ByteArray)

    fun openNotify(success: Boolean)
}
