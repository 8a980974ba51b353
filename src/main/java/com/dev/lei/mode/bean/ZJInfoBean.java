/*
 * Adds four string fields to BaseModel: bluetoothId, macAddress, passkey and ter. Each has a plain
 * getter and setter with no checks. All four start null until set, and nothing here validates
 * their format.
 */
package com.dev.lei.mode.bean;

public class ZJInfoBean extends BaseModel{
    private String bluetoothId;
    private String macAddress;
    private String passkey;
    private String ter;

    public String getBluetoothId() {
        return bluetoothId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getPasskey() {
        return passkey;
    }

    public String getTer() {
        return ter;
    }

    public void setBluetoothId(String bluetoothId) {
        this.bluetoothId = bluetoothId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public void setTer(String ter) {
        this.ter = ter;
    }



}
