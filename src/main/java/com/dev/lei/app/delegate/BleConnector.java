/*
 * Tracks one BLE device, identified by its MAC, on top of the ZLBLE library: state and data events
 * from ZLBleEvent are observed for the owner's lifecycle, filtered to the configured MAC and
 * forwarded to BleListener. configure or setDeviceParams must set the device before connect,
 * disconnect or sendHex refer to the intended device. release removes both observers and drops the
 * owner and listener.
 */
package com.dev.lei.app.delegate;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.rennefen.zllib.ble.BleAuthType;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBLEParam;
import com.rennefen.zllib.ble.ZLBleData;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleState;

public class BleConnector {
    private LifecycleOwner owner;
    private BleListener listener;
    /**
     * Updated only by matching state events, whereas refreshConnState and sendHex ask the library
     * directly, so the two can differ until the next event.
     */
    private boolean connected;

    private String deviceMac = "";
    private String deviceKey = "";
    private String devicePin = "";
    private BleAuthType authType = BleAuthType.NORMAL;

    public BleConnector(@NonNull LifecycleOwner owner, @NonNull BleListener listener) {
        this.owner = owner;
        this.listener = listener;
        observeEvents();
    }

    public interface BleListener {
        void onConnectionChanged(boolean connected);

        void onDataReceived(String hex);
    }


    /**
     * Kept as fields so the same instances can be passed to removeObserver in unobserveEvents.
     */
    private final Observer<ZLBleState> stateObserver = this::onBleState;
    private final Observer<ZLBleData> dataObserver = this::onBleData;

    private void onBleState(ZLBleState event) {
        // Events for any other MAC are ignored, so other devices never reach this listener or
        // change the flag.
        if (event.getMac().equals(deviceMac)) {
            connected = event.getConn();
            listener.onConnectionChanged(event.getConn());
        }
    }

    private void onBleData(ZLBleData event) {
        if (event.getMac().equals(deviceMac)) {
            listener.onDataReceived(event.getHex());
        }
    }


    private void observeEvents() {
        ZLBleEvent.INSTANCE.getBleState().observe(owner, stateObserver);
        ZLBleEvent.INSTANCE.getBleData().observe(owner, dataObserver);
    }

    private void unobserveEvents() {
        if (owner != null) {
            ZLBleEvent.INSTANCE.getBleState().removeObserver(stateObserver);
            ZLBleEvent.INSTANCE.getBleData().removeObserver(dataObserver);
        }
    }

    @SuppressLint("MissingPermission")
    public void connect() {
        ZLBLE.INSTANCE.connectNow(new ZLBLEParam(deviceKey, deviceMac, devicePin, authType));
    }

    public void disconnect(boolean retry) {
        ZLBLE.INSTANCE.disconnectDevice(deviceMac, retry);
    }

    public void configure(String key, String mac, String pin) {
        setDeviceParams(key, mac, pin, BleAuthType.NORMAL);
    }

    /**
     * Ends by reporting the library's current state for the new MAC, so the listener updates
     * without waiting for an event.
     */
    public void setDeviceParams(String key, String mac, String pin, BleAuthType authType) {
        this.deviceKey = key;
        this.deviceMac = mac;
        this.devicePin = pin;
        this.authType = authType;
        refreshConnState();
    }

    public boolean isConnected() {
        return connected;
    }

    public void release() {
        unobserveEvents();
        owner = null;
        listener = null;
    }

    public void refreshConnState() {
        this.listener.onConnectionChanged(ZLBLE.INSTANCE.isConn(deviceMac));
    }


    /**
     * Returns whether the device was connected at call time; data is written only then, and false
     * means nothing was sent.
     */
    public boolean sendHex(String hex) {
        boolean conn = ZLBLE.INSTANCE.isConn(deviceMac);
        if (conn) {
            ZLBLE.INSTANCE.sendHexData(deviceMac, hex, null);
        }
        return conn;
    }

}
