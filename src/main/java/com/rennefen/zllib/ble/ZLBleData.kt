package com.rennefen.zllib.ble

/** One notification from a device: raw bytes and the same bytes as upper-case hex. */
class ZLBleData(val mac: String, val hex: String, val bytes: ByteArray)
