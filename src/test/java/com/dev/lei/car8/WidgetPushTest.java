package com.dev.lei.car8;

import static com.rennefen.zl.widget.R.drawable.widget_lock_sel;
import static com.rennefen.zl.widget.R.drawable.widget_unlock_sel;
import static com.rennefen.zl.widget.R.id.ivLock;
import static com.rennefen.zl.widget.R.id.ivUnlock;
import static com.rennefen.zl.widget.R.id.tvPlateNo;
import static com.rennefen.zl.widget.R.layout.widget_car;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dev.lei.Flow;
import com.dev.lei.car8.ui.LauncherActivity;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.services.ZLNotificationListenerService;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.BackgroundRunSetActivity;
import com.dev.lei.view.widget.Label51;
import com.rennefen.zl.widget.CarWidgetProvider;
import com.rennefen.zllib.ble.ZLBleLogger;
import com.rennefen.zllib.ble.ZLBleScanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import carbackend.BackendServer;

/** A7 the home-screen widget (network, no BLE link), A3 push registration and messages, J3 background running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetPushTest.Launcher.class)
public class WidgetPushTest {
    private static final String ALARM = "车辆震动报警";
    private BackendServer server;
    private ActivityController<MainAC> controller;

    /** Robolectric's widget host ignores updates addressed to the provider; a launcher applies them to its widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Home.startApp();
        // logged out, with no account's push registration recorded (statics outlive a test)
        SessionManager.getInstance().logout();
    }

    @After
    public void stop() {
        Home.close(controller);
        server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int addWidget() {
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app()));
        return host.createWidget(CarWidgetProvider.class, widget_car);
    }

    private static View widgetView(int widget, int id) {
        return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(widget).findViewById(id);
    }

    private static int icon(int widget, int id) {
        return shadowOf(((ImageView) widgetView(widget, id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean locked(String carId) throws InterruptedException {
        List<CarNowInfoBean> now = Home.ok(cb -> ApiClient.getInstance().getCarRealtime(carId, false, cb));
        return now.get(0).isIsLock();
    }

    /** The widget's link into the app was started, and Android hands it to the launcher screen. */
    private static void assertOpensApp(String action) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertEquals("zlcar8://widget?action=" + action, link.getDataString());
        assertEquals(LauncherActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    /** The push service hands the app a notification whose extras carry the message. */
    private static void push(String dataCate, LocalDateTime time) {
        Map<String, String> extras = new HashMap<>();
        extras.put("time", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        extras.put("soundText", ALARM);
        extras.put("dataType", "1");
        extras.put("dataCate", dataCate);
        PushServiceFactory.getCloudPushService().deliverNotification("报警", ALARM, extras);
    }

    private static boolean loginDisabledShows() {
        return Flow.dialogShows(ShadowDialog.getLatestDialog(), app().getString(com.dev.lei.R.string.base_hint_login_disable));
    }

    @Test
    public void widgetShowsTheCarAndLocksItOverTheNetwork() throws Exception {
        String carId = Home.login(server, true, null);
        int widget = addWidget();
        assertEquals(Home.PLATE, ((TextView) widgetView(widget, tvPlateNo)).getText().toString());
        // the app's status poll (home screen once open) gives the widget the car's lock state
        controller = Home.open();
        Home.runUntil("the widget locked", () -> icon(widget, ivLock) == widget_lock_sel);
        Home.close(controller);
        controller = null;

        Flow.click(widgetView(widget, ivUnlock));
        Home.runUntil("the widget unlocked", () -> icon(widget, ivUnlock) == widget_unlock_sel);
        assertFalse(locked(carId));
        Flow.click(widgetView(widget, ivLock));
        Home.runUntil("the widget locked again", () -> icon(widget, ivLock) == widget_lock_sel);
        assertTrue(locked(carId));

        SessionManager.getInstance().logout();
        shadowOf(app()).clearNextStartedActivities();
        Flow.click(widgetView(widget, ivUnlock));
        assertOpensApp("UNLOCK");
    }

    @Test
    public void onceTheServiceExpiresTheWidgetOpensTheAppInsteadOfCommanding() throws Exception {
        String carId = Home.login(server, true, null);
        int widget = addWidget();
        controller = Home.open();
        Home.runUntil("the widget locked", () -> icon(widget, ivLock) == widget_lock_sel);
        Home.close(controller);
        controller = null;
        server.setServiceExpireTime(carId, LocalDateTime.now().minusDays(1));
        Home.<List<CarInfoBean>>ok(cb -> SessionManager.getInstance().fetchCarList(false, cb));

        shadowOf(app()).clearNextStartedActivities();
        Flow.click(widgetView(widget, ivUnlock));
        assertOpensApp("UNLOCK");
    }

    @Test
    @Config(qualifiers = "zh-rCN") // alerts are spoken only in Chinese
    public void pushRegistersAndItsMessagesAreSpokenOrEndTheSession() throws Exception {
        // the app's start registers with the push service; logging in sends the id to the backend
        Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().destroy();
        Home.login(server, false, null);
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        Flow.waitUntil("the push id at the backend", () -> deviceId.equals(server.pushIdOf(Home.PHONE)));

        controller = Home.open();
        push("1", LocalDateTime.now());
        // the spoken clip is recorded in the app's BLE log
        Flow.waitUntil("the alarm spoken", () -> bleLog().contains("Voice{id=1, text='" + ALARM + "'}"));
        push("2", LocalDateTime.now());
        Flow.waitUntil("the login-disabled dialog", WidgetPushTest::loginDisabledShows);
        assertFalse(SessionManager.getInstance().isLogin());
    }

    @Test
    public void pushesFiveMinutesOldAreDropped() throws Exception {
        Home.login(server, false, null);
        controller = Home.open();
        push("2", LocalDateTime.now().minusMinutes(5));
        Home.letTimePass(1);
        assertFalse(loginDisabledShows());
        assertTrue(SessionManager.getInstance().isLogin());
        push("2", LocalDateTime.now().minusMinutes(4));
        Flow.waitUntil("the login-disabled dialog", WidgetPushTest::loginDisabledShows);
    }

    @Test
    public void backgroundRunSwitchStartsTheScanAndListenerServices() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE,
                Manifest.permission.POST_NOTIFICATIONS);
        BackgroundRunSetActivity screen = Robolectric.buildActivity(BackgroundRunSetActivity.class).setup().get();
        shadowOf(app()).clearStartedServices();
        Flow.click(((Label51) screen.findViewById(com.dev.lei.R.id.btn_shut)).getSwitch());
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(app()).getNextStartedService(); i != null; i = shadowOf(app()).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.containsAll(List.of(ZLBleScanService.class.getName(),
                ZLNotificationListenerService.class.getName())));
    }

    private static String bleLog() {
        try {
            return new String(Files.readAllBytes(ZLBleLogger.INSTANCE.getLogFile().toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
