/*
 * Generates fake vehicle readings for a listener every three seconds, starting two seconds after
 * construction, on a handler bound to the constructing thread's looper. Engine and lock calls
 * change state at once and push a reading 800 ms later with a TTS announcement. The alarm flag
 * flips only when its delayed task runs. stop ends all ticks and pending tasks and sends an
 * all-off reading.
 */
package com.dev.lei.operate;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.dev.lei.util.TTS;

import java.text.NumberFormat;
import java.util.Random;

public class VehicleDataSimulator {
    private DataListener dataListener;
    private Random random = new Random();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TICK_WHAT) {
                pushData();
                // stopped is only ever set to true, so a stopped simulator never resumes ticking.
                if (!stopped) {
                    removeMessages(TICK_WHAT);
                    sendEmptyMessageDelayed(TICK_WHAT, 3000);
                }
            }
        }
    };
    private static final int TICK_WHAT = 1;
    private boolean stopped;
    private boolean engineOn;
    private boolean locked = true;
    private boolean alarmOn;

    // 速度模拟状态
    private int speedIndex = 0;
    private String[] speedLevels = {"0", "10", "20", "30", "40", "50", "60", "70", "80","90", "100", "120", "150","200"};
    private boolean speedIncreasing = true;

    @SuppressLint("HandlerLeak")
    public VehicleDataSimulator() {
        handler.sendEmptyMessageDelayed(TICK_WHAT, 2000);
    }

    private void onEngineToggled() {
        pushData();
        TTS.getInstance().speak(engineOn ? 81 : 82, engineOn ? "车辆启动" : "车辆熄火");
    }

    private void onLockToggled(boolean isLock) {
        TTS.getInstance().speak(isLock ? 79 : 80, isLock ? "车辆上锁" : "车辆解锁");
        pushData();
    }

    private void onAlarmToggled() {
        alarmOn = !alarmOn;
        pushData();
    }

    private void pushData() {
        if (dataListener != null) {
            // Voltage falls between 10 and 11 with at most one fraction digit in the default
            // locale, so 10.46 shows as "10.5". Temperature is 40-44 and pressure is 100-199.
            float index = random.nextFloat() + 10;
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(1);
            String index1 = nf.format(index);
            dataListener.onData(locked, alarmOn, engineOn, (40 + random.nextInt(5)) + "", (100 + random.nextInt(100)) + "", index1, nextSpeed());
        }
    }

    public void toggleEngine() {
        engineOn = !engineOn;
        handler.postDelayed(() -> onEngineToggled(), 800);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        handler.postDelayed(() -> onLockToggled(locked), 800);
    }

    public void toggleAlarm() {
        handler.postDelayed(() -> onAlarmToggled(), 800);
    }

    /**
     * 模拟车速变化：0 -> 10 -> 20 -> ... -> 200，然后回落到 0，循环往复
     */
    public String nextSpeed() {
        // The sweep moves one level per reading. The first call returns "10", and at the top index
        // 13 gives "200" twice in a row. It then steps down, returns "0" once and climbs again.
        if (speedIncreasing) {
            speedIndex++;
        } else {
            speedIndex--;
        }

        if (speedIndex >= speedLevels.length) {
            speedIncreasing = false;
            speedIndex = speedLevels.length - 1;
        }

        if (speedIndex <= 0) {
            speedIncreasing = true;
            speedIndex = 0;
        }

        return speedLevels[speedIndex];
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        if (dataListener != null) {
            // Reports locked, with alarm and engine off and every value "0", without changing the
            // stored flags.
            dataListener.onData(true, false, false, "0", "0", "0", "0");
        }
    }

    public void setListener(DataListener listener) {
        this.dataListener = listener;
    }

    public interface DataListener {
        void onData(boolean locked, boolean alarm, boolean engine,
                    String temperature, String pressure, String voltage, String speed);
    }
}
