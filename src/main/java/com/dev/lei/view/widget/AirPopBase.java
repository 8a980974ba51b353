/*
 * Shared logic for the air-conditioning pop-ups: a subclass supplies the views and the refresh
 * hooks, and this base sends the commands and calls those hooks back. Construction runs
 * initialize, which builds the view, seeds the three switch flags, pushes them to setSwitchStates
 * and then loads saved settings. Each control first passes checkPermission, then shows a loading
 * dialog, makes an ApiClient call and, on success, refreshes the matching part of the UI. Fan
 * level can instead go straight over Bluetooth.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.mode.bean.AirSetBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;

import java.util.List;

/**
 * 空调重复逻辑抽离父类
 */
public abstract class AirPopBase {
    /**
     * Switch flags that this base writes only in initialize, which then hands them to
     * setSwitchStates.
     */
    protected boolean powerOn;
    protected boolean autoMode;
    protected boolean recycleOn;

    /**
     * Because initialize runs from the base constructor, subclass overrides such as initView and
     * setSwitchStates run before the subclass's own field initializers and constructor body.
     */
    public AirPopBase(Context context) {
        initialize(context);
    }

    /**
     * 控制车窗开关
     */
    private void toggleCarWindow(boolean open, DialogInterface dialog, int which) {
        // Reached from the confirm dialog in confirmWindowToggle with its isOpen flag. The two
        // callback classes handle the result: each hides the loading dialog and reports to
        // onWindowChanged.
        dialog.dismiss();
        if (open) {
            showLoading();
            // open true calls upWindow with CloseWindowCallback, which reports
            // onWindowChanged(true). open false calls downWindow with OpenWindowCallback.
            ApiClient.getInstance().upWindow(SessionManager.getCurrentCarId(), new CloseWindowCallback(this));
        } else {
            showLoading();
            ApiClient.getInstance().downWindow(SessionManager.getCurrentCarId(), new OpenWindowCallback(this));
        }
    }

    /**
     * 设置风扇级别
     */
    protected void setFanLevel(final int fanLevel) {
        // A missing current car ends the call silently once the permission check has passed.
        if (!checkPermission()) return;
        CarInfoBean bean = SessionManager.getInstance().getCurrentCar();
        if (bean == null) return;
        // With a Bluetooth link the command is sent directly and the UI refreshes at once, without
        // waiting for a reply. Otherwise the request goes through ApiClient, and the UI changes
        // only on success.
        if (CarBleManager.getInstance().isConnected()) {
            String fanLevelStr = AppUtil.intToHex(fanLevel);
            String tail = "0000000000000024";
            // The frame is the fixed prefix, then the hex form of fanLevel from AppUtil.intToHex,
            // then the fixed 16-character tail.
            String data = "241C08" + fanLevelStr + tail;  // 风量调节指令
            CarBleManager.getInstance().sendCommand(data, false);
            refreshFanLevel(fanLevel);
        } else {
            showLoading();
            // On this path the level is sent as its decimal string, so 3 becomes "3".
            ApiClient.getInstance().setAirCondition(bean.getCarId(), "" + fanLevel, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object result, String msg) {
                    refreshFanLevel(fanLevel);
                    dismissLoading();
                }

                @Override
                public void onError(int code, String msg, Throwable error) {
                    dismissLoading();
                    // Errors show the message with the code appended, so msg "fail" with code 500
                    // gives "fail500".
                    ToastUtils.showShort(msg + code);
                }
            });
        }
    }

    /**
     * 设置空调 on/off 状态
     */
    public void setAirPower(final boolean isOn) {
        // Power goes only through ApiClient, and refreshPower is called only after the server
        // reports success.
        if (!checkPermission()) return;
        showLoading();
        ApiClient.getInstance().setLeftAutoDoor(SessionManager.getCurrentCarId(), isOn, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                refreshPower(isOn);
                dismissLoading();
                ToastUtils.showLong(msg);
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                dismissLoading();
                ToastUtils.showLong(msg + code);
            }
        });
    }

    /**
     * 设置空调自动模式
     */
    public void setAutoMode(final boolean isOn) {
        if (!checkPermission()) return;
        showLoading();
        // Follows the same pattern as setAirPower with refreshAutoMode as the success hook, but
        // here the loading dialog is dismissed before the refresh.
        ApiClient.getInstance().setRightAutoDoorInverted(SessionManager.getCurrentCarId(), isOn, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                dismissLoading();
                refreshAutoMode(isOn);
                ToastUtils.showLong(msg);
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                dismissLoading();
                ToastUtils.showLong(msg + code);
            }
        });
    }

    public void confirmWindowToggle(boolean isOpen) {
        if (!checkPermission()) return;
        // The prompt text is picked by isOpen, and the same flag is passed unchanged to
        // toggleCarWindow. The negative listener is empty.
        String message = isOpen ? "确定关闭车窗?" : "确定打开车窗?";
        DialogManager.getInstance().showConfirmDialog(message, "确定",
                (dialog, id) -> toggleCarWindow(isOpen, dialog, id),
                (dialog, id) -> {
                });
    }

    public void loadSettings() {
        final String carId = SessionManager.getCurrentCarId();
        // Without a current car id, a freshly constructed AirSetBean is applied right away, so the
        // subclass still receives a settings object.
        if (StringUtils.isEmpty(carId)) {
            AirSetBean bean = new AirSetBean();
            applySettings(bean);
            return;
        }
        ApiClient.getInstance().getAirSets(carId, new ResultCallback<List<AirSetBean>>() {
            @Override
            public void onSuccess(List<AirSetBean> result, String msg) {
                // Only the first entry of the returned list is used. Errors are ignored, so the UI
                // keeps the states seeded in initialize.
                AirSetBean bean = result.get(0);
                applySettings(bean);
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
            }
        });
    }

    protected void dismissLoading() {
        DialogManager.getInstance().dismissLoading();
    }

    protected void showLoading() {
        DialogManager.getInstance().showLoading("执行中...", true);
    }

    public boolean checkPermission() {
        //检查是否有设备控制权限
        boolean canCtrl = true;
        // With no current car the check passes. Only a car whose hasPermissionCtrl is false blocks
        // the action, and then the hint dialog is shown before false is returned.
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null) {
            canCtrl = car.hasPermissionCtrl();
        }
        if (!canCtrl) {
            DialogManager.getInstance().showNoCtrlPermissionHint();
        }
        return canCtrl;
    }

    protected abstract void applySettings(AirSetBean bean);

    protected void initialize(Context context) {
        initView(context);
        // 支持的车型默认开启空调
        if (isSupportedCar()) {
            powerOn = true;
        } else {
            powerOn = SessionManager.getInstance().hasAirControl();
            autoMode = SessionManager.getInstance().hasWindowControl();
            recycleOn = SessionManager.getInstance().hasCdoorControl();
        }
        // The seeded states reach the view before loadSettings, so a later applySettings call can
        // replace them.
        setSwitchStates(powerOn, autoMode, recycleOn);
        loadSettings();
    }

    public abstract void onStatusEvent(AirStatusEvent event);

    protected abstract void setSwitchStates(boolean airPowerOn, boolean autoOn, boolean recycleOn);

    protected abstract void initView(Context context);

    public abstract void refreshUi();

    protected abstract void updateModeState(boolean isDriveActive, boolean isPeopleActive);

    protected abstract void refreshFanLevel(int fanLevel);

    protected abstract void refreshPower(boolean isOn);

    protected abstract void refreshAutoMode(boolean isOn);

    protected abstract void onWindowChanged(boolean isOpen);

    public boolean isSupportedCar() {
        // True when either CarType check matches. initialize uses it to pick the default switch
        // states.
        return CarType.isCar24() || CarType.isCar29();
    }
}
