// Stand-in for FastBle's BleScanAndConnectCallback (library not served by Maven): scan events, then the connection events of the device found.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    /** A device that matches the scan rule. */
    public abstract void onScanning(BleDevice bleDevice);

    /** scanResult is null when nothing matched before the timeout. */
    public abstract void onScanFinished(BleDevice scanResult);
}
