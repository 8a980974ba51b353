package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.NfcBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.NFCAdapter;
import com.dev.lei.view.ui.ActivityActiveC;
import com.dev.lei.view.ui.ActivityKeyActive;
import com.dev.lei.view.ui.CarSetActivity;
import com.dev.lei.view.ui.NFCActivity;
import com.dev.lei.view.ui.TerminalOperateActivity;
import com.dev.lei.view.ui.ToyotaKeyActivity;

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
import java.util.stream.Collectors;

import carbackend.BackendServer;
import carterminal.BleTerminal;

/** I10 key activation from the car's settings, I11 the IC cards kept on the BT-NFC terminal. */
@RunWith(RobolectricTestRunner.class)
public class KeysAndCardsTest {
    private static final String BT = "BT202600001";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String carId;
    private BleTerminal terminal;
    private BleTerminal reader;
    /** Closed after each test: the BLE events they observe outlive it. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Home.bluetoothOn();
        Home.startApp();
        carId = Home.login(server, true, null);
        server.setGpsFunctions(carId, "14,58,902");
        Home.ok(cb -> ApiClient.getInstance().bindBluetooth(carId, BT, cb));
        Home.ok(cb -> ApiClient.getInstance().bindBtNfc(carId, "NFC202600001", cb));
        CarInfoBean car = Home.<List<CarInfoBean>>ok(ApiClient.getInstance()::getCarList).get(0);
        terminal = terminal(car.getBluetooth());
        reader = terminal(car.getBtNfc());
        Home.<List<CarInfoBean>>ok(cb -> SessionManager.getInstance().fetchCarList(false, cb));
    }

    @After
    public void stop() {
        screens.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    private static BleTerminal terminal(BluetoothBean bt) {
        BleTerminal t = Home.terminal(bt);
        t.comeInRange();
        return t;
    }

    private <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        Home.runUntil(cls.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return show(cls, next);
    }

    private <T extends Activity> T show(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
        screens.add(c);
        return c.get();
    }

    /** The views the screens without a layout of their own build inside fl_content. */
    private static View built(Activity a, int index) {
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.fl_content)).getChildAt(0)).getChildAt(index);
    }

    private static void confirm() {
        Flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    private static List<String> cards(NFCActivity nfc) {
        RecyclerView list = nfc.findViewById(R.id.recycler_view);
        return ((NFCAdapter) list.getAdapter()).getData().stream().map(NfcBean::getCardNumber).collect(Collectors.toList());
    }

    @Test
    public void keyActivationMatchesAToyotaKeyAndReportsTheStepsOfTypeC() throws Exception {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        CarSetActivity set = show(CarSetActivity.class, new Intent(app, CarSetActivity.class).putExtra("key_intent", car));
        Flow.click(set.findViewById(R.id.lb_key_active));
        ActivityKeyActive keys = opened(ActivityKeyActive.class);
        assertEquals(View.VISIBLE, keys.findViewById(R.id.l_key_honda).getVisibility());

        Flow.click(keys.findViewById(R.id.l_b));
        ToyotaKeyActivity toyota = opened(ToyotaKeyActivity.class);
        TextView count = (TextView) built(toyota, 0);
        Flow.waitUntil("the car's keys", () -> "钥匙数量:0".contentEquals(count.getText()));
        Flow.click(built(toyota, 1));
        confirm();
        Flow.waitUntil("one key matched", () -> "钥匙数量:1".contentEquals(count.getText()));

        Flow.click(keys.findViewById(R.id.l_c));
        ActivityActiveC typeC = opened(ActivityActiveC.class);
        Button ble = (Button) built(typeC, 0);
        Home.runUntil("the terminal connected", () -> "已连接".contentEquals(ble.getText()));
        terminal.learnKey("1A2B3C4D");
        Flow.waitUntil("both steps at the backend", () -> server.keyMatchSteps(BT)
                .containsAll(List.of("247008011A2B3C4D00000024", "247008021A2B3C4D01000024")));
    }

    @Test
    public void nfcCardsOnTheTerminalAreListedBoundAndDeleted() throws Exception {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        reader.cards.addAll(List.of("11111111", "22222222", "33333333"));
        TerminalOperateActivity operate = show(TerminalOperateActivity.class,
                new Intent(app, TerminalOperateActivity.class).putExtra("key_intent", car).putExtra("key_intent_2", 5));
        Flow.click(operate.findViewById(R.id.lb_nfc_set));
        NFCActivity nfc = opened(NFCActivity.class);
        Home.runUntil("the cards", () -> cards(nfc).size() == 3);

        Flow.click(nfc.findViewById(R.id.btn_add));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        Flow.click(popup.findViewById(R.id.btn_bind));
        Home.runUntil("the bind frame", () -> reader.received.contains("241308000000000000000024"));
        reader.presentCard("4A4B4C4D");
        Flow.waitUntil("bound", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), nfc.getString(R.string.base_hint_operate_success)));
        confirm();
        Home.runUntil("four cards", () -> cards(nfc).size() == 4);
        assertEquals(List.of("11111111", "22222222", "33333333", "4A4B4C4D"), cards(nfc));

        RecyclerView list = nfc.findViewById(R.id.recycler_view);
        Flow.click(list.findViewHolderForAdapterPosition(1).itemView);
        confirm();
        Home.runUntil("the card deleted", () -> cards(nfc).equals(List.of("11111111", "33333333", "4A4B4C4D")));
        assertEquals(List.of("11111111", "33333333", "4A4B4C4D"), reader.cards);
    }

    @Test
    public void matchingAKeyNeedsTheCarOnline() throws Exception {
        server.setCarOnline(carId, false);
        ToyotaKeyActivity toyota = show(ToyotaKeyActivity.class, new Intent(app, ToyotaKeyActivity.class).putExtra("key_intent", carId));
        TextView count = (TextView) built(toyota, 0);
        Flow.waitUntil("the car's keys", () -> "钥匙数量:0".contentEquals(count.getText()));
        Flow.click(built(toyota, 1));
        confirm();
        Flow.waitUntil("the refusal", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), "车辆不在线，请稍后再试"));
        assertEquals("钥匙数量:0", count.getText().toString());
    }

    @Test
    public void aCardAlreadyBoundOrNoneInTimeIsNotAdded() throws Exception {
        reader.cards.add("11111111");
        NFCActivity nfc = show(NFCActivity.class, new Intent(app, NFCActivity.class)
                .putExtra("key_intent", SessionManager.getInstance().getCurrentCar().getBtNfc()));
        Home.runUntil("the card", () -> cards(nfc).size() == 1);
        Flow.click(nfc.findViewById(R.id.btn_add));
        Button bind = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_bind);
        Flow.click(bind);
        Home.runUntil("the bind frame", () -> reader.received.contains("241308000000000000000024"));
        reader.presentCard("11111111");
        Flow.waitUntil("refused", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), nfc.getString(R.string.base_bind_nfc_fail)));
        confirm();

        Flow.click(bind);
        assertFalse(bind.isEnabled());
        Home.letTimePass(40);
        assertTrue(Flow.dialogShows(ShadowDialog.getLatestDialog(), nfc.getString(R.string.base_hint_bind_nfc_timeout)));
        assertTrue(bind.isEnabled());
        assertEquals(List.of("11111111"), reader.cards);
    }
}
