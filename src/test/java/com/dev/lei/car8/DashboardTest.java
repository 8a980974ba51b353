package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.lei.Flow;
import com.dev.lei.car8.ui.CarListAC;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.view.ui.CarRenewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import carbackend.BackendServer;

/**
 * The dashboard (Car8Fragment on the home screen): A5 the 5 s status poll, D1 the readouts, D2 remote
 * commands over the network (no BLE link here), A9 demo mode; against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String OFFLINE = "车辆不在线，请稍后再试";
    private BackendServer server;
    private ActivityController<MainAC> controller;
    private MainAC home;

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

    private void openHome() {
        controller = Home.open();
        home = controller.get();
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) {
        Flow.click(view(id));
    }

    private void waitForFirstStatus() throws InterruptedException {
        Home.runUntil("the car's status", () -> text(R.id.tv_status_02).equals("电瓶电压\n12.6 V"));
    }

    @Test
    public void dashboardShowsTheCarsLiveStatus() throws Exception {
        Home.login(server, true, null);
        openHome();
        waitForFirstStatus();
        assertEquals(Home.PLATE, text(R.id.tv_car_number));
        assertEquals("环境温度\n25 ℃", text(R.id.tv_temp));
        assertEquals("今日里程\n0 Km", text(R.id.tv_mileage));
        assertEquals("运行时长\n10min", text(R.id.tv_run_time));
        assertTrue(view(R.id.iv_btn_lock).isSelected());
        assertFalse(view(R.id.iv_btn_engine).isSelected());
        assertEquals(28, ((ImageView) view(R.id.iv_net_status)).getDrawable().getLevel());
        assertTrue(text(R.id.netLog).startsWith("成功:"));

        // the plate opens the car list
        tap(R.id.tv_car_number);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarListAC.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void remoteCommandsChangeTheCarAndTheDashboardFollows() throws Exception {
        Home.login(server, true, null);
        openHome();
        waitForFirstStatus();

        tap(R.id.iv_btn_unlock);
        Home.runUntil("unlocked", () -> view(R.id.iv_btn_unlock).isSelected());
        assertFalse(view(R.id.iv_btn_lock).isSelected());
        assertEquals(View.VISIBLE, view(R.id.iv_lock_left).getVisibility());

        tap(R.id.iv_btn_engine);
        Home.runUntil("the engine running", () -> view(R.id.iv_btn_engine).isSelected());
        assertEquals(View.VISIBLE, view(R.id.rv_road).getVisibility());

        tap(R.id.iv_btn_tail_box);
        Home.runUntil("the trunk open", () -> view(R.id.iv_btn_tail_box).isSelected());
        assertEquals(View.VISIBLE, view(R.id.iv_car9_remote_open).getVisibility());

        // the engine button stops a running engine
        tap(R.id.iv_btn_engine);
        Home.runUntil("the engine stopped", () -> !view(R.id.iv_btn_engine).isSelected());
        assertEquals(View.GONE, view(R.id.rv_road).getVisibility());

        // finding the car changes nothing on the dashboard; the server's answer is shown
        ShadowToast.reset();
        tap(R.id.iv_btn_find);
        Home.runUntil("the find command sent", () -> Home.toastShows("命令已下发"));

        tap(R.id.iv_btn_lock);
        Home.runUntil("locked", () -> view(R.id.iv_btn_lock).isSelected());
        assertEquals(View.GONE, view(R.id.iv_lock_left).getVisibility());
    }

    @Test
    public void expiredServiceIsNeitherPolledNorCommanded() throws Exception {
        // just under 3 days overdue: the app rounds overdue days up
        Home.login(server, true, LocalDateTime.now().minusDays(3).plusMinutes(2));
        openHome();
        Home.letTimePass(12);
        // the poll never started a request: its log line stays empty and the defaults stay
        assertEquals("", text(R.id.netLog));
        assertEquals("电瓶电压\n0.0 V", text(R.id.tv_status_02));

        tap(R.id.iv_btn_unlock);
        Dialog renew = ShadowDialog.getLatestDialog();
        assertTrue(Flow.dialogShows(renew, "[" + Home.PLATE + "]服务已过期3天，续费后才能继续使用"));
        Flow.click(renew.findViewById(com.dev.lei.R.id.tv_confirm));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarRenewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(view(R.id.iv_btn_lock).isSelected());
    }

    @Test
    public void offlineCarIsRefusedByTheServerThenByTheApp() throws Exception {
        String carId = Home.login(server, true, null);
        openHome();
        waitForFirstStatus();

        // the terminal drops off after the last poll: the server refuses and says why
        server.setCarOnline(carId, false);
        tap(R.id.iv_btn_unlock);
        Home.runUntil("the server's refusal", () -> Home.toastShows(OFFLINE));

        // once a poll has reported it offline, the app refuses by itself
        ImageView signal = (ImageView) view(R.id.iv_net_status);
        Home.runUntil("the offline status", () -> signal.getDrawable().getLevel() == 0);
        tap(R.id.iv_btn_unlock);
        assertTrue(Flow.dialogShows(ShadowDialog.getLatestDialog(), OFFLINE));
        assertTrue(view(R.id.iv_btn_lock).isSelected());
    }

    @Test
    public void demoModeRunsOnFakeDataAndCloses() throws Exception {
        Home.login(server, false, null);
        openHome();
        // with no car a control button offers to add one, buy a device or try the demo
        tap(R.id.iv_btn_lock);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        Flow.click(offer.findViewById(com.dev.lei.R.id.tv_simulate));
        assertFalse(offer.isShowing());
        assertEquals(View.VISIBLE, view(R.id.tv_close_simulator).getVisibility());

        // the simulator feeds the readouts (10-11 V) and the buttons act on it
        Home.runUntil("simulated voltage", () -> text(R.id.tv_status_02).startsWith("电瓶电压\n10"));
        tap(R.id.iv_btn_unlock);
        Home.runUntil("simulated unlock", () -> view(R.id.iv_btn_unlock).isSelected());
        tap(R.id.iv_btn_engine);
        Home.runUntil("simulated engine", () -> view(R.id.iv_btn_engine).isSelected());

        tap(R.id.tv_close_simulator);
        assertEquals(View.GONE, view(R.id.tv_close_simulator).getVisibility());
        assertEquals("电瓶电压\n0.0 V", text(R.id.tv_status_02));
        assertTrue(view(R.id.iv_btn_lock).isSelected());
        assertFalse(view(R.id.iv_btn_engine).isSelected());
        // closed for good: no more simulated frames arrive
        Home.letTimePass(8);
        assertEquals("电瓶电压\n0.0 V", text(R.id.tv_status_02));
    }
}
