package com.dev.lei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.lei.cn.CnFeatureInitializerProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: wait for answers that come back on the main looper, find text on screen. */
public final class Flow {
    private Flow() {
    }

    /**
     * Android creates the app's ContentProviders as the process starts, and CnFeatureInitializerProvider
     * wires the map, pay, WeChat, update and push providers there; Robolectric creates a provider
     * only when it is first used, so the tests create it as Android would.
     */
    public static void startProviders() {
        Robolectric.setupContentProvider(CnFeatureInitializerProvider.class, "com.rennefen.remotecontrol.v8.cn-feature-init");
    }

    /** Runs the main looper until the condition holds (network answers arrive there), 20 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            Dialog d = ShadowDialog.getLatestDialog();
            StringBuilder seen = new StringBuilder();
            if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), seen);
            Toast t = ShadowToast.getLatestToast();
            seen.append("; latest toast:");
            if (t != null && t.getView() != null) texts(t.getView(), seen);
            assertTrue("timed out waiting for " + what + "; latest dialog shows:" + seen, false);
        }
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(' ').append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps a view as a person would: a moment after the last tap (the app ignores taps within 500 ms). */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    /** Whether a visible TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static boolean dialogShows(Dialog d, String text) {
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
    }
}
