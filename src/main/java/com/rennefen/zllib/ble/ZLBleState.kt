package com.rennefen.zllib.ble

/** Connection state of one device: conn is true once it is connected and verified. */
data class ZLBleState(val mac: String, val conn: Boolean)
