/*
 * Holds a car's settings: identity and time zone, GPS switch and maintain mode, vibration and
 * auto-lock choices, int feature-enable flags, and string-coded sensitivity and feedback options.
 * It has only accessors, so what a reader sees before any setter runs comes from the field
 * defaults. These differ by group: empty strings for ids, "0" for control and sensitivity options,
 * "-1" for feedback options, 0 for ints, and null for ignitionValue.
 */
package com.dev.lei.mode.bean;

public class CarSetInfo extends BaseModel {

    /**
     * carId, evoMaster and timeZone start as empty strings rather than null, so their getters
     * return non-null strings unless a setter stores null.
     */
    private String carId = "";
    private String evoMaster = "";
    private String timeZone = "";
    private boolean gpsSwitch;
    private boolean maintainMode;
    private int gpsVibrateType;//vibration type

    private int gpsAutoLock; //Automatic locking

    /**
     * These two are set to 0 explicitly, the same value an int field gets by default.
     */
    private int isToyotaKey = 0;
    private int rudderType = 0;
    /**
     * The enable flags are ints with no initializer, so each starts at 0, and the class applies no
     * range to them.
     */
    private int isEnableODO;
    private int isEnableOilNum;
    private int isEnableRolldown;
    private int isEnableRollup;
    private int isEnableDoorL;
    private int isEnableDoorR;
    private int isEnableRightHandle;
    //手机应用控车
    private String phoneControl = "0";
    private String collisionSensitivity = "0";
    private String vibrationSensitivity = "0";

    /**
     * The seven feedback options start at "-1", apart from the "0" defaults above, so code reading
     * them has to accept "-1" as well as any value stored later.
     */
    private String muteMode = "-1";//静音模式
    private String washMode = "-1";//洗车模式
    private String unlockVoice = "-1";//解锁声音反馈
    private String lockVoice = "-1";//锁车声音反馈
    private String unlockFlashLamp = "-1";//解锁闪灯反馈
    private String lockFlashLamp = "-1";//锁车闪灯反馈
    private String openDoorFlashLamp = "-1";//开门闪灯反馈

    /**
     * Has no initializer, so it is null until set. CarInfoBean holds a value of the same name as a
     * double, so moving between the two needs parsing and a null check.
     */
    private String ignitionValue;
    /**
     * Defaults to the string "0", like phoneControl.
     */
    private String isAuthorizeBackend = "0";//是否授权后台


    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getEvoMaster() {
        return evoMaster;
    }

    public void setEvoMaster(String evoMaster) {
        this.evoMaster = evoMaster;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public boolean isGpsSwitch() {
        return gpsSwitch;
    }

    public void setGpsSwitch(boolean gpsSwitch) {
        this.gpsSwitch = gpsSwitch;
    }

    public boolean isMaintainMode() {
        return maintainMode;
    }

    public void setMaintainMode(boolean maintainMode) {
        this.maintainMode = maintainMode;
    }

    public String getIgnitionValue() {
        return ignitionValue;
    }

    public void setIgnitionValue(String ignitionValue) {
        this.ignitionValue = ignitionValue;
    }

    public int getGpsVibrateType() {
        return gpsVibrateType;
    }

    public void setGpsVibrateType(int gpsVibrateType) {
        this.gpsVibrateType = gpsVibrateType;
    }

    public int getGpsAutoLock() {
        return gpsAutoLock;
    }

    public void setGpsAutoLock(int gpsAutoLock) {
        this.gpsAutoLock = gpsAutoLock;
    }

    public int getIsToyotaKey() {
        return isToyotaKey;
    }

    public void setIsToyotaKey(int isToyotaKey) {
        this.isToyotaKey = isToyotaKey;
    }

    public int getRudderType() {
        return rudderType;
    }

    public void setRudderType(int rudderType) {
        this.rudderType = rudderType;
    }

    public String getPhoneControl() {
        return phoneControl;
    }

    public void setPhoneControl(String phoneControl) {
        this.phoneControl = phoneControl;
    }

    public String getCollisionSensitivity() {
        return collisionSensitivity;
    }

    public void setCollisionSensitivity(String collisionSensitivity) {
        this.collisionSensitivity = collisionSensitivity;
    }

    public String getVibrationSensitivity() {
        return vibrationSensitivity;
    }

    public void setVibrationSensitivity(String vibrationSensitivity) {
        this.vibrationSensitivity = vibrationSensitivity;
    }

    public int getIsEnableODO() {
        return isEnableODO;
    }

    public void setIsEnableODO(int isEnableODO) {
        this.isEnableODO = isEnableODO;
    }

    public String getMuteMode() {
        return muteMode;
    }

    public void setMuteMode(String muteMode) {
        this.muteMode = muteMode;
    }

    public String getWashMode() {
        return washMode;
    }

    public void setWashMode(String washMode) {
        this.washMode = washMode;
    }

    public String getUnlockVoice() {
        return unlockVoice;
    }

    public void setUnlockVoice(String unlockVoice) {
        this.unlockVoice = unlockVoice;
    }

    public String getLockVoice() {
        return lockVoice;
    }

    public void setLockVoice(String lockVoice) {
        this.lockVoice = lockVoice;
    }

    public String getUnlockFlashLamp() {
        return unlockFlashLamp;
    }

    public void setUnlockFlashLamp(String unlockFlashLamp) {
        this.unlockFlashLamp = unlockFlashLamp;
    }

    public String getLockFlashLamp() {
        return lockFlashLamp;
    }

    public void setLockFlashLamp(String lockFlashLamp) {
        this.lockFlashLamp = lockFlashLamp;
    }

    public String getOpenDoorFlashLamp() {
        return openDoorFlashLamp;
    }

    public void setOpenDoorFlashLamp(String openDoorFlashLamp) {
        this.openDoorFlashLamp = openDoorFlashLamp;
    }

    public String getIsAuthorizeBackend() {
        return isAuthorizeBackend;
    }

    public void setIsAuthorizeBackend(String isAuthorizeBackend) {
        this.isAuthorizeBackend = isAuthorizeBackend;
    }

    public int getIsEnableOilNum() {
        return isEnableOilNum;
    }

    public void setIsEnableOilNum(int isEnableOilNum) {
        this.isEnableOilNum = isEnableOilNum;
    }

    public int getIsEnableRolldown() {
        return isEnableRolldown;
    }

    public void setIsEnableRolldown(int isEnableRolldown) {
        this.isEnableRolldown = isEnableRolldown;
    }

    public int getIsEnableRollup() {
        return isEnableRollup;
    }

    public void setIsEnableRollup(int isEnableRollup) {
        this.isEnableRollup = isEnableRollup;
    }

    public int getIsEnableDoorL() {
        return isEnableDoorL;
    }

    public void setIsEnableDoorL(int isEnableDoorL) {
        this.isEnableDoorL = isEnableDoorL;
    }

    public int getIsEnableDoorR() {
        return isEnableDoorR;
    }

    public void setIsEnableDoorR(int isEnableDoorR) {
        this.isEnableDoorR = isEnableDoorR;
    }

    public int getIsEnableRightHandle() {
        return isEnableRightHandle;
    }

    public void setIsEnableRightHandle(int isEnableRightHandle) {
        this.isEnableRightHandle = isEnableRightHandle;
    }
}
