package com.rennefen.zllib.ble

import android.bluetooth.BluetoothGatt

// Accessor-style names that ZLBLE and ZLBleManager call on BaseBleManager's properties.

fun BaseBleManager.get_mac(): String = _mac

fun BaseBleManager.get_mtu(): Int = _mtu

fun BaseBleManager.getMGatt(): BluetoothGatt? = mGatt

fun BaseBleManager.setConnectToken(token: Long) {
    connectToken = token
}
