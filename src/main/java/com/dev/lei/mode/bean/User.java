package com.dev.lei.mode.bean;

import java.util.List;

/**
 * The logged-in account. SessionManager keeps it as JSON under "key_user", so every field here
 * survives a restart: the token, the chosen car and the cached car list.
 */
public class User {
    private String name; // 登录账号
    private boolean login;
    private String access_token;
    private String token_type;
    private int actionType;
    private UserInfoBean userInfo;
    private CarInfoBean currentCar;
    private List<CarInfoBean> allCar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public CarInfoBean getCurrentCar() {
        return currentCar;
    }

    public void setCurrentCar(CarInfoBean currentCar) {
        this.currentCar = currentCar;
    }

    public List<CarInfoBean> getAllCar() {
        return allCar;
    }

    public void setAllCar(List<CarInfoBean> allCar) {
        this.allCar = allCar;
    }
}
