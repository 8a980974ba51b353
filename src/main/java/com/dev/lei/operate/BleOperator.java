package com.dev.lei.operate;

import android.annotation.SuppressLint;

import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.utils.SessionManager;
import com.rennefen.zllib.ble.BleAuthType;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBLEParam;

/**
 * The dashboard's way to the current car's BLE terminal; the link itself is CarBleManager's.
 * While a screen drives a device over its own link (BaseBT, firmware writing), commands and
 * connects from here are held back.
 */
public class BleOperator {
    /**
     * Serial baud rates by the index the terminal exchanges in "2441" frames (same table as
     * CarBleManager.BAUD_RATES).
     */
    public static final int[] levelTable = CarBleManager.BAUD_RATES;
    public static final int[] baudRates = CarBleManager.BAUD_RATES;

    /**
     * A connect started from setBusy(true) counts as running at most this long.
     */
    private static final long BUSY_TIMEOUT_MS = 10 * 1000;

    private static BleOperator instance;

    private boolean enabled;
    private boolean writing;
    private boolean busy;
    private long busySince;

    private BleOperator() {
    }

    public static BleOperator getInstance() {
        if (instance == null)
            instance = new BleOperator();
        return instance;
    }

    /**
     * true while a BaseBT screen holds its own link to a terminal.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * true while firmware is being written over another link.
     */
    public void setWriting(boolean writing) {
        this.writing = writing;
    }

    public boolean isConnected() {
        return CarBleManager.getInstance().isConnected();
    }

    /**
     * A connect is under way: set before connect() so repeated taps start only one. It clears itself
     * once the link is up or after 10 s.
     */
    public boolean isBusy() {
        if (busy && (isConnected() || System.currentTimeMillis() - busySince > BUSY_TIMEOUT_MS)) {
            busy = false;
        }
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        busySince = System.currentTimeMillis();
    }

    public void sendCommand(String cmd, boolean isUserAction) {
        if (enabled || writing) return;
        CarBleManager.getInstance().sendCommand(cmd, isUserAction);
    }

    /**
     * Connects to the current car's terminal and sends cmd once the link is up (CarBleManager sends
     * the queued command after connecting); sends it at once when already connected.
     */
    @SuppressLint("MissingPermission")
    public void connect(String cmd) {
        BluetoothBean bluetooth = SessionManager.getInstance().getBluetooth();
        if (bluetooth == null || enabled || writing) {
            busy = false;
            return;
        }
        CarBleManager.getInstance().sendOrQueueCommand(cmd);
        if (!isConnected()) {
            ZLBLE.INSTANCE.connectNow(new ZLBLEParam(bluetooth.getTerminalNo(), bluetooth.getMacAddress(),
                    bluetooth.getPasskey(), BleAuthType.NORMAL));
        }
    }
}
