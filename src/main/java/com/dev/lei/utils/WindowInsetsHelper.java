package com.dev.lei.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Android 15 draws apps targeting it edge to edge. Screens here already leave room for the status
 * bar themselves, so only the sides and the bottom (navigation bar, keyboard) are padded.
 */
public class WindowInsetsHelper {
    private static final int ANDROID_15 = 35;

    private WindowInsetsHelper() {
    }

    /** True when the system forces edge-to-edge on this activity. */
    public static boolean shouldFitInsets(Activity activity) {
        return Build.VERSION.SDK_INT >= ANDROID_15
                && activity.getApplicationInfo().targetSdkVersion >= ANDROID_15;
    }

    /** Pads the view by the navigation bar and keyboard insets, on top of its own padding. */
    public static void fitInsets(View view) {
        if (view == null) {
            return;
        }
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars()
                    | WindowInsetsCompat.Type.ime());
            v.setPadding(left + bars.left, top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
