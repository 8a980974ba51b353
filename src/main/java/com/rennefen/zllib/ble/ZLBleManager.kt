/*
 * Wraps a BLE connection to one device, set up from its MAC, passkey and auth type, on top of
 * BaseBleManager. Every incoming notification is published to ZLBleEvent.bleData, and a failure to
 * open notifications records a reason string for that MAC. Half a second after initialize,
 * readRandomAndVerify runs if the link is still up. For OTA, enableFrkOtaNotify must run first: it
 * finds the write and notify characteristics that sendOtaData depends on.
 */
package com.rennefen.zllib.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import java.util.UUID

class ZLBleManager : BaseBleManager {
    constructor(mac: String, passkey: String, authType: BleAuthType = BleAuthType.NORMAL) : super(mac, passkey, authType)

    override fun onBleData(device: BluetoothDevice, data: ByteArray, hex: String) {
        // A packet with this hex prefix also logs a verification-failure message, but it is still
        // published below like any other packet.
        if (hex.startsWith("24B6010224", ignoreCase = true)) {
            showUserLog("BLE校验失败")
        }
        ZLBleEvent.bleData.value = ZLBleData(get_mac(), hex, data)
    }

    override fun openNotifyFail(device: BluetoothDevice, status: Int) {
        ZLBleEvent.setReason(get_mac(), R.string.zl_ble_reason_2)
    }

    override fun initialize() {
        super.initialize()
        // Verification waits 500 ms and is skipped if the link dropped in that time; with a null
        // ZLBLE.handler it is never scheduled.
        ZLBLE.handler?.postDelayed({
            if (isConnected()) {
                readRandomAndVerify()
            }
        }, 500)
    }

    /**
     * 发送OTA数据
     * @param data 发送数据
     * @param callback 发送结果
     */
    fun sendOtaData(data: ByteArray, callback: ZLBleSendCallback? = null) {
        // This does nothing while mOtaWriteCha is null, and the callback is not called in that
        // case.
        mOtaWriteCha?.apply {
            // The write uses no response; success passes on the request's value, and failure
            // passes back the original bytes.
            writeCharacteristic(
                this,
                data,
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            ).with { device, data ->
                callback?.onSend(device, true, data.value)
            }.fail { device, status ->
                callback?.onSend(device, false, data)
            }.enqueue()
        }
    }

    /**
     * Filled by enableFrkOtaNotify from the OTA service.
     */
    var mOtaWriteCha: BluetoothGattCharacteristic? = null
    var mOtaNotifyCha: BluetoothGattCharacteristic? = null
    fun enableFrkOtaNotify(callback: ZLOtaFrkCallback) {
        val serviceUUID = UUID.fromString("02f00000-0000-0000-0000-00000000fe00")
        val writeOtaUUID = UUID.fromString("02f00000-0000-0000-0000-00000000ff01")
        val notifyOtaUUID = UUID.fromString("02f00000-0000-0000-0000-00000000ff02")
        // If the service is missing, both fields keep their earlier values, which are null at
        // first.
        getMGatt()?.getService(serviceUUID)?.let { service ->
            mOtaWriteCha = service.getCharacteristic(writeOtaUUID)
            mOtaNotifyCha = service.getCharacteristic(notifyOtaUUID)
        }

        mOtaNotifyCha?.apply {
            // A null notification payload reaches the callback as an empty array.
            setNotificationCallback(this).with { device, data ->
                callback.onOtaData(data.value ?: byteArrayOf())
            }

            // The outcome is reported through openNotify, but nothing is reported if the notify
            // characteristic was not found.
            enableNotifications(this).fail { device, status ->
                callback.openNotify(false)
            }.done { device ->
                callback.openNotify(true)
            }.enqueue()
        }
    }


}
