package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.car8.ui.LauncherActivity;
import com.dev.lei.car8.ui.LoginActivity;
import com.dev.lei.utils.PrivacyHelper;
import com.dev.lei.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A2: the first run asks for consent; agreeing opens the login screen, declining closes the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGateTest {
    @Before
    public void firstRun() {
        // SPUtils and SessionManager keep their state in statics that outlive one test
        PrivacyHelper.setAgreed(false);
        SessionManager.getInstance().getUser().setLogin(false);
    }

    private Dialog consent(LauncherActivity launcher) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    @Test
    public void agreeingToBothTermsOpensLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog d = consent(launcher);
        // the agreement boxes must be ticked first: one tick is not enough
        ((CheckBox) d.findViewById(R.id.cb1)).setChecked(true);
        Flow.click(d.findViewById(R.id.tv_confirm));
        assertFalse(PrivacyHelper.isAgreed());
        assertTrue(d.isShowing());

        ((CheckBox) d.findViewById(R.id.cb2)).setChecked(true);
        Flow.click(d.findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyHelper.isAgreed());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void decliningClosesTheApp() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Flow.click(consent(launcher).findViewById(R.id.tv_cancel));
        assertTrue(launcher.isFinishing());
        assertFalse(PrivacyHelper.isAgreed());
    }
}
