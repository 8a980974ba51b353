package com.dev.lei.utils;

import android.os.CountDownTimer;

/**
 * A once-a-second countdown, 60 seconds by default, for "get the code again" buttons. The
 * callback gets isEnable false and the seconds left while it runs, then true and 0 at the end.
 */
public class CountdownHelper {

    public interface Callback {
        void onTick(boolean isEnable, int time);
    }

    private final int seconds;
    private Callback callback;
    private CountDownTimer timer;

    public CountdownHelper() {
        this(60);
    }

    public CountdownHelper(int seconds) {
        this.seconds = seconds;
    }

    public CountdownHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts from the full time again, dropping a countdown already running. */
    public CountdownHelper start() {
        cancel();
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    // rounded, so a fresh start shows the full time
                    callback.onTick(false, (int) ((millisUntilFinished + 500) / 1000));
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (callback != null) {
                    callback.onTick(true, 0);
                }
            }
        };
        timer.start();
        return this;
    }

    /** Stops without calling back. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
