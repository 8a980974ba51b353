package com.dev.lei.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.app.AppStorage;
import com.dev.lei.app.BleLogger;
import com.dev.lei.app.LiveDataStore;
import com.dev.lei.ble.ZLEvent;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.CarSetInfo;
import com.dev.lei.mode.bean.SimulateMode;
import com.dev.lei.mode.bean.ZJInfoBean;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.mode.event.ChangeCarControlRightEvent;
import com.dev.lei.mode.event.ChangeCurrentCarEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.CarNetDataOperate;
import com.dev.lei.operate.CarOperateUtil;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.operate.LockOperator;
import com.dev.lei.operate.SoundManager;
import com.dev.lei.operate.VehicleDataSimulator;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.CarBleState;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.LocationActivity;
import com.dev.lei.view.ui.SetEngineTimeActivity;
import com.dev.lei.view.widget.BleCtrlDataDialog;
import com.dev.lei.view.widget.BleListDialog;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleLogger;
import com.rennefen.zllib.ble.ZLBleState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

import account.AccountLoginHelper;

/**
 * Base of the car dashboards (car8 Car8Fragment, Car13Fragment, Car4FragmentNew).
 * <p>
 * It sends the control commands (lock, unlock, trunk, find, engine start/stop): over BLE when the
 * current car's terminal is connected, otherwise over the network after the permission, GPS,
 * service-expiry and online checks. It feeds the readouts from the 5 s network poll
 * (LiveDataStore), BLE state frames (ZLEvent), the BLE link state and the simulator, and calls
 * the update hooks below; each dashboard overrides the hooks its layout has and leaves the rest
 * empty. Data arriving while the fragment is stopped is not delivered (LiveData) or lands on the
 * kept views (EventBus, registered from the first view creation until onDestroy).
 */
public abstract class BaseCarFragment extends BaseFragment {

    // BLE control frames; CarBleManager translates them per control box (BLECmd).
    private static final String FRAME_START = "240108000000000000000024";
    private static final String FRAME_STOP = "240208000000000000000024";
    private static final String FRAME_UNLOCK = "240308000000000000000024";
    private static final String FRAME_LOCK = "240408000000000000000024";
    private static final String FRAME_TAILBOX = "240508000000000000000024";
    private static final String FRAME_FIND = "240608000000000000000024";

    // Scene numbers passed to onSceneSelected/onSceneChanged.
    private static final int SCENE_LOCK = 1;
    private static final int SCENE_UNLOCK = 2;
    private static final int SCENE_TAILBOX = 3;
    private static final int SCENE_FIND = 4;
    private static final int SCENE_START = 5;
    private static final int SCENE_STOP = 6;

    // Control modes returned by getControlMode.
    private static final int MODE_NONE = 0;
    private static final int MODE_GPS = 1;
    private static final int MODE_BLE = 2;

    /** The network status is read again this long after a remote command. */
    private static final long REFRESH_DELAY_MS = 6000;

    protected final Handler handler = new Handler(Looper.getMainLooper());

    /** Latest network status of the current car, null until the first poll after a car change. */
    protected CarNowInfoBean carNowInfo;

    /**
     * Optional views a dashboard may assign: pagerContent is shown only while BLE is connected,
     * bleStateView marks the BLE link. The base leaves them null.
     */
    protected View pagerContent;
    protected View bleStateView;

    private boolean engineOn;

    private VehicleDataSimulator simulator;
    private boolean simTailbox;

    private BleCtrlDataDialog bleCtrlDialog;

    private final Runnable refreshTask = () -> CarNetDataOperate.getInstance().fetchOnce();

    private final NetworkUtils.OnNetworkStatusChangedListener netListener =
            new NetworkUtils.OnNetworkStatusChangedListener() {
                @Override
                public void onDisconnected() {
                    onNetStateChanged(false);
                }

                @Override
                public void onConnected(NetworkUtils.NetworkType networkType) {
                    onNetStateChanged(true);
                }
            };

    // ── Control buttons ───────────────────────────────────────────────────────
    // Each dashboard generation uses its own names; listeners of the same action behave alike.

    protected final View.OnClickListener lockListener = v -> sendControl(SCENE_LOCK);
    protected final View.OnClickListener lockClickListener = v -> sendControl(SCENE_LOCK);

    protected final View.OnClickListener unlockListener = v -> sendControl(SCENE_UNLOCK);
    protected final View.OnClickListener unlockClickListener = v -> sendControl(SCENE_UNLOCK);

    protected final View.OnClickListener tailboxListener = v -> sendControl(SCENE_TAILBOX);
    protected final View.OnClickListener trunkClickListener = v -> sendControl(SCENE_TAILBOX);

    /** Find car (horn and lights); car8 puts it on its find button. */
    protected final View.OnClickListener trunkListener = v -> sendControl(SCENE_FIND);
    protected final View.OnClickListener findCarClickListener = v -> sendControl(SCENE_FIND);
    protected final View.OnClickListener hornClickListener = v -> sendControl(SCENE_FIND);

    /** Starts the engine, or stops it when the last known state is running. */
    protected final View.OnClickListener startEngineListener = v -> toggleEngine();
    protected final View.OnClickListener startClickListener = v -> toggleEngine();
    protected final View.OnClickListener engineClickListener = v -> toggleEngine();

    /** The plate opens the car list. */
    protected final View.OnClickListener mainPageListener = v -> openCarList();
    protected final View.OnClickListener carNumberClickListener = v -> openCarList();

    protected final View.OnClickListener locationListener = v -> openLocation();

    protected final View.OnClickListener bleScanListener = v -> openBleList();
    protected final View.OnClickListener bleClickListener = v -> openBleList();

    protected final View.OnClickListener engineTimeClickListener = v -> openEngineTime();

    // ── Layout ────────────────────────────────────────────────────────────────

    /**
     * car8 overrides setViewId, findViews and initEvent directly; the other dashboards give
     * getLayoutId, initView/initViews and bindListeners/setListeners, which these defaults call.
     */
    @Override
    protected int setViewId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void findViews(View view) {
        initView(view);
        initViews(view);
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    @Override
    protected void initEvent() {
        bindListeners();
        setListeners();
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    protected View findView(int id) {
        return root.findViewById(id);
    }

    /**
     * Runs after every view creation. Registering here, not in onCreate, keeps events away until
     * the views exist.
     */
    @Override
    protected void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LiveDataStore store = LiveDataStore.INSTANCE;
        store.getCarNowInfo().removeObservers(this);
        store.getCarNowInfo().observe(this, this::onNetInfo);
        store.getTextData().removeObservers(this);
        store.getTextData().observe(this, this::onMessageReceived);
        ZLEvent.Companion.get().removeObservers(this);
        ZLEvent.Companion.get().observe(this, this::onBleCarState);
        ZLBleEvent.INSTANCE.getBleState().removeObservers(this);
        ZLBleEvent.INSTANCE.getBleState().observe(this, this::onBleLinkState);
        NetworkUtils.registerNetworkStatusChangedListener(netListener);

        refreshAll();
        onNetStateChanged(NetworkUtils.isConnected());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another page (the map) may have switched the mock data off.
        if (simulator != null) {
            CarNetDataOperate.getInstance().setForeground(true);
        }
        refreshControlView();
        refreshCarState();
        onBleConnectionChanged(CarBleManager.getInstance().isConnected());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(netListener);
        handler.removeCallbacksAndMessages(null);
        if (simulator != null) {
            simulator.setListener(null);
            simulator.stop();
            simulator = null;
            CarNetDataOperate.getInstance().setForeground(false);
        }
        if (bleCtrlDialog != null && bleCtrlDialog.isShowing()) {
            bleCtrlDialog.close();
        }
    }

    // ── Events ────────────────────────────────────────────────────────────────

    /**
     * The current car changed (or was removed). A running demo ends, and the dashboard starts
     * again from the defaults until the new car's first status arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentCarChange(ChangeCurrentCarEvent event) {
        if (simulator != null) {
            setSimulateMode(false);
        }
        carNowInfo = null;
        onLocationReset();
        showDefaultView();
        resetState();
        renderCar(event.getCarInfo());
        onBleConnectionChanged(CarBleManager.getInstance().isConnected());
    }

    /** "Simulate" in the activation dialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimulateMode(SimulateMode mode) {
        setSimulateMode(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlSideChanged(ChangeCarControlRightEvent event) {
        refreshControlView();
    }

    // ── Simulator ─────────────────────────────────────────────────────────────

    /**
     * Demo mode: VehicleDataSimulator drives the dashboard and the control buttons act on it, and
     * CarNetDataOperate serves mock positions to the map. Turning it off resets the dashboard and
     * shows the real data again.
     */
    protected void setSimulateMode(boolean on) {
        if (on) {
            if (simulator == null) {
                simulator = new VehicleDataSimulator();
                simulator.setListener(this::onSimulatedData);
            }
        } else if (simulator != null) {
            // stop() pushes a last all-off frame, which resets the readouts.
            simulator.stop();
            simulator.setListener(null);
            simulator = null;
        }
        simTailbox = false;
        CarNetDataOperate.getInstance().setForeground(on);
        updateSimulateMode(on);
        updateSimulatorVisibility(on);
        if (!on) {
            showDefaultView();
            resetState();
            refreshAll();
        }
    }

    private void onSimulatedData(boolean locked, boolean alarm, boolean engine,
                                 String temperature, String pressure, String voltage, String speed) {
        renderState(locked, engine, simTailbox, false, false, false, false, alarm, speed, true);
        updateHornState(alarm, true);
        renderVoltage(voltage);
        renderTemperature(temperature);
        onSpeedUpdate(speed);
    }

    private void simulateControl(int scene) {
        switch (scene) {
            case SCENE_LOCK:
                simulator.setLocked(true);
                break;
            case SCENE_UNLOCK:
                simulator.setLocked(false);
                break;
            case SCENE_START:
            case SCENE_STOP:
                simulator.toggleEngine();
                break;
            case SCENE_FIND:
                simulator.toggleAlarm();
                break;
            case SCENE_TAILBOX:
                // The simulator has no trunk, so it is flipped here.
                simTailbox = !simTailbox;
                updateTailboxState(simTailbox);
                updateTrunkState(simTailbox);
                break;
            default:
                break;
        }
        playSound(scene);
        onSceneSelected(scene);
    }

    // ── Commands ──────────────────────────────────────────────────────────────

    private void toggleEngine() {
        sendControl(engineOn ? SCENE_STOP : SCENE_START);
    }

    /**
     * Order of the checks: demo mode, no car, no control right (authorized cars), BLE link, no GPS
     * terminal (queue for BLE or ask to bind one), expired service, car offline.
     */
    private void sendControl(int scene) {
        if (simulator != null) {
            simulateControl(scene);
            return;
        }
        Activity activity = getActivity();
        CarInfoBean car = currentCar();
        if (car == null) {
            LockOperator.getInstance().promptAddCar(activity);
            return;
        }
        if (!car.hasPermissionCtrl()) {
            DialogManager.getInstance().showNoCtrlPermissionHint();
            return;
        }
        CarBleManager ble = CarBleManager.getInstance();
        if (ble.isConnected()) {
            ble.sendCommand(bleFrame(scene), true);
            playSound(scene);
            onSceneSelected(scene);
            return;
        }
        if (car.getGps() == null) {
            if (car.getBluetooth() != null) {
                // Only the last queued command is kept; it goes out once the link is up.
                ble.sendOrQueueCommand(bleFrame(scene));
                ToastUtils.showShort(R.string.base_not_connect_ble);
            } else {
                LockOperator.getInstance().promptBindBluetooth(activity);
            }
            return;
        }
        if (CarOperateUtil.isOutOfService(true, car, getContext(), TAG)) {
            return;
        }
        if (carNowInfo != null && !carNowInfo.isIsOnline()) {
            showOfflineTip();
            return;
        }
        sendNetControl(car.getCarId(), scene);
    }

    private void sendNetControl(String carId, int scene) {
        ResultCallback<Object> callback = new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String message) {
                dismissDialog();
                if (!StringUtils.isEmpty(message)) ToastUtils.showShort(message);
                playSound(scene);
                onSceneChanged(scene);
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, REFRESH_DELAY_MS);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Throwable t) {
                dismissDialog();
                if (!StringUtils.isEmpty(errorMessage)) ToastUtils.showShort(errorMessage);
            }
        };
        showDialog(getString(R.string.base_hint_loading));
        ApiClient api = ApiClient.getInstance();
        switch (scene) {
            case SCENE_LOCK:
                api.lockCarSilently(carId, callback);      // api/Car/Control/Lock
                break;
            case SCENE_UNLOCK:
                api.unlockCar(carId, callback);         // api/Car/Control/Unlock
                break;
            case SCENE_TAILBOX:
                api.setTailbox(carId, callback);        // api/Car/Control/Tailbox
                break;
            case SCENE_FIND:
                api.honkHorn(carId, callback);             // api/Car/Control/Horn
                break;
            case SCENE_START:
                api.startCar(carId, callback);       // api/Car/Control/Start
                break;
            case SCENE_STOP:
                api.stopCar(carId, callback); // api/Car/Control/Stop
                break;
            default:
                dismissDialog();
                break;
        }
    }

    private static String bleFrame(int scene) {
        switch (scene) {
            case SCENE_LOCK:
                return FRAME_LOCK;
            case SCENE_UNLOCK:
                return FRAME_UNLOCK;
            case SCENE_TAILBOX:
                return FRAME_TAILBOX;
            case SCENE_FIND:
                return FRAME_FIND;
            case SCENE_START:
                return FRAME_START;
            default:
                return FRAME_STOP;
        }
    }

    private void playSound(int scene) {
        SoundManager sound = SoundManager.getInstance();
        switch (scene) {
            case SCENE_LOCK:
                sound.playLock();
                break;
            case SCENE_UNLOCK:
                sound.playUnlock();
                break;
            case SCENE_START:
                sound.playStart();
                break;
            case SCENE_FIND:
                sound.playRing();
                break;
            default:
                break;
        }
    }

    /**
     * 0: no car or no terminal, 1: the car has a GPS terminal (network control and the
     * server-side features), 2: BLE terminal only.
     */
    protected int getControlMode() {
        CarInfoBean car = currentCar();
        if (car == null) return MODE_NONE;
        if (car.getGps() != null) return MODE_GPS;
        if (car.getBluetooth() != null) return MODE_BLE;
        return MODE_NONE;
    }

    /**
     * Gate for the network-only functions (air-con model, windows): 1 when the current car has a
     * GPS terminal, the control right and an unexpired service. Otherwise the matching hint is
     * shown and 0 is returned, or the control mode (2 for BLE only) when just the GPS terminal is
     * missing.
     */
    public int checkGpsControlEnable() {
        Activity activity = getActivity();
        CarInfoBean car = currentCar();
        if (car == null) {
            LockOperator.getInstance().promptAddCar(activity);
            return MODE_NONE;
        }
        if (!car.hasPermissionCtrl()) {
            DialogManager.getInstance().showNoCtrlPermissionHint();
            return MODE_NONE;
        }
        if (car.getGps() == null) {
            DialogManager.getInstance().showBindGpsHint(activity);
            return getControlMode();
        }
        if (CarOperateUtil.isOutOfService(true, car, getContext(), TAG)) {
            return MODE_NONE;
        }
        return MODE_GPS;
    }

    protected void showOfflineTip() {
        DialogManager.getInstance().showHint(getString(R.string.base_hint_offline_desc));
    }

    // ── Other buttons ─────────────────────────────────────────────────────────

    private void openCarList() {
        AccountLoginHelper.getInstance().start(getContext(), "fromMainpage");
    }

    private void openLocation() {
        CarInfoBean car = currentCar();
        if (car == null) {
            LockOperator.getInstance().promptAddCar(getActivity());
        } else if (car.getGps() == null) {
            DialogManager.getInstance().showBindGpsHint(getActivity());
        } else if (!car.hasPermissionLocation()) {
            DialogManager.getInstance().showNoLocationPermissionHint();
        } else {
            LocationActivity.start();
        }
    }

    /**
     * The scan list of BLE devices; needs a BLE terminal on the car and the scan permissions, and
     * starts the background scan service.
     */
    private void openBleList() {
        Activity activity = getActivity();
        if (activity == null) return;
        CarInfoBean car = currentCar();
        if (car == null) {
            LockOperator.getInstance().promptAddCar(activity);
            return;
        }
        if (car.getBluetooth() == null) {
            LockOperator.getInstance().promptBindBluetooth(activity, car.getPlateNo());
            return;
        }
        ZLPermission.requestPermissionBLEScan(granted -> {
            if (!granted || !isAdded() || activity.isFinishing()) return;
            ZLBLE.INSTANCE.startScanService(activity);
            new BleListDialog(activity).show();
        });
    }

    /** Engine run-time setting; it lives in the car's option info, which is loaded first. */
    private void openEngineTime() {
        if (checkGpsControlEnable() != MODE_GPS) return;
        CarInfoBean car = currentCar();
        showLoadingDialog(true);
        ApiClient.getInstance().getCarSetInfos(car.getCarId(), new ResultCallback<List<CarSetInfo>>() {
            @Override
            public void onSuccess(List<CarSetInfo> data, String message) {
                showLoadingDialog(false);
                if (data != null && !data.isEmpty()) {
                    SetEngineTimeActivity.start(data.get(0));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, Throwable t) {
                showLoadingDialog(false);
                if (!StringUtils.isEmpty(errorMessage)) ToastUtils.showShort(errorMessage);
            }
        });
    }

    // ── BLE debug dialog (long press on the voltage) ─────────────────────────

    /**
     * The serial-port debug dialog. It connects its own terminal (typed or scanned; the scan result
     * comes back through updateBleDialogData) and its lock/unlock/start buttons send the raw
     * frames to that terminal.
     */
    protected void showBleCtrlDialog() {
        Activity activity = getActivity();
        if (activity == null) return;
        if (bleCtrlDialog == null) {
            bleCtrlDialog = new BleCtrlDataDialog(activity) {
                @Override
                public void sendCommand(String command) {
                    sendDebugCommand(command);
                }
            };
        }
        bleCtrlDialog.showDialog();
    }

    public boolean isBleDialogShowing() {
        return bleCtrlDialog != null && bleCtrlDialog.isShowing();
    }

    /** The terminal number scanned for the debug dialog. */
    public void updateBleDialogData(String result) {
        if (bleCtrlDialog != null) {
            bleCtrlDialog.setTerminalCode(result);
        }
    }

    private void sendDebugCommand(String command) {
        String frame;
        if ("lock".equals(command)) {
            frame = FRAME_LOCK;
        } else if ("unlock".equals(command)) {
            frame = FRAME_UNLOCK;
        } else if ("start".equals(command)) {
            frame = FRAME_START;
        } else {
            return;
        }
        // The dialog saves the terminal it connected.
        ZJInfoBean device = AppStorage.INSTANCE.getBleData();
        String mac = device == null ? null : device.getMacAddress();
        if (StringUtils.isEmpty(mac) || !ZLBLE.INSTANCE.isConn(mac)) {
            DialogManager.getInstance().showHint("蓝牙未连接，请等待连接");
            return;
        }
        ZLBLE.INSTANCE.sendHexData(mac, frame, null);
        BleLogger.INSTANCE.log(TimeUtils.getNowString() + " send-> " + frame);
    }

    /** Shares the BLE log file through the system share sheet; nothing happens without a log. */
    protected void shareBleLog(Context context) {
        File file = ZLBleLogger.INSTANCE.getLogFile();
        if (file == null || !file.exists()) return;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".file", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "蓝牙问题日志");
        intent.putExtra(Intent.EXTRA_TEXT, "请将该日志发送给客服用于问题分析");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享蓝牙日志"));
    }

    // ── Data in ───────────────────────────────────────────────────────────────

    private CarInfoBean currentCar() {
        return SessionManager.getInstance().getCurrentCar();
    }

    /** Everything from what is known now: car, last status, BLE link and BLE state. */
    private void refreshAll() {
        CarInfoBean car = currentCar();
        renderCar(car);
        if (simulator == null) {
            CarNowInfoBean info = SessionManager.getInstance().getCarNowInfo();
            if (car != null && info != null && isCurrentCarInfo(info)) {
                renderNowInfo(info);
            } else {
                showDefaultView();
                resetState();
            }
        }
        onBleConnectionChanged(CarBleManager.getInstance().isConnected());
        CarBleState state = ZLEvent.Companion.get().getValue();
        if (state != null) {
            onBleCarState(state);
        }
    }

    private void onNetInfo(CarNowInfoBean info) {
        // In demo mode the simulator owns the dashboard; the poll then only carries mock positions.
        if (info == null || simulator != null || currentCar() == null) return;
        renderNowInfo(info);
    }

    private void onBleCarState(CarBleState state) {
        // The last state stays in ZLEvent after the link drops, so it only counts while connected.
        if (state == null || simulator != null || !CarBleManager.getInstance().isConnected()) return;
        String speed = carNowInfo != null && !StringUtils.isEmpty(carNowInfo.getSpeed()) ? carNowInfo.getSpeed() : "-1";
        renderState(state.isLock, state.isEngine, state.isTailbox, state.isLeftFrontDoor, state.isLeftRearDoor,
                state.isRightFrontDoor, state.isRightRearDoor, state.isFrontLamp, speed, true);
    }

    private void onBleLinkState(ZLBleState state) {
        if (state == null) return;
        if (state.getMac().equals(SessionManager.getInstance().getMacAddress())) {
            onBleConnectionChanged(state.getConn());
        }
    }

    private void onBleConnectionChanged(boolean connected) {
        updateBleConnection(connected);
        updateBleState(connected);
        onBluetoothChanged(connected);
    }

    private boolean isCurrentCarInfo(CarNowInfoBean info) {
        String id = info.getCarId();
        return StringUtils.isEmpty(id) || id.equals(SessionManager.getCurrentCarId());
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    private void renderCar(CarInfoBean car) {
        String plate = car == null ? "" : car.getPlateNo();
        updateCarName(plate);
        updateCarNumber(plate);
        updatePlateNo(plate);
        updateBrandLogo(car == null ? "" : car.getBrandLogo());
        String startTime = formatIgnition(car);
        updateEngineStartTime(startTime);
        updateEngineTime(startTime);
    }

    /** The engine run time (ignition value, minutes): "10" or "7.5". */
    private static String formatIgnition(CarInfoBean car) {
        if (car == null) return "0";
        double value = car.getIgnitionValue();
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private void renderNowInfo(CarNowInfoBean info) {
        carNowInfo = info;
        boolean online = info.isIsOnline();
        String speed = StringUtils.isEmpty(info.getSpeed()) ? "0" : info.getSpeed();
        renderState(info.isIsLock(), info.isIsEngine(), info.isIsTailbox(), info.isIsLeftFrontDoor(),
                info.isIsLeftRearDoor(), info.isIsRightFrontDoor(), info.isIsRightRearDoor(),
                info.isIsFrontLamp(), speed, isCurrentCarInfo(info));
        updateHornState(info.isIsAlarm(), true);

        String signal = info.getSignal();
        updateSignalState(online, online && !StringUtils.isEmpty(signal), signal == null ? "0" : signal);
        updateNetworkState(info.isIsLocate(), online, info.getGpsTime());

        renderVoltage(info.getVoltage());
        String mileage = withUnit(info.getMileage(), " Km");
        updateMileage(mileage);
        onMileageUpdate(mileage);
        renderTemperature(info.getAmbientT());
        onSpeedUpdate(speed);
        updateTotalMileage(info.getEnduranceMileage(), info.getCanMileage(), info.getTotalMileage());
        updateOil(info.getOilNum());
        updateWindowState(info.getIsskyWindow() == 0 && info.getIsLeftFrontWindow() == 0
                && info.getIsRightFrontWindow() == 0 && info.getIsLeftRearWindow() == 0
                && info.getIsRightRearWindow() == 0);

        AirStatusEvent air = new AirStatusEvent(info.getAirConditionStatus(), false);
        onAirStatus(air);
        onAcStatus(air.isAc());
        onDataRefresh();
    }

    /**
     * One state for all dashboards. A speed of "-1" means no reading (BLE without a network
     * speed): car8 then keeps its last speed, the others show 0.
     */
    private void renderState(boolean locked, boolean engine, boolean tailbox,
                             boolean leftFront, boolean leftRear, boolean rightFront, boolean rightRear,
                             boolean frontLamp, String speed, boolean isCurrentCar) {
        this.engineOn = engine;
        updateLockState(locked);
        updateControlState(locked, isCurrentCar);
        updateDoorState(leftFront, leftRear, rightFront, rightRear);
        updateDoors(leftFront, leftRear, rightFront, rightRear);
        updateTailboxState(tailbox);
        updateTrunkState(tailbox);
        // The lights otherwise follow the lock state (updateControlState), so only an
        // on-lamp is pushed.
        if (frontLamp) updateFrontLamp(true);
        updateLightState(frontLamp);
        updateLightIcon(!frontLamp, true);
        updateEngineView(frontLamp);
        boolean hasSpeed = !"-1".equals(speed);
        updateEngineLock(engine, hasSpeed, speed);
        updateEngineState(engine, locked, hasSpeed ? speed : "0");
    }

    private void renderVoltage(String voltage) {
        String text = withUnit(voltage, " V");
        updateVoltage(text);
        updateDy(text);
        updateVehicleStats(text);
    }

    private void renderTemperature(String temperature) {
        String text = withUnit(temperature, " ℃");
        updateAmbientTemp(text);
        onAmbientUpdate(text);
        updateTemp(text);
    }

    private static String withUnit(String value, String unit) {
        return (StringUtils.isEmpty(value) ? "0.0" : value) + unit;
    }

    /** Whole number of a reading such as "12" or "3.5"; 0 when empty or not a number. */
    protected int parseEngineStartTime(String value) {
        return CarOperateUtil.parseFloatToInt(value);
    }

    // ── Hooks, car8 dashboard ─────────────────────────────────────────────────

    protected abstract void updateLockState(boolean locked);

    protected void updateBleConnection(boolean connected) {
    }

    protected void updateEngineLock(boolean engineOn, boolean speedOn, String speed) {
    }

    /** The control buttons may have moved sides (right-hand control setting) or changed. */
    protected void refreshControlView() {
    }

    protected void updateEngineView(boolean lightOn) {
    }

    protected void updateCarName(String name) {
    }

    protected void updateBrandLogo(String logoPath) {
    }

    protected void updateAmbientTemp(String ambientTemp) {
    }

    /** isCurrentCar is false when the status belongs to a car that is no longer current. */
    protected void updateControlState(boolean locked, boolean isCurrentCar) {
    }

    protected void updateEngineStartTime(String time) {
    }

    /** Locked, doors and trunk closed, engine off, zero readings. */
    protected void showDefaultView() {
    }

    /** Doors: left front, left rear, right front, right rear. */
    protected void updateDoorState(boolean leftFront, boolean leftRear, boolean rightFront, boolean rightRear) {
    }

    protected void updateVoltage(String voltage) {
    }

    protected void updateMileage(String mileage) {
    }

    protected void updateTailboxState(boolean opened) {
    }

    protected void updateFrontLamp(boolean isFind) {
    }

    protected void updateSignalState(boolean enable, boolean hasSignal, String signalLevel) {
    }

    /** The network poll's log line (start, success, failure with time). */
    public void onMessageReceived(String message) {
    }

    protected void updateSimulateMode(boolean isOn) {
    }

    public void onNetStateChanged(boolean enable) {
    }

    protected void onAirStatus(AirStatusEvent event) {
    }

    // ── Hooks, other dashboards ───────────────────────────────────────────────

    /** (GPS fix, terminal online, GPS time). */
    void updateNetworkState(boolean located, boolean online, String gpsTime) {
    }

    protected void onMileageUpdate(String value) {
    }

    protected void onAmbientUpdate(String value) {
    }

    /** Called with the voltage text. */
    protected void updateVehicleStats(String value) {
    }

    protected void onSpeedUpdate(String speed) {
    }

    protected void updateDoors(boolean leftFront, boolean leftRear, boolean rightFront, boolean rightRear) {
    }

    protected void updateTrunkState(boolean open) {
    }

    protected void updateLightState(boolean open) {
    }

    protected void updateLightIcon(boolean dim, boolean refresh) {
    }

    protected void onAcStatus(boolean open) {
    }

    protected void updateEngineState(boolean started, boolean locked, String speed) {
    }

    void updateBleState(boolean connected) {
    }

    protected void resetState() {
    }

    protected void updateCarNumber(String carNumber) {
    }

    protected void updateEngineTime(String time) {
    }

    void updateSimulatorVisibility(boolean visible) {
    }

    /** The current car changed, so any drawn position is stale. */
    void onLocationReset() {
    }

    /** After each network status has been applied. */
    void onDataRefresh() {
    }

    /** A command was sent (BLE or demo). */
    public void onSceneSelected(int scene) {
    }

    /** The server accepted a remote command. */
    public void onSceneChanged(int scene) {
    }

    protected void onBluetoothChanged(boolean connected) {
    }

    /** insHorn false leaves the horn display as it is. */
    protected void updateHornState(boolean isHornOn, boolean insHorn) {
    }

    protected void updateInsideTemp(String temp) {
    }

    /** True when all windows and the sunroof are closed. */
    void updateWindowState(boolean isClosed) {
    }

    protected void updatePlateNo(String plateNo) {
    }

    protected void updateTemp(String temp) {
    }

    protected void refreshCarState() {
    }

    protected void updateDw(String dw) {
    }

    protected void updateDy(String dy) {
    }

    protected void updateTotalMileage(String elecMileage, String feeMileage, String totalMileage) {
    }

    protected void updateOil(String oil) {
    }
}
