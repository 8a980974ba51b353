/*
 * Drives an air-conditioning and vehicle-control screen: it reads session flags and the current
 * car, sends control values to the car, and reports results back through AirView. Each climate
 * control goes through sendControl, which sends a BLE command directly when CarBleManager is
 * connected and otherwise posts the value to the server through ApiClient, keeping the loading
 * dialog open until the callback. setRemoteLock, setSteeringHeat and confirmWindowAction always
 * call the server after the same checkPermission gate. Repeated sends either schedule BLE commands
 * on the main thread or chain HTTP requests one after another.
 */
package com.dev.lei.app.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AirSetBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;

import java.util.List;

import app.protocol.HexChecksum;

public class AirPresenter {
    /**
     * Values of the mode argument in sendRepeatedValue: MODE_SINGLE chains server requests and
     * MODE_REPEAT schedules timed BLE commands; any other mode sends nothing.
     */
    private static final int MODE_SINGLE = 1;
    private static final int MODE_REPEAT = 2;

    /**
     * Bound to the main looper so the delayed BLE sends from sendRepeated, and the view.showLevel
     * calls they make, run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private AirView view;
    /**
     * Switch states read from SessionManager in init and pushed once to the view; nothing else in
     * this class reads or changes them.
     */
    private boolean airOn, autoFan, recycleAir;

    /**
     * Calls init, so the view is bound and settings are requested as soon as the presenter is
     * built.
     */
    public AirPresenter(Context context, AirView view) {
        this.context = context;
        this.view = view;
        init(context);
    }

    public interface AirView {
        void bindContext(Context context);

        void showStatus(AirStatusEvent data);

        void showSettings(AirSetBean bean);

        void showLevel(int level);

        void onSwitchChanged(boolean checked);

        void showAuto(boolean open);

        void showWindow(boolean open);

        void showModes(boolean ser, boolean low);

        void updateSwitches(boolean air, boolean fan, boolean outair);

        void release();
    }

    protected void hideLoading() {
        DialogManager.getInstance().dismissLoading();
    }

    protected void showLoading() {
        DialogManager.getInstance().showLoading("", true);
    }

    /**
     * Public, so it can run again after construction; each call re-reads the three session flags,
     * refreshes the switches and requests the settings again.
     */
    public void init(Context context) {
        view.bindContext(context);
        airOn = SessionManager.getInstance().hasAirControl();
        autoFan = SessionManager.getInstance().hasWindowControl();
        recycleAir = SessionManager.getInstance().hasCdoorControl();
        view.updateSwitches(airOn, autoFan, recycleAir);
        loadAirSettings();
    }

    public void setFanPower(boolean open) {
        // Value 3 turns the fan on and 2 turns it off. The value picks the server command and, for
        // a car with GPS data, the BLE code, while the checksummed hex is sent only for a
        // BLE-connected car without GPS data.
        sendControl(open ? 3 : 2, HexChecksum.addChecksum(open ? "" : ""));
    }

    public void setCompressor(boolean open) {
        sendControl(open ? 5 : 4, HexChecksum.addChecksum(open ? "" : ""));
    }

    public void setRearDefrost(boolean open) {
        sendControl(open ? 10 : 9, HexChecksum.addChecksum(open ? "" : ""));
    }

    public void setFaceVent() {
        sendControl(23, HexChecksum.addChecksum(""));
    }

    public void setFootVent() {
        sendControl(21, HexChecksum.addChecksum(""));
    }

    public void setDefrost() {
        // No checksum is added here, unlike the toggles above, so the hex is passed on as given on
        // the no-GPS BLE path.
        sendControl(19, "");
    }

    public void setAirCycle(boolean in) {
        // in selects value 32, otherwise 24.
        sendControl(in ? 32 : 24, "");
    }

    public void setAutoMode() {
        sendControl(1, HexChecksum.addChecksum(""));
    }

    public void setRemoteLock(boolean open) {
        // Returns before the loading dialog is shown when permission is denied, so no dialog is
        // left open.
        if (!checkPermission()) return;
        showLoading();
        ApiClient.getInstance().setLeftAutoDoor(SessionManager.getCurrentCarId(), open, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o, String msg) {
                // The switch changes only on success; on error the view keeps its previous state
                // and the error code is appended to the toast text.
                view.onSwitchChanged(open);
                hideLoading();
                ToastUtils.showLong(msg);
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                hideLoading();
                ToastUtils.showLong(msg + code);
            }
        });
    }

    public void setSteeringHeat(boolean open) {
        if (!checkPermission()) return;
        showLoading();
        ApiClient.getInstance().setRightAutoDoor(SessionManager.getCurrentCarId(), open, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o, String msg) {
                hideLoading();
                view.showAuto(open);
                ToastUtils.showLong(msg);
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                hideLoading();
                ToastUtils.showLong(msg + code);
            }
        });
    }

    /**
     * isOpen true shows the close-window hint and, on confirm, calls upWindow; false shows the
     * open-window hint and calls downWindow. On success showWindow receives isOpen.
     */
    public void confirmWindowAction(boolean isOpen) {
        if (!checkPermission()) return;

        String message = Utils.getApp().getString(
                isOpen ? R.string.base_hint_close_window : R.string.base_hint_open_window);
        DialogManager.getInstance().showMessageDialog(
                message,
                Utils.getApp().getString(R.string.base_confirm),
                (dialog, which) -> {
                    dialog.dismiss();
                    // The request starts only after the user confirms; the negative button's
                    // listener is empty.
                    if (isOpen) {
                        showLoading();
                        ApiClient.getInstance().upWindow(SessionManager.getCurrentCarId(), new ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object o, String msg) {
                                hideLoading();
                                view.showWindow(true);
                                ToastUtils.showLong(msg);
                            }

                            @Override
                            public void onError(int code, String msg, Throwable error) {
                                hideLoading();
                                ToastUtils.showLong(msg + code);
                            }
                        });
                    } else {
                        showLoading();
                        ApiClient.getInstance().downWindow(SessionManager.getCurrentCarId(), new ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object o, String msg) {
                                hideLoading();
                                view.showWindow(false);
                                ToastUtils.showLong(msg);
                            }

                            @Override
                            public void onError(int code, String msg, Throwable error) {
                                hideLoading();
                                ToastUtils.showLong(msg + code);
                            }
                        });
                    }
                },
                (dialog, which) -> {
                });
    }

    /**
     * With no current car the view gets a new default AirSetBean and no request is made; otherwise
     * only the first element of the returned list is shown, and an error leaves the view
     * unchanged.
     */
    public void loadAirSettings() {
        String id = SessionManager.getCurrentCarId();
        if (StringUtils.isEmpty(id)) {
            view.showSettings(new AirSetBean());
            return;
        }
        ApiClient.getInstance().getAirSets(id, new ResultCallback<List<AirSetBean>>() {
            @Override
            public void onSuccess(List<AirSetBean> data, String msg) {
                view.showSettings(data.get(0));
            }

            @Override
            public void onError(int code, String msg, Throwable error) {

            }
        });

    }

    /**
     * A missing current car counts as permitted, so callers still null-check the car themselves,
     * as sendControl and sendRepeatedValue do. A denied check shows the hint dialog before
     * returning false.
     */
    public boolean checkPermission() {
        CarInfoBean bean = SessionManager.getInstance().getCurrentCar();
        boolean hasPermission = bean != null ? bean.hasPermissionCtrl() : true;
        if (!hasPermission) {
            DialogManager.getInstance().showNoCtrlPermissionHint();
        }
        return hasPermission;
    }

    /**
     * repick is the number of sends; zero or negative repick, or no current car, sends nothing.
     * interval is used only in MODE_REPEAT.
     */
    public void sendRepeatedValue(int level, int mode, int repick, long interval) {
        if (!checkPermission()) return;
        CarInfoBean bean = SessionManager.getInstance().getCurrentCar();
        if (bean == null || repick <= 0) return;

        if (mode == MODE_REPEAT) {
            sendRepeated(level, repick, interval);
        } else if (mode == MODE_SINGLE) {
            // Closed by sendRepeatedHttp after the last success or the first error.
            showLoading();
            sendRepeatedHttp(bean.getCarId(), level, repick);
        }
    }

    // Sends the same BLE command repick times, spaced by interval milliseconds.
    private void sendRepeated(int level, int repick, long interval) {
        if (!CarBleManager.getInstance().isConnected()) {
            ToastUtils.showShort(R.string.base_not_connect_ble);
            return;
        }
        // Built once from level, so every scheduled send transmits the same string.
        String cmd = "" + AppUtil.getBleCode(level) + "";
        for (int i = 0; i < repick; i++) {
            int index = i;
            // Delays are index times interval: repick 3 with interval 500 posts at 0, 500 and 1000
            // ms. The connection is checked again when each post runs, so sends after a disconnect
            // are dropped without notice.
            mainHandler.postDelayed(() -> sendCommand(cmd, level), (int) (index * interval));
        }
    }

    private void sendCommand(String cmd, int level) {
        if (!CarBleManager.getInstance().isConnected()) return;
        CarBleManager.getInstance().sendCommand(cmd, false);
        // Shown after each send that goes out, so the view may receive the same level up to repick
        // times.
        view.showLevel(level);
    }

    // Sends the value to the server, one request after another, repick times.
    private void sendRepeatedHttp(String carId, int level, int repick) {
        ApiClient.getInstance().setAirCondition(carId, level + "", new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o, String msg) {
                view.showLevel(level);
                // The next request starts only after the previous one succeeds, so requests never
                // overlap: repick 3 makes three calls and hides the loading dialog after the
                // third. An error stops the chain and skips the remaining sends.
                if (repick > 1) {
                    sendRepeatedHttp(carId, level, repick - 1);
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                hideLoading();
                ToastUtils.showShort(msg + code);
            }
        });
    }


    // Uses BLE when connected, otherwise goes through the server.
    public void sendControl(int value, String hex) {
        if (!checkPermission()) return;
        CarInfoBean bean = SessionManager.getInstance().getCurrentCar();
        if (bean == null) return;
        boolean canBle = CarBleManager.getInstance().isConnected();
        if (canBle) {
            if (bean.getGps() == null) {
                CarBleManager.getInstance().sendCommand(hex, false);
                view.showLevel(value);
            } else {
                // A car with GPS data gets a command rebuilt from value through
                // AppUtil.getBleCode, and the passed hex is ignored.
                hex = "" + AppUtil.getBleCode(value) + "";
                CarBleManager.getInstance().sendCommand(hex, false);
                // Both BLE paths show the level at once, without waiting for a reply and without a
                // loading dialog.
                view.showLevel(value);
            }
        } else {
            showLoading();
            // The server gets value as a decimal string, for example 23 for setFaceVent, and the
            // level is shown only after success.
            ApiClient.getInstance().setAirCondition(bean.getCarId(), value + "", new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o, String msg) {
                    view.showLevel(value);
                    hideLoading();
                }

                @Override
                public void onError(int code, String msg, Throwable error) {
                    hideLoading();
                    ToastUtils.showShort(msg + code);
                }
            });
        }

    }
}
