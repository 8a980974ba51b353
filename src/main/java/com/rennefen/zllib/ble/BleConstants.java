/*
 * Declared final with no members, so it holds no constants.
 */
package com.rennefen.zllib.ble;

public final class BleConstants {
}
