package com.rennefen.zllib.ble

/**
 * One connection target: terminal number, MAC (empty until known; the scan service fills it by
 * matching the terminal number in the advertised name), passkey and verify algorithm.
 * Java callers may pass nulls from beans; ter and passkey then become "".
 */
class ZLBLEParam(
    ter: String?,
    var mac: String?,
    passkey: String?,
    val authType: BleAuthType = BleAuthType.NORMAL
) {
    val ter: String = ter ?: ""
    val passkey: String = passkey ?: ""
}
