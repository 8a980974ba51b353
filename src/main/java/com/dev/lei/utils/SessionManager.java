/*
 * Keeps the signed-in user and the selected car in memory and saves the user to SharedPreferences
 * as JSON under "key_user". The private constructor reloads that JSON, so the last user and car
 * come back on the next start. setCurrentCar is the main path: it fills in missing Bluetooth MACs,
 * saves the user, posts change events and rebuilds the BLE connection targets. fetchCarList feeds
 * setCurrentCar from the server. Many small getters and setters read and write single
 * SharedPreferences keys, some per car with the car id as key prefix.
 */
package com.dev.lei.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CaptchaBean;
import com.dev.lei.mode.bean.CarDetailsBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.User;
import com.dev.lei.mode.bean.UserInfoBean;
import com.dev.lei.mode.bean.response.MessageGroupBean;
import com.dev.lei.mode.bean.response.MessageListBean;
import com.dev.lei.mode.event.ChangeCurrentCarEvent;
import com.dev.lei.mode.event.EventCarList;
import com.dev.lei.mode.event.EventChangeAppTitle;
import com.dev.lei.mode.event.ShowMsgCircleEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.BleCommandCache;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.CarNetDataOperate;
import com.google.gson.Gson;
import com.rennefen.map.api.bean.MapType;
import com.rennefen.zl.widget.AppWidgetUtil;
import com.rennefen.zllib.ble.BleAuthType;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBLEParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.limits.AppLimits;
import account.AccountLoginHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * A process-wide singleton reached through getInstance. All callers share the same user, current
 * car and cached server data.
 */
public class SessionManager {
    /**
     * Holder idiom: the JVM builds the instance on the first getInstance call, and class
     * initialisation runs only once even across threads.
     */
    private static class InstanceHolder {
        private static final SessionManager instance = new SessionManager();

        private InstanceHolder() {
        }
    }

    public static SessionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The constructor and logout both leave this non-null, so most methods call it without a null
     * check.
     */
    private User user;
    private CarInfoBean currentCar;
    private SPUtils spUtils;
    private Gson gson;
    /**
     * Held in memory only and starts false on every start, unlike user.isLogin(), which is saved
     * with the user JSON.
     */
    private boolean loginFlag;
    /**
     * carDetails and carNowInfo are memory-only caches; neither is written to SharedPreferences,
     * and logout clears only carDetails.
     */
    private CarDetailsBean carDetails;
    private CarNowInfoBean carNowInfo;

    private SessionManager() {
        spUtils = SPUtils.getInstance();
        gson = new Gson();
        loginFlag = false;
        try {
            String config = spUtils.getString("key_user");
            // the stored user holds BLE passkeys, so only its size is logged
            LogUtils.e("User:" + (config == null ? 0 : config.length()));
            // A missing key or bad JSON can leave user null or throw; the catch swallows the error
            // so that start-up goes on.
            user = gson.fromJson(config, User.class);
            if (user != null) {
                currentCar = user.getCurrentCar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a parse failure, so the singleton always ends up with a User;
            // currentCar stays null in that case.
            if (user == null) {
                user = new User();
            }
        }
    }

    /**
     * Changes the given bean in place and returns it. The MAC is filled only when the bean has
     * none, taken from the ZLBLE parameter map keyed by terminal number. With no entry, or an
     * entry with an empty MAC, the bean is left unchanged.
     */
    private BluetoothBean fillMacAddress(BluetoothBean bluetooth) {
        if (bluetooth != null) {
            ConcurrentHashMap<String, ZLBLEParam> listParam = ZLBLE.INSTANCE.getListParam();
            String macAddress = bluetooth.getMacAddress();
            if (StringUtils.isEmpty(macAddress)) {
                ZLBLEParam zlbleParam = listParam.get(bluetooth.getTerminalNo());
                if (zlbleParam != null && !StringUtils.isEmpty(zlbleParam.getMac())) {
                    bluetooth.setMacAddress(zlbleParam.getMac());
                }
            }
        }
        return bluetooth;
    }

    public boolean isLogin() {
        if (user != null) {
            return user.isLogin();
        }
        return false;
    }

    public User getUser() {
        return user;
    }

    /**
     * Serves the cached user info as a one-element list unless forceRefresh is true. A server
     * fetch stores the first element with setUserInfo but does not call saveUser, so the new info
     * reaches storage only on the next save.
     */
    public void fetchUserInfo(ResultCallback<List<UserInfoBean>> callback, boolean forceRefresh) {
        if (user != null && user.getUserInfo() != null && !forceRefresh) {
            List<UserInfoBean> list = new ArrayList<>();
            list.add(user.getUserInfo());
            callback.onSuccess(list, "");
            return;
        }
        ApiClient.getInstance().getUserInfo(new ResultCallback<List<UserInfoBean>>() {
            @Override
            public void onSuccess(List<UserInfoBean> data, String msg) {
                UserInfoBean userInfo = data.get(0);
                setUserInfo(userInfo);
                callback.onSuccess(data, msg);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                callback.onError(code, msg, e);
            }
        });
    }

    /**
     * Saves the flag before updatePushId runs, because updatePushId returns at once unless the
     * user is logged in.
     */
    public void setLogin(boolean login) {
        user.setLogin(login);
        saveUser();
        updatePushId();
    }

    public CarInfoBean getCurrentCar() {
        return currentCar;
    }

    /**
     * Static shortcut that returns "" instead of null when no car is selected, so callers can
     * build keys with it directly.
     */
    public static String getCurrentCarId() {
        CarInfoBean currentCar = SessionManager.getInstance().currentCar;
        if (currentCar == null) {
            return "";
        }
        return currentCar.getCarId();
    }

    public BluetoothBean getBluetooth() {
        if (currentCar != null) {
            return currentCar.getBluetooth();
        }
        return null;
    }

    public int getControlBoxId() {
        BluetoothBean b = getBluetooth();
        if (b == null) {
            return 0;
        }
        return b.getControlBoxId();
    }

    public String getCommand() {
        BluetoothBean b = getBluetooth();
        if (b == null) {
            return "";
        }
        return b.getCommand();
    }

    public String getMacAddress() {
        BluetoothBean b = getBluetooth();
        if (b != null) {
            String macAddress = b.getMacAddress();
            if (!StringUtils.isEmpty(macAddress)) {
                return macAddress;
            }
        }
        return "";
    }

    /**
     * Any car that is not Rennefen BLE counts as unsupported. A Rennefen BLE car is supported
     * only if it lists function "1000".
     */
    public boolean isBleUnsupported(){
        boolean rennefenBle = AppUtil.isRennefenBle(currentCar);
        if (rennefenBle){
            return !hasFunction(currentCar, "1000");
        }
        return true;
    }

    /**
     * Writes the whole User, including its current car and car list, as one JSON string. Every
     * change to user must go through this to survive a restart.
     */
    public void saveUser() {
        String s1 = gson.toJson(user);
        spUtils.put("key_user", s1);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        if (user == null) {
            user = new User();
        }
        user.setUserInfo(userInfo);
    }

    /**
     * Fills missing MACs on both Bluetooth beans before anything else, so the saved car and the
     * BLE targets built at the end both carry them. The title event is posted even when the car
     * has not changed.
     */
    public void setCurrentCar(CarInfoBean currentCar) {
        LogUtils.e("setCurrentCar1:" + currentCar);
        if (currentCar != null) {
            BluetoothBean b = currentCar.getBluetooth();
            b = fillMacAddress(b);
            currentCar.setBluetooth(b);

            BluetoothBean b2 = currentCar.getBtNfc();
            b2 = fillMacAddress(b2);
            currentCar.setBtNfc(b2);

            AppWidgetUtil.INSTANCE.updatePlateNo(Utils.getApp(), currentCar.getPlateNo());
        }
        LogUtils.e("setCurrentCar2:" + currentCar);
        EventBus.getDefault().post(new EventChangeAppTitle(currentCar == null ? "" : currentCar.getAppTitle()));
        // The previous car is kept before the field is overwritten, so the checks below can tell
        // whether a real change happened.
        CarInfoBean old = this.currentCar;

        this.currentCar = currentCar;

        //保存数据
        user.setCurrentCar(currentCar);
        saveUser();

        // A notification goes out for null→car, car→null, or a car that is not equal to the old
        // one. Setting the same car again, or null twice, posts no ChangeCurrentCarEvent.
        if (old == null && currentCar != null) {
            notifyCurrentCarChange();
        } else if (old != null && currentCar == null) {
            notifyCurrentCarChange();
        } else if (old != null && !old.equals(currentCar)) {
            //当前车辆发生变化
            notifyCurrentCarChange();
        }
        // Runs on every call, changed or not, so a car re-fetched with new passkeys or MACs still
        // updates the BLE targets.
        updateBleTargets();
    }

    /**
     * Order of side effects: subscribers get the new car first, then the BLE command cache is
     * chosen for it, then network polling is started.
     */
    private void notifyCurrentCarChange() {
        LogUtils.e("setCurrentCar:" + "notifyCurrentCarChange");
        EventBus.getDefault().post(new ChangeCurrentCarEvent(currentCar));
        BleCommandCache.getInstance().selectCommandParts(currentCar);
        CarNetDataOperate.getInstance().poll();
    }

    /**
     * A null car means the current car. An id matches only as a whole comma-separated token from
     * the GPS and Bluetooth lists.
     */
    public boolean hasFunction(CarInfoBean car, String id) {
        if (car == null) {
            car = getCurrentCar();
        }
        if (car != null) {
            // Example: GPS ids "18,23" and Bluetooth ids "47" give "18,23,47". Id "23" matches,
            // but "2" does not. With no Bluetooth the string ends in a comma, and split drops the
            // trailing empty token.
            String func = (car.getGps() != null ? car.getGps().getFunctionIds() : "") + ","
                    + (car.getBluetooth() != null ? car.getBluetooth().getFunctionIds() : "");
            String[] split = func.split(",");
            for (String line : split) {
                if (id.equals(line)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasSpecialFunction() {
        return hasFunction(null, "8201");
    }

    public CarDetailsBean getCarDetails() {
        return carDetails;
    }

    public void setCarDetails(CarDetailsBean carDetails) {
        this.carDetails = carDetails;
    }

    /**
     * Does nothing without a current car. On error it clears the cache, so a stale car's details
     * are never kept after a failed fetch.
     */
    public void fetchCarDetails() {
        CarInfoBean currentCar = getCurrentCar();
        if (currentCar != null) {
            ApiClient.getInstance().getCarDetails(currentCar.getCarId(), new ResultCallback<List<CarDetailsBean>>() {
                @Override
                public void onSuccess(List<CarDetailsBean> data, String msg) {
                    setCarDetails(data.get(0));
                }

                @Override
                public void onError(int code, String msg, Throwable e) {
                    setCarDetails(null);
                }
            });
        }
    }

    /**
     * The car list is saved before the current car is chosen, so the user JSON written by
     * setCurrentCar already holds the full list.
     */
    public void fetchCarList(boolean fetchDetails, ResultCallback<List<CarInfoBean>> callback) {
        ApiClient.getInstance().getCarList(new ResultCallback<List<CarInfoBean>>() {
            @Override
            public void onSuccess(List<CarInfoBean> data, String msg) {
                // a car with only an NFC Bluetooth module uses it as its main Bluetooth
                for (CarInfoBean car : data) {
                    if (car.getBluetooth() == null && car.getBtNfc() != null) {
                        car.setBluetooth(car.getBtNfc());
                        car.set_isNFCBle(true);
                    }
                }
                saveAllCars(data);
                if (!data.isEmpty()) {
                    // Keeps the selection by car id across refreshes. If the current car has
                    // vanished from the list, index stays 0 and the first car is selected.
                    // Example: current id "B" in [A,B,C] picks index 1.
                    if (currentCar != null) {
                        int index = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getCarId().equals(currentCar.getCarId())) {
                                index = i;
                                break;
                            }
                        }
                        setCurrentCar(data.get(index));
                    } else {
                        setCurrentCar(data.get(0));
                    }
                } else if (currentCar != null) {
                    setCurrentCar(null);
                }
                if (fetchDetails) {
                    fetchCarDetails();
                }
                if (callback != null) {
                    callback.onSuccess(data, msg);
                }
                EventBus.getDefault().post(new EventCarList());
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                if (callback != null) {
                    callback.onError(code, msg, e);
                }
            }
        });
    }

    public void setCarNowInfo(CarNowInfoBean carNowInfo) {
        this.carNowInfo = carNowInfo;
    }

    public void saveAllCars(List<CarInfoBean> list) {
        user.setAllCar(list);
        saveUser();
    }

    public CarNowInfoBean getCarNowInfo() {
        return carNowInfo;
    }

    /**
     * Requests up to 100 notices and compares each one's receive time with the stored time for its
     * car id. The first mismatch posts two circle events and stops the scan. Errors are ignored.
     */
    public void checkMessages(boolean realRefresh) {
        ApiClient.getInstance().getNoticeList(100, new ResultCallback<List<MessageListBean>>() {
            @Override
            public void onSuccess(List<MessageListBean> data, String msg) {
                for (int i = 0; i < data.size(); i++) {
                    MessageListBean messageListBean = data.get(i);
                    if (!messageListBean.getRcvTime().equals(getMsgLastTime(messageListBean.getCarId()))) {
                        EventBus.getDefault().post(new ShowMsgCircleEvent(2, true));
                        EventBus.getDefault().post(new ShowMsgCircleEvent(4, true));
                        return;
                    }
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {

            }
        });
    }

    /**
     * Every group gets device type 2 in the first loop before any showCircle check runs. The
     * second loop posts the circle events only once, for the first group that wants one.
     */
    public void fetchMessageGroups() {
        ApiClient.getInstance().getMessageGroupList(new ResultCallback<List<MessageGroupBean>>() {
            @Override
            public void onSuccess(List<MessageGroupBean> data, String msg) {
                for (int i = 0; i < data.size(); i++) {
                    MessageGroupBean messageListBean = data.get(i);
                    messageListBean.set_deviceType(2);
                }
                for (int i = 0; i < data.size(); i++) {
                    MessageGroupBean messageListBean = data.get(i);
                    if (messageListBean.showCircle()) {
                        LogUtils.e("ShowMsgCircleEvent:" + messageListBean.showCircle());
                        EventBus.getDefault().post(new ShowMsgCircleEvent(0, true));
                        EventBus.getDefault().post(new ShowMsgCircleEvent(4, true));
                        break;
                    }
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {

            }
        });
    }

    /**
     * Per-car keys are built as carId + "_" + name + ":", e.g. car "42" gives "42_cdoor:". An
     * unset key reads as false.
     */
    public void setCdoorFlag(String carId, Boolean cdoor) {
        spUtils.put(carId + "_" + "cdoor:", cdoor.booleanValue());
    }

    public boolean isCdoorEnabled(String carId) {
        return spUtils.getBoolean(carId + "_" + "cdoor:");
    }

    /**
     * True only when the car lists id "23" and the user has turned the per-car flag on. The air
     * and window checks below use the same pattern with ids "47" and "18".
     */
    public boolean hasCdoorControl() {
        CarInfoBean currentCar = getCurrentCar();
        return currentCar != null && hasFunction(currentCar, "23") && isCdoorEnabled(currentCar.getCarId());
    }

    public void setAirFlag(String carId, Boolean air) {
        spUtils.put(carId + "_" + "air:", air.booleanValue());
    }

    public boolean isAirEnabled(String carId) {

        return spUtils.getBoolean(carId + "_" + "air:");
    }

    public boolean hasAirControl() {
        CarInfoBean currentCar = getCurrentCar();
        return currentCar != null && hasFunction(currentCar, "47") && isAirEnabled(currentCar.getCarId());
    }

    public void setWindow(String carId, Boolean window) {
        spUtils.put(carId + "_" + "window:", window.booleanValue());
    }

    public boolean hasWindow(String carId) {
        return spUtils.getBoolean(carId + "_" + "window:");
    }

    public boolean hasWindowControl() {
        CarInfoBean currentCar = getCurrentCar();
        return currentCar != null && hasFunction(currentCar, "18") && hasWindow(currentCar.getCarId());
    }

    public void setMode(String carId, String mode) {
        spUtils.put(carId + "_mode", mode);
    }

    public String getMode(String carId) {
        return spUtils.getString(carId + "_mode");
    }

    public void setStartTime(String carId, Boolean enabled) {
        spUtils.put(carId + "_" + "startTime:", enabled.booleanValue());
    }

    public boolean hasStartTime(String carId) {
        return spUtils.getBoolean(carId + "_" + "startTime:");
    }

    public boolean hasCarStartTime() {
        CarInfoBean currentCar = getCurrentCar();
        if (currentCar != null) {
            return hasStartTime(currentCar.getCarId());
        }
        return false;
    }

    public String getLastSmsId() {
        return spUtils.getString("key_last_sms_id");
    }

    public void setLastSmsId(CaptchaBean captchaBean) {
        spUtils.put("key_last_sms_id", captchaBean.getSmsId());
    }

    public long getAlertTime() {
        return spUtils.getLong("key_alert", 0);
    }

    public void setAlertTime(long time) {
        spUtils.put("key_alert", time);
    }


    public void setCar18Find(boolean cf) {
        spUtils.put("car18_find", cf);
    }

    public boolean isCar18Find() {
        return spUtils.getBoolean("car18_find");
    }

    /**
     * BLE links are dropped first, then the user is replaced by a fresh one that keeps only the
     * name and the current car.
     */
    public void logout() {

        ZLBLE.INSTANCE.disconnectAll("logout",true);

        String name = user.getName();
        user = new User();
        user.setName(name);
        // The saved user keeps the last car, so the constructor restores it next time, while the
        // in-memory current car is cleared just below.
        user.setCurrentCar(currentCar);
        CarBleManager.getInstance().setAutoReconnect(false);
        saveUser();
        currentCar = null;
        carDetails = null;
        // Removing the last-registered account marker makes updatePushId send the push id again
        // after the next login.
        SPUtils.getInstance().remove("KEY_LAST_PUSH_ID_USER");
    }

    /**
     * Order matters: session state is cleared before the activities close and the login screen
     * starts.
     */
    public void logoutAndExit() {
        logout();
        ActivityUtils.finishAllActivities();
        AccountLoginHelper.getInstance().startLogin(Utils.getApp());
    }

    public void exitApp() {
        try {
            ActivityUtils.finishAllActivities();
            System.exit(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCarColor() {
        return spUtils.getInt("key_car_color", 1);
    }

    public void setCarColor(int value) {
        spUtils.put("key_car_color", value);
    }

    public long getMapKeyTime() {
        return spUtils.getLong("map_key_time", 0);
    }

    public void setMapKeyTime(long time) {
        spUtils.put("map_key_time", time);
    }

    /** The shop page address last returned by the server; "" until one arrives. */
    public String getShopUrl() {
        return spUtils.getString("key_shop_url", "");
    }

    public void setShopUrl(String shopUrl) {
        spUtils.put("key_shop_url", shopUrl);
    }

    public static String getAdId() {
        return SPUtils.getInstance().getString("key_ad_id");
    }

    public boolean isBackgroundRun() {
        return spUtils.getBoolean("BackgroundRun", false);
    }

    public void setBackgroundRun(boolean value) {
        spUtils.put("BackgroundRun", value);
    }

    public void setMapType(MapType mapType) {
        spUtils.put("map_type", mapType.getCode());
    }

    /**
     * The given default is used only when no code is saved. The saved or default code is turned
     * into a MapType through fromCode.
     */
    public MapType getMapType(MapType defaultType) {
        int code = spUtils.getInt("map_type", defaultType.getCode());
        return MapType.Companion.fromCode(code);
    }

    /**
     * Writes the value only when the key is absent, so a type the user chose earlier is never
     * replaced.
     */
    public void initMapTypeIfAbsent(MapType value) {
        boolean contains = spUtils.contains("map_type");
        if (!contains) {
            spUtils.put("map_type", value.getCode());
        }
    }

    /**
     * The key is suffixed with AppLimits.pushType, the same value updatePushId sends as the push
     * type.
     */
    public void setPushId(String pushId) {
        // A changed id removes the last-registered account marker, so updatePushId sends the new
        // id even for the same account.
        if (!StringUtils.equals(pushId, getPushId())) {
            SPUtils.getInstance().remove("KEY_LAST_PUSH_ID_USER");
        }
        spUtils.put("key_push_" + AppLimits.pushType, pushId);
    }

    public String getPushId() {
        return spUtils.getString("key_push_" + AppLimits.pushType, "");
    }

    /**
     * Sends the push id to the server only for a logged-in user with a non-empty id, and only when
     * that account is not already marked as sent.
     */
    public void updatePushId() {
        if (user != null && user.isLogin()) {
            int type = AppLimits.pushType;
            String pushId = getPushId();
            if (StringUtils.isEmpty(pushId)) {
                LogUtils.d("updatePushId type:" + type + " null id:");
                return;
            }

            String accountName = user.getName();
            String lastAccount = SPUtils.getInstance().getString("KEY_LAST_PUSH_ID_USER", "");

            // Example: if the marker holds "alice" and "alice" is logged in, nothing is sent.
            // After a logout, a new push id or a login as "bob", the id is sent again.
            if (!StringUtils.isEmpty(lastAccount) && lastAccount.equals(accountName)) {
                LogUtils.d("updatePushId type:" + type + " " + accountName + " is updated!");
                return;
            }

            ApiClient.getInstance().setPushType(pushId, type, false, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object data, String msg) {
                    // The marker is set only on success, so a failed send is retried on the next
                    // updatePushId call.
                    SPUtils.getInstance().put("KEY_LAST_PUSH_ID_USER", accountName);
                }

                @Override
                public void onError(int code, String msg, Throwable e) {

                }
            });
        }
    }

    public boolean isTempDw() {
        return spUtils.getBoolean("key_temp_dw", true);
    }

    public void setTempDw(boolean value) {
        spUtils.put("key_temp_dw", value);
    }

    public boolean isSpeedDw() {
        return spUtils.getBoolean("key_speed_dw", false);
    }

    public void setSpeedDw(boolean value) {
        spUtils.put("key_speed_dw", value);
    }

    public void setMoreFuncCdoor(boolean value) {
        spUtils.put("key_more_func_cdoor", value);
    }

    public boolean isMoreFuncCdoor() {
        return spUtils.getBoolean("key_more_func_cdoor");
    }

    public void setMoreFuncAir(boolean value) {
        spUtils.put("key_more_func_air", value);
    }

    public boolean isMoreFuncAir() {
        return spUtils.getBoolean("key_more_func_air");
    }

    public void setMoreFuncWindow(boolean value) {
        spUtils.put("key_more_func_window", value);
    }

    public boolean isMoreFuncWindow() {
        return spUtils.getBoolean("key_more_func_window");
    }


    public void setBaiduMapKey(String key) {
        spUtils.put("baidu_map_key", key);
    }

    public String getBaiduMapKey() {
        return spUtils.getString("baidu_map_key", "");
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public boolean isTerLogin() {
        return spUtils.getBoolean("ter_login", false);
    }

    public void setTerLogin(boolean login) {
        spUtils.put("ter_login", login);
    }

    /**
     * The key is "msg_notice_" plus the given id. An unknown id reads as "", which never equals a
     * real receive time in checkMessages.
     */
    public String getMsgLastTime(String userId) {
        String key = "msg_notice_" + userId;
        String result = spUtils.getString(key, "");
        LogUtils.e("getMsgLastTime " + key + " v " + result);
        return result;
    }

    public void putMsgLastTime(String userId, String value) {
        String key = "msg_notice_" + userId;
        spUtils.put(key, value);
        LogUtils.e("putMsgLastTime " + key + " v " + value);
    }

    public boolean isBleUartLog(String carId) {
        return spUtils.getBoolean(carId + "_ble_uart_log", false);
    }

    public void setBleUartLog(String carId, boolean value) {
        spUtils.put(carId + "_ble_uart_log", value);
    }

    public void setShowDxtz(boolean isShowDxtz) {
        spUtils.put("KEY_SHOW_DXTZ", isShowDxtz);
    }

    public boolean isShowDxtz() {
        return spUtils.getBoolean("KEY_SHOW_DXTZ", true);
    }

    public void saveCheckUpdateTime() {
        long time = System.currentTimeMillis();
        spUtils.put("KEY_CHECK_UPDATE_TIME", time);
    }

    public long getCheckUpdateTime() {
        return spUtils.getLong("KEY_CHECK_UPDATE_TIME", 0);
    }

    /**
     * Stores the current epoch milliseconds under any key the caller picks; getLongValue reads it
     * back, or 0 if the key was never set.
     */
    public void saveCurrentTime(String tag) {
        long time = System.currentTimeMillis();
        spUtils.put(tag, time);
    }

    public long getLongValue(String tag) {
        return spUtils.getLong(tag, 0);
    }


    public void putString(String key, String s) {
        spUtils.put(key, s);
    }

    public String getStringValue(String key) {
        return spUtils.getString(key, "");
    }

    public void setShowTotalMileage(String carId, boolean isShow) {
        spUtils.put(carId + "_show_total_mileage:", isShow);
    }

    public boolean isShowTotalMileage(String carId) {
        return spUtils.getBoolean(carId + "_show_total_mileage:");
    }

    public boolean isRightControl() {
        return spUtils.getBoolean("key_right_control", true);
    }

    public void setRightControl(boolean value) {
        spUtils.put("key_right_control", value);
    }

    public boolean isShowAwLog() {
        return spUtils.getBoolean("show_aw_log");
    }

    public void setShowAwLog(boolean value) {
        spUtils.put("show_aw_log",value);
    }

    public boolean isShowQuery() {
        return spUtils.getBoolean("show_query");
    }

    public void setShowQuery(boolean value) {
        spUtils.put("show_query",value);
    }


    public boolean isNightMode() {
        return spUtils.getBoolean("isNightMode",true);
    }

    public void setNightMode(boolean value) {
        spUtils.put("isNightMode",value);
    }

    /**
     * Builds at most two targets, the main Bluetooth bean then the NFC bean, each with its
     * terminal number, MAC and passkey. With no current car the list is empty, and the list is
     * always passed to ZLBLE.
     */
    public void updateBleTargets() {
        List<ZLBLEParam> paramList = new ArrayList<>();
        if (currentCar != null){
            BluetoothBean bluetoothBean = currentCar.getBluetooth();
            BluetoothBean btNfcBean = currentCar.getBtNfc();
            String mac = bluetoothBean != null ? bluetoothBean.getMacAddress() : "";
            String mac2 = btNfcBean != null ? btNfcBean.getMacAddress() : "";
            if (bluetoothBean != null) {
                ZLBLEParam param = new ZLBLEParam(bluetoothBean.getTerminalNo(), mac, bluetoothBean.getPasskey(), BleAuthType.NORMAL);
                paramList.add(param);
            }
            if (btNfcBean != null) {
                ZLBLEParam param2 = new ZLBLEParam(btNfcBean.getTerminalNo(), mac2, btNfcBean.getPasskey(), BleAuthType.NORMAL);
                paramList.add(param2);
            }
        }
        ZLBLE.INSTANCE.setTargetListAndBreakOther(paramList);
    }

}
