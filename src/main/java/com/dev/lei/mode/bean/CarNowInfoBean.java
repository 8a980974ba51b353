/*
 * Holds a snapshot of a car's live state: position and time, mileage figures, voltage, temperature
 * and signal, flags for doors, lamps, engine and lock, window states, and encoded air-conditioning
 * and tire-pressure strings. It has no logic beyond accessors and a log text. Numeric readings
 * such as speed, coordinates and mileage are kept as strings, so any arithmetic needs parsing
 * first. Several fields start with non-null placeholders, so a fresh instance returns those
 * instead of null.
 */
package com.dev.lei.mode.bean;

public class CarNowInfoBean {

    private String carId;
    private String gpsTime; //定位时间

    /**
     * Coordinates are plain strings that start as null, unlike the LatLon object CarPointBean
     * holds.
     */
    private String lng;
    private String lat;
    private String direct;      // 方向
    private String mileage;      //里程
    private String voltage;
    private String ambientT;  //温度
    private String signal;   // 信号


    /**
     * Boolean accessors keep the field's own is prefix (isIsAlarm/setIsAlarm), so under JavaBeans
     * naming the property is isAlarm. isOilOpen and isEngineHood instead use isOilOpen/setOilOpen
     * and isEngineHood/setEngineHood, which gives the properties oilOpen and engineHood.
     */
    private boolean isAlarm;   //报警
    private boolean isOnline;
    private boolean isLocate;
    private boolean isTailbox;  //尾箱
    private boolean isLock;    // 中控锁
    private boolean isFrontLamp;    //前照灯
    private boolean isEngine;  //发动机
    private boolean isLeftFrontDoor;  //车门 左前
    private boolean isRightFrontDoor; //车门 右前
    private boolean isLeftRearDoor;   //车门 左后
    private boolean isRightRearDoor;  //车门 右后
    private boolean isOilOpen;  //油门状态


    private String speed; //current speed
    private boolean isEngineHood;//引擎盖状态
    private int keyin; // 0:遥控钥匙不在车内 1:遥控钥匙在车内
    private int isLbsLocate;//0不采用LBS获取经纬度 1采用LBS获取经纬度

    //CAN状态
    private String totalMileage;//累计里程
    private String canMileage;  //CAN里程
    /**
     * Starts as an empty string, while totalMileage and canMileage start as null.
     */
    private String enduranceMileage = "";//续航里程

    /**
     * isOilCircuit and the isOilcircuit field below are two separate fields whose names differ
     * only in the case of one letter. Each has its own getter and setter, setting one leaves the
     * other unchanged, and neither appears in toString.
     */
    private int isOilCircuit;

    private int isOilcircuit;
    /**
     * Holds "-" until a value is set, so callers see a dash rather than null or an empty string.
     */
    private String oilNum = "-";  //燃油余量
    private int isskyWindow;    // 天窗状态
    /**
     * Window states are ints that default to 0 and are left out of toString.
     */
    private int isLeftFrontWindow;  //车窗状态
    private int isRightFrontWindow; //车窗状态

    private int isLeftRearWindow;   //车窗状态
    private int isRightRearWindow;  //车窗状态

    /**
     * Default to zero-filled strings, eight characters long for the status and twenty each for
     * airCondition and tirePress. Only airConditionStatus appears in toString.
     */
    private String airConditionStatus = "00000000";
    private String airCondition = "00000000000000000000";
    private String tirePress = "00000000000000000000";

    /**
     * The plate number defaults to an empty string and, like the window fields, is not part of
     * toString.
     */
    private String _plateNo = "";


    /**
     * The only constructor takes no arguments and sets nothing, so every instance starts from the
     * field initializers above.
     */
    public CarNowInfoBean() {
    }

    public String getAirCondition() {
        return airCondition;
    }

    public void setAirCondition(String airCondition) {
        this.airCondition = airCondition;
    }

    public String getAirConditionStatus() {
        return airConditionStatus;
    }

    public void setAirConditionStatus(String airConditionStatus) {
        this.airConditionStatus = airConditionStatus;
    }

    public String get_plateNo() {
        return _plateNo;
    }

    public void set_plateNo(String _plateNo) {
        this._plateNo = _plateNo;
    }

    public String getAmbientT() {
        return ambientT;
    }

    public void setAmbientT(String ambientT) {
        this.ambientT = ambientT;
    }

    public String getCanMileage() {
        return canMileage;
    }

    public void setCanMileage(String canMileage) {
        this.canMileage = canMileage;
    }

    public String getEnduranceMileage() {
        return enduranceMileage;
    }

    public void setEnduranceMileage(String enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }


    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }


    public boolean isIsAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean online) {
        isOnline = online;
    }

    public boolean isIsLocate() {
        return isLocate;
    }

    public void setIsLocate(boolean locate) {
        isLocate = locate;
    }

    public boolean isIsTailbox() {
        return isTailbox;
    }

    public void setIsTailbox(boolean tailbox) {
        isTailbox = tailbox;
    }

    public boolean isIsLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean isIsFrontLamp() {
        return isFrontLamp;
    }

    public void setIsFrontLamp(boolean frontLamp) {
        isFrontLamp = frontLamp;
    }

    public boolean isIsEngine() {
        return isEngine;
    }

    public void setIsEngine(boolean engine) {
        isEngine = engine;
    }

    public boolean isIsLeftFrontDoor() {
        return isLeftFrontDoor;
    }

    public void setIsLeftFrontDoor(boolean isLeftFrontDoor) {
        this.isLeftFrontDoor = isLeftFrontDoor;
    }

    public boolean isIsRightFrontDoor() {
        return isRightFrontDoor;
    }

    public void setIsRightFrontDoor(boolean isRightFrontDoor) {
        this.isRightFrontDoor = isRightFrontDoor;
    }

    public boolean isIsLeftRearDoor() {
        return isLeftRearDoor;
    }

    public void setIsLeftRearDoor(boolean isLeftRearDoor) {
        this.isLeftRearDoor = isLeftRearDoor;
    }

    public boolean isIsRightRearDoor() {
        return isRightRearDoor;
    }

    public void setIsRightRearDoor(boolean isRightRearDoor) {
        this.isRightRearDoor = isRightRearDoor;
    }

    public boolean isOilOpen() {
        return isOilOpen;
    }

    public void setOilOpen(boolean oilOpen) {
        isOilOpen = oilOpen;
    }


    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public boolean isEngineHood() {
        return isEngineHood;
    }

    public void setEngineHood(boolean engineHood) {
        isEngineHood = engineHood;
    }

    public int getKeyin() {
        return keyin;
    }

    public void setKeyin(int keyin) {
        this.keyin = keyin;
    }

    public String getOilNum() {
        return oilNum;
    }

    public void setOilNum(String oilNum) {
        this.oilNum = oilNum;
    }

    public int getIsskyWindow() {
        return isskyWindow;
    }

    public void setIsskyWindow(int isskyWindow) {
        this.isskyWindow = isskyWindow;
    }

    public int getIsLeftFrontWindow() {
        return isLeftFrontWindow;
    }

    public void setIsLeftFrontWindow(int isLeftFrontWindow) {
        this.isLeftFrontWindow = isLeftFrontWindow;
    }

    public int getIsRightFrontWindow() {
        return isRightFrontWindow;
    }

    public void setIsRightFrontWindow(int isRightFrontWindow) {
        this.isRightFrontWindow = isRightFrontWindow;
    }

    public int getIsLeftRearWindow() {
        return isLeftRearWindow;
    }

    public void setIsLeftRearWindow(int isLeftRearWindow) {
        this.isLeftRearWindow = isLeftRearWindow;
    }

    public int getIsRightRearWindow() {
        return isRightRearWindow;
    }

    public void setIsRightRearWindow(int isRightRearWindow) {
        this.isRightRearWindow = isRightRearWindow;
    }


    public String getTirePress() {
        return tirePress;
    }

    public void setTirePress(String tirePress) {
        this.tirePress = tirePress;
    }

    /**
     * Returns toString unchanged, so the log text leaves out the window states, tire pressure,
     * airCondition, the LBS flag, both oil-circuit fields and the plate number. To log more, edit
     * toString.
     */
    public String logString() {return toString();}

    @Override
    public String toString() {
        return "CarNowInfoBean{" +
                "carId='" + carId + '\'' +
                ", gpsTime='" + gpsTime + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", direct='" + direct + '\'' +
                ", mileage='" + mileage + '\'' +
                ", voltage='" + voltage + '\'' +
                ", ambientT='" + ambientT + '\'' +
                ", signal='" + signal + '\'' +
                ", isAlarm=" + isAlarm +
                ", isOnline=" + isOnline +
                ", isLocate=" + isLocate +
                ", isTailbox=" + isTailbox +
                ", isLock=" + isLock +
                ", isFrontLamp=" + isFrontLamp +
                ", isEngine=" + isEngine +
                ", isLeftFrontDoor=" + isLeftFrontDoor +
                ", isRightFrontDoor=" + isRightFrontDoor +
                ", isLeftRearDoor=" + isLeftRearDoor +
                ", isRightRearDoor=" + isRightRearDoor +
                ", isOilOpen=" + isOilOpen +
                ", speed='" + speed + '\'' +
                ", isEngineHood=" + isEngineHood +
                ", keyin=" + keyin +
                ", totalMileage='" + totalMileage + '\'' +
                ", canMileage='" + canMileage + '\'' +
                ", enduranceMileage='" + enduranceMileage + '\'' +
                ", oilNum='" + oilNum + '\'' +
                ", airConditionStatus='" + airConditionStatus + '\'' +
                '}';
    }


    public int getIsLbsLocate() {
        return isLbsLocate;
    }

    public void setIsLbsLocate(int isLbsLocate) {
        this.isLbsLocate = isLbsLocate;
    }

    public int getIsOilCircuit() {
        return isOilCircuit;
    }

    public void setIsOilCircuit(int isOilCircuit) {
        this.isOilCircuit = isOilCircuit;
    }

    public int getIsOilcircuit() {
        return isOilcircuit;
    }

    public void setIsOilcircuit(int isOilcircuit) {
        this.isOilcircuit = isOilcircuit;
    }


}
