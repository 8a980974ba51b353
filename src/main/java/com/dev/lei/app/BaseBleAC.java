/*
 * Base activity that narrows the BLE library's app-wide state and data streams to the one device
 * whose address is in mac, and hands matching events to the subclass hooks. createObserver
 * subscribes with this activity as lifecycle owner, so delivery stops with the activity. Until a
 * subclass sets mac, nothing matches.
 */
package com.dev.lei.app;

import com.dev.lei.view.ui.BaseActivity;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleData;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleState;

public abstract class BaseBleAC extends BaseActivity {

    boolean connected = false;
    String mac = "";
    String deviceName = "";

    abstract void onConnectionChanged(boolean conn);

    abstract void onHexReceived(String str);


    private void onBleState(ZLBleState state) {
        if (state.getMac().equals(mac)) {
            // Stored before the hook runs, so the subclass already sees the new state.
            connected = state.getConn();
            onConnectionChanged(state.getConn());
        }
    }

    private void onBleData(ZLBleData data) {
        if (data.getMac().equals(mac)) {
            onHexReceived(data.getHex());
        }
    }

    private void sendHexData(String str) {
        if (connected) {
            ZLBLE.INSTANCE.sendHexData(mac, str, null);
        }
    }

    @Override
    protected void createObserver() {
        ZLBleEvent.INSTANCE
                .getBleState()
                .observe(this, state -> onBleState(state));

        ZLBleEvent.INSTANCE
                .getBleData()
                .observe(this, data -> onBleData(data));
    }
}
