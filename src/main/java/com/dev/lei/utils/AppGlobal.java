package com.dev.lei.utils;

import com.dev.lei.mode.bean.CarDetailsBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.User;
import com.dev.lei.mode.bean.UserInfoBean;
import com.dev.lei.net.ResultCallback;

import java.util.List;

/**
 * App-wide state as the older screens name it. Everything is kept by SessionManager; this class
 * only forwards to it.
 */
public class AppGlobal {
    private static final AppGlobal instance = new AppGlobal();

    private AppGlobal() {
    }

    public static AppGlobal getInstance() {
        return instance;
    }

    private static SessionManager session() {
        return SessionManager.getInstance();
    }

    /** "" when there is no current car. */
    public static String getCurrentCarId() {
        return SessionManager.getCurrentCarId();
    }

    public User getUser() {
        return session().getUser();
    }

    /** The logged-in user; its name is the account. */
    public User getUserInfo() {
        return session().getUser();
    }

    /** Sets the cached profile; null clears it so it is fetched again. */
    public void setUserInfo(UserInfoBean userInfo) {
        session().setUserInfo(userInfo);
    }

    public CarInfoBean getCurrentCar() {
        return session().getCurrentCar();
    }

    public CarInfoBean getSelectedCar() {
        return session().getCurrentCar();
    }

    public CarInfoBean getCarInfo() {
        return session().getCurrentCar();
    }

    /** Caches the current car's latest live status. */
    public void setCarNowInfo(CarNowInfoBean carNowInfo) {
        session().setCarNowInfo(carNowInfo);
    }

    /** The locate-now (roll call) button is offered only for a current car with a GPS terminal. */
    public boolean isRefreshEnabled() {
        CarInfoBean car = getCurrentCar();
        return car != null && car.getGps() != null;
    }

    /**
     * Live-status polling is off without a current car with GPS, or once its service has expired,
     * as in CarNetDataOperate.
     */
    public boolean isLocationPollDisabled() {
        CarInfoBean car = getCurrentCar();
        return car == null || car.getGps() == null || AppUtil.isServiceExpired(car);
    }

    public CarDetailsBean getCarDetails() {
        return session().getCarDetails();
    }

    public void setCarDetails(CarDetailsBean carDetails) {
        session().setCarDetails(carDetails);
    }

    /** Loads the car list from the server and keeps the current car; see SessionManager. */
    public void fetchCarList(boolean fetchDetails, ResultCallback<List<CarInfoBean>> callback) {
        session().fetchCarList(fetchDetails, callback);
    }

    public void getCarList(boolean fetchDetails, ResultCallback<List<CarInfoBean>> callback) {
        fetchCarList(fetchDetails, callback);
    }
}
