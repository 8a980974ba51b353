package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dev.lei.Flow;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.car8.ui.MainFragment;
import com.dev.lei.car8.ui.MineFragment;
import com.dev.lei.mode.bean.SysNoticeBean;
import com.dev.lei.net.ApiClient;
import com.rennefen.zzservice.fragment.ZZServiceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import carbackend.BackendServer;

/** The home screen MainAC: its tabs, the back key, and F1 the system notice shown at start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String NOTICE = "本周六凌晨2点系统升级，期间无法远程控车";
    private BackendServer server;
    private ActivityController<MainAC> controller;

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

    private MainAC open() {
        Home.close(controller);
        controller = Home.open();
        return controller.get();
    }

    private static Fragment tab(MainAC home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The notice dialog, once it shows NOTICE. */
    private static Dialog notice() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (Flow.dialogShows(d, NOTICE)) return d;
        }
        return null;
    }

    /** How this account last answered the notice, as the stand-in recorded it ("0": never). */
    private static String answered() throws InterruptedException {
        List<SysNoticeBean> latest = Home.ok(ApiClient.getInstance()::getSysNotices);
        return latest.get(0).getOperateType();
    }

    /** The app sends the answer in the background: waits until the stand-in has it. */
    private static void assertAnswered(String operateType) throws InterruptedException {
        for (int i = 0; i < 50 && !operateType.equals(answered()); i++) {
            Thread.sleep(20);
        }
        assertEquals(operateType, answered());
    }

    @Test
    public void tabsSwitchPagesAndBackAsksBeforeLeaving() throws Exception {
        Home.login(server, true, null);
        MainAC home = open();
        assertTrue(tab(home, MainFragment.class).isVisible());
        assertTrue(tab(home, ZZServiceFragment.class).isHidden());
        assertTrue(tab(home, MineFragment.class).isHidden());

        Flow.click(home.findViewById(R.id.tab2));
        assertTrue(tab(home, MainFragment.class).isHidden());
        assertTrue(tab(home, ZZServiceFragment.class).isVisible());
        Flow.click(home.findViewById(R.id.tab3));
        assertTrue(tab(home, ZZServiceFragment.class).isHidden());
        assertTrue(tab(home, MineFragment.class).isVisible());
        Flow.click(home.findViewById(R.id.tab1));
        assertTrue(tab(home, MainFragment.class).isVisible());
        assertTrue(tab(home, MineFragment.class).isHidden());

        // the first back press only asks for a second one (which ends the process)
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Home.toastShows("再按一次退出汽车遥控"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void systemNoticeShowsAtStartUntilTheUserSaysNoMore() throws Exception {
        Home.login(server, true, null);
        server.addSystemNotice(NOTICE);
        open();
        Home.runUntil("the notice", () -> notice() != null);
        // "contact us" opens the service contacts and leaves the notice unanswered
        Dialog shown = notice();
        Flow.click(shown.findViewById(com.dev.lei.R.id.tv_help));
        assertFalse(shown.isShowing());
        assertEquals("0", answered());

        open();
        Home.runUntil("the notice again", () -> notice() != null);
        Flow.click(notice().findViewById(com.dev.lei.R.id.tv_none));
        assertAnswered("2");

        // "do not remind again": the next start shows nothing
        open();
        Home.letTimePass(4);
        assertEquals(null, notice());
    }
}
