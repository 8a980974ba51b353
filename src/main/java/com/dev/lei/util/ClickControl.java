package com.dev.lei.util;

import android.os.SystemClock;

/**
 * Guards against double taps, shared by all screens.
 */
public class ClickControl {

    /** Taps closer together than this count as one. */
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    private ClickControl() {
    }

    /**
     * True when the previous call was less than 500 ms ago; otherwise records this tap and
     * returns false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
