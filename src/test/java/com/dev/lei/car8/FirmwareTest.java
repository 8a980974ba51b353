package com.dev.lei.car8;

import static com.dev.lei.car8.CarsTest.opened;
import static com.dev.lei.car8.CarsTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.AWBootLoaderActivity;
import com.dev.lei.view.ui.BTGySetActivity;
import com.dev.lei.view.ui.CarSetActivity;
import com.dev.lei.view.ui.FrkOtaActivity;
import com.dev.lei.view.ui.HostVersionActivity;
import com.dev.lei.view.ui.HostXXWZActivity;
import com.dev.lei.view.ui.HostXXWZOtaActivity;
import com.dev.lei.view.ui.HostXXWZSetActivity;
import com.dev.lei.view.widget.Label51;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import carbackend.BackendServer;
import carterminal.BleTerminal;

/** I6 GY settings, I7 BLE module OTA, I8 XXWZ host firmware, I9 host bootloader OTA, against the terminal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    private BackendServer server;
    private ActivityController<MainAC> home;
    private BleTerminal terminal;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Home.bluetoothOn();
        SessionManager.getInstance().setLoginFlag(false);
        Home.startApp();
        String carId = Home.login(server, true, null);
        terminal = Home.terminal(Home.bindTerminal(carId, "BT202600001"));
        server.setGpsFunctions(carId, "903,1001");
    }

    @After
    public void stop() {
        Home.close(home);
        server.stop();
    }

    /** Home connected to the car's terminal (running the scan service it starts, as BleTest does), then the car's settings. */
    private CarSetActivity carSettings() throws Exception {
        terminal.comeInRange();
        home = Home.openScanning();
        Home.runUntil("BLE connected", () -> CarBleManager.getInstance().isConnected());
        CarSetActivity.start(SessionManager.getInstance().getCurrentCar());
        return opened(CarSetActivity.class);
    }

    private static BTGySetActivity gyScreen(CarSetActivity set) throws InterruptedException {
        Flow.click(set.findViewById(R.id.lb_ble_bound));
        return opened(BTGySetActivity.class);
    }

    /** Opens the GC page of the GY screen with its password. */
    private static BTGySetActivity gcPage(BTGySetActivity gy) {
        Flow.click(gy.findViewById(R.id.rl_gc));
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_input)).setText("666888");
        Flow.click(password.findViewById(R.id.tv_confirm));
        assertEquals(View.GONE, gy.findViewById(R.id.page_gy).getVisibility());
        return gy;
    }

    private FrkOtaActivity otaScreen() throws Exception {
        // FileProvider's static cache of roots would keep an earlier test's cache dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Flow.click(((Label51) gcPage(gyScreen(carSettings())).findViewById(R.id.l_version)).getBtn_3());
        return opened(FrkOtaActivity.class);
    }

    private static boolean checked(BTGySetActivity gy, int radio) {
        return ((RadioButton) ((ViewGroup) gy.findViewById(radio)).getChildAt(0)).isChecked();
    }

    private static void pick(HostVersionActivity tree, String... names) throws InterruptedException {
        for (String name : names) Flow.click(row(tree, name));
    }

    private static byte[] download(String path) throws Exception {
        try (InputStream in = URI.create("http://127.0.0.1:18480/" + path).toURL().openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void gySettingsAreReadFromTheModuleAndWrittenToIt() throws Exception {
        CarSetActivity set = carSettings();
        BTGySetActivity gy = gyScreen(set);
        Home.runUntil("the module's GY mode", () -> checked(gy, R.id.rb_gy_2));
        Flow.click(gy.findViewById(R.id.rb_gy_1));
        Home.runUntil("GY mode off, as the module reports", () -> checked(gy, R.id.rb_gy_1) && !checked(gy, R.id.rb_gy_2));

        Flow.click(((Label51) gcPage(gy).findViewById(R.id.l_break_lock)).getSwitch());
        Home.runUntil("break lock written", () -> terminal.received.contains("243B01000000000000000000000024"));
        BTGySetActivity again = gyScreen(set);
        Home.runUntil("both settings read back", () -> checked(again, R.id.rb_gy_1)
                && ((Label51) again.findViewById(R.id.l_break_lock)).getSwitch().isChecked());
    }

    @Test
    public void bleModuleOtaFlashesTheServedFirmware() throws Exception {
        FrkOtaActivity ota = otaScreen();
        Flow.click(row(ota, "FW0_V1.2.0.bin"));
        Flow.click(ota.findViewById(R.id.btn_start));
        Home.runUntil("the OTA success", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), "升级成功"));
        assertArrayEquals(download("firmware/FW0_V1.2.0.bin"), terminal.firmware.otaImage);
    }

    @Test
    public void aCorruptOtaReplyStopsTheUpdate() throws Exception {
        FrkOtaActivity ota = otaScreen();
        // base address, 4 page erases, then the answer to the first write
        terminal.firmware.damageOtaReply(6);
        Flow.click(row(ota, "FW0_V1.0.0.bin"));
        Flow.click(ota.findViewById(R.id.btn_start));
        Home.runUntil("the OTA failure", () -> Home.toastShows("升级失败"));
        assertNull(terminal.firmware.otaImage);
    }

    @Test
    public void xxwzHostTakesCarModelFirmware() throws Exception {
        Flow.click(carSettings().findViewById(R.id.l_xxwz));
        HostXXWZActivity xxwz = opened(HostXXWZActivity.class);
        Flow.click(xxwz.findViewById(R.id.l_ota));
        HostXXWZOtaActivity ota = opened(HostXXWZOtaActivity.class);
        Flow.click(ota.findViewById(R.id.l_version));
        pick(opened(HostVersionActivity.class), "丰田", "卡罗拉", "V1.1");
        Flow.click(ota.findViewById(R.id.tv_btn));
        TextView button = ota.findViewById(R.id.tv_btn);
        Home.runUntil("the host flashed", () -> "升级成功".contentEquals(button.getText()));
        StringBuilder data = new StringBuilder();
        for (String line : new String(download("evade/xxwz-corolla_V1.1.s19"), StandardCharsets.US_ASCII).split("\r\n")) {
            if (line.startsWith("S123")) data.append(line, 8, 72);
        }
        StringBuilder memory = new StringBuilder();
        for (byte b : terminal.firmware.memory(0x4200, data.length() / 2)) memory.append(String.format("%02X", b));
        assertEquals(data.toString(), memory.toString());

        // the configuration side survives a rotation
        Robolectric.buildActivity(HostXXWZSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), HostXXWZSetActivity.class)
                .putExtra("key_intent", SessionManager.getInstance().getCurrentCar())).setup().recreate();
    }

    @Test
    public void bootloaderTakesTheHostImageByYmodemAskingAgainForADamagedBlock() throws Exception {
        BleTerminal host = new BleTerminal("F3:24:03:22:89:20", "332403228920", "AW");
        host.comeInRange();
        home = Home.open();
        AWBootLoaderActivity.start("000000000000");
        AWBootLoaderActivity boot = opened(AWBootLoaderActivity.class);
        Flow.click(boot.findViewById(R.id.l_version));
        pick(opened(HostVersionActivity.class), "奥威主机", "V1.1");
        host.firmware.damageNextBlock();
        Flow.click(boot.findViewById(R.id.btn_submit));
        TextView log = boot.findViewById(R.id.tv_log);
        Home.runUntil("the image written", () -> log.getText().toString().contains("写入完成"));
        assertArrayEquals(download("evade/aw-host_V1.1.bin"), host.firmware.bootImage);
        assertEquals(1, host.firmware.refusedBlocks);
    }
}
