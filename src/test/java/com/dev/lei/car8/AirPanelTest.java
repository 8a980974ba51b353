package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.Flow;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.AirModelSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import carbackend.BackendServer;

/** D4 the air conditioner and sliding-door panel over the network, D5 the AC car-model picker. */
@RunWith(RobolectricTestRunner.class)
public class AirPanelTest {
    private BackendServer server;
    private ActivityController<MainAC> controller;
    private MainAC home;
    private View panel;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Home.startApp();
    }

    @After
    public void stop() {
        Home.close(controller);
        server.stop();
    }

    /**
     * A car whose terminal drives the air conditioner (47) and the sliding doors (23), both
     * switched on for the dashboard in the car's settings; the home screen, then its "more" panel.
     */
    private void openPanel() throws Exception {
        String carId = Home.login(server, true, null);
        server.setGpsFunctions(carId, "14,47,23");
        Home.<List<CarInfoBean>>ok(cb -> SessionManager.getInstance().fetchCarList(false, cb));
        SessionManager.getInstance().setAirFlag(carId, true);
        SessionManager.getInstance().setCdoorFlag(carId, true);
        showPanel();
    }

    private void showPanel() throws Exception {
        controller = Home.open();
        home = controller.get();
        Home.runUntil("the car's status", () -> Flow.shows(home.findViewById(R.id.tv_status_02), "电瓶电压\n12.6 V"));
        View more = home.findViewById(R.id.iv_btn_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        Flow.click(more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        panel = popup.getContentView();
    }

    private View panel(int id) {
        return panel.findViewById(id);
    }

    private String panelText(int id) {
        return ((TextView) panel(id)).getText().toString();
    }

    @Test
    public void airPanelSetsLevelsAndDoorsThatThePollBringsBack() throws Exception {
        openPanel();
        // air first, then the doors; this terminal has no window control
        assertTrue(panel(com.dev.lei.R.id.btn_air).isSelected());
        assertEquals(View.VISIBLE, panel(com.dev.lei.R.id.ll_air).getVisibility());
        assertEquals(View.GONE, panel(com.dev.lei.R.id.btn_window).getVisibility());
        assertEquals("--", panelText(com.dev.lei.R.id.tv_l_temp));

        Flow.click(panel(com.dev.lei.R.id.air_no));
        Home.runUntil("the air on", () -> panel(com.dev.lei.R.id.air_no).isSelected());
        assertEquals("24.0", panelText(com.dev.lei.R.id.tv_l_temp));
        assertEquals("3", panelText(com.dev.lei.R.id.air_speed));

        Flow.click(panel(com.dev.lei.R.id.iv_l_temp_add));
        Home.runUntil("a warmer left side", () -> panelText(com.dev.lei.R.id.tv_l_temp).equals("24.5"));
        Flow.click(panel(com.dev.lei.R.id.air_speed_add));
        Home.runUntil("more fan", () -> panelText(com.dev.lei.R.id.air_speed).equals("4"));
        assertEquals("24.0", panelText(com.dev.lei.R.id.tv_r_temp));

        Flow.click(panel(com.dev.lei.R.id.btn_cdoor));
        assertEquals(View.VISIBLE, panel(com.dev.lei.R.id.ll_cdoor).getVisibility());
        Flow.click(panel(com.dev.lei.R.id.door_left_off));
        Home.runUntil("the left sliding door open", () -> panel(com.dev.lei.R.id.door_left_off).isSelected());
        assertTrue(home.findViewById(R.id.iv_car9_door_left2).isSelected());
        assertEquals("开门", panelText(com.dev.lei.R.id.door_right_off));
        Flow.click(panel(com.dev.lei.R.id.door_right_off));
        Home.runUntil("the right sliding door open", () -> panel(com.dev.lei.R.id.door_right_off).isSelected());
        assertTrue(home.findViewById(R.id.iv_car9_door_right2).isSelected());
        assertEquals("关门", panelText(com.dev.lei.R.id.door_right_on));
        Flow.click(panel(com.dev.lei.R.id.door_right_on));
        Home.runUntil("the right sliding door closed", () -> panel(com.dev.lei.R.id.door_right_on).isSelected());
        assertFalse(home.findViewById(R.id.iv_car9_door_right2).isSelected());
    }

    /** Taps the list row showing this text. */
    private static void tapRow(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        Flow.click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void airModelPickerDrillsDownAndAppliesAModel() throws Exception {
        openPanel();
        Flow.click(panel(com.dev.lei.R.id.air_set));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AirModelSetActivity.class.getName(), next.getComponent().getClassName());
        AirModelSetActivity picker = Robolectric.buildActivity(AirModelSetActivity.class, next).setup().visible().get();
        View root = picker.getWindow().getDecorView();

        Flow.waitUntil("the brands", () -> Flow.shows(root, "丰田"));
        tapRow(root, "丰田");
        Flow.waitUntil("the series", () -> Flow.shows(root, "凯美瑞"));
        tapRow(root, "凯美瑞");
        Flow.waitUntil("the model years", () -> Flow.shows(root, "凯美瑞 2018-2023款"));
        tapRow(root, "凯美瑞 2018-2023款");
        Flow.waitUntil("the model applied", () -> Home.toastShows("命令已下发"));
        Home.close(controller);
        showPanel();
        Home.runUntil("the model named", () -> panelText(com.dev.lei.R.id.tv_air_info).equals("凯美瑞 2018-2023款"));
    }
}
