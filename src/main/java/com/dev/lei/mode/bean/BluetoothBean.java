/*
 * Serializable record of a vehicle's Bluetooth device: identifiers, passkey, command prefix,
 * supported functions and control-box parameters. Besides plain accessors, it normalises the MAC
 * address into colon-separated uppercase form and tests membership in the comma-separated function
 * list. Equality covers seven identity and connection fields only.
 */
package com.dev.lei.mode.bean;

import java.io.Serializable;
import java.util.Objects;

public class BluetoothBean implements Serializable {
    private String bluetoothId; //当前蓝牙编号
    private String terminalNo; //终端编号
    private int state; // 蓝牙状态
    private boolean isCanStart;  //车辆是否允许启动
    private String macAddress; // 蓝牙Mac地址
    private String passkey; // 加密密钥
    private String prefix; // 指令前缀
    /**
     * Starts as an empty string, and functionIds does too, so hasFun can split it before any
     * setter runs.
     */
    private String _carId = ""; // 蓝牙所在车辆
    private String functionIds = ""; // 蓝牙拥有的动作
    private int isSense = 0; // 是否可以感应
    private int isNfc = 0; // 是否可以NFC

    // 控制盒激活参数
    private int controlBoxId;
    private String btNfcId;
    private int baudRate;
    private String command;

    /**
     * 设备类型
     */
    private int deviceCateId;

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setIsSense(int isSense) {
        this.isSense = isSense;
    }

    public int getIsSense() {
        return isSense;
    }

    public int getIsNfc() {
        return isNfc;
    }

    public void setIsNfc(int isNfc) {
        this.isNfc = isNfc;
    }

    public String getBluetoothId() {
        return bluetoothId;
    }

    public void setBluetoothId(String bluetoothId) {
        this.bluetoothId = bluetoothId;
    }

    public int getDeviceCateId() {
        return deviceCateId;
    }

    public void setDeviceCateId(int deviceCateId) {
        this.deviceCateId = deviceCateId;
    }

    public String get_carId() {
        return _carId;
    }

    public void set_carId(String _carId) {
        this._carId = _carId;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isIsCanStart() {
        return isCanStart;
    }

    public void setIsCanStart(boolean isCanStart) {
        this.isCanStart = isCanStart;
    }


    public String getMacAddress() {
        // A non-empty address without colons gets a colon after every two characters and the
        // trailing colon removed, e.g. 'a1b2c3d4e5f6' becomes 'a1:b2:c3:d4:e5:f6' and is returned
        // as 'A1:B2:C3:D4:E5:F6'.
        if (macAddress.length() > 0 && !macAddress.contains(":")) {
            // The field itself is rewritten, so later calls and equals see the colon form, still
            // in its original case.
            macAddress = macAddress.replaceAll("(.{2})", "$1:");
            macAddress = macAddress.substring(0, macAddress.length() - 1);
        }
        return macAddress.toUpperCase();
    }

    /**
     * The address is stored as given; normalisation happens on read in getMacAddress.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getPasskey() {
        return passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFunctionIds() {
        return functionIds;
    }

    public boolean hasFun(String funId) {
        // Only whole entries match: with '1,5,12', hasFun('5') is true but hasFun('2') is false.
        String[] funIds = functionIds.split(",");
        for (String id : funIds) {
            if (funId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void setFunctionIds(String functionIds) {
        this.functionIds = functionIds;
    }

    public int getControlBoxId() {
        return controlBoxId;
    }

    public void setControlBoxId(int controlBoxId) {
        this.controlBoxId = controlBoxId;
    }

    public String getBtNfcId() {
        return btNfcId;
    }

    public void setBtNfcId(String btNfcId) {
        this.btNfcId = btNfcId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

   /**
    * True only when controlBoxId is 5.
    */
   public  boolean isFT(){
       return controlBoxId == 5;
   }

    @Override
    public String toString() {
        // Passkey, prefix, functions and control-box fields are left out of this text.
        return "BluetoothBean{" +
                "bluetoothId='" + bluetoothId + '\'' +
                ", terminalNo='" + terminalNo + '\'' +
                ", state=" + state +
                ", isCanStart=" + isCanStart +
                ", mac=" + macAddress +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BluetoothBean bluetoothBean = (BluetoothBean) o;
        // The car id, function list, sensing and NFC flags, control-box parameters and device
        // category do not affect equality.
        return state == bluetoothBean.state &&
                isCanStart == bluetoothBean.isCanStart &&
                Objects.equals(bluetoothId, bluetoothBean.bluetoothId) &&
                Objects.equals(terminalNo, bluetoothBean.terminalNo) &&
                Objects.equals(macAddress, bluetoothBean.macAddress) &&
                Objects.equals(passkey, bluetoothBean.passkey) &&
                Objects.equals(prefix, bluetoothBean.prefix);
    }



    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal beans get equal hashes.
        return Objects.hash(bluetoothId, terminalNo, state, isCanStart, macAddress, passkey, prefix);
    }
}
