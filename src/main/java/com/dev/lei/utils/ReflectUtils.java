package com.dev.lei.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Calls hidden Bluetooth methods by reflection.
 */
public class ReflectUtils {

    private ReflectUtils() {
    }

    /** Unpairs the device through the hidden removeBond(); true when the system accepted it. */
    public static boolean removeBond(Class<? extends BluetoothDevice> btClass, BluetoothDevice device) throws Exception {
        Method removeBond = btClass.getMethod("removeBond");
        Object result = removeBond.invoke(device);
        return result instanceof Boolean && (Boolean) result;
    }
}
