package ble;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned BLE device as shown in the device list: name, MAC and RSSI.
 */
public class BleDevice {

    private String name;
    private String mac;
    private int rssi;

    public BleDevice(BluetoothDevice device) {
        this.mac = device.getAddress();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setAddress(String address) {
        this.mac = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
