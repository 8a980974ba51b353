package com.rennefen.zllib.ble

/** One log line of the BLE library; mac is "" for messages not tied to a device. */
data class ZLBleLog(val mac: String, val str: String)
