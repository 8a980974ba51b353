package com.dev.lei.utils;

import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;

/**
 * The current car and its live state, read from SessionManager.
 */
public class CarDataManager {
    private static final CarDataManager instance = new CarDataManager();

    private CarDataManager() {
    }

    public static CarDataManager getInstance() {
        return instance;
    }

    /** The current car, or null when none is chosen. */
    public CarInfoBean getCarInfo() {
        return SessionManager.getInstance().getCurrentCar();
    }

    /** From the latest live status; false before any status has arrived. */
    public boolean isEngineOn() {
        CarNowInfoBean now = SessionManager.getInstance().getCarNowInfo();
        return now != null && now.isIsEngine();
    }

    /** The current car is in maintain (repair) mode. */
    public boolean isBusModel() {
        CarInfoBean car = getCarInfo();
        return car != null && car.isMaintainMode();
    }
}
