package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.car8.ui.CarListAC;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.cn.CnFeatureInitializerProvider;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.CaptchaBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.LoginBean;
import com.dev.lei.mode.bean.User;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.PrivacyHelper;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.AddCarActivity;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import carbackend.BackendServer;

/** C1 car list and C2 adding a car, through the screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {
    static final String PASSWORD = "secret1";

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        freshApp();
    }

    /** The app state these tests rely on; statics outlive a test, and the clock starts again in each. */
    static void freshApp() throws Exception {
        PrivacyHelper.setAgreed(true);
        SessionManager.getInstance().setShowQuery(false);
        Home.forgetLastTap();
        // Android creates the app's providers as the process starts (the map provider among them); Robolectric only on demand
        Robolectric.setupContentProvider(CnFeatureInitializerProvider.class, "com.rennefen.remotecontrol.v8.cn-feature-init");
    }

    @After
    public void stop() {
        server.stop();
    }

    // ---- helpers ----

    /** Waits for a request's answer; fails on an error answer. */
    static <T> T call(Consumer<ResultCallback<T>> request) throws InterruptedException {
        List<T> data = new ArrayList<>();
        String[] error = new String[1];
        boolean[] done = new boolean[1];
        request.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result, String message) {
                data.add(result);
                done[0] = true;
            }

            @Override
            public void onError(int code, String message, Throwable t) {
                error[0] = code + " " + message;
                done[0] = true;
            }
        });
        Flow.waitUntil("the answer", () -> done[0]);
        assertNull(error[0]);
        return data.get(0);
    }

    /** Registers an account through ApiClient, as the register screen does. */
    static void register(BackendServer server, String phone) throws Exception {
        ApiClient api = ApiClient.getInstance();
        List<CaptchaBean> captcha = call(cb -> api.sendCaptcha(phone, "86", "1", cb));
        SessionManager.getInstance().setLastSmsId(captcha.get(0));
        call(cb -> api.register(phone, PASSWORD, server.lastCaptcha(phone), AccountType.PHONE, cb));
    }

    /** Logs in through ApiClient and keeps the session as the login screen does (another account's car is dropped). */
    static void logIn(String phone) throws Exception {
        LoginBean login = CarsTest.<List<LoginBean>>call(cb -> ApiClient.getInstance()
                .loginByPassword(phone, PASSWORD, RuntimeEnvironment.getApplication(), cb)).get(0);
        SessionManager.getInstance().setCurrentCar(null);
        User user = SessionManager.getInstance().getUser();
        user.setName(phone);
        user.setLogin(true);
        user.setAccess_token(login.getAccess_token());
        user.setToken_type(login.getToken_type());
        SessionManager.getInstance().saveUser();
    }

    /** A new account, logged in. */
    static void logIn(BackendServer server, String phone) throws Exception {
        register(server, phone);
        logIn(phone);
    }

    /** The logged-in owner lends a car to another account for a day (as the authorisation screen does). */
    static void lend(String plate, String toPhone) throws Exception {
        String carId = car(plate).getCarId();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        call(cb -> ApiClient.getInstance().authorize(carId, now.minusMinutes(1).format(f), now.plusDays(1).format(f),
                toPhone, "朋友", true, true, cb));
    }

    static void addCar(String plate, String terminalNo) throws InterruptedException {
        call(cb -> ApiClient.getInstance().addTerminal(plate, terminalNo, "0", cb));
    }

    /** The logged-in account's cars, as the backend has them. */
    static List<CarInfoBean> cars() throws InterruptedException {
        return call(ApiClient.getInstance()::getCarList);
    }

    static CarInfoBean car(String plate) throws InterruptedException {
        for (CarInfoBean c : cars()) {
            if (c.getPlateNo().equals(plate)) return c;
        }
        return null;
    }

    /** Waits for the app to start that screen (skipping others it started before), then creates it from the app's intent. */
    static <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        Flow.waitUntil(cls.getSimpleName() + " to open", () -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    static boolean toastShows(String text) {
        return ShadowToast.getLatestToast() != null && Flow.shows(ShadowToast.getLatestToast().getView(), text);
    }

    /** The list row showing that text, once the list has it. */
    static View row(Activity list, String plate) throws InterruptedException {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        View[] found = new View[1];
        Flow.waitUntil("the row of " + plate, () -> {
            // laid out tall enough for every row, so that none is left unbound
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (Flow.shows(rv.getChildAt(i), plate)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The rows' texts in the view of that id, top to bottom. */
    static List<String> texts(Activity list, int id) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = rv.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    static List<String> plates(Activity list) {
        return texts(list, R.id.tv_plate_number);
    }

    /** The title bar's right-hand icon (e.g. the car list's "+"). */
    static View titleIcon(Activity a) {
        ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(0);
        View icon = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v instanceof ImageView && v.getVisibility() == View.VISIBLE) icon = v;
        }
        return icon;
    }

    /** Taps the scan icon and answers the scanner's request with that code, as the HMS scan screen would. */
    static void scan(Activity screen, View scanIcon, String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Flow.click(scanIcon);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no scan was asked for", request);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", new HmsScan(code)));
    }

    // ---- C2: add a car ----

    @Test
    public void carsAddedByTypedAndScannedNumbersAreListed() throws Exception {
        logIn(server, "13911110001");
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();

        Flow.click(titleIcon(list));
        AddCarActivity add = opened(AddCarActivity.class);
        ((EditText) add.findViewById(R.id.et_plate_no)).setText("粤B10001");
        ((EditText) add.findViewById(R.id.etTerminal)).setText("860000000101");
        Flow.click(add.findViewById(R.id.bt_submit));
        Flow.waitUntil("the first car added", add::isFinishing);

        Flow.click(titleIcon(list));
        add = opened(AddCarActivity.class);
        ((EditText) add.findViewById(R.id.et_plate_no)).setText("粤B10002");
        scan(add, add.findViewById(R.id.iv_scan), "860000000102");
        assertEquals("860000000102", ((EditText) add.findViewById(R.id.etTerminal)).getText().toString());
        Flow.click(add.findViewById(R.id.bt_submit));
        Flow.waitUntil("the second car added", add::isFinishing);

        // the list reloads on the app's own event
        row(list, "粤B10001");
        row(list, "粤B10002");
        assertEquals("860000000102", car("粤B10002").getGps().getTerminalNo());
    }

    @Test
    public void addCarChecksItsFieldsAndShowsTheBackendsRefusal() throws Exception {
        logIn(server, "13911110002");
        addCar("粤B20001", "860000000201");
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        EditText plate = add.findViewById(R.id.et_plate_no);
        EditText terminal = add.findViewById(R.id.etTerminal);

        terminal.setText("860000000202");
        Flow.click(add.findViewById(R.id.bt_submit));
        assertTrue(toastShows(add.getString(R.string.base_hint_input_plate_number)));

        plate.setText("粤B20002");
        terminal.setText("");
        Flow.click(add.findViewById(R.id.bt_submit));
        assertTrue(toastShows(add.getString(R.string.base_hint_input_active_number)));
        assertEquals(1, cars().size());

        // a terminal already in another car is refused by the backend, and the screen says why
        terminal.setText("860000000201");
        Flow.click(add.findViewById(R.id.bt_submit));
        Flow.waitUntil("the refusal", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), "该终端已被其他车辆绑定"));
        assertFalse(add.isFinishing());
        assertEquals(1, cars().size());
    }

    // ---- C1: the car list ----

    @Test
    public void pickingAnotherCarFromTheDashboardMakesItCurrent() throws Exception {
        logIn(server, "13911110003");
        addCar("粤B30001", "860000000301");
        addCar("粤B30002", "860000000302");
        SessionManager.getInstance().fetchCarList(false, null);
        Flow.waitUntil("the current car", () -> SessionManager.getInstance().getCurrentCar() != null);

        MainAC main = Robolectric.buildActivity(MainAC.class).setup().get();
        TextView plate = main.findViewById(R.id.tv_car_number);
        Flow.waitUntil("the dashboard", () -> plate.getText().toString().equals("粤B30001"));

        Flow.click(plate);
        CarListAC list = opened(CarListAC.class);
        Flow.click(row(list, "粤B30002"));
        assertTrue(list.isFinishing());
        Flow.waitUntil("the other car on the dashboard", () -> plate.getText().toString().equals("粤B30002"));
        assertEquals("粤B30002", SessionManager.getInstance().getCurrentCar().getPlateNo());
    }

    @Test
    public void theManagerKeepsTheCurrentCarFirstAndSearchFiltersTheList() throws Exception {
        logIn(server, "13911110004");
        addCar("粤B40001", "860000000401");
        addCar("粤B40002", "860000000402");
        addCar("湘A40003", "870000000403");
        SessionManager.getInstance().setShowQuery(true);
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();

        // without extras the list stays open: the picked car moves to the top and is marked current
        Flow.click(row(list, "湘A40003"));
        assertFalse(list.isFinishing());
        assertEquals("湘A40003", SessionManager.getInstance().getCurrentCar().getPlateNo());
        row(list, "湘A40003");
        assertEquals("湘A40003", plates(list).get(0));
        assertEquals(View.VISIBLE, row(list, "湘A40003").findViewById(R.id.tv_current_car).getVisibility());

        // search matches the plate in any case, or the terminal number
        EditText query = list.findViewById(R.id.et_query);
        assertEquals(View.VISIBLE, query.getVisibility());
        query.setText("b4");
        row(list, "粤B40001");
        assertEquals(Set.of("粤B40001", "粤B40002"), Set.copyOf(plates(list)));
        query.setText("870000");
        row(list, "湘A40003");
        assertEquals(List.of("湘A40003"), plates(list));
        query.setText("");
        row(list, "粤B40001");
        assertEquals(3, plates(list).size());
    }
}
