package com.dev.lei.car8;

import static com.dev.lei.car8.CarsTest.addCar;
import static com.dev.lei.car8.CarsTest.call;
import static com.dev.lei.car8.CarsTest.car;
import static com.dev.lei.car8.CarsTest.logIn;
import static com.dev.lei.car8.CarsTest.opened;
import static com.dev.lei.car8.CarsTest.register;
import static com.dev.lei.car8.CarsTest.row;
import static com.dev.lei.car8.CarsTest.scan;
import static com.dev.lei.car8.CarsTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.car8.ui.CarListAC;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.CarKeyActivity;
import com.dev.lei.view.ui.CarTerminalActivity;
import com.dev.lei.view.ui.FastBindActivity;
import com.dev.lei.view.ui.SetSkeyApnActivity;
import com.dev.lei.view.ui.SetVehicleActivity;
import com.dev.lei.view.ui.TerminalOperateActivity;
import com.dev.lei.view.widget.Label51;
import com.dev.lei.view.widget.keyboard.view.InputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import carbackend.BackendServer;

/** C3 binding and unbinding terminals, C4 quick bind, C5 smart keys, from the car list's terminal row. */
@RunWith(RobolectricTestRunner.class)
public class TerminalsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        CarsTest.freshApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The car list, then the car's terminal row. */
    private CarTerminalActivity terminals(CarListAC list, String plate) throws InterruptedException {
        Flow.click(row(list, plate).findViewById(R.id.ll_terminal));
        return opened(CarTerminalActivity.class);
    }

    /** Answers the login-password dialog that an unbind opens. */
    private static void enterPassword(String password) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no password dialog", d != null && d.isShowing());
        ((EditText) d.findViewById(R.id.et_input)).setText(password);
        Flow.click(d.findViewById(R.id.tv_confirm));
    }

    private static Label51 label(Activity a, int id) {
        return a.findViewById(id);
    }

    // ---- C3 ----

    @Test
    public void unbindingNeedsTheLoginPasswordAndAScannedTerminalBindsAgain() throws Exception {
        logIn(server, "13922220001");
        addCar("粤C10001", "860000001001");
        String carId = car("粤C10001").getCarId();
        call(cb -> ApiClient.getInstance().bindBluetooth(carId, "BT000001001", cb));
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        CarTerminalActivity terminals = terminals(list, "粤C10001");
        Label51 gps = label(terminals, R.id.lb_gps);
        assertEquals("860000001001", gps.getDesc());
        assertEquals(View.VISIBLE, label(terminals, R.id.lb_ble).getVisibility());

        Flow.click(gps);
        TerminalOperateActivity unbind = opened(TerminalOperateActivity.class);
        Flow.click(unbind.findViewById(R.id.bt_submit));
        // the password stays hidden after the dialog focuses its field, 500 ms after it shows
        Home.letTimePass(1);
        EditText typed = ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, typed.getInputType() & InputType.TYPE_MASK_VARIATION);
        enterPassword("wrong1");
        Flow.waitUntil("the refusal", () -> toastShows("密码错误"));
        assertFalse(unbind.isFinishing());
        assertNotNull(car("粤C10001").getGps());

        Flow.click(unbind.findViewById(R.id.bt_submit));
        enterPassword(CarsTest.PASSWORD);
        Flow.waitUntil("the unbind", unbind::isFinishing);
        assertTrue(toastShows(unbind.getString(R.string.base_hint_operate_success)));
        Flow.waitUntil("the terminal list to drop the GPS row", () -> gps.getVisibility() == View.GONE);
        assertNull(car("粤C10001").getGps());

        // the map page's "no GPS" button binds one for a car with a BLE terminal
        TerminalOperateActivity.start(SessionManager.getInstance().getCurrentCar(), 2);
        TerminalOperateActivity bind = opened(TerminalOperateActivity.class);
        scan(bind, bind.findViewById(R.id.iv_scan), "860000001002");
        Flow.click(bind.findViewById(R.id.bt_submit));
        Flow.waitUntil("the bind", bind::isFinishing);
        Flow.waitUntil("the GPS row back", () -> gps.getVisibility() == View.VISIBLE);
        assertEquals("860000001002", gps.getDesc());
    }

    @Test
    public void onlyTheOwnerOperatesTerminalsAndATakenNumberIsRefused() throws Exception {
        register(server, "13922220003");
        logIn(server, "13922220002");
        addCar("粤C20001", "860000002001");
        addCar("粤C20002", "860000002002");
        String carId = car("粤C20001").getCarId();
        call(cb -> ApiClient.getInstance().bindBluetooth(carId, "BT000002001", cb));
        CarsTest.lend("粤C20001", "13922220003");

        // a borrowed car's terminals are shown but cannot be touched
        logIn("13922220003");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        CarTerminalActivity terminals = terminals(list, "粤C20001");
        Flow.click(label(terminals, R.id.lb_gps));
        TerminalOperateActivity borrowed = opened(TerminalOperateActivity.class);
        Flow.click(borrowed.findViewById(R.id.bt_submit));
        assertTrue(toastShows(borrowed.getString(R.string.base_hint_car_user_can_operate)));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || !d.isShowing());

        // the owner's other car cannot take the BLE terminal of the first (the dashboard's "bind BLE" hint opens this)
        logIn("13922220002");
        Robolectric.buildActivity(CarListAC.class).setup();
        SessionManager.getInstance().setCurrentCar(car("粤C20002"));
        TerminalOperateActivity.start(SessionManager.getInstance().getCurrentCar(), 1);
        TerminalOperateActivity bind = opened(TerminalOperateActivity.class);
        Flow.click(bind.findViewById(R.id.bt_submit));
        assertTrue(toastShows(bind.getString(R.string.base_hint_input_active_number)));
        ((EditText) bind.findViewById(R.id.etTerminal)).setText("BT000002001");
        Flow.click(bind.findViewById(R.id.bt_submit));
        Flow.waitUntil("the refusal", () -> toastShows("该蓝牙已被绑定"));
        assertFalse(bind.isFinishing());
        assertNull(car("粤C20002").getBluetooth());
    }

    // ---- C4 ----

    @Test
    public void quickBindAddsABleTerminalToACarWithGps() throws Exception {
        logIn(server, "13922220004");
        addCar("粤C30001", "860000003001");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        CarTerminalActivity terminals = terminals(list, "粤C30001");
        Label51 ble = label(terminals, R.id.lb_ble);
        assertEquals(View.GONE, ble.getVisibility());

        Flow.click(terminals.findViewById(R.id.btn_bind));
        FastBindActivity fast = opened(FastBindActivity.class);
        scan(fast, fast.findViewById(R.id.iv_scan), "BT000003001");
        Flow.click(fast.findViewById(R.id.btn_confirm));
        Flow.waitUntil("the quick bind", fast::isFinishing);
        Flow.waitUntil("the BLE row", () -> ble.getVisibility() == View.VISIBLE);
        assertEquals("BT000003001", ble.getDesc());
    }

    @Test
    public void quickBindRefusesShortNumbersAndACarWithBothTerminals() throws Exception {
        logIn(server, "13922220005");
        addCar("粤C40001", "860000004001");
        String carId = car("粤C40001").getCarId();
        call(cb -> ApiClient.getInstance().bindBluetooth(carId, "BT000004001", cb));
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        Flow.click(terminals(list, "粤C40001").findViewById(R.id.btn_bind));
        FastBindActivity fast = opened(FastBindActivity.class);
        EditText number = fast.findViewById(R.id.et_input);

        number.setText(" 123456 ");
        Flow.click(fast.findViewById(R.id.btn_confirm));
        assertTrue(toastShows(fast.getString(R.string.base_hint_input_active_number)));

        number.setText("BT000004002");
        Flow.click(fast.findViewById(R.id.btn_confirm));
        Flow.waitUntil("the refusal", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), "车辆已绑定GPS和蓝牙设备104006"));
        assertFalse(fast.isFinishing());
    }

    // ---- C5 ----

    @Test
    public void aKeyIsAddedFromTheKeyListAndGetsItsApnAndPlate() throws Exception {
        logIn(server, "13922220006");
        addCar("粤C50001", "860000005001");
        String carId = car("粤C50001").getCarId();
        call(cb -> ApiClient.getInstance().bindSkey(carId, "SK000005001", cb));
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        CarTerminalActivity terminals = terminals(list, "粤C50001");
        Flow.click(terminals.findViewById(R.id.lb_car_key));
        CarKeyActivity keys = opened(CarKeyActivity.class);
        row(keys, "SK000005001");

        Flow.click(keys.findViewById(R.id.btn_add));
        TerminalOperateActivity bind = opened(TerminalOperateActivity.class);
        ((EditText) bind.findViewById(R.id.etTerminal)).setText("SK000005002");
        Flow.click(bind.findViewById(R.id.bt_submit));
        Flow.waitUntil("the key bound", bind::isFinishing);
        View key = row(keys, "SK000005002");

        Flow.click(key.findViewById(R.id.btn_set_apn));
        SetSkeyApnActivity apn = opened(SetSkeyApnActivity.class);
        ((EditText) apn.findViewById(R.id.et_apn)).setText("cmnet");
        Flow.click(apn.findViewById(R.id.btn_set));
        Flow.waitUntil("the APN set", () -> toastShows("APN设置成功"));

        Flow.click(key.findViewById(R.id.btn_set_number));
        SetVehicleActivity plate = opened(SetVehicleActivity.class);
        typePlate(plate, "粤C5000");
        Flow.click(plate.findViewById(R.id.btn_set));
        assertTrue(toastShows("请输入有效车牌"));
        typePlate(plate, "1");
        Flow.click(plate.findViewById(R.id.btn_set));
        Flow.waitUntil("the plate set", () -> toastShows("车牌设置成功"));
    }

    @Test
    public void aKeyIsUnboundFromTheKeyListWithTheLoginPassword() throws Exception {
        logIn(server, "13922220007");
        addCar("粤C60001", "860000006001");
        String carId = car("粤C60001").getCarId();
        call(cb -> ApiClient.getInstance().bindSkey(carId, "SK000006001", cb));
        call(cb -> ApiClient.getInstance().bindSkey(carId, "SK000006002", cb));
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        Flow.click(terminals(list, "粤C60001").findViewById(R.id.lb_car_key));
        CarKeyActivity keys = opened(CarKeyActivity.class);

        Flow.click(row(keys, "SK000006002").findViewById(R.id.tv_car_key));
        TerminalOperateActivity unbind = opened(TerminalOperateActivity.class);
        assertTrue(((TextView) unbind.findViewById(R.id.bt_submit)).getText().toString().endsWith("SK000006002"));
        Flow.click(unbind.findViewById(R.id.bt_submit));
        enterPassword(CarsTest.PASSWORD);
        Flow.waitUntil("the unbind", unbind::isFinishing);
        Flow.waitUntil("the key list without it", () -> CarsTest.texts(keys, R.id.tv_car_key).equals(List.of("SK000006001")));
    }

    /** Types on the plate keyboard: it closes after each key, so each field is tapped first. */
    private static void typePlate(SetVehicleActivity screen, String chars) {
        InputView input = screen.findViewById(R.id.input_view);
        for (char c : chars.toCharArray()) {
            int field = input.getNumber().length();
            Flow.click(input.getChildAt(field));
            View key = find(screen.findViewById(android.R.id.content), String.valueOf(c));
            assertNotNull("no key " + c, key);
            Flow.click(key);
        }
    }

    /** A key of the plate keyboard (not a field of the plate) showing that text. */
    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE || root instanceof InputView) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
