package com.dev.lei.car8;

import static com.dev.lei.car8.CarsTest.addCar;
import static com.dev.lei.car8.CarsTest.car;
import static com.dev.lei.car8.CarsTest.cars;
import static com.dev.lei.car8.CarsTest.lend;
import static com.dev.lei.car8.CarsTest.logIn;
import static com.dev.lei.car8.CarsTest.opened;
import static com.dev.lei.car8.CarsTest.plates;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.car8.ui.CarListAC;
import com.dev.lei.mode.bean.CarInfoBean2;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.CarFunctionSetActivity;
import com.dev.lei.view.ui.CarSetActivity;
import com.dev.lei.view.ui.ChangeCarInfoActivity;
import com.dev.lei.view.ui.ChangeOwnerActivity;
import com.dev.lei.view.widget.Label51;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import carbackend.BackendServer;

/** C6 car settings, C7 car info, C8 transfer, C9 delete or drop, C10 dashboard toggles, from the car list's settings row. */
@RunWith(RobolectricTestRunner.class)
public class CarSettingsTest {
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

    /** The car list's settings row of that car. */
    private static CarSetActivity settings(CarListAC list, String plate) throws InterruptedException {
        Flow.click(row(list, plate).findViewById(R.id.ll_car_set));
        return opened(CarSetActivity.class);
    }

    private static Label51 label(Activity a, int id) {
        return a.findViewById(id);
    }

    private static boolean on(Activity a, int id) {
        return label(a, id).getSwitch().isChecked();
    }

    // ---- C6 ----

    @Test
    public void settingsShowTheBackendsOptionsAndTheSwitchesChangeThem() throws Exception {
        logIn(server, "13933330001");
        addCar("粤D10001", "860000010001");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        CarSetActivity set = settings(list, "粤D10001");
        String[] types = set.getResources().getStringArray(R.array.array_zdlx);
        Flow.waitUntil("the options", () -> on(set, R.id.label_phone_ctrl));
        assertTrue(on(set, R.id.label_gps));
        assertFalse(on(set, R.id.label_auth));
        assertEquals(types[0], label(set, R.id.label_shake).getDesc());

        Flow.click(label(set, R.id.label_auth).getSwitch());
        Flow.click(label(set, R.id.label_phone_ctrl).getSwitch());
        Flow.click(label(set, R.id.label_shake));
        Dialog picker = ShadowDialog.getLatestDialog();
        wheel(picker.getWindow().getDecorView()).setCurrentItem(2);
        Flow.click(text(picker.getWindow().getDecorView(), "确定"));
        Flow.waitUntil("the vibration type", () -> types[2].equals(label(set, R.id.label_shake).getDesc()));

        // what the backend kept shows when the screen opens again
        CarSetActivity again = settings(list, "粤D10001");
        Flow.waitUntil("the options", () -> on(again, R.id.label_auth));
        assertFalse(on(again, R.id.label_phone_ctrl));
        assertEquals(types[2], label(again, R.id.label_shake).getDesc());
    }

    @Test
    public void aSwitchTheCarCannotTakeIsPutBack() throws Exception {
        logIn(server, "13933330002");
        addCar("粤D20001", "");
        addCar("粤D20002", "860000020002");
        server.setCarOnline(car("粤D20002").getCarId(), false);
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();

        // no GPS terminal: the app refuses before asking the backend
        CarSetActivity noGps = settings(list, "粤D20001");
        Flow.waitUntil("the options", () -> on(noGps, R.id.label_phone_ctrl));
        Flow.click(label(noGps, R.id.label_gps).getSwitch());
        assertTrue(toastShows(noGps.getString(R.string.base_hint_unbind_gps)));
        assertTrue(on(noGps, R.id.label_gps));

        // offline: the backend refuses, the app says why and puts the switch back
        CarSetActivity offline = settings(list, "粤D20002");
        Flow.waitUntil("the options", () -> on(offline, R.id.label_phone_ctrl));
        Flow.click(label(offline, R.id.label_phone_ctrl).getSwitch());
        Flow.waitUntil("the refusal", () -> toastShows("车辆不在线，请稍后再试"));
        assertTrue(on(offline, R.id.label_phone_ctrl));
    }

    // ---- C7 ----

    @Test
    public void editingTheCarInfoSavesTheNewPlateAndScannedVin() throws Exception {
        logIn(server, "13933330003");
        addCar("粤D30001", "860000030001");
        String carId = car("粤D30001").getCarId();
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        CarSetActivity set = settings(list, "粤D30001");
        Flow.click(set.findViewById(R.id.label_car_info));
        ChangeCarInfoActivity edit = opened(ChangeCarInfoActivity.class);
        EditText plate = edit.findViewById(R.id.et_car_number);
        Flow.waitUntil("the car's info", () -> plate.getText().toString().equals("粤D30001"));

        plate.setText("粤D30009");
        scan(edit, edit.findViewById(R.id.iv_scan), "LSVAA4182E2123456");
        Flow.click(edit.findViewById(R.id.btSend));
        Flow.waitUntil("the save", edit::isFinishing);
        row(list, "粤D30009");
        CarInfoBean2 saved = CarsTest.<List<CarInfoBean2>>call(cb -> ApiClient.getInstance().getCarInfoList2(carId, cb)).get(0);
        assertEquals("LSVAA4182E2123456", saved.getVinNo());
    }

    @Test
    public void theCarInfoNeedsAPlateOfItsOwn() throws Exception {
        logIn(server, "13933330004");
        addCar("粤D40001", "860000040001");
        addCar("粤D40002", "860000040002");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        Flow.click(settings(list, "粤D40002").findViewById(R.id.label_car_info));
        ChangeCarInfoActivity edit = opened(ChangeCarInfoActivity.class);
        EditText plate = edit.findViewById(R.id.et_car_number);
        Flow.waitUntil("the car's info", () -> plate.getText().length() > 0);

        plate.setText("");
        Flow.click(edit.findViewById(R.id.btSend));
        assertTrue(toastShows(edit.getString(R.string.base_hint_input_plate_number)));
        plate.setText("粤D40001");
        Flow.click(edit.findViewById(R.id.btSend));
        Flow.waitUntil("the refusal", () -> toastShows("车牌号已存在"));
        assertFalse(edit.isFinishing());
        assertNotNull(car("粤D40002"));
    }

    // ---- C8 ----

    @Test
    public void aCarIsTransferredAfterThePasswordCheck() throws Exception {
        register(server, "13933330006");
        logIn(server, "13933330005");
        addCar("粤D50001", "860000050001");
        addCar("粤D50002", "860000050002");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        CarSetActivity set = settings(list, "粤D50001");
        Flow.click(set.findViewById(R.id.label_transfer_car));
        ChangeOwnerActivity transfer = opened(ChangeOwnerActivity.class);
        ((EditText) transfer.findViewById(R.id.et_owner_phone)).setText("13933330006");
        EditText password = transfer.findViewById(R.id.et_password);

        password.setText("wrong1");
        Flow.click(transfer.findViewById(R.id.tv_confirm));
        Flow.waitUntil("the refusal", () -> toastShows("密码错误"));
        assertNotNull(car("粤D50001"));

        password.setText(CarsTest.PASSWORD);
        Flow.click(transfer.findViewById(R.id.tv_confirm));
        Flow.waitUntil("the transfer", transfer::isFinishing);
        assertTrue(set.isFinishing());
        Flow.waitUntil("the list without it", () -> plates(list).equals(List.of("粤D50002")));

        logIn("13933330006");
        assertNotNull(car("粤D50001"));
    }

    @Test
    public void aTransferNeedsARegisteredPhone() throws Exception {
        logIn(server, "13933330007");
        addCar("粤D60001", "860000060001");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        Flow.click(settings(list, "粤D60001").findViewById(R.id.label_transfer_car));
        ChangeOwnerActivity transfer = opened(ChangeOwnerActivity.class);
        ((EditText) transfer.findViewById(R.id.et_password)).setText(CarsTest.PASSWORD);

        Flow.click(transfer.findViewById(R.id.tv_confirm));
        assertTrue(toastShows(transfer.getString(R.string.base_hint_input_owner_phone)));
        ((EditText) transfer.findViewById(R.id.et_owner_phone)).setText("13933339999");
        Flow.click(transfer.findViewById(R.id.tv_confirm));
        Flow.waitUntil("the refusal", () -> toastShows("新车主账号不存在"));
        assertFalse(transfer.isFinishing());
        assertNotNull(car("粤D60001"));
    }

    // ---- C9 ----

    @Test
    public void deletingACarTakesItOffTheList() throws Exception {
        logIn(server, "13933330008");
        addCar("粤D70001", "860000070001");
        addCar("粤D70002", "860000070002");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        CarSetActivity set = settings(list, "粤D70001");
        Flow.click(set.findViewById(R.id.label_car_del));
        Flow.waitUntil("the delete", set::isFinishing);
        assertTrue(toastShows("删除成功"));
        Flow.waitUntil("the list without it", () -> plates(list).equals(List.of("粤D70002")));
        assertNull(car("粤D70001"));
    }

    @Test
    public void droppingABorrowedCarEndsTheLoanOnly() throws Exception {
        register(server, "13933330010");
        logIn(server, "13933330009");
        addCar("粤D80001", "860000080001");
        lend("粤D80001", "13933330010");

        logIn("13933330010");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        assertEquals(View.VISIBLE, row(list, "粤D80001").findViewById(R.id.iv_is_our).getVisibility());
        CarSetActivity set = settings(list, "粤D80001");
        Flow.click(set.findViewById(R.id.label_car_del));
        Flow.waitUntil("the loan ended", set::isFinishing);
        Flow.waitUntil("the list without it", () -> plates(list).isEmpty());
        assertTrue(cars().isEmpty());

        logIn("13933330009");
        assertNotNull(car("粤D80001"));
    }

    // ---- C10 ----

    @Test
    public void aDashboardToggleIsKeptForThatCarOnly() throws Exception {
        logIn(server, "13933330011");
        addCar("粤D90001", "860000090001");
        addCar("粤D90002", "860000090002");
        String first = car("粤D90001").getCarId();
        String second = car("粤D90002").getCarId();
        // kept on the phone by car id, which a new backend hands out again
        SessionManager.getInstance().setShowTotalMileage(first, false);
        SessionManager.getInstance().setShowTotalMileage(second, false);
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        Flow.click(settings(list, "粤D90001").findViewById(R.id.lb_set_fun));
        CarFunctionSetActivity fun = opened(CarFunctionSetActivity.class);
        assertFalse(on(fun, R.id.lb_total_mileage));

        Flow.click(label(fun, R.id.lb_total_mileage).getSwitch());
        assertTrue(SessionManager.getInstance().isShowTotalMileage(first));
        assertFalse(SessionManager.getInstance().isShowTotalMileage(second));
        Flow.click(settings(list, "粤D90001").findViewById(R.id.lb_set_fun));
        assertTrue(on(opened(CarFunctionSetActivity.class), R.id.lb_total_mileage));
    }

    @Test
    public void dashboardControlsNeedTheCarsFunction() throws Exception {
        logIn(server, "13933330012");
        addCar("粤DA0001", "860000100001");
        String carId = car("粤DA0001").getCarId();
        SessionManager.getInstance().setAirFlag(carId, false);
        SessionManager.getInstance().setWindow(carId, false);
        SessionManager.getInstance().setCdoorFlag(carId, false);
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        Flow.click(settings(list, "粤DA0001").findViewById(R.id.lb_set_fun));
        CarFunctionSetActivity fun = opened(CarFunctionSetActivity.class);
        String unsupported = fun.getString(R.string.base_unsupport_function);

        // the car's GPS terminal offers no air (47), window (18) or central door (23) control
        for (int id : new int[]{R.id.lb_air, R.id.lb_window, R.id.lb_cdoor}) {
            Flow.click(label(fun, id).getSwitch());
            assertTrue(toastShows(unsupported));
            assertFalse(on(fun, id));
        }
        assertFalse(SessionManager.getInstance().isAirEnabled(carId));
        assertFalse(SessionManager.getInstance().hasWindow(carId));
        assertFalse(SessionManager.getInstance().isCdoorEnabled(carId));
    }

    private static WheelView wheel(View root) {
        if (root instanceof WheelView) return (WheelView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WheelView w = wheel(((ViewGroup) root).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
