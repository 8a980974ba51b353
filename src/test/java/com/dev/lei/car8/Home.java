package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.dev.lei.Flow;
import com.dev.lei.app.BaseMainApplication;
import com.dev.lei.app.LiveDataStore;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CaptchaBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.LoginBean;
import com.dev.lei.mode.bean.User;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarNetDataOperate;
import com.dev.lei.services.AppLockMonitor;
import com.dev.lei.util.ClickControl;
import com.dev.lei.utils.PrivacyHelper;
import com.dev.lei.utils.SessionManager;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleScanService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import carbackend.BackendServer;
import carterminal.BleTerminal;

/** Setup shared by the home screen tests: a logged-in session with or without a car, then MainAC. */
final class Home {
    static final String PHONE = "13700000011";
    static final String PLATE = "粤B12345";

    private Home() {
    }

    /**
     * The process as the launcher leaves it once the terms are agreed. Robolectric creates content
     * providers only on demand, so those Android starts first are created here; the statics of an
     * earlier test (last status and poll log, demo switch) are cleared.
     */
    static void startApp() {
        Flow.startProviders();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.rennefen.remotecontrol.v8.lifecycle-process");
        PrivacyHelper.setAgreed(true);
        BaseMainApplication.getInstance().initApp();
        SessionManager.getInstance().setCarNowInfo(null);
        LiveDataStore.INSTANCE.getCarNowInfo().setValue(null);
        LiveDataStore.INSTANCE.getTextData().setValue(null);
        CarNetDataOperate.getInstance().setForeground(false);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        forgetLastTap();
    }

    /** The double-tap guard remembers the last tap's time, which lies in the future for the next test. */
    static void forgetLastTap() {
        try {
            Field lastClick = ClickControl.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs an ApiClient call and returns its data; an error fails the test. */
    @SuppressWarnings("unchecked")
    static <T> T ok(Consumer<ResultCallback<T>> request) throws InterruptedException {
        AtomicReference<Object[]> out = new AtomicReference<>();
        request.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data, String message) {
                out.set(new Object[]{data, null});
            }

            @Override
            public void onError(int code, String message, Throwable t) {
                out.set(new Object[]{null, code + " " + message});
            }
        });
        Flow.waitUntil("the answer", () -> out.get() != null);
        assertEquals(null, out.get()[1]);
        return (T) out.get()[0];
    }

    /**
     * Registers PHONE and logs in through ApiClient, leaving the session as the login screen does.
     * With withCar, a car with a GPS terminal is added (its service expiring at serviceExpiry, when
     * given) and the car list makes it current. Returns the car's id, or null.
     */
    static String login(BackendServer server, boolean withCar, LocalDateTime serviceExpiry) throws Exception {
        ApiClient api = ApiClient.getInstance();
        SessionManager session = SessionManager.getInstance();
        List<CaptchaBean> captcha = ok(cb -> api.sendCaptcha(PHONE, "86", "1", cb));
        session.setLastSmsId(captcha.get(0));
        ok(cb -> api.register(PHONE, "secret1", server.lastCaptcha(PHONE), AccountType.PHONE, cb));
        List<LoginBean> login = ok(cb -> api.loginByPassword(PHONE, "secret1", RuntimeEnvironment.getApplication(), cb));
        session.setCurrentCar(null);
        User user = session.getUser();
        user.setName(PHONE);
        user.setAccess_token(login.get(0).getAccess_token());
        user.setToken_type(login.get(0).getToken_type());
        session.setLogin(true);
        AppLockMonitor.recordLoginTime(System.currentTimeMillis());
        if (!withCar) return null;
        ok(cb -> api.addTerminal(PLATE, "860000000011", "0", cb));
        List<CarInfoBean> cars = ok(api::getCarList);
        String carId = cars.get(0).getCarId();
        if (serviceExpiry != null) server.setServiceExpireTime(carId, serviceExpiry);
        Home.<List<CarInfoBean>>ok(cb -> session.fetchCarList(false, cb));
        return carId;
    }

    static ActivityController<MainAC> open() {
        return Robolectric.buildActivity(MainAC.class).setup().visible();
    }

    /**
     * Closes the home screen so that it does not outlive its test, and lets the app go to the
     * background (ProcessLifecycleOwner reports it 700 ms later), as the next test's start expects.
     */
    static void close(ActivityController<MainAC> home) {
        if (home != null) home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Lets time pass on the main looper (the 5 s status poll, delayed tasks) until the condition
     * holds; network answers arrive in real time meanwhile.
     */
    static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }
        Flow.waitUntil(what, condition);
    }

    /** Lets this much looper time pass, answering network calls meanwhile. */
    static void letTimePass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }
    }

    static boolean toastShows(String text) {
        Toast t = ShadowToast.getLatestToast();
        return t != null && (text.equals(ShadowToast.getTextOfLatestToast()) || Flow.shows(t.getView(), text));
    }

    /** The phone's Bluetooth on, with the permissions the app asks for granted. */
    static void bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // as a new process: an earlier test's scan service, first scan and connect times (on a clock started again) are gone
        ZLBLE.INSTANCE.setScanService(null);
        ZLBLE.INSTANCE.setHasFirstScanFinished(false);
        ZLBLE.INSTANCE.getLastConnectTime().clear();
    }

    /** Runs the BLE scan service once the app has started it, as Android would. */
    static void runScanService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        runUntil("the scan service started", () -> shadowOf(app).peekNextStartedService() != null);
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(ZLBleScanService.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildService(ZLBleScanService.class, scan).create().startCommand(0, 1);
    }

    /** Binds a BLE terminal to the car; returns the bean the backend hands the app for it. */
    static BluetoothBean bindTerminal(String carId, String terminalNo) throws InterruptedException {
        ok(cb -> ApiClient.getInstance().bindBluetooth(carId, terminalNo, cb));
        return Home.<List<CarInfoBean>>ok(ApiClient.getInstance()::getCarList).get(0).getBluetooth();
    }

    /** The stand-in of that terminal, with its address and key. */
    static BleTerminal terminal(BluetoothBean bt) {
        return new BleTerminal(bt.getMacAddress(), bt.getPasskey(), "ZL" + bt.getTerminalNo());
    }

    /** The car list as the app fetches it after login (now with its terminal), then home, running the scan service it starts. */
    static ActivityController<MainAC> openScanning() throws InterruptedException {
        Home.<List<CarInfoBean>>ok(cb -> SessionManager.getInstance().fetchCarList(false, cb));
        ActivityController<MainAC> home = open();
        runScanService();
        return home;
    }
}
