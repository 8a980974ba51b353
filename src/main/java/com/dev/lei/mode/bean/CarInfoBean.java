/*
 * Describes one car as shown in a car list: identity, service and authorization state, brand, GPS
 * and Bluetooth devices and NFC key data. A row type lets the same class also stand for an add
 * button. Permission checks and canUse work out their answers from these fields rather than
 * storing them. For cars flagged as authorized, a comma-separated function id string controls
 * location and control access, while other cars pass both checks. The nested GpsBean supplies the
 * GPS state that canUse reads.
 */
package com.dev.lei.mode.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Objects;

public class CarInfoBean implements Serializable, MultiItemEntity {
    private String carId;
    private String plateNo;
    private int serviceState;
    private double ignitionValue; //点火电压
    private boolean maintainMode;
    private boolean gpsSwitch; // GPS开关

    private String initialMileage;    // 初始里程值
    private boolean isAuthorizeCar;
    private String carAuthorizeId;
    /**
     * Comma-separated function ids, empty by default. An empty string splits to a single empty
     * token, so an authorized car with no ids fails every permission check.
     */
    private String carAuthorizeFunIds ="";

    private String brandLogo;
    private String brandName;
    private String appTitle;

    private GpsBean gps;
    private int rudderType;
    private String seriesName;

    private BluetoothBean bluetooth;

    private BluetoothBean btNfc;

    //NFC钥匙
    private int isBindSkey;
    private SkeyBean _key;
    private DoorInfoBean _door;
    private boolean _isNFCBle;

    private String serviceExpireTime;


    /**
     * Row type returned by getItemType. It stays 10 unless set_type changes it, and getAddItem
     * sets it to 11.
     */
    private int _type = 10;//10普通 11新增按钮


    /**
     * Builds a placeholder row in which every field keeps its default (null ids, no GPS or
     * Bluetooth) and only the type becomes 11, so callers must not treat it as a real car.
     */
    public static CarInfoBean getAddItem() {
        CarInfoBean tmp = new CarInfoBean();
        tmp.set_type(11);
        return tmp;
    }


    public boolean isGpsSwitch() {
        return gpsSwitch;
    }

    public void setGpsSwitch(boolean gpsSwitch) {
        this.gpsSwitch = gpsSwitch;
    }

    /**
     * Splits the list on commas and looks for an exact token match, with no trimming or partial
     * matching. With "1,3", ids "1" and "3" match but "2" does not, and a token "11" never matches
     * "1". A space after a comma becomes part of the next token.
     */
    private boolean hasPermission(String funId) {
        String[] funIds = carAuthorizeFunIds.split(",");
        for (String s : funIds) {
            if (funId.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only authorized cars are filtered; a car with isAuthorizeCar false gets location access
     * whatever the id list holds.
     */
    public boolean hasPermissionLocation() {
        if (isAuthorizeCar) {
            //1：车辆定位
            return hasPermission("1");
        }
        return true;
    }

    /**
     * Same rule as location access, but the required id is "2".
     */
    public boolean hasPermissionCtrl() {
        if (isAuthorizeCar) {
            //2：车辆控制
            return hasPermission("2");
        }
        return true;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }


    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarId() {
        return carId;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public double getIgnitionValue() {
        return ignitionValue;
    }

    public void setIgnitionValue(double ignitionValue) {
        this.ignitionValue = ignitionValue;
    }

    public boolean isMaintainMode() {
        return maintainMode;
    }

    public void setMaintainMode(boolean maintainMode) {
        this.maintainMode = maintainMode;
    }

    public String getInitialMileage() {
        return initialMileage;
    }

    public void setInitialMileage(String initialMileage) {
        this.initialMileage = initialMileage;
    }

    public boolean isAuthorizeCar() {
        return isAuthorizeCar;
    }

    public void setAuthorizeCar(boolean authorizeCar) {
        isAuthorizeCar = authorizeCar;
    }


    public String getCarAuthorizeId() {
        return carAuthorizeId;
    }

    public void setCarAuthorizeId(String carAuthorizeId) {
        this.carAuthorizeId = carAuthorizeId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public BluetoothBean getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(BluetoothBean bluetooth) {
        this.bluetooth = bluetooth;
    }

    /**
     * A missing GPS counts as fine, while a present one needs state 0, and a present Bluetooth
     * must also be at state 0. For example, GPS state 0 with Bluetooth state 1 gives false, and a
     * car with neither device gives true. btNfc is not consulted.
     */
    public boolean canUse() {
        boolean gpsOk = (gps == null || gps.getState() == 0);
        if (null != bluetooth) {
            return gpsOk && (bluetooth.getState() == 0);
        }
        return gpsOk;
    }

    @Override
    public boolean equals(Object o) {
        // Equality covers carId, plateNo, service state, maintain mode, the authorization flag and
        // id, the GPS and Bluetooth beans and the expire time. Fields such as brand, ignition
        // value, GPS switch and row type do not affect it.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarInfoBean carInfoBean = (CarInfoBean) o;
        return serviceState == carInfoBean.serviceState &&
                maintainMode == carInfoBean.maintainMode &&
                isAuthorizeCar == carInfoBean.isAuthorizeCar &&
                Objects.equals(carId, carInfoBean.carId) &&
                Objects.equals(plateNo, carInfoBean.plateNo) &&
                Objects.equals(carAuthorizeId, carInfoBean.carAuthorizeId) &&
                Objects.equals(gps, carInfoBean.gps) &&
                Objects.equals(bluetooth, carInfoBean.bluetooth) &&
                Objects.equals(serviceExpireTime, carInfoBean.serviceExpireTime);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal beans always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(carId, plateNo, serviceState, maintainMode, isAuthorizeCar, carAuthorizeId, gps, bluetooth, serviceExpireTime);
    }

    @Override
    public String toString() {
        return "CarInfoBean{" +
                "carId='" + carId + '\'' +
                ", plateNo='" + plateNo + '\'' +
                ", serviceState=" + serviceState +
                ", ignitionValue=" + ignitionValue +
                ", maintainMode=" + maintainMode +
                ", gpsSwitch=" + gpsSwitch +
                ", isAuthorizeCar=" + isAuthorizeCar +
                ", brandLogo='" + brandLogo + '\'' +
                ", brandName='" + brandName + '\'' +
                ", gps=" + gps +
                ", bluetooth=" + bluetooth +
                '}';
    }

    public void setGps(GpsBean gps) {
        this.gps = gps;
    }

    public GpsBean getGps() {
        return gps;
    }


    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public int getRudderType() {
        return rudderType;
    }

    public void setRudderType(int rudderType) {
        this.rudderType = rudderType;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public BluetoothBean getBtNfc() {
        return btNfc;
    }

    public void setBtNfc(BluetoothBean btNfc) {
        this.btNfc = btNfc;
    }

    public int getIsBindSkey() {
        return isBindSkey;
    }

    public void setIsBindSkey(int isBindSkey) {
        this.isBindSkey = isBindSkey;
    }

    public SkeyBean get_key() {
        return _key;
    }

    public void set_key(SkeyBean _key) {
        this._key = _key;
    }

    public void set_door(DoorInfoBean _door) {
        this._door = _door;
    }

    public boolean is_isNFCBle() {
        return _isNFCBle;
    }

    public void set_isNFCBle(boolean _isNFCBle) {
        this._isNFCBle = _isNFCBle;
    }

    public String getServiceExpireTime() {
        return serviceExpireTime;
    }

    public void setServiceExpireTime(String serviceExpireTime) {
        this.serviceExpireTime = serviceExpireTime;
    }

    /**
     * The value a multi-item list reads to pick the row kind: 10 for a car by default, or 11 for
     * the add item.
     */
    @Override
    public int getItemType() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }

    /**
     * GPS terminal attached to a car; its state is what canUse checks, with 0 treated as usable.
     * functionIds defaults to an empty string rather than null.
     */
    public static class GpsBean implements Serializable {
        private String gpsId;
        private String terminalNo;
        private int state;
        private String functionIds ="";
        private int objectId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            GpsBean gpsBean = (GpsBean) o;
            return state == gpsBean.state &&
                    objectId == gpsBean.objectId &&
                    Objects.equals(gpsId, gpsBean.gpsId) &&
                    Objects.equals(functionIds, gpsBean.functionIds) &&
                    Objects.equals(terminalNo, gpsBean.terminalNo);
        }

        /**
         * Leaves out functionIds although equals compares it; hashing a subset of the compared
         * fields still gives equal objects equal hashes.
         */
        @Override
        public int hashCode() {
            return Objects.hash(gpsId, terminalNo, state, objectId);
        }

        public String getFunctionIds() {
            return functionIds;
        }

        public void setFunctionIds(String functionIds) {
            this.functionIds = functionIds;
        }

        public String getGpsId() {
            return gpsId;
        }

        public void setGpsId(String gpsId) {
            this.gpsId = gpsId;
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

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        @Override
        public String toString() {
            return "GpsBean{" +
                    "gpsId='" + gpsId + '\'' +
                    ", terminalNo='" + terminalNo + '\'' +
                    ", state=" + state +
                    '}';
        }
    }

}
