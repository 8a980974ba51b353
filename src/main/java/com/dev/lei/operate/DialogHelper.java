package com.dev.lei.operate;

import android.app.Activity;

import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.CarTerminalActivity;

/**
 * Dialogs of the service pages (no car, no device, messages, loading, navigation), shown through
 * DialogManager.
 */
public class DialogHelper {
    private static DialogHelper instance;

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        if (instance == null)
            instance = new DialogHelper();
        return instance;
    }

    public void showMessage(String message) {
        DialogManager.getInstance().showHint(message);
    }

    public void showLoading(String text, boolean cancelable) {
        DialogManager.getInstance().showLoading(text, cancelable);
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * No current car: add one, buy a device or try the simulation.
     */
    public void showNoCarDialog(Activity activity) {
        DialogManager.getInstance().showActivationDialog(activity);
    }

    /**
     * The car has no GPS terminal; confirm opens its terminal list to bind one.
     */
    public void showNoDeviceDialog(Activity activity, String plateNo) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (activity == null || activity.isFinishing()) return;
        DialogManager.getInstance().showMessageDialog(
                "[" + plateNo + "]" + activity.getString(R.string.base_hint_no_bind_gps),
                activity.getString(R.string.base_goto_set),
                (dialog, which) -> {
                    if (car != null) CarTerminalActivity.start(car);
                },
                null);
    }

    /**
     * Lets the user pick an installed map app to navigate to the place.
     */
    public void showNavigation(Activity activity, String name, String lat, String lng) {
        DialogManager.getInstance().showMapChooser(activity, name, lat, lng);
    }
}
