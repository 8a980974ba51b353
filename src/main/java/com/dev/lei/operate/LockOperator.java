package com.dev.lei.operate;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.CarTerminalActivity;
import com.dev.lei.view.ui.TerminalOperateActivity;

/**
 * Prompts and loading shown around car and lock operations; the dialogs are DialogManager's.
 */
public class LockOperator {
    private static LockOperator instance;

    private LockOperator() {
    }

    public static LockOperator getInstance() {
        if (instance == null)
            instance = new LockOperator();
        return instance;
    }

    public void showMessage(String message) {
        DialogManager.getInstance().showHint(message);
    }

    public void showHint(int resId) {
        DialogManager.getInstance().showHintResource(resId);
    }

    public void showError(String message) {
        ToastUtils.showLong(message);
    }

    public void showLoading(String text, boolean cancelable) {
        DialogManager.getInstance().showLoading(text, cancelable);
    }

    public void dismissLoading() {
        DialogManager.getInstance().dismissLoading();
    }

    public void showNoDoorHint() {
        showMessage("该门锁未绑定门禁，无法使用在线密码");
    }

    public void showNoLockHint() {
        showMessage("该门禁未绑定门锁，无法使用在线密码");
    }

    /**
     * The user has no car yet: add one, buy a device or try the simulation.
     */
    public void promptAddCar(Activity activity) {
        DialogManager.getInstance().showActivationDialog(activity);
    }

    /**
     * The current car has no terminal at all; confirm opens its terminal list to bind one.
     */
    public void promptBindBluetooth(Activity activity) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (activity == null || activity.isFinishing() || car == null) return;
        DialogManager.getInstance().showMessageDialog(
                "[" + car.getPlateNo() + "]未绑定蓝牙或GPS设备，请先绑定设备",
                activity.getString(R.string.base_goto_set),
                (dialog, which) -> CarTerminalActivity.start(car),
                null);
    }

    /**
     * The car has no BLE terminal; confirm opens the BLE binding page of the current car.
     */
    public void promptBindBluetooth(Activity activity, String plateNo) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (activity == null || activity.isFinishing() || car == null) return;
        DialogManager.getInstance().showMessageDialog(
                "[" + plateNo + "]未绑定蓝牙，是否前往绑定？",
                activity.getString(R.string.base_goto_set),
                (dialog, which) -> TerminalOperateActivity.start(car, 1),
                null);
    }
}
