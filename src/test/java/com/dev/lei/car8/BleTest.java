package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.Flow;
import com.dev.lei.app.AppStorage;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.view.adapter.LogAdapter;
import com.dev.lei.view.ui.BleLogActivity;
import com.rennefen.zl.widget.CarWidgetProvider;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.List;

import carbackend.BackendServer;
import carterminal.BleTerminal;

/** The car's BLE terminal (the stand-in): A6 auto-connect, D3 commands over BLE (dashboard and widget), D6 the debug dialog, D7 the log. */
@RunWith(RobolectricTestRunner.class)
public class BleTest {
    private BackendServer server;
    private ActivityController<MainAC> controller;
    private MainAC home;
    private BleTerminal terminal;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Home.bluetoothOn();
        Home.startApp();
        String carId = Home.login(server, true, null);
        terminal = Home.terminal(Home.bindTerminal(carId, "BT202600001"));
    }

    @After
    public void stop() {
        Home.close(controller);
        server.stop();
    }

    /** The car list as the app fetches it after login, now with the BLE terminal; then home, running the scan service it starts, as Android would. */
    private void openHome() throws InterruptedException {
        controller = Home.openScanning();
        home = controller.get();
    }

    private boolean bleIconOn() {
        ImageView icon = home.findViewById(R.id.iv_ble_status);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ble_on_8;
    }

    @Test
    public void connectsByItselfAndLocksOverBle() throws Exception {
        terminal.comeInRange();
        openHome();
        Home.runUntil("BLE connected", () -> CarBleManager.getInstance().isConnected() && bleIconOn());
        assertTrue(terminal.isVerified());
        TextView rssi = home.findViewById(R.id.tv_rssi);
        Home.runUntil("the signal strength", () -> "-60".contentEquals(rssi.getText()));

        Flow.click(home.findViewById(R.id.iv_btn_unlock));
        Home.runUntil("unlocked over BLE", () -> home.findViewById(R.id.iv_btn_unlock).isSelected());
        assertFalse(terminal.isLocked());
        Flow.click(home.findViewById(R.id.iv_btn_lock));
        Home.runUntil("locked over BLE", () -> home.findViewById(R.id.iv_btn_lock).isSelected());
        assertTrue(terminal.isLocked());
        assertTrue(terminal.received.contains("240408000000000000000024"));
    }

    @Test
    @Config(shadows = WidgetPushTest.Launcher.class)
    public void theWidgetShowsTheLinkAndLocksOverBle() throws Exception {
        terminal.comeInRange();
        openHome();
        Home.runUntil("BLE connected", this::bleIconOn);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widget = widgets.createWidget(CarWidgetProvider.class, com.rennefen.zl.widget.R.layout.widget_car);
        View view = widgets.getViewFor(widget);
        assertEquals(255, ((ImageView) view.findViewById(com.rennefen.zl.widget.R.id.ivIcon)).getImageAlpha());

        Flow.click(view.findViewById(com.rennefen.zl.widget.R.id.ivLock));
        Home.runUntil("locked over BLE", terminal::isLocked);
        assertTrue(terminal.received.contains("240408000000000000000024"));
    }

    @Test
    public void outOfRangeTheSameButtonsGoOverTheNetwork() throws Exception {
        openHome();
        Home.runUntil("the car's status", () -> home.findViewById(R.id.iv_btn_lock).isSelected());
        Flow.click(home.findViewById(R.id.iv_btn_unlock));
        Home.runUntil("unlocked over the network", () -> home.findViewById(R.id.iv_btn_unlock).isSelected());
        assertFalse(CarBleManager.getInstance().isConnected());
        assertTrue(terminal.received.isEmpty());
    }

    /** The mode of the scan running now, or -1 between windows. */
    private static int scanMode() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        List<ShadowBluetoothLeScanner.ScanParams> scans = shadowOf(adapter.getBluetoothLeScanner()).getActiveScans();
        return scans.isEmpty() ? -1 : scans.get(0).scanSettings().getScanMode();
    }

    /** Out of range: after the first window the scans go on, fast while a screen is in front, balanced in the background. */
    @Test
    public void scansRunFastInFrontAndBalancedInTheBackground() throws Exception {
        openHome();
        // the link tries, before the service ran and after the first scan, end in real time
        Flow.waitUntil("the link try over", () -> !ZLBLE.INSTANCE.isBleBusy());
        Home.runUntil("the first scan done", ZLBLE.INSTANCE::getHasFirstScanFinished);
        Flow.waitUntil("the link try over", () -> !ZLBLE.INSTANCE.isBleBusy());
        Home.runUntil("the next scan", () -> scanMode() != -1);
        assertEquals(ScanSettings.SCAN_MODE_LOW_LATENCY, scanMode());

        Home.close(controller);
        controller = null;
        Home.runUntil("that window over", () -> scanMode() == -1);
        // in the background an empty window falls back to linking the car's terminal
        Flow.waitUntil("the link try over", () -> !ZLBLE.INSTANCE.isBleBusy());
        Home.runUntil("a scan in the background", () -> scanMode() != -1);
        assertEquals(ScanSettings.SCAN_MODE_BALANCED, scanMode());
    }

    @Test
    public void aTerminalWithAnotherKeyFailsVerification() throws Exception {
        List<CarInfoBean> cars = Home.ok(ApiClient.getInstance()::getCarList);
        BluetoothBean bt = cars.get(0).getBluetooth();
        terminal = new BleTerminal(bt.getMacAddress(), "000000000000", "ZL" + bt.getTerminalNo());
        terminal.comeInRange();
        openHome();
        Home.runUntil("the verify failure", () -> ShadowDialog.getLatestDialog() != null
                && Flow.dialogShows(ShadowDialog.getLatestDialog(), "校验失败，请联系客服:mac:" + bt.getMacAddress() + " key:" + bt.getPasskey()));
        assertFalse(terminal.isVerified());
        assertFalse(bleIconOn());
    }

    @Test
    public void debugDialogConnectsATerminalAndShowsItsReplies() throws Exception {
        terminal.comeInRange();
        openHome();
        home.findViewById(R.id.tv_status_02).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.dev.lei.R.id.etTer)).setText("BT202600001");
        Flow.click(dialog.findViewById(com.dev.lei.R.id.btnConn));
        Home.runUntil("connected", () -> AppStorage.INSTANCE.getBleData() != null
                && ZLBLE.INSTANCE.isConn(AppStorage.INSTANCE.getBleData().getMacAddress()));
        Flow.click(dialog.findViewById(com.dev.lei.R.id.btnLock));
        RecyclerView log = dialog.findViewById(com.dev.lei.R.id.rvLog);
        Home.runUntil("the reply in the log", () -> ((LogAdapter) log.getAdapter()).getData().stream()
                .anyMatch(line -> line.getComment().endsWith(" rcv-> 24A008010000000000000024")));
        assertTrue(terminal.received.contains("240408000000000000000024"));
    }

    @Test
    public void bleLogIsSharedWithItsFrames() throws Exception {
        terminal.comeInRange();
        openHome();
        Home.runUntil("BLE connected", this::bleIconOn);
        Flow.click(home.findViewById(R.id.iv_btn_unlock));
        Home.runUntil("unlocked over BLE", () -> !terminal.isLocked());
        File file = ZLBleLogger.INSTANCE.getLogFile();
        Home.runUntil("the reply in the log file", () -> read(file).contains("rcv>: 24A00800"));

        home.findViewById(R.id.tv_mileage).performLongClick();
        Intent logScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleLogActivity.class.getName(), logScreen.getComponent().getClassName());
        home.findViewById(R.id.tvVersion).performLongClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".file", uri.getAuthority());
    }

    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
