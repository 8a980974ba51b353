package com.dev.lei.car8;

import static com.dev.lei.car8.CarsTest.addCar;
import static com.dev.lei.car8.CarsTest.car;
import static com.dev.lei.car8.CarsTest.logIn;
import static com.dev.lei.car8.CarsTest.opened;
import static com.dev.lei.car8.CarsTest.row;
import static com.dev.lei.car8.CarsTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.car8.ui.CarListAC;
import com.dev.lei.view.ui.CarSetActivity;
import com.dev.lei.view.ui.HostAWActivity;
import com.dev.lei.view.ui.HostSetAWActivity;
import com.dev.lei.view.ui.SafeAlarmAWActivity;
import com.dev.lei.view.ui.SetBMAWActivity;
import com.dev.lei.view.ui.SetBTLAWActivity;
import com.dev.lei.view.ui.SetEngineAWActivity;
import com.dev.lei.view.ui.SetEngineAlarmActivity;
import com.dev.lei.view.ui.SetEngineTimeActivity;
import com.dev.lei.view.ui.SetLightAWActivity;
import com.dev.lei.view.ui.SetLockAWActivity;
import com.dev.lei.view.ui.SetQueryAWActivity;
import com.dev.lei.view.ui.SetStateAWActivity;
import com.dev.lei.view.ui.SetTrunkAWActivity;
import com.dev.lei.view.ui.SetWindowAWActivity;
import com.dev.lei.view.ui.TimeStartActivity;
import com.dev.lei.view.widget.Label51;
import com.dev.lei.view.widget.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.function.Predicate;

import carbackend.BackendServer;

/** I3 host (control box) settings, I4 engine run time, I5 timed starts, from the car's settings screen. */
@RunWith(RobolectricTestRunner.class)
public class HostSettingsTest {
    private static final String PLATE = "粤H30001";
    private BackendServer server;
    private String carId;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        CarsTest.freshApp();
        logIn(server, "13944440001");
        addCar(PLATE, "860000440001");
        carId = car(PLATE).getCarId();
        server.setGpsFunctions(carId, "14,15,28,31,32,36,45,46");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static CarSetActivity settings() throws InterruptedException {
        CarListAC list = Robolectric.buildActivity(CarListAC.class).setup().get();
        Flow.click(row(list, PLATE).findViewById(R.id.ll_car_set));
        CarSetActivity set = opened(CarSetActivity.class);
        settle();
        return set;
    }

    /** Waits until no request holds the loading dialog up. */
    private static void settle() throws InterruptedException {
        Flow.waitUntil("the answer", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    private static Label51 label(Activity a, int id) {
        return a.findViewById(id);
    }

    private static boolean on(Activity a, int id) {
        return label(a, id).getSwitch().isChecked();
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Picks the nth option of the picker a label opens. */
    private static void pick(Activity a, int labelId, int n) {
        Flow.click(a.findViewById(labelId));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, WheelView.class, null).setCurrentItem(n);
        Flow.click(find(picker, TextView.class, "确定"));
    }

    private static View rowShowing(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Flow.shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        return null;
    }

    private static <T extends Activity> T page(Runnable start, Class<T> cls, Predicate<T> shows) throws InterruptedException {
        start.run();
        T page = opened(cls);
        Home.runUntil(cls.getSimpleName() + "'s values", () -> shows.test(page));
        return page;
    }

    // ---- I3 ----

    @Test
    public void quickSwitchesAndAlarmSensitivityAreWrittenAndReadBack() throws Exception {
        CarSetActivity set = settings();
        Flow.click(set.findViewById(R.id.lb_param));
        HostAWActivity host = opened(HostAWActivity.class);
        settle();
        int[] switches = {R.id.l_auto_lock, R.id.l_silent_mode, R.id.l_pke_mode};
        for (int id : switches) {
            assertFalse(on(host, id));
            Flow.click(label(host, id).getSwitch());
            settle();
        }
        Flow.click(set.findViewById(R.id.lb_param));
        HostAWActivity again = opened(HostAWActivity.class);
        Flow.waitUntil("the switches as kept", () -> on(again, switches[0]) && on(again, switches[1]) && on(again, switches[2]));

        Flow.click(set.findViewById(R.id.lb_alarm));
        SafeAlarmAWActivity alarm = opened(SafeAlarmAWActivity.class);
        Flow.waitUntil("the sensitivities", () -> "关闭".equals(label(alarm, R.id.l_pz_lmd).getDesc()));
        pick(alarm, R.id.l_zd_lmd, 3);
        Flow.waitUntil("the vibration level", () -> "3级".equals(label(alarm, R.id.l_zd_lmd).getDesc()));
        pick(alarm, R.id.l_pz_lmd, 5);
        Flow.waitUntil("the collision level", () -> "5级".equals(label(alarm, R.id.l_pz_lmd).getDesc()));
        assertEquals("3级", label(alarm, R.id.l_zd_lmd).getDesc());
    }

    @Test
    public void hostPagesShowTheBoxsParameters() throws Exception {
        server.setHostParam(carId, 0x16, 0, 0b101);
        server.setHostParam(carId, 0x16, 2, 0x01);
        server.setHostParam(carId, 0x11, 0, 25);
        server.setHostParam(carId, 0x11, 8, 0x80);
        server.setHostParam(carId, 0x12, 0, 30);
        server.setHostParam(carId, 0x13, 6, 50);
        server.setHostParam(carId, 0x14, 0, 7);
        server.setHostParam(carId, 0x15, 0, 3);
        server.setHostParam(carId, 0x17, 0, 0x12);
        CarSetActivity set = settings();
        Flow.click(set.findViewById(R.id.lb_param));
        Flow.click(opened(HostAWActivity.class).findViewById(R.id.l_host));
        HostSetAWActivity menu = opened(HostSetAWActivity.class);
        SetBMAWActivity bm = page(() -> Flow.click(menu.findViewById(R.id.l_set_bm)), SetBMAWActivity.class,
                a -> on(a, R.id.l_bm_1) && on(a, R.id.l_bm_3));
        assertFalse(on(bm, R.id.l_bm_2));

        // the menu hides the other rows; each page opens as its row would
        page(() -> SetStateAWActivity.start(carId), SetStateAWActivity.class, a -> on(a, R.id.l_state_21));
        page(() -> SetLockAWActivity.launch(carId), SetLockAWActivity.class,
                a -> "2.5".equals(label(a, R.id.l_11).getDesc()) && on(a, R.id.l_21));
        page(() -> SetTrunkAWActivity.start(carId), SetTrunkAWActivity.class, a -> "3.0".equals(label(a, R.id.l_trunk_11).getDesc()));
        page(() -> SetEngineAWActivity.start(carId), SetEngineAWActivity.class, a -> "2.5".equals(label(a, R.id.l_engine_17).getDesc()));
        page(() -> SetWindowAWActivity.startWithExtra(carId), SetWindowAWActivity.class, a -> "7".equals(label(a, R.id.l_window_11).getDesc()));
        page(() -> SetLightAWActivity.launch(carId), SetLightAWActivity.class, a -> "30".equals(label(a, R.id.l_light_11).getDesc()));
        SetQueryAWActivity query = page(() -> SetQueryAWActivity.launch(carId), SetQueryAWActivity.class,
                a -> label(a, R.id.l_nfc).getDesc().equals("12" + "0".repeat(30)));

        Flow.click(query.findViewById(R.id.l_tc));
        SetBTLAWActivity btl = opened(SetBTLAWActivity.class);
        label(btl, R.id.l_number).getET().setText("300");
        Flow.click(btl.findViewById(R.id.btn_confirm));
        assertTrue(toastShows("参数范围不合法0-255"));
        label(btl, R.id.l_number).getET().setText("30");
        Flow.click(btl.findViewById(R.id.btn_confirm));
        Flow.waitUntil("the box's answer", () -> toastShows("命令已下发"));
    }

    @Test
    public void aHostPageOfAnOfflineCarShowsTheRefusal() throws Exception {
        server.setCarOnline(carId, false);
        settings();
        page(() -> SetLockAWActivity.launch(carId), SetLockAWActivity.class,
                a -> Flow.dialogShows(ShadowDialog.getLatestDialog(), "车辆不在线，请稍后再试"));
    }

    // ---- I4 ----

    @Test
    public void engineRunTimeIsPickedFromTheBackendsList() throws Exception {
        CarSetActivity set = settings();
        assertEquals("10", label(set, R.id.label_engine_time).getDesc());
        Flow.click(set.findViewById(R.id.label_engine_time));
        SetEngineTimeActivity time = opened(SetEngineTimeActivity.class);
        RecyclerView rv = time.findViewById(R.id.rv_time_list);
        Flow.waitUntil("the run times", () -> rowShowing(rv, "30") != null);
        assertTrue(rowShowing(rv, "10").findViewById(R.id.tv_time).isSelected());

        Flow.click(rowShowing(rv, "20"));
        Flow.click(time.findViewById(R.id.tv_confirm));
        Flow.waitUntil("the new run time", () -> "20".equals(label(set, R.id.label_engine_time).getDesc()));
        assertTrue(time.isFinishing());
    }

    // ---- I5 ----

    @Test
    public void timedStartsAreAddedEditedSwitchedAndDeleted() throws Exception {
        CarSetActivity set = settings();
        Flow.click(set.findViewById(R.id.label_time_start));
        TimeStartActivity list = opened(TimeStartActivity.class);
        Flow.click(find(list.findViewById(R.id.titleBar), TextView.class, "添加"));
        SetEngineAlarmActivity add = opened(SetEngineAlarmActivity.class);
        // today's box is the one ticked
        int today = LocalDate.now().getDayOfWeek().getValue();
        int[] boxes = {R.id.cb_0, R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6};
        for (int i = 0; i < 7; i++) {
            assertEquals("box " + i, i == today % 7, ((CheckBox) add.findViewById(boxes[i])).isChecked());
        }
        ((WheelView) add.findViewById(R.id.wv_hour)).setCurrentItem(7);
        ((WheelView) add.findViewById(R.id.wv_minute)).setCurrentItem(30);
        Flow.click(find(add.findViewById(R.id.titleBar), TextView.class, "确定"));
        Flow.waitUntil("saved", add::isFinishing);

        String weekday = set.getResources().getStringArray(R.array.week_day)[today - 1];
        Flow.click(set.findViewById(R.id.label_time_start));
        TimeStartActivity shown = opened(TimeStartActivity.class);
        RecyclerView rv = shown.findViewById(R.id.recycler);
        Flow.waitUntil("the new timed start", () -> rowShowing(rv, "07:30") != null);
        assertTrue(Flow.shows(rowShowing(rv, "07:30"), weekday));

        Flow.click(rowShowing(rv, "07:30"));
        SetEngineAlarmActivity edit = opened(SetEngineAlarmActivity.class);
        assertEquals(7, ((WheelView) edit.findViewById(R.id.wv_hour)).getCurrentItem());
        ((WheelView) edit.findViewById(R.id.wv_hour)).setCurrentItem(8);
        Flow.click(find(edit.findViewById(R.id.titleBar), TextView.class, "确定"));
        Flow.waitUntil("saved", edit::isFinishing);

        Flow.click(set.findViewById(R.id.label_time_start));
        TimeStartActivity edited = opened(TimeStartActivity.class);
        RecyclerView rv2 = edited.findViewById(R.id.recycler);
        Flow.waitUntil("the edited timed start", () -> rowShowing(rv2, "08:30") != null);
        CompoundButton switchButton = rowShowing(rv2, "08:30").findViewById(R.id.switch_button);
        assertTrue(switchButton.isChecked());
        Flow.click(switchButton);
        Flow.waitUntil("switched off", () -> !switchButton.isChecked());
        // a rebind of the rows (a scroll, another row deleted) still shows it off
        rv2.getAdapter().notifyDataSetChanged();
        Home.letTimePass(1);
        assertFalse(((CompoundButton) rowShowing(rv2, "08:30").findViewById(R.id.switch_button)).isChecked());
        Flow.click(set.findViewById(R.id.label_time_start));
        TimeStartActivity switched = opened(TimeStartActivity.class);
        RecyclerView rv3 = switched.findViewById(R.id.recycler);
        Flow.waitUntil("the timed start, off", () -> rowShowing(rv3, "08:30") != null
                && !((CompoundButton) rowShowing(rv3, "08:30").findViewById(R.id.switch_button)).isChecked());

        rowShowing(rv3, "08:30").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Flow.click(confirm.findViewById(R.id.tv_confirm));
        Flow.waitUntil("the row gone", () -> rv3.getAdapter().getItemCount() == 0);
    }
}
