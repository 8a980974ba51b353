package com.rennefen.zllib.ble

import android.bluetooth.BluetoothDevice

/** Result of one write: data is what was written (or what failed to be written). */
fun interface ZLBleSendCallback {
    fun onSend(device: BluetoothDevice, success: Boolean, data: ByteArray?)
}
