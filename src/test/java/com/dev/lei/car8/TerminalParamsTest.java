package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.car8.ui.CarListAC;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.view.ui.ApnListActivity;
import com.dev.lei.view.ui.CarTerminalActivity;
import com.dev.lei.view.ui.RestBleParamActivity;
import com.dev.lei.view.ui.SettingActivity;
import com.dev.lei.view.ui.TerParamActivity;
import com.rennefen.zllib.ble.ZLBLE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import carbackend.BackendServer;
import carterminal.BleTerminal;

/** I1 terminal parameters over BLE, I2 APN presets, I12 the BLE parameter reset tool. */
@RunWith(RobolectricTestRunner.class)
public class TerminalParamsTest {
    private static final String TER = "2026000013";
    private BackendServer server;
    private ActivityController<MainAC> controller;
    private String carId;
    private BluetoothBean bt;
    private BleTerminal terminal;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Home.bluetoothOn();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Home.startApp();
        carId = Home.login(server, true, null);
        bt = Home.bindTerminal(carId, TER);
        terminal = Home.terminal(bt);
    }

    @After
    public void stop() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        Home.close(controller);
        server.stop();
    }

    /** Home with the terminal in range and the scan service it starts running, once BLE is connected. */
    private MainAC openHome() throws InterruptedException {
        terminal.comeInRange();
        controller = Home.openScanning();
        Home.runUntil("BLE connected", () -> CarBleManager.getInstance().isConnected());
        return controller.get();
    }

    /** The screen the app started last of that class, created as Android would and closed after the test. */
    private <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Flow.waitUntil(cls.getSimpleName() + " to open", () -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            if (i != null && !cls.getName().equals(i.getComponent().getClassName())) shadowOf(app).getNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return screen(cls, shadowOf(app).getNextStartedActivity());
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Settings, then the terminal parameter row, once the screen has read the terminal. */
    private TerParamActivity paramsFromSettings() throws InterruptedException {
        openHome();
        Flow.click(screen(SettingActivity.class, null).findViewById(R.id.label_ter_param));
        TerParamActivity params = opened(TerParamActivity.class);
        Home.runUntil("the readout", () -> text(params, R.id.tv_apn).equals("cmnet"));
        return params;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void serviceTabReadsTheTerminalAndAnIpWrittenReadsBackAfterTheReboot() throws Exception {
        MainAC home = openHome();
        Flow.click(home.findViewById(com.dev.lei.car8.R.id.tab2));
        Flow.click(home.findViewById(com.rennefen.zzservice.R.id.rl_param));
        TerParamActivity params = opened(TerParamActivity.class);
        Home.runUntil("the readout reported", () -> !server.terminalReports(carId).isEmpty());
        String model = "ZL-BT02-8012HB-" + bt.getMacAddress().replace(":", "").substring(6);
        assertEquals("ip:47.0.0.1,port:8000,apn:cmnet,apn_name:,apn_password:,sim_state:1,iccid:89860000000000000001,"
                + "imsi:460000000000001,ble_version:" + model, server.terminalReports(carId).get(0));
        assertEquals("car.47.0.0.1:80000", text(params, R.id.tv_ip));
        assertEquals("9000", text(params, R.id.tv_port));
        assertEquals("89860000000000000001", text(params, R.id.tv_iccid));
        assertEquals(model, text(params, R.id.tv_ble_version));

        Flow.click(params.findViewById(R.id.btn_ip));
        Flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Home.runUntil("the address written", () -> text(params, R.id.tv_ip).equals("car.127.0.0.1:81000")
                && text(params, R.id.tv_port).equals("9100"));
        List<String> reports = server.terminalReports(carId);
        Home.runUntil("the terminal back from its reboot and read again", () -> terminal.reboots() == 1
                && server.terminalReports(carId).size() > reports.size()
                && server.terminalReports(carId).get(reports.size()).startsWith("ip:127.0.0.1,port:8100,apn:cmnet,"));
        assertEquals("Connected", text(params, R.id.tv_ble_state));
    }

    @Test
    public void settingsOpenTheParametersAndAnApnPresetIsWrittenToTheTerminal() throws Exception {
        TerParamActivity params = paramsFromSettings();
        Flow.click(params.findViewById(R.id.btn_apn));
        ApnListActivity apns = opened(ApnListActivity.class);
        Flow.click(CarsTest.row(apns, "中国大陆"));
        Flow.click(CarsTest.row(apns, "中国电信"));
        Flow.click(CarsTest.row(apns, "电信公网 CTNET"));
        assertTrue(apns.isFinishing());
        Home.runUntil("the APN written and read back", () -> terminal.reboots() == 1
                && text(params, R.id.tv_apn_name).equals("ctnet@mycdma.cn,vnet.mobi"));
        assertEquals("ctnet", terminal.apn());
        assertEquals("ctnet", text(params, R.id.tv_apn));
        assertEquals("vnet.mobi", text(params, R.id.tv_apn_pwd));
    }

    @Test
    public void aTypedApnGoesWithAnEmptyUserAndPassword() throws Exception {
        TerParamActivity params = paramsFromSettings();
        Flow.click(params.findViewById(R.id.btn_apn));
        ApnListActivity apns = opened(ApnListActivity.class);
        Flow.click(apns.findViewById(R.id.btn_bottom));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(" myiot ");
        Flow.click(d.findViewById(R.id.tv_confirm));
        Home.runUntil("the APN written", () -> terminal.reboots() == 1 && "myiot".equals(terminal.apn()));
        assertEquals(",", text(params, R.id.tv_apn_name));
        assertEquals("", text(params, R.id.tv_apn_pwd));
    }

    /** The car list's terminal row, then a long press on its BLE row, then the tool's button. */
    private RestBleParamActivity runResetTool() throws InterruptedException {
        CarListAC list = screen(CarListAC.class, null);
        Flow.click(CarsTest.row(list, Home.PLATE).findViewById(R.id.ll_terminal));
        opened(CarTerminalActivity.class).findViewById(R.id.lb_ble).performLongClick();
        RestBleParamActivity reset = opened(RestBleParamActivity.class);
        // the screens before link the terminal with the car's key by themselves; the tool links it once that try is over
        Home.runUntil("the app's own link over", () -> ZLBLE.INSTANCE.getConnectingSet().isEmpty() && !ZLBLE.INSTANCE.isAnyConnected());
        Flow.click(reset.findViewById(R.id.btn_set));
        Flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        return reset;
    }

    @Test
    public void resetToolGivesAFactoryTerminalTheCarsNumberAndKey() throws Exception {
        terminal = new BleTerminal(bt.getMacAddress(), "000000000000", "ZL000000000000");
        terminal.comeInRange();
        RestBleParamActivity reset = runResetTool();
        Home.runUntil("the reset", () -> text(reset, R.id.tv_log).contains("写入成功，请返回主界面连接测试"));
        assertEquals(TER, terminal.terminalNo());
        screens.remove(screens.size() - 1).pause().stop().destroy();
        openHome();
        assertTrue(terminal.isVerified());
    }

    @Test
    public void resetToolWritesNothingToATerminalWithoutTheDefaultKey() throws Exception {
        // a key that is neither the default one nor the car's: no link verifies
        terminal = new BleTerminal(bt.getMacAddress(), "111111111111", "ZL" + TER);
        terminal.comeInRange();
        RestBleParamActivity reset = runResetTool();
        Home.runUntil("the verify frame", () -> terminal.received.stream().anyMatch(f -> f.startsWith("241008")));
        Home.letTimePass(4);
        assertFalse(terminal.isVerified());
        assertFalse(text(reset, R.id.tv_log).contains("写入成功"));
        assertEquals("ZL" + TER, terminal.terminalNo());
    }
}
