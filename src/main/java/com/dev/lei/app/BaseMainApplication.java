/*
 * Application class that sets up process-wide services and wires the BLE library's app-wide event
 * streams to the current car session. onCreate records the static instance and returns early in
 * the ":remote" and ":dexopt" processes. Otherwise it configures storage, logging, toasts,
 * language, the log directory and the notification channel, and calls initApp only if privacy
 * consent is already recorded. initApp adds forever-observers for BLE state, data, logs, scan
 * results and terminal lookups. It also adds a process lifecycle observer that tells the BLE layer
 * whether the app is in the foreground.
 */
package com.dev.lei.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.event.EventRssi;
import com.dev.lei.net.AppConfig;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.CarNetDataOperate;
import com.dev.lei.util.DisplayScaleHelper;
import com.dev.lei.utils.PrivacyHelper;
import com.dev.lei.utils.ProcessNameUtil;
import com.dev.lei.utils.SessionManager;
import com.tencent.mmkv.MMKV;
import com.rennefen.zl.widget.AppWidgetUtil;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleLogger;
import com.rennefen.zllib.ble.ZLBleState;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.constants.AppConstants;

public class BaseMainApplication extends Application {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Assigned at the start of onCreate; getInstance and getAppContext return null if called
     * before that.
     */
    public static BaseMainApplication instance = null;
    public static boolean debugMode = false;

    public static BaseMainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }


    /**
     * Set by the first initApp call so later calls return at once; the observeForever
     * registrations are never removed, so a second pass would handle every BLE event twice.
     */
    private boolean initialized = false;

    public void initApp() {
        if (initialized) return;
        initialized = true;

        initBleObservers();


        // 应用回到前台执行这个方法
        DefaultLifecycleObserver defaultLifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                // Dispatched when the process comes to the foreground: the BLE layer is told, its
                // first-scan state is reset and CarNetDataOperate polls.
                AppConstants.appInForeground = true;
                ZLBLE.INSTANCE.setAppForeground(true, "app foreground");
                ZLBLE.INSTANCE.resetFirstScan("app foreground");
                CarNetDataOperate.getInstance().poll();
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // Dispatched a short delay after the last activity stops; unlike onStart, no poll
                // or scan reset happens.
                AppConstants.appInForeground = false;
                ZLBLE.INSTANCE.setAppForeground(false, "app background");
            }
        };

        ProcessLifecycleOwner.get().getLifecycle().addObserver(defaultLifecycleObserver);


        AppWidgetUtil.INSTANCE.bindWidgetService(this, new CarWidgetServiceImpl());
        AppWidgetUtil.INSTANCE.setWidgetUpdateWorker(this);

    }

    private void initBleObservers() {
        // Both loggers are initialised before the observers below, several of which write to
        // ZLBleLogger.
        ZLBleLogger.INSTANCE.init(this);
        BleLogger.INSTANCE.init(this);


        // 监听蓝牙状态变化
        ZLBleEvent
                .INSTANCE
                .getBleState()
                .observeForever(state -> {
                    onBleStateChanged(state);
                });


        ZLBleEvent
                .INSTANCE
                .getBleData()
                .observeForever(data -> {
                    try {
                        // 蓝牙数据通知模块
                        if (data.getMac().equals(SessionManager.getInstance().getMacAddress())) {
                            // Frames from any address other than the session's current one are
                            // ignored; for the current car both raw bytes and hex go to
                            // CarBleManager.
                            CarBleManager.getInstance().onDataReceived(data.getBytes(), data.getHex());
                            String hex = data.getHex();
                            // Frames with this prefix are also logged without their first 6 and
                            // last 2 hex characters: a 20-character frame logs characters 6 to 17.
                            // A frame shorter than 8 characters makes substring throw, and the
                            // catch below prints it.
                            if (hex.startsWith("242F")) {
                                String s = hex.substring(0, hex.length() - 2);
                                s = s.substring(6);
                                ZLBleLogger.INSTANCE.log(data.getMac() + "| 蓝牙发送串口:" + s);
                            }
                        }
                    } catch (Exception e) {
                        // Swallowing the exception keeps one bad frame from breaking the LiveData
                        // dispatch, so later frames are still handled.
                        e.printStackTrace();
                    }
                });


        ZLBleEvent
                .INSTANCE
                .getBleLogUser()
                .observeForever(log -> {
                    Log.d("BLE USER LOG", log.getMac() + " " + log.getStr());
                    ZLBleLogger.INSTANCE.log(log.getMac() + "|" + log.getStr());
                });

        // the link's own lines: frames sent and received
        ZLBleEvent.INSTANCE.getBleLog().observeForever(log -> ZLBleLogger.INSTANCE.log(log.getMac() + "|" + log.getStr()));

        // 扫描到当前车辆终端时通知信号强度
        ZLBleEvent.INSTANCE.getBleScanList().observeForever(list -> {
            // The scan results are keyed by device address; an EventRssi is posted only when the
            // current car appears in this scan.
            ScanResult result = list.get(SessionManager.getInstance().getMacAddress());
            if (result != null) EventBus.getDefault().post(new EventRssi(result.getRssi()));
        });


        ZLBleEvent
                .INSTANCE
                .getMFindMacByTer()
                .observeForever(param -> {
                    try {
                        // Each of the car's regular and NFC Bluetooth entries whose terminal
                        // number matches takes the reported address, and the car is saved back
                        // even when nothing matched. With no current car, getBluetooth throws and
                        // the catch prints it.
                        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
                        BluetoothBean bluetooth = carInfoBean.getBluetooth();
                        BluetoothBean bluetoothNfc = carInfoBean.getBtNfc();
                        if (bluetooth != null) {
                            if (bluetooth != null && bluetooth.getTerminalNo().equals(param.getTer())) {
                                bluetooth.setMacAddress(param.getMac());
                            }
                        }

                        if (bluetoothNfc != null) {
                            if (bluetoothNfc != null && bluetoothNfc.getTerminalNo().equals(param.getTer())) {
                                bluetoothNfc.setMacAddress(param.getMac());
                            }
                        }

                        SessionManager.getInstance().setCurrentCar(carInfoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

    }


    /**
     * Reacts only to the session's current car: passes the connection state to CarBleManager and
     * the widget. On connect it sends one configuration frame unless there is no Bluetooth entry
     * or isFT() is true; which of the two fixed frames goes out depends on isBleUartLog for the
     * current car id.
     */
    private void onBleStateChanged(ZLBleState state) {
        try {
            if (state.getMac().equals(SessionManager.getInstance().getMacAddress())) {
                CarBleManager.getInstance().onConnectionChanged(state.getConn());
                AppWidgetUtil.INSTANCE.updateBleConnState(this, state.getConn());

                // 连接成功后发送配置指令
                if (state.getConn()) {
                    BluetoothBean bluetooth = SessionManager.getInstance().getBluetooth();
                    if (bluetooth != null && !bluetooth.isFT()) {
                        String id = SessionManager.getCurrentCarId();
                        boolean b = SessionManager.getInstance().isBleUartLog(id);
                        String str = b ? "24FB010124" : "24FB010024";
                        ZLBLE.INSTANCE.sendHexData(state.getMac(), str, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建通知渠道
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "1";
        String channelName = getString(R.string.app_name);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Creating a channel whose id already exists leaves its importance, lights and vibration
        // unchanged, so edits to these settings only reach devices where the channel does not
        // exist yet.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription("车辆状态通知"); //设置描述
        channel.enableLights(true); //是否显示通知指示灯
        channel.setLightColor(Color.RED); //设置红色闪光灯
        channel.enableVibration(true); //是否振动
        // Milliseconds alternating off and on, starting with off: wait 100, vibrate 200, wait 300,
        // and so on.
        long[] vibrationPattern = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}; //设置振动模式
        channel.setVibrationPattern(vibrationPattern); //设置振动模式
        notificationManager.createNotificationChannel(channel);
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Super receives the wrapped context, so the application's base context carries
        // DisplayScaleHelper's changes; MultiDex.install must run here, before classes from
        // secondary dex files are loaded.
        super.attachBaseContext(DisplayScaleHelper.wrap(base));
        MultiDex.install(this);
    }


    @Override
    public Resources getResources() {
        return DisplayScaleHelper.update(super.getResources());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Log.e("pid:", ProcessNameUtil.getProcessName(this));
        //判断主进程有些防止其他进程也会初始化
        String name = getPackageName();
        if ((name + ":remote").equals(ProcessNameUtil.getProcessName(instance))
                || (name + ":dexopt").equals(ProcessNameUtil.getProcessName(instance))) {
            return;
        }

        MMKV.initialize(this);
        Utils.init(this);
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        LogUtils.getConfig()
                .setLogSwitch(AppConfig.debugEnabled)
                .setBorderSwitch(false)
                .setSingleTagSwitch(false);

        ToastUtils.getDefaultMaker()
                .setBgColor(Integer.MIN_VALUE)
                .setTextColor(Color.WHITE)
                .setGravity(Gravity.TOP, 0, (int) getResources().getDimension(com.belvonix.dev.module_base.R.dimen.h100));


        // A builder with no detections builds an empty policy, so this replaces any earlier VM
        // policy with one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // 应用当前语言
        LanguageManager.getInstance().applyCurrentLanguage();


        try {
            // If creating or setting the directory fails, the exception is only printed and
            // LogUtils keeps its previous directory.
            File file = new File(getFilesDir(), AppConstants.carLinkTag);
            FileUtils.createOrExistsDir(file);
            LogUtils.getConfig().setDir(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        createNotificationChannel();

        // Without recorded consent, none of initApp's observers or widget binding exist until
        // initApp is called elsewhere.
        if (PrivacyHelper.isAgreed())
            initApp();
    }

}
