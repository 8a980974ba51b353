package com.dev.lei.view.widget;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.fragment.BaseCarFragment;

/**
 * Sends the car13 "more" commands (windows, middle doors) for the current car and owns the air
 * conditioner panel. Every command first checks that the user may control the car.
 */
public class CarCommandHandler {
    private final AirPopupView airPopup;

    public CarCommandHandler(BaseCarFragment fragment) {
        airPopup = new AirPopupView(fragment, false);
    }

    /**
     * Raises (up = true, closes) or lowers (opens) all windows after a confirmation.
     */
    public void controlWindows(boolean up) {
        if (!checkPermission()) return;
        String message = Utils.getApp().getString(up ? R.string.base_hint_close_window : R.string.base_hint_open_window);
        // The dialog closes itself after the confirm listener.
        DialogManager.getInstance().showMessageDialog(message, null, (dialog, which) -> {
            String carId = SessionManager.getCurrentCarId();
            if (up) {
                ApiClient.getInstance().upWindow(carId, new ToastCallback());
            } else {
                ApiClient.getInstance().downWindow(carId, new ToastCallback());
            }
        }, null);
    }

    /** Opens (true) or closes the left sliding door. */
    public void controlLeftMiddleDoor(boolean open) {
        if (!checkPermission()) return;
        ApiClient.getInstance().setLeftAutoDoor(SessionManager.getCurrentCarId(), open, new ToastCallback());
    }

    /** Opens (true) or closes the right sliding door. */
    public void controlRightMiddleDoor(boolean open) {
        if (!checkPermission()) return;
        ApiClient.getInstance().setRightAutoDoor(SessionManager.getCurrentCarId(), open, new ToastCallback());
    }

    /** Shows the air panel with only the air tab. */
    public void showAirPanel(View anchor) {
        airPopup.showAirTab(anchor);
    }

    public void updateAirStatus(AirStatusEvent event) {
        airPopup.showStatus(event);
    }

    /**
     * With no current car control is allowed; a car that denies control shows the hint.
     */
    private boolean checkPermission() {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null && !car.hasPermissionCtrl()) {
            DialogManager.getInstance().showNoCtrlPermissionHint();
            return false;
        }
        return true;
    }

    /** Shows the server message, followed by the code on failure. */
    private static class ToastCallback implements ResultCallback<Object> {
        @Override
        public void onSuccess(Object data, String msg) {
            ToastUtils.showLong(msg);
        }

        @Override
        public void onError(int code, String msg, Throwable error) {
            ToastUtils.showLong(msg + code);
        }
    }
}
